/*
 * Holds the schedule state for one entry of a SchedulePlan map. This covers start and end dates
 * for the entry and for the whole plan, the current day's fasting end time, the previous start
 * time, meal and type strings, several flags and the fasting hour values. Three fields are public
 * and also have accessors, so they can be changed either directly or through setters. There is no
 * logic here, so keeping the dates consistent is left to callers.
 */
package com.jalrorex.fasting.ui.plans;

import java.util.Date;

public class SchedulePlanModel {
    /**
     * Every Date field is stored and returned by reference, so changing a Date after passing it in
     * changes this model.
     */
    private Date startDate;
    private Date planStartDate;
    private Date endDate;
    private Date planEndDate;
    private Date fastingEndTimeOfCurrentDay;
    private boolean isOneDayBreak;
    private String mealType;
    private boolean isSkipDinner;
    private boolean isOnlyOneMeal;
    private String type;
    private String title;
    private Date previousStartTime;
    /**
     * Public int defaulting to 0, readable directly or through getFastingHours.
     */
    public int fastingHours;
    /**
     * Boxed Long, so it is null until set; assigning getFastingTimeofTheDay() to a long before any
     * value is set throws NullPointerException on unboxing.
     */
    public Long fastingTimeofTheDay;
    /**
     * Public and false by default; the isFirstDay and setFirstDay pair drops the is prefix from
     * the field name, as the other boolean accessors here do.
     */
    public boolean isFirstDay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(Date planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOnlyOneMeal() {
        return isOnlyOneMeal;
    }

    public void setOnlyOneMeal(boolean onlyOneMeal) {
        isOnlyOneMeal = onlyOneMeal;
    }

    public boolean isSkipDinner() {
        return isSkipDinner;
    }

    public void setSkipDinner(boolean skipDinner) {
        isSkipDinner = skipDinner;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public boolean isOneDayBreak() {
        return isOneDayBreak;
    }

    public void setOneDayBreak(boolean oneDayBreak) {
        isOneDayBreak = oneDayBreak;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(Date planEndDate) {
        this.planEndDate = planEndDate;
    }

    public Date getFastingEndTimeOfCurrentDay() {
        return fastingEndTimeOfCurrentDay;
    }

    public void setFastingEndTimeOfCurrentDay(Date fastingEndTimeOfCurrentDay) {
        this.fastingEndTimeOfCurrentDay = fastingEndTimeOfCurrentDay;
    }

    public Date getPreviousStartTime() {
        return previousStartTime;
    }

    public void setPreviousStartTime(Date previousStartTime) {
        this.previousStartTime = previousStartTime;
    }

    public int getFastingHours() {
        return fastingHours;
    }

    public void setFastingHours(int fastingHours) {
        this.fastingHours = fastingHours;
    }

    public Long getFastingTimeofTheDay() {
        return fastingTimeofTheDay;
    }

    public void setFastingTimeofTheDay(Long fastingTimeofTheDay) {
        this.fastingTimeofTheDay = fastingTimeofTheDay;
    }

    public boolean isFirstDay() {
        return isFirstDay;
    }

    public void setFirstDay(boolean firstDay) {
        isFirstDay = firstDay;
    }
}

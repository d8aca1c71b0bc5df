/*
 * Mutable container for one scheduled fasting plan: title, tag, plan start and end dates, a start
 * time, a one-day-break flag and a map of SchedulePlanModel entries keyed by string. It has no
 * constructor or logic, so fields stay null or false until their setters run.
 */
package com.jalrorex.fasting.ui.plans;

import java.util.Date;
import java.util.HashMap;

public class SchedulePlan {

    private boolean isOneDayBreakApplied;
    private String title;
    private Date planStartDate;
    private Date planEndDate;
   /**
    * getMap and setMap hand over this same HashMap, so changes made through either reference alter
    * the plan. It is null until setMap is called.
    */
   private HashMap<String, SchedulePlanModel> map;
    private Date startTime;
    private String uniqueTag;


    /**
     * Date is mutable and stored by reference, so a caller that later changes the Date it passed
     * also changes this plan.
     */
    public Date getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(Date planStartDate) {
        this.planStartDate = planStartDate;
    }

    public Date getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(Date planEndDate) {
        this.planEndDate = planEndDate;
    }

    public HashMap<String, SchedulePlanModel> getMap() {
        return map;
    }

    public void setMap(HashMap<String, SchedulePlanModel> map) {
        this.map = map;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public boolean isOneDayBreakApplied() {
        return isOneDayBreakApplied;
    }

    public void setOneDayBreakApplied(boolean oneDayBreakApplied) {
        isOneDayBreakApplied = oneDayBreakApplied;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUniqueTag() {
        return uniqueTag;
    }

    public void setUniqueTag(String uniqueTag) {
        this.uniqueTag = uniqueTag;
    }
}

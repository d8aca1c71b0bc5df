/*
 * Plain data holder with public fields and no constructor or methods, so every list and string
 * starts null and both hour counts start at 0.
 */
package com.jalrorex.fasting.ui.plans;

import java.util.List;

public class DayWiseModel {
    public String title;
    public List<Integer> indexList;
    public List<String> fastingDates;
    public List<String> dayeList;
    public String startDateTime;
    public String endDateTime;
    public int fastingHours;
    public int totalFastingHours;
}

package com.jalrorex.fasting.ui.plans;

/**
 * The daily fasting window drawn on each day's vertical bar of a weekly plan. Progress values are
 * in hours out of 24: primaryProgress is the part of a day after the fast starts, and
 * secondaryProgress the part left after it ends. Both are 0 until set.
 */
public class FastingModelWeekly {
    public int startHour;
    public String startMeridiem;
    public int endHour;
    public String endMeridiem;
    public int primaryProgress;
    private int secondaryProgress;

    public FastingModelWeekly() {
    }

    /**
     * Hours are clock hours, each with its "Am"/"Pm" marker, e.g. 11 "Am" to 10 "Am".
     */
    public FastingModelWeekly(int startHour, String startMeridiem, int endHour, String endMeridiem,
                              int primaryProgress, int secondaryProgress) {
        this.startHour = startHour;
        this.startMeridiem = startMeridiem;
        this.endHour = endHour;
        this.endMeridiem = endMeridiem;
        this.primaryProgress = primaryProgress;
        this.secondaryProgress = secondaryProgress;
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
    }
}

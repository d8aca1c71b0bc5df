package com.jalrorex.fasting.ui;

import java.util.Date;

/**
 * Posted on the default EventBus when the running fast is edited. A sender sets either the new
 * start date or the new end time; the other stays null.
 */
public class StartTimeChanged {
    private Date newStartDate;
    private Date endTimeChanged;

    public Date getNewStartDate() {
        return newStartDate;
    }

    public void setNewStartDate(Date newStartDate) {
        this.newStartDate = newStartDate;
    }

    public Date getEndTimeChanged() {
        return endTimeChanged;
    }

    public void setEndTimeChanged(Date endTimeChanged) {
        this.endTimeChanged = endTimeChanged;
    }
}

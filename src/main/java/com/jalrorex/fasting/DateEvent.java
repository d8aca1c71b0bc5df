package com.jalrorex.fasting;

import java.util.Date;

/**
 * Posted on the default EventBus when a fasting start or end time is picked. isStart tells which
 * edge the date belongs to; it is false until set.
 */
public class DateEvent {
    private boolean isStart;
    private Date date;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

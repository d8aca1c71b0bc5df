package com.jalrorex.fasting.ui.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One finished fast as stored in the FastingDbModel table. The field order follows the table's
 * column order. key is 0 until the row is inserted, so Room assigns the next key. totalTime is in
 * milliseconds and may be null; the date strings are in DateUtils' formatted-date form.
 */
@Entity
public class FastingDbModel implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int key;
    public String fastingType;
    public Long totalTime;
    public String startDateTime;
    public String endDateTime;
    public String notes;
    public int smilyId;
    private int fastingHours;
    private int eatingHours;
    public String shortDesc;
    public String fastingMethod;

    public String getFastingType() {
        return fastingType;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getNotes() {
        return notes;
    }

    public String getFastingMethod() {
        return fastingMethod;
    }

    public int getFastingHours() {
        return fastingHours;
    }

    public void setFastingHours(int fastingHours) {
        this.fastingHours = fastingHours;
    }

    public int getEatingHours() {
        return eatingHours;
    }

    public void setEatingHours(int eatingHours) {
        this.eatingHours = eatingHours;
    }
}

package com.jalrorex.fasting.ui.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One weight entry per day. date is the key, so a second save on the same date replaces the
 * first. measureUnit is the unit label chosen when it was saved, or null.
 */
@Entity
public class WeightData {
    public float weightValue;
    @PrimaryKey
    @NonNull
    public String date;
    public String measureUnit;

    public WeightData(float weightValue, @NonNull String date) {
        this.weightValue = weightValue;
        this.date = date;
    }
}

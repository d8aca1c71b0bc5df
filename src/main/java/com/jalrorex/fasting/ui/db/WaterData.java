package com.jalrorex.fasting.ui.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Glasses of water drunk on one day. date is the key, so saving again for the same date replaces
 * that day's row.
 */
@Entity
public class WaterData {
    public int numberOfGlass;
    @PrimaryKey
    @NonNull
    public String date;

    public WaterData(int numberOfGlass, @NonNull String date) {
        this.numberOfGlass = numberOfGlass;
        this.date = date;
    }
}

package com.jalrorex.healthydiet.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Glasses of water drunk on one day ("yyyy-MM-dd"). The date is the key.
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

    public int getNumberOfGlass() {
        return numberOfGlass;
    }
}

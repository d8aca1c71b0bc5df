package com.jalrorex.healthydiet.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An exercise the user added, with the calories it burns in an hour. The name is the key.
 */
@Entity
public class CustomActivity {
    @PrimaryKey
    @NonNull
    public String activity;
    public int caloriePerHour;

    public CustomActivity(@NonNull String activity, int caloriePerHour) {
        this.activity = activity;
        this.caloriePerHour = caloriePerHour;
    }
}

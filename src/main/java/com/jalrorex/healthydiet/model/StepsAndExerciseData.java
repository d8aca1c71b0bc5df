package com.jalrorex.healthydiet.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One logged exercise (or the day's steps): value, duration and the calories it burnt. The
 * exercise name is the key.
 */
@Entity
public class StepsAndExerciseData implements Serializable {
    public String date;
    @PrimaryKey
    @NonNull
    public String exercise;
    public int value;
    public int calorie;
    public String week;
    public String month;
    public String exerciseType;
    public int duration;
    public int caloriePerHour;

    public String getExercise() {
        return exercise;
    }

    public int getCalorie() {
        return calorie;
    }
}

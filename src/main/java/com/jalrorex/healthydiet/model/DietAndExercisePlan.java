package com.jalrorex.healthydiet.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One item of a diet and exercise plan for a day of the week (dayName) or a date (selecteddate).
 * dataType tells which of the food, water, recipe or exercise columns it holds.
 */
@Entity
public class DietAndExercisePlan {
    @PrimaryKey(autoGenerate = true)
    public int key;
    public String dayName;
    public String dietType;
    public String dataType;
    public CustomFood customFood;
    public FoodDetail foodDetail;
    public WaterData waterData;
    public Hits hits;
    public StepsAndExerciseData stepsAndExerciseData;
    public String selecteddate;
}

/*
 * Reads diet and exercise plan rows of one diet type, matched either by day name or by the
 * selected date string; a filter with no match yields an empty list.
 */
package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.util.List;

@Dao
public interface DietPlanAndExerciseDao {
    @Query("SELECT * FROM DietAndExercisePlan WHERE dayName = :day AND dietType = :dietType")
    List<DietAndExercisePlan> getDietAndExercisePlans(String day, String dietType);

    @Query("SELECT * FROM DietAndExercisePlan WHERE selecteddate = :date AND dietType = :dietType")
    List<DietAndExercisePlan> getDietAndExercisePlansBasedOnDate(String date, String dietType);
}

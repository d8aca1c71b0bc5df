/*
 * Reads steps and exercise rows, all of them or only those whose date column equals the given
 * string exactly.
 */
package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import java.util.List;

@Dao
public interface StepsDao {
    @Query("SELECT * FROM StepsAndExerciseData WHERE date = :date")
    List<StepsAndExerciseData> findExerciseByDate(String date);

    @Query("SELECT * FROM StepsAndExerciseData")
    List<StepsAndExerciseData> findAllExercise();
}

/*
 * Declares a separate Room database holding only the DietAndExercisePlan table, with Converters
 * for its object columns and an accessor for a DAO that declares no methods.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.jalrorex.healthydiet.dao.DietPlanDao;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;

/**
 * The diet plan file, of diet plan items.
 */
@Database(entities = {DietAndExercisePlan.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class DietPlanDb extends RoomDatabase {

    public abstract DietPlanDao dietPlanDao();
}

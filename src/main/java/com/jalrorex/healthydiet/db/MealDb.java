package com.jalrorex.healthydiet.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.jalrorex.healthydiet.dao.MealDao;
import com.jalrorex.healthydiet.model.meal.Meal;

/**
 * The file of the meals and recipes the user created.
 */
@Database(entities = {Meal.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class MealDb extends RoomDatabase {

    public abstract MealDao mealDao();
}

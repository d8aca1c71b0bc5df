/*
 * Inserts one Meal; a clashing primary key makes the insert throw.
 */
package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.jalrorex.healthydiet.model.meal.Meal;

@Dao
public interface MealDao {
    @Insert
    void insert(Meal meal);
}

/*
 * Saves one custom activity row through Room; a row whose primary key clashes with a stored one
 * replaces it.
 */
package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.jalrorex.healthydiet.model.CustomActivity;

@Dao
public interface CustomActivityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CustomActivity customActivity);
}

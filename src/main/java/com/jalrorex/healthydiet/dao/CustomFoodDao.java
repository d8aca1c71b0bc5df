package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.jalrorex.healthydiet.model.CustomFood;

@Dao
public interface CustomFoodDao {
    /**
     * The name is the key, so saving a food of the same name again replaces it. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CustomFood customFood);
}

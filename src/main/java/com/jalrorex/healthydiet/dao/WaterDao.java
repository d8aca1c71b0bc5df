package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrorex.healthydiet.model.WaterData;

@Dao
public interface WaterDao {
    /**
     * The date is the key, so storing a day again replaces its count.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WaterData waterData);

    @Query("SELECT * FROM WaterData WHERE date = :date")
    WaterData getWaterData(String date);
}

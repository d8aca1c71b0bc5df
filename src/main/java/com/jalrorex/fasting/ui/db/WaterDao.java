package com.jalrorex.fasting.ui.db;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface WaterDao {
    /**
     * Each tap saves the day's new count under the same date, so REPLACE overwrites that day's row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WaterData waterData);

    /**
     * Returns null when nothing was saved for that date.
     */
    @Nullable
    @Query("SELECT * FROM WaterData WHERE date = :date")
    WaterData getWaterData(String date);

    @Query("SELECT * FROM WaterData")
    List<WaterData> getWaterDataList();
}

package com.jalrorex.fasting.ui.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface WeightDao {
    /**
     * A second save on the same date replaces that day's row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WeightData weightData);

    /**
     * Returns a new mutable list on each call; callers reverse it in place.
     */
    @Query("SELECT * FROM WeightData")
    List<WeightData> getWeightDataList();
}

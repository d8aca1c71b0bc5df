package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrorex.healthydiet.model.WeightLogger;

import java.util.List;

@Dao
public interface WeightDao {
    /**
     * The weight value is the key, so logging an equal weight again replaces that row. Returns the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(WeightLogger weightLogger);

    @Query("SELECT * FROM WeightLogger")
    List<WeightLogger> findAllWeights();
}

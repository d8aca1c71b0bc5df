/*
 * Stores body measurement rows in NewMeasurementDb and reads them back, all of them or those with
 * one tag.
 */
package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalrorex.healthydiet.model.new_measurements.NewMeasurement;

import java.util.List;

@Dao
public interface NewMeasurementDao {
    /**
     * Returns the row id of the new measurement.
     */
    @Insert
    long insert(NewMeasurement newMeasurement);

    /**
     * Exact tag equality; an unknown tag yields an empty list.
     */
    @Query("SELECT * FROM NewMeasurement WHERE tag = :tag")
    List<NewMeasurement> findMeasurementWithTag(String tag);

    @Query("SELECT * FROM NewMeasurement")
    List<NewMeasurement> getAllMeasurements();
}

/*
 * Declares the Room database of the NewMeasurement table, reached through newMeasurementDao();
 * unlike the other databases here it registers no type converters at database level.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.jalrorex.healthydiet.dao.NewMeasurementDao;
import com.jalrorex.healthydiet.model.new_measurements.NewMeasurement;

/**
 * The file of body measurements.
 */
@Database(entities = {NewMeasurement.class}, version = 1, exportSchema = false)
public abstract class NewMeasurementDb extends RoomDatabase {

    public abstract NewMeasurementDao newMeasurementDao();
}

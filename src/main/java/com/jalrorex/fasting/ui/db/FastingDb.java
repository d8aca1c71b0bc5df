/*
 * Declares the Room database that keeps fasting records, water entries and weight entries in one
 * schema at version 2, with one DAO per table.
 */
package com.jalrorex.fasting.ui.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {FastingDbModel.class, WaterData.class, WeightData.class}, version = 2, exportSchema = true)
public abstract class FastingDb extends RoomDatabase {

    public abstract FastingDbDao fastingDbDao();

    public abstract WaterDao waterDao();

    public abstract WeightDao weightDao();

}

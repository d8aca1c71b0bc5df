/*
 * Room access interface for fasting records: insert replaces any row with the same key and returns
 * its row id, and delete returns how many rows it removed.
 */
package com.jalrorex.fasting.ui.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FastingDbDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FastingDbModel model);

    @Query("SELECT * FROM fastingdbmodel")
    List<FastingDbModel> getSavedFasting();

    @Delete
    int deleteData(FastingDbModel model);

}

/*
 * Room data access interface with no methods, returned by AppDatabase's hitsDao().
 */
package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;

@Dao
public interface HitsDao {
}

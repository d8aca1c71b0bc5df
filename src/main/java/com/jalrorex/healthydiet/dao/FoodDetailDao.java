package com.jalrorex.healthydiet.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.util.List;

@Dao
public interface FoodDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FoodDetail> foodDetailList);

    /**
     * The foods of one meal of one day: tag is "<yyyy-MM-dd>$<meal>".
     */
    @Query("SELECT * FROM FoodDetail WHERE tag = :tag")
    List<FoodDetail> findFoodItems(String tag);

    /**
     * The foods of every meal of one day (date "yyyy-MM-dd"), whose tags start with the date.
     */
    @Query("SELECT * FROM FoodDetail WHERE tag LIKE :date || '%'")
    List<FoodDetail> findFoodByDateWiseItemsPlans(String date);

    @Query("SELECT * FROM FoodDetail")
    List<FoodDetail> findAllFoodItems();
}

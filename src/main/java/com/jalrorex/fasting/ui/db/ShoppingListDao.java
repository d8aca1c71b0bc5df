package com.jalrorex.fasting.ui.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrorex.fasting.ui.modals.ShoppingListModel;

import java.util.List;

@Dao
public interface ShoppingListDao {
    /**
     * The model's key is 0, so each insert adds a new row with the next key.
     */
    @Insert
    void insert(ShoppingListModel model);

    @Query("SELECT * FROM ShoppingListModel")
    List<ShoppingListModel> findSaved();

    /**
     * Rewrites the row with the model's key, e.g. after an ingredient is ticked.
     */
    @Update
    void updateData(ShoppingListModel model);

    @Query("DELETE FROM ShoppingListModel WHERE `key` = :key")
    void deleteData(int key);
}

/*
 * Separate Room database at version 1 for shopping list items, reached through its one DAO; its
 * schema is not exported.
 */
package com.jalrorex.fasting.ui.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.jalrorex.fasting.ui.modals.ShoppingListModel;

@Database(entities = {ShoppingListModel.class}, version = 1, exportSchema = false)
public abstract class ShoppingDataBase extends RoomDatabase {

    public abstract ShoppingListDao shoppingListDao();

}

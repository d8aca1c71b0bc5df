package com.jalrorex.fasting.ui.db;

import androidx.room.RoomDatabase;

/**
 * FastingDbHandler opens this class as shoppinglist.db, separate from the fasting files.
 */
public abstract class ShoppingDataBase extends RoomDatabase {

    public abstract ShoppingListDao shoppingListDao();

}

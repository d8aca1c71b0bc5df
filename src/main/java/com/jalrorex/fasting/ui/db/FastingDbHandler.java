package com.jalrorex.fasting.ui.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Each getter builds a new database instance on every call. FastingDb is opened under three file
 * names, and each file is used through one DAO only.
 */
public class FastingDbHandler {

    public static FastingDbDao getFastingDbDao(Context context) {
        final FastingDb db = Room.databaseBuilder(context,
                FastingDb.class, "jeetfasting.db").allowMainThreadQueries().build();
        return db.fastingDbDao();
    }

    public static WaterDao getWaterDao(Context context) {
        final FastingDb db = Room.databaseBuilder(context,
                FastingDb.class, "water.db").allowMainThreadQueries().build();
        return db.waterDao();
    }

    public static WeightDao getWeightDao(Context context) {
        final FastingDb db = Room.databaseBuilder(context,
                FastingDb.class, "weight.db").allowMainThreadQueries().build();
        return db.weightDao();
    }

    public static ShoppingListDao getShopppigDao(Context context) {
        final ShoppingDataBase db = Room.databaseBuilder(context,
                ShoppingDataBase.class, "shoppinglist.db").allowMainThreadQueries().build();
        return db.shoppingListDao();
    }

}

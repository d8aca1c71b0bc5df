/*
 * Hands out DAOs backed by lazily built Room databases and caches each database in a static map
 * keyed by the application context, so activities and services reuse one instance. Every database
 * is built with main-thread queries allowed, so DAO calls may run on the UI thread.
 */
package com.jalrorex.fasting.ui.db;

import android.content.Context;

import androidx.room.Room;

import java.util.HashMap;
import java.util.Map;

/**
 * Each getter builds its database instance on the first call and keeps it for the app's life.
 * FastingDb is opened under three file names, and each file is used through one DAO only.
 */
public class FastingDbHandler {

    /**
     * One map per database file; the three FastingDb maps stay separate so each file keeps its own
     * instance.
     */
    private static final Map<Context, FastingDb> fastingDbs = new HashMap<>();
    private static final Map<Context, FastingDb> waterDbs = new HashMap<>();
    private static final Map<Context, FastingDb> weightDbs = new HashMap<>();
    private static final Map<Context, ShoppingDataBase> shoppingDbs = new HashMap<>();

    public static FastingDbDao getFastingDbDao(Context context) {
        // Lookup and store both use the application context, so calls from different activities
        // reach the same entry.
        FastingDb db = fastingDbs.get(context.getApplicationContext());
        if (db == null) {
            db = Room.databaseBuilder(context,
                    FastingDb.class, "jeetfasting.db").allowMainThreadQueries().build();
            fastingDbs.put(context.getApplicationContext(), db);
        }
        return db.fastingDbDao();
    }

    public static WaterDao getWaterDao(Context context) {
        FastingDb db = waterDbs.get(context.getApplicationContext());
        if (db == null) {
            db = Room.databaseBuilder(context,
                    FastingDb.class, "water.db").allowMainThreadQueries().build();
            waterDbs.put(context.getApplicationContext(), db);
        }
        return db.waterDao();
    }

    public static WeightDao getWeightDao(Context context) {
        FastingDb db = weightDbs.get(context.getApplicationContext());
        if (db == null) {
            db = Room.databaseBuilder(context,
                    FastingDb.class, "weight.db").allowMainThreadQueries().build();
            weightDbs.put(context.getApplicationContext(), db);
        }
        return db.weightDao();
    }

    /**
     * Same pattern as the getters above, but for the shopping list database, which has its own
     * schema and file.
     */
    public static ShoppingListDao getShopppigDao(Context context) {
        ShoppingDataBase db = shoppingDbs.get(context.getApplicationContext());
        if (db == null) {
            db = Room.databaseBuilder(context,
                    ShoppingDataBase.class, "shoppinglist.db").allowMainThreadQueries().build();
            shoppingDbs.put(context.getApplicationContext(), db);
        }
        return db.shoppingListDao();
    }

}

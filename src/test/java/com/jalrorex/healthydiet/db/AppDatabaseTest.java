/*
 * Opens the app's Room database file under its own name and round-trips rows through four DAOs on
 * the test thread. A food entry tagged with a day and a meal is read back both by its full tag and
 * by the day alone. Two water rows for one date, a weight entry and a custom food follow in the
 * same database.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.Room;

import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.model.WeightLogger;
import com.jalrorex.healthydiet.model.meal.Meal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The food diary's file, opened as di/AppModule opens it, stores and reads back the rows its callers use. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void storesAndReadsTheDiaryRows() {
        // allowMainThreadQueries lets the DAO calls run on the test thread; without it, Room
        // refuses queries on the main thread.
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class,
                "recipe_cfast.db").allowMainThreadQueries().build();

        FoodDetail food = new FoodDetail();
        food.tag = "2026-12-17$Breakfast";
        food.calories = 350;
        food.customFood = new CustomFood("Porridge", 350, "bowl", "5", "10", "60");
        food.meal = new Meal();
        food.meal.setMealName("Oats");
        // The tag has the day$meal form; the date-only query below still finds this row, so that
        // query matches on the day part.
        db.foodDetailDao().insertAll(Collections.singletonList(food));
        FoodDetail read = db.foodDetailDao().findFoodItems("2026-12-17$Breakfast").get(0);
        assertEquals(350, read.calories);
        assertEquals("Porridge", read.customFood.customfood);
        assertEquals("Oats", read.meal.getMealName());
        assertEquals(1, db.foodDetailDao().findFoodByDateWiseItemsPlans("2026-12-17").size());

        db.waterDao().insert(new WaterData(3, "2026-12-17"));
        db.waterDao().insert(new WaterData(4, "2026-12-17"));
        // After two inserts for one date, the read gives the later count, 4.
        assertEquals(4, db.waterDao().getWaterData("2026-12-17").getNumberOfGlass());

        WeightLogger weight = new WeightLogger();
        weight.weight = 71.5f;
        weight.measureUnit = "Kg";
        db.weightDao().insert(weight);
        assertEquals(71.5f, db.weightDao().findAllWeights().get(0).weight, 0f);

        // A positive return is the new row id.
        assertTrue(db.customFoodDao().insert(new CustomFood("Soup", 120, "cup", "1", "2", "3")) > 0);
    }
}

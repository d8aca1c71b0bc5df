/*
 * Runs the bar-code result screen against LocalService and checks where each code leads: a detail
 * screen started with the food's data, rows written to the local custom-food table, or the
 * manual-entry panel. Each test builds the screen from an Intent that carries the code, a meal tag
 * and an optional day. It then waits with LocalService.await until the lookup has started the next
 * activity or shown the panel, because the answer arrives after setup returns.
 */
package com.jalrorex.healthydiet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.BarCodeScanFoodResultActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.model.CustomFood;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H6: a bar code goes through the lookup chain (FatSecret id, food search by upc twice, the
 * product database) against the local service; what is found opens the next screen, a product
 * is stored as a custom food, and an unknown code ends in manual entry.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeLookupTest {

    /**
     * The expected strings list these six columns in this order, joined by '|'.
     */
    private static final String FOODS = "SELECT customfood, calorie, measure, fat, protien, carb FROM CustomFood";

    @Before
    public void startService() throws Exception {
        // The local service is started before each test so every lookup has an endpoint to answer
        // it.
        LocalService.start();
    }

    private static BarCodeScanFoodResultActivity scan(String upc, String selectedDay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarCodeScanFoodResultActivity.class)
                .putExtra("upc_code", upc).putExtra("is_meal", false).putExtra("tag", "Breakfast");
        // selected_day is added only when given, so the screen is also run without it.
        if (selectedDay != null) intent.putExtra("selected_day", selectedDay);
        return Robolectric.buildActivity(BarCodeScanFoodResultActivity.class, intent).setup().get();
    }

    private static Intent next(BarCodeScanFoodResultActivity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // Peeks so the recorded start is not consumed while polling, then takes it once it is
        // there.
        LocalService.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void productIsFoundAndStoredForTheDay() throws Exception {
        Intent next = next(scan("3017620422003", "2026-12-17"));
        assertEquals(FoodDetailForCounterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hazelnut cocoa spread", next.getStringExtra("food_name"));
        // The chosen day is passed on to the detail screen unchanged.
        assertEquals("2026-12-17", next.getStringExtra("selected_day"));
        CustomFood food = (CustomFood) next.getSerializableExtra("custom_food");
        assertEquals("Serving (15 g)", food.measure);
        // A found product is written as one CustomFood row, with its serving kept as the measure.
        assertEquals(Collections.singletonList("Hazelnut cocoa spread|80|Serving (15 g)|4.635|0.945|8.625"),
                LocalService.rows("recipe_cfast.db", FOODS));
    }

    @Test
    public void unknownCodeEndsInManualEntry() throws Exception {
        BarCodeScanFoodResultActivity activity = scan("999999999999", null);
        View manual = activity.findViewById(R.id.place_holder_layout);
        // An unknown code shows the manual panel and starts nothing.
        LocalService.await(() -> manual.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.enter_manually)).setText("0030000010204");
        ((Button) activity.findViewById(R.id.search_manually)).performClick();
        // Searching hides the panel at once, before the lookup answers.
        assertEquals(View.GONE, manual.getVisibility());
        Intent next = next(activity);
        assertEquals(AddFoodWithFatSeretAPIActivity.class.getName(), next.getComponent().getClassName());
        // A code typed by hand that the food search resolves opens the add screen with that food's
        // id.
        assertEquals(4881L, next.getLongExtra("food_id", 0));
    }

    @Test
    public void foodSearchByUpcOpensItsDetail() throws Exception {
        Intent next = next(scan("0048500202791", "2026-12-17"));
        assertEquals(FoodDetailForDietActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Apple juice", next.getStringExtra("food_name"));
        assertEquals(46, next.getIntExtra("calorie_per_hundred_grams", 0));
        assertEquals("Cup", next.getStringExtra("MEASURE"));
    }

    @Test
    public void productWithoutNameOrServingIsStoredPerGramUnderItsBrand() throws Exception {
        Intent next = next(scan("5000159484695", null));
        assertEquals(FoodDetailCustomFoodActivity.class.getName(), next.getComponent().getClassName());
        // With no serving, the row is stored with the measure Gram and per-gram values.
        assertEquals(Collections.singletonList("Milk chocolate bar|5|Gram|0.28|0.073|0.59"),
                LocalService.rows("recipe_cfast.db", FOODS));
    }
}

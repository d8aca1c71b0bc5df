/*
 * Opens CreateMealActivity with a Meal passed as the "meal" extra and an is_recipe flag, then
 * checks the totals on screen. It also saves through the save menu item and reads the Meal table
 * of meal_cfast.db through LocalService.rows, with toasts and started intents as further evidence.
 * meal() builds a custom soup (120 cal) and a rice entry (200 cal, 10 g protein, 5 g fat, 20 g
 * carbs) that most tests share.
 */
package com.jalrorex.healthydiet;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.ui.modals.Nutrients;
import com.jalrorex.fasting.ui.modals.TotalNutrients;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddInstructionIntoRecipeActivity;
import com.jalrorex.healthydiet.activities.CreateMealActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H6: a meal or recipe built from foods shows its totals; a meal is saved through MealPresenter. */
@RunWith(RobolectricTestRunner.class)
public class MealAndRecipeTest {

    /**
     * The column order matches the joined rows, so "Lunch|320|12|0" reads name, calories, protein
     * and recipe flag.
     */
    private static final String MEALS = "SELECT mealName, calorie, protein, isrecipe FROM Meal";

    private static Meal meal() {
        FoodDetail soup = new FoodDetail();
        soup.customFood = new CustomFood("Soup", 120, "cup", "1", "2", "3");
        FoodDetail rice = new FoodDetail();
        rice.uri = "food_brown_rice";
        rice.food = "Rice";
        rice.calories = 200;
        rice.ratioFactor = 1;
        rice.totalNutrients = new TotalNutrients();
        rice.totalNutrients.protien = nutrient(10);
        rice.totalNutrients.fat = nutrient(5);
        rice.totalNutrients.carbs = nutrient(20);
        Meal meal = new Meal();
        meal.setMealName("Lunch");
        meal.setFoodDetailList(new ArrayList<>(java.util.Arrays.asList(soup, rice)));
        return meal;
    }

    private static Nutrients nutrient(double grams) {
        Nutrients n = new Nutrients();
        n.quantity = grams;
        return n;
    }

    /**
     * The same meal object feeds both the meal path and the recipe path; setup and idling let the
     * totals be drawn before they are read.
     */
    private static CreateMealActivity open(Meal meal, boolean recipe) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMealActivity.class)
                .putExtra("meal", meal).putExtra("is_recipe", recipe);
        CreateMealActivity activity = Robolectric.buildActivity(CreateMealActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(CreateMealActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mealShowsFoodsAndTotalsAndIsSaved() throws Exception {
        CreateMealActivity activity = open(meal(), false);
        RecyclerView foods = activity.findViewById(R.id.meals_food_recycler_view);
        assertEquals(2, foods.getAdapter().getItemCount());
        // Soup and rice summed: 120 + 200 = 320 calories, 2 + 10 = 12 g protein, 3 + 20 = 23 g
        // carbs, 1 + 5 = 6 g fat.
        assertEquals("320", text(activity, R.id.calorie_amount));
        assertEquals("12 g", text(activity, R.id.protein));
        assertEquals("23 g", text(activity, R.id.carbs));
        assertEquals("6 g", text(activity, R.id.total_fat));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The save finishes off the main thread, so the test waits for the "Meal Saved" toast
        // before reading the database.
        LocalService.await(() -> "Meal Saved".equals(ShadowToast.getTextOfLatestToast()));
        // isrecipe is 0 because the meal was opened with is_recipe false.
        assertEquals(Collections.singletonList("Lunch|320|12|0"), LocalService.rows("meal_cfast.db", MEALS));
        assertNotNull("not yet rated: the rating dialog is offered", activity.ratingDialog);
        // Moving the looper clock 1.7 s forward lets the delayed start of the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFoodNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Food", next.getStringExtra("type_of_recipe"));
    }

    @Test
    public void recipeGoesOnToItsInstructionsUnsaved() {
        CreateMealActivity activity = open(meal(), true);
        assertEquals("Create Recipe", activity.getSupportActionBar().getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.action_save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddInstructionIntoRecipeActivity.class.getName(), next.getComponent().getClassName());
        // The recipe carries its computed total of 320 to the instructions screen.
        assertEquals(320f, ((Meal) next.getSerializableExtra("meal")).getCalorie(), 0f);
        // Saving a recipe only moves on to the instructions screen, so nothing is written to the
        // Meal table.
        assertTrue(LocalService.rows("meal_cfast.db", MEALS).isEmpty());
    }

    @Test
    public void servingsOfARecipeAndACustomFoodCountInTheTotals() {
        FoodDetail salad = new FoodDetail();
        salad.newdata = "2";
        salad.hits = new Hits();
        salad.hits.recipe = new RecipeHitsDetail();
        salad.hits.recipe.calories = 310;
        salad.hits.recipe.yield = 1;
        salad.hits.recipe.totalNutrients = new TotalNutrients();
        salad.hits.recipe.totalNutrients.protien = nutrient(19);
        FoodDetail spread = new FoodDetail();
        spread.customFood = new CustomFood("Spread", 80, "tbsp", "1", "1", "1");
        spread.customFood.ratioFactor = 2;
        Meal meal = new Meal();
        meal.setMealName("Lunch");
        meal.setFoodDetailList(new ArrayList<>(java.util.Arrays.asList(salad, spread)));
        CreateMealActivity activity = open(meal, false);
        // Each entry is scaled by its servings: the salad by newdata 2 (310 × 2 = 620) and the
        // spread by ratioFactor 2 (80 × 2 = 160), giving 780.
        assertEquals("780", text(activity, R.id.calorie_amount));
        // The same scaling gives 19 × 2 + 1 × 2 = 40 g protein.
        assertEquals("40 g", text(activity, R.id.protein));
    }

    @Test
    public void ratedAppGetsNoRatingDialog() throws Exception {
        // Once the rated flag is set, saving skips the rating dialog.
        Prefs.setIsAppRated(RuntimeEnvironment.getApplication(), true);
        CreateMealActivity activity = open(meal(), false);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        LocalService.await(() -> "Meal Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.ratingDialog);
    }

    @Test
    public void saveNeedsTitleAndFoods() {
        Meal untitled = meal();
        // An empty title is refused before the food check.
        untitled.setMealName("");
        CreateMealActivity activity = open(untitled, false);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Please add meal title", ShadowToast.getTextOfLatestToast());

        Meal empty = new Meal();
        empty.setMealName("Dinner");
        activity = open(empty, false);
        ((TextView) activity.findViewById(R.id.meal_desc)).setText("Dinner");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Please add food first for meal", ShadowToast.getTextOfLatestToast());
        // Idling first means any save that had been posted would have run before the table is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocalService.rows("meal_cfast.db", MEALS).isEmpty());
    }
}

/*
 * Robolectric tests that drive the tips list, the recipe list and its diet filter, the recipe
 * detail screen and the shopping list through the real activities and fragments. They check view
 * text, started intents and rows read back from the database. Most tests start from the main
 * activity with the intro flag set, switch bottom-navigation tabs, and drain the main looper after
 * each click so that fragments and sheets settle before any view is read. A click only records the
 * intent it starts, so the tests take that intent from the shadow and build the target activity
 * themselves. Recipe assertions rely on the fixed contents of the bundled recipes asset.
 */
package com.jalrorex.fasting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.home.DisplayInfoBottomSheetFragment;
import com.jalrorex.fasting.ui.modals.RecipeHitsDetail;
import com.jalrorex.fasting.ui.modals.RecipeHitsForFragment;
import com.jalrorex.fasting.ui.modals.ShoppingListModel;
import com.jalrorex.fasting.ui.tips.AllTipsActivity;
import com.jalrorex.fasting.ui.tips.RecipeDetailActivity;
import com.jalrorex.fasting.ui.tips.RecipeFragment;
import com.jalrorex.fasting.ui.tips.RecipesActivity;
import com.jalrorex.fasting.ui.tips.ShoppingListActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F9: tips, recipes, recipe detail and the shopping list, each from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TipsAndRecipesTest {

    /** The recipes of assets/Recipes.json the filter keeps, in file order. */
    private static final List<String> KEPT = Arrays.asList("Chicken and Chickpea Salad",
            "Lemon Garlic Baked Salmon", "Turkey Lentil Chili", "Tuna White Bean Salad",
            "Beef and Broccoli Stir-Fry", "Spinach Feta Omelette");

    /**
     * Runs the tasks already due on the paused main looper, so fragment commits and posted click
     * work finish before the next lookup or assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IntermiMainActivity main() {
        // The preference is written before the activity exists, so anything it reads while
        // starting already sees the intro as done.
        Prefs.putBoolean("is_intro_done", true);
        return Robolectric.setupActivity(IntermiMainActivity.class);
    }

    /**
     * Selects the tab as a tap on the bottom navigation would, then idles so the new fragment is
     * committed before it is looked up in the container.
     */
    private static Fragment tab(IntermiMainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(id);
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Lays the list out tall enough to bind every row; returns the rows in adapter order. */
    private static List<View> rows(RecyclerView list) {
        // The 100000 px exact height is far more than the rows need, so the RecyclerView binds a
        // holder for every position. With a screen-sized height, off-screen positions would have
        // no holder and the lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Throws a NullPointerException if a position was not laid out, for example a list
            // taller than the canvas.
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the tip's row and returns the heading of the sheet it opens, closing it. */
    private static String openTip(FragmentActivity activity, View row) {
        // The click only posts the sheet transaction; the idle commits it so the sheet and its
        // view exist.
        row.performClick();
        idle();
        // The sheet is found by the empty tag it was shown with.
        DisplayInfoBottomSheetFragment sheet = (DisplayInfoBottomSheetFragment)
                activity.getSupportFragmentManager().findFragmentByTag("");
        String heading = text(sheet.requireView(), R.id.heading);
        // The sheet must bind at least one content row, so a tip whose detail list is empty fails
        // here.
        assertTrue(((RecyclerView) sheet.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        // Dismissing and idling removes the sheet, so the next call finds only the sheet it just
        // opened under the same tag.
        sheet.dismiss();
        idle();
        return heading;
    }

    /** Opens the recipe from the Insights tab's recipe list as a paying user would. */
    private static RecipeDetailActivity openRecipe(String label) {
        IntermiMainActivity main = main();
        tab(main, R.id.navigation_timeline);
        main.findViewById(R.id.weekly).performClick();
        idle();
        // The flag is set after the list is shown and read at click time, so the row opens the
        // detail screen instead of the purchase screen.
        Prefs.putBoolean("app_purchased", true);
        // The row index comes from KEPT, so the label must be one of those six recipes; otherwise
        // indexOf returns -1 and get throws.
        rows(main.findViewById(R.id.all_recipe_recycler_view)).get(KEPT.indexOf(label)).performClick();
        // Building the activity from the recorded intent hands the detail screen the recipe extra
        // the row attached.
        return Robolectric.buildActivity(RecipeDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the stored shopping entries from the same database the activities write to, so the
     * tests check storage and not only the screen.
     */
    private static List<ShoppingListModel> saved() {
        return FastingDbHandler.getShopppigDao(RuntimeEnvironment.getApplication()).findSaved();
    }

    @Test
    public void insightsTabShowsTheTipsAndEachOpensItsSheet() {
        IntermiMainActivity main = main();
        tab(main, R.id.navigation_timeline);
        RecyclerView tips = main.findViewById(R.id.recycler_view_info);
        List<View> rows = rows(tips);
        // The Insights tab lists 14 tips, each bound because of the tall layout in rows().
        assertEquals(14, rows.size());
        for (View row : rows) {
            // Each sheet heading must equal its row's title, which shows that each row opens its
            // own tip.
            assertEquals(text(row, R.id.title_text_view), openTip(main, row));
        }
        // Every sheet from the loop is dismissed, so reopening the first tip leaves exactly one
        // sheet with that tag to inspect.
        rows.get(0).performClick();
        idle();
        View sheet = main.getSupportFragmentManager().findFragmentByTag("").requireView();
        assertEquals(main.getString(R.string.symtoms_during_fasting), text(sheet, R.id.heading));
        assertEquals(main.getString(R.string.long_desc), text(sheet, R.id.desc));
    }

    @Test
    public void seeAllOnTheDashboardOpensAllTips() {
        IntermiMainActivity main = main();
        main.findViewById(R.id.see_all).performClick();
        // The see-all intent is kept unstarted while the tab titles are read, then used to build
        // AllTipsActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AllTipsActivity.class.getName(), intent.getComponent().getClassName());
        List<String> insights = texts((RecyclerView) tab(main, R.id.navigation_timeline).requireView()
                .findViewById(R.id.recycler_view_info), R.id.title_text_view);

        ActivityController<AllTipsActivity> controller = Robolectric.buildActivity(AllTipsActivity.class, intent).setup();
        AllTipsActivity all = controller.get();
        RecyclerView list = all.findViewById(R.id.recycler_view_info);
        // The all-tips screen must list the same titles in the same order as the Insights tab.
        assertEquals(insights, texts(list, R.id.title_text_view));
        // Index 13 is the last of the 14 tips.
        assertEquals(insights.get(13), openTip(all, rows(list).get(13)));

        rows(list).get(13).performClick();
        idle();
        controller.recreate(); // a rotation keeps the sheet and its tip
        idle();
        // controller.get() now returns the recreated activity, so the lookup uses the new
        // activity's fragment manager.
        assertEquals(insights.get(13), text(controller.get().getSupportFragmentManager().findFragmentByTag("").requireView(), R.id.heading));
    }

    @Test
    public void recipesFromTheInsightsTabOpenTheDetailWhenPurchasedAndThePurchaseScreenWhileUnpaid() {
        IntermiMainActivity main = main();
        tab(main, R.id.navigation_timeline);
        main.findViewById(R.id.weekly).performClick();
        idle();
        // The weekly button replaces the Insights content in the container with the recipe
        // fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecipeFragment);
        RecyclerView list = main.findViewById(R.id.all_recipe_recycler_view);
        assertEquals(KEPT, texts(list, R.id.recipe_name));

        // Row 2 is Turkey Lentil Chili. With no purchase flag set, its click starts the purchase
        // activity instead of the detail screen.
        rows(list).get(2).performClick();
        assertEquals("com.jalrorex.healthydiet.activities.BuyAppActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Prefs.putBoolean("app_purchased", true);
        // The same bound row is clicked again after the flag is set, which works because the
        // preference is read per click and not at bind time.
        rows(list).get(2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The recipe travels as a serializable extra under the key recipe, and its label
        // identifies which row was clicked.
        assertEquals(KEPT.get(2), ((RecipeHitsDetail) detail.getSerializableExtra("recipe")).getLabel());
    }

    @Test
    public void recipesActivityShowsTheKeptRecipesAndItsMenuOpensTheShoppingList() {
        RecipesActivity recipes = Robolectric.setupActivity(RecipesActivity.class);
        RecyclerView list = recipes.findViewById(R.id.all_recipe_recycler_view);
        // The standalone recipes screen must show the same six recipes, in the same order, as the
        // fragment.
        assertEquals(KEPT, texts(list, R.id.recipe_name));
        rows(list).get(3).performClick();
        Intent detail = shadowOf(recipes).getNextStartedActivity();
        assertEquals(KEPT.get(3), ((RecipeHitsDetail) detail.getSerializableExtra("recipe")).getLabel());

        // clickMenuItem fires the options item as if the toolbar item were tapped.
        shadowOf(recipes).clickMenuItem(R.id.action_shooping);
        assertEquals(ShoppingListActivity.class.getName(),
                shadowOf(recipes).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a hit whose calories are for the whole recipe. With the yield fixed at 2, each value
     * passed in is twice the per-serving figure named in the label.
     */
    private static RecipeHitsForFragment recipe(String label, String diet, float calories) {
        RecipeHitsDetail detail = new RecipeHitsDetail();
        detail.label = label;
        detail.dietLabels = Collections.singletonList(diet);
        detail.calories = calories;
        detail.yield = 2;
        detail.image = "";
        RecipeHitsForFragment hit = new RecipeHitsForFragment();
        hit.recipe = detail;
        return hit;
    }

    @Test
    public void bothFiltersKeepLowCarbHighProteinOrSaladStrictlyBetween400And900KcalAServing() throws Exception {
        // Traced per serving with yield 2: 800 gives 400 and 1800 gives 900, both on a bound and
        // dropped. 801 gives 400.5 and is dropped as well. 802 gives 401 on High-Protein and 1798
        // gives 899 with Salad in the label, so both are kept. Balanced at 500 is dropped for its
        // diet and its name.
        List<RecipeHitsForFragment> hits = Arrays.asList(
                recipe("Low-Carb at 400", "Low-Carb", 800),
                recipe("Low-Carb at 400.5", "Low-Carb", 801),
                recipe("High-Protein at 401", "High-Protein", 802),
                recipe("Green Salad at 899", "Balanced", 1798),
                recipe("Green Salad at 900", "Balanced", 1800),
                recipe("Balanced at 500", "Balanced", 1000));
        List<String> kept = Arrays.asList("High-Protein at 401", "Green Salad at 899");

        RecipesActivity activity = Robolectric.setupActivity(RecipesActivity.class);
        // The filter is private, so it is reached by reflection and fed these hits directly
        // instead of the asset.
        Method filter = RecipesActivity.class.getDeclaredMethod("filterRecipesBasedOnSelectedDiet", List.class);
        filter.setAccessible(true);
        // Runs on the already set-up activity; afterwards its list must show only the two kept
        // hits.
        filter.invoke(activity, hits);
        assertEquals(kept, texts(activity.findViewById(R.id.all_recipe_recycler_view), R.id.recipe_name));

        IntermiMainActivity main = main();
        tab(main, R.id.navigation_timeline);
        main.findViewById(R.id.weekly).performClick();
        idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // RecipeFragment declares its own method of the same name, which is checked against the
        // same cases and the same expected result.
        filter = RecipeFragment.class.getDeclaredMethod("filterRecipesBasedOnSelectedDiet", List.class);
        filter.setAccessible(true);
        filter.invoke(fragment, hits);
        assertEquals(kept, texts(main.findViewById(R.id.all_recipe_recycler_view), R.id.recipe_name));
    }

    @Test
    public void detailShowsPerServingNutrientsIngredientsAndTheStoredSteps() {
        RecipeDetailActivity detail = openRecipe("Chicken and Chickpea Salad");
        assertEquals("Chicken and Chickpea Salad", text(detail.getWindow().getDecorView(), R.id.title));
        // The screen shows per-serving figures for this asset entry, with calories rounded to a
        // whole number.
        assertEquals("489 Calories", text(detail.getWindow().getDecorView(), R.id.calorie_amount));
        assertEquals("44 g", text(detail.getWindow().getDecorView(), R.id.protein));
        assertEquals("20.5 g", text(detail.getWindow().getDecorView(), R.id.total_fat));
        assertEquals("435 mg", text(detail.getWindow().getDecorView(), R.id.sodium));
        // Six ingredient rows and five stored steps are bound for this recipe.
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.ingred_recyclerview)).getAdapter().getItemCount());
        RecyclerView steps = detail.findViewById(R.id.instruction_recyclerview);
        assertEquals(5, steps.getAdapter().getItemCount());
        assertTrue(text(rows(steps).get(0), R.id.item).startsWith("Season the chicken"));
        // When stored steps exist, the full-recipe button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.view_full_recipe).getVisibility());
    }

    @Test
    public void detailWithoutStoredStepsOpensTheRecipeUrl() {
        RecipeDetailActivity detail = openRecipe("Spinach Feta Omelette");
        View fullRecipe = detail.findViewById(R.id.view_full_recipe);
        // This recipe has no stored steps, so the full-recipe button shows instead of a step list.
        assertEquals(View.VISIBLE, fullRecipe.getVisibility());
        fullRecipe.performClick();
        Intent tab = shadowOf(detail).getNextStartedActivity();
        // The click opens the recipe's URL with a plain view intent.
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.com/recipes/spinach-feta-omelette", tab.getDataString());
    }

    @Test
    public void servingButtonsCountUpAndDownAndRescaleTheIngredients() {
        RecipeDetailActivity detail = openRecipe("Tuna White Bean Salad");
        View screen = detail.getWindow().getDecorView();
        RecyclerView ingredients = detail.findViewById(R.id.ingred_recyclerview);
        // Servings start at the recipe yield of 2.
        assertEquals("2", text(screen, R.id.yeild_value));
        detail.findViewById(R.id.plus_btn).performClick();
        assertEquals("3", text(screen, R.id.yeild_value));
        // Amounts scale by servings over yield, so 2 cans times 3/2 gives 3 cans.
        assertEquals("3 cans tuna in water, drained", text(rows(ingredients).get(0), R.id.item));
        // A non-whole result is kept as a fraction: 1 can times 3/2 is shown as 3/2.
        assertEquals("3/2 can white beans, drained and rinsed", text(rows(ingredients).get(1), R.id.item));
        detail.findViewById(R.id.minus_btn).performClick();
        detail.findViewById(R.id.minus_btn).performClick();
        // From 3, three minus clicks end at 1, so the count stops at one and does not go lower.
        detail.findViewById(R.id.minus_btn).performClick();
        assertEquals("1", text(screen, R.id.yeild_value));
        // At one serving of a yield of 2, every amount halves, so half an onion becomes 1/4.
        assertEquals("1/4 red onion, thinly sliced", text(rows(ingredients).get(2), R.id.item));
        // Rescaling rewrites the rows without adding or removing any.
        assertEquals(6, ingredients.getAdapter().getItemCount());
    }

    @Test
    public void addToShoppingListStoresTheRecipeAndItsIngredients() {
        openRecipe("Turkey Lentil Chili").findViewById(R.id.add_to_favorite).performClick();
        List<ShoppingListModel> saved = saved();
        assertEquals(1, saved.size());
        assertEquals("Turkey Lentil Chili", saved.get(0).getHits().getLabel());
        assertEquals(7, saved.get(0).getHits().getIngredients().size());
        // A new entry starts with no ticked ingredients.
        assertEquals(Collections.emptyList(), saved.get(0).getSavedIndexList());
    }

    @Test
    public void shoppingListShowsWhatWasAddedAndTickingAnIngredientPersists() {
        openRecipe("Beef and Broccoli Stir-Fry").findViewById(R.id.add_to_favorite).performClick();
        ShoppingListActivity shopping = Robolectric.setupActivity(ShoppingListActivity.class);
        // The empty placeholder hides once a saved entry exists.
        assertEquals(View.GONE, shopping.findViewById(R.id.place_holder_layout).getVisibility());
        View row = rows(shopping.findViewById(R.id.shopping_list)).get(0);
        assertEquals("Beef and Broccoli Stir-Fry", text(row, R.id.recipe_name));
        ListView ingredients = row.findViewById(R.id.ingred_item_list);
        assertEquals(7, ingredients.getCount());
        // Clicking item 2 of the nested ListView ticks it, and the index is stored at once in the
        // saved entry.
        ingredients.performItemClick(ingredients.getAdapter().getView(2, null, ingredients), 2, 0);
        assertEquals(Collections.singletonList(2), saved().get(0).getSavedIndexList());

        // A fresh activity reads the entry back from the database, so the tick survives a new
        // screen.
        shopping = Robolectric.setupActivity(ShoppingListActivity.class);
        ingredients = rows(shopping.findViewById(R.id.shopping_list)).get(0).findViewById(R.id.ingred_item_list);
        CheckBox ticked = ingredients.getAdapter().getView(2, null, ingredients).findViewById(R.id.checkbox_day);
        assertTrue(ticked.isChecked());

        // Clicking the recipe row opens its detail from the stored recipe, which shows calories
        // per serving.
        rows(shopping.findViewById(R.id.shopping_list)).get(0).performClick();
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class,
                shadowOf(shopping).getNextStartedActivity()).setup().get();
        assertEquals("506 Calories", text(detail.getWindow().getDecorView(), R.id.calorie_amount));
    }

    @Test
    public void deletingARecipeRemovesItFromTheShoppingList() {
        openRecipe("Lemon Garlic Baked Salmon").findViewById(R.id.add_to_favorite).performClick();
        openRecipe("Turkey Lentil Chili").findViewById(R.id.add_to_favorite).performClick();
        ShoppingListActivity shopping = Robolectric.setupActivity(ShoppingListActivity.class);
        // Rows follow insertion order, so row 1 is Turkey Lentil Chili, the second recipe added.
        rows(shopping.findViewById(R.id.shopping_list)).get(1).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirm button inside the dialog uses the same id as the row's delete icon.
        dialog.findViewById(R.id.delete).performClick();

        assertEquals(1, saved().size());
        assertEquals("Lemon Garlic Baked Salmon", saved().get(0).getHits().getLabel());
        // After deleting, the screen restarts itself: it starts a new ShoppingListActivity and
        // finishes the current one.
        Intent again = shadowOf(shopping).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(shopping.isFinishing());
    }

    @Test
    public void theAccountScreenOpensTheShoppingList() {
        IntermiMainActivity main = main();
        // The settings view on the accounts tab adds a fragment tagged AccountFragment; the idle
        // commits it before the lookup.
        tab(main, R.id.navigation_accounts).requireView().findViewById(R.id.settings).performClick();
        idle();
        main.getSupportFragmentManager().findFragmentByTag("AccountFragment").requireView()
                .findViewById(R.id.shopping_list).performClick();
        assertEquals(ShoppingListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

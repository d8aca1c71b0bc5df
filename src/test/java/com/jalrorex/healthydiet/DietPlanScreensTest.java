/*
 * Exercises the diet plan screens under Robolectric by clicking real views and reading the intents
 * each screen starts. A run follows the app's own path: stored preferences or a built intent open
 * a screen, clicks fill and submit it, and next() checks which activity was launched and hands its
 * intent to the following screen. Results are checked in both preference stores (the app's Prefs
 * wrapper and the easyprefs library keys), in the Room weight table, and in text shown on screen.
 * Main looper work is drained with idle() after clicks, and purchase-gated paths are switched on
 * with putPaid().
 */
package com.jalrorex.healthydiet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrorex.fasting.ui.plans.FastingModel;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.CalculateDailyCalorieActivity;
import com.jalrorex.healthydiet.activities.DietPlanDurationActivity;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.IntermittentFastingGoalInfoActivity;
import com.jalrorex.healthydiet.activities.MainActivity;
import com.jalrorex.healthydiet.activities.MealPlannerOverViewActivity;
import com.jalrorex.healthydiet.activities.SelectedMealPlanInfoActivity;
import com.jalrorex.healthydiet.activities.ViewResultsActivity;
import com.jalrorex.healthydiet.activities.WeeklyFastingActivity;
import com.jalrorex.healthydiet.activities.WhyToBMIActivity;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.WeightLogger;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.CalculateCaloriePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diet plan screens of the host: plans tab, daily calorie, goals, weekly fasting, results. */
@RunWith(RobolectricTestRunner.class)
public class DietPlanScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // ---- Diet plans tab ----

    private Fragment openPlansTab(MainActivity[] host) {
        // The host comes back through the one-element array because the method's return value is
        // the fragment.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_saved);
        idle();
        // Drains every intent that setup and tab switching started, so later next() calls see only
        // intents caused by clicks on the tab.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        host[0] = main;
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The plans tab is DietPlanInfoActivity hosted as a fragment inside the main container.
        assertTrue(tab instanceof DietPlanInfoActivity);
        return tab;
    }

    @Test
    public void plansTabOpensPresetPlansCreatePlanAndPersonalisedPlan() {
        MainActivity[] host = new MainActivity[1];
        View tab = openPlansTab(host).getView();
        tab.findViewById(R.id.low_calorie_plan).performClick();
        Intent low = next(host[0], SelectedMealPlanInfoActivity.class);
        // Preset plans pass their position as meal_plan_index; the -1 default exposes a missing
        // extra. Low calorie is 0 and the first fasting plan is 6.
        assertEquals(0, low.getIntExtra("meal_plan_index", -1));
        tab.findViewById(R.id.intermittent_fasting_first).performClick();
        assertEquals(6, next(host[0], SelectedMealPlanInfoActivity.class).getIntExtra("meal_plan_index", -1));
        tab.findViewById(R.id.create_plan).performClick();
        // Without the app_purchased flag, "create plan" leads to the purchase screen instead of
        // its own screen.
        next(host[0], BuyAppActivity.class);
        tab.findViewById(R.id.personlised_plan).performClick();
        next(host[0], MealPlannerOverViewActivity.class);
    }

    @Test
    public void createPlanOpensItsScreenWhenPurchased() {
        // With the purchase flag set first, the same click opens the plan duration screen.
        putPaid();
        MainActivity[] host = new MainActivity[1];
        openPlansTab(host).getView().findViewById(R.id.create_plan).performClick();
        next(host[0], DietPlanDurationActivity.class);
    }

    // ---- Daily calorie ----

    /** The path the code gives: WhyToBMIActivity sends a stored lose/gain goal to the calculation. */
    private CalculateDailyCalorieActivity openCalculator() {
        // WhyToBMIActivity reads these stored values on start and immediately launches the
        // calculator, passing the lose/gain type as selected_weight_goal.
        Prefs.setDailyCalorieGoalValue(context, 1800);
        Prefs.setWeightLossType(context, "lose_weight");
        WhyToBMIActivity why = Robolectric.setupActivity(WhyToBMIActivity.class);
        Intent intent = next(why, CalculateDailyCalorieActivity.class);
        assertEquals("lose_weight", intent.getStringExtra("selected_weight_goal"));
        // The calculator is built from the forwarded intent so it sees the same goal type as the
        // real flow.
        return Robolectric.buildActivity(CalculateDailyCalorieActivity.class, intent).setup().get();
    }

    private void fill(Activity a, String height, String inch, String weight, String age) {
        ((EditText) a.findViewById(R.id.height)).setText(height);
        ((EditText) a.findViewById(R.id.inch)).setText(inch);
        ((EditText) a.findViewById(R.id.weight)).setText(weight);
        ((EditText) a.findViewById(R.id.age)).setText(age);
    }

    /** A man of 70 kg, 175 cm, 30 years, not very active: (66.47 + 959 + 875 - 204) * 1.2 = 2035. */
    private Intent calculateFirstProfile() {
        CalculateDailyCalorieActivity calc = openCalculator();
        // Choosing centimetres makes the inch field unused, which is why it is filled with an
        // empty string.
        calc.findViewById(R.id.centimeters).performClick();
        fill(calc, "175", "", "70", "30");
        calc.findViewById(R.id.male_button).performClick();
        calc.findViewById(R.id.not_very_active_radio_button_layout).performClick();
        // The calculate click starts GoalsInfoActivity only when the result is in range, after the
        // looper has been idled.
        calc.findViewById(R.id.calculate).performClick();
        idle();
        return next(calc, GoalsInfoActivity.class);
    }

    @Test
    public void dailyCalorieIsComputedStoredAndLeadsToGoals() throws Exception {
        Intent goals = calculateFirstProfile();
        // The same value reaches three places: the goals intent, the Prefs wrapper and the
        // easyprefs daily_calorie key.
        assertEquals(2035, goals.getIntExtra("daily_cal", 0));
        assertEquals("lose_weight", goals.getStringExtra("selected_weight_goal"));
        assertEquals(2035, Prefs.getDailyCalorieValue(context));
        assertEquals(2035, com.pixplicity.easyprefs.library.Prefs.getInt("daily_calorie", 0));
        assertEquals(70f, com.pixplicity.easyprefs.library.Prefs.getFloat("weight", 0f), 0f);
        // easyprefs stores the unit as "Kg", while the pound case later stores "Lbs".
        assertEquals("Kg", com.pixplicity.easyprefs.library.Prefs.getString("is_kg_selected", ""));
        // The weight row is written off the main thread, so it is polled for instead of read once.
        List<WeightLogger> rows = waitForWeights();
        assertEquals(70f, rows.get(0).getWeight(), 0f);
        assertEquals("Kg", rows.get(0).measureUnit);
    }

    /** A woman of 132 lb (59.87 kg), 5 ft 5 in (1.651 m), 40 years, active:
     *  (655.1 + 574.79 + 297.18 - 188) * 1.55 = 2075. */
    @Test
    public void dailyCalorieFromPoundsAndFeet() {
        CalculateDailyCalorieActivity calc = openCalculator();
        calc.findViewById(R.id.pound).performClick();
        calc.findViewById(R.id.foot_inch).performClick();
        fill(calc, "5", "5", "132", "40");
        calc.findViewById(R.id.female_button).performClick();
        calc.findViewById(R.id.active_radio_button_layout).performClick();
        calc.findViewById(R.id.calculate).performClick();
        idle();
        assertEquals(2075, next(calc, GoalsInfoActivity.class).getIntExtra("daily_cal", 0));
        assertEquals("Lbs", com.pixplicity.easyprefs.library.Prefs.getString("is_kg_selected", ""));
        // The wrapper keeps the localized pound string, unlike the easyprefs "Lbs" flag.
        assertEquals(context.getString(R.string.pound), Prefs.getMeasureUnit(context));
    }

    @Test
    public void bmiIsWeightOverHeightSquared() {
        // The presenter reports only through view callbacks, so one-element arrays capture what it
        // sends.
        float[] bmi = new float[1];
        int[] calorie = new int[1];
        CalculateCaloriePresenter presenter = new CalculateCaloriePresenter(null);
        presenter.setCalculateCalorieView(new CalculateCaloriePresenter.CalculateCalorieView() {
            public void totalCalorie(int total) { calorie[0] = total; }
            public void weightAddedToDb(boolean added) { }
            public void calculatedBMI(float value) { bmi[0] = value; }
        });
        // Arguments are weight in kg, height in metres, activity factor, age and male, matching
        // the 2035 example above.
        presenter.calculateDailyCalorie(70f, 1.75, 1.2f, 30, true);
        // BMI = 70 / 1.75² = 70 / 3.0625 ≈ 22.86, within the 0.01 tolerance.
        assertEquals(22.86f, bmi[0], 0.01f);
        assertEquals(2035, calorie[0]);
    }

    @Test
    public void resultOutside1000To7000ShowsWarning() {
        CalculateDailyCalorieActivity calc = openCalculator();
        calc.findViewById(R.id.centimeters).performClick();
        // Weight and height are chosen so the computed calories fall outside the 1000 to 7000
        // range the warning guards.
        fill(calc, "100", "", "20", "30");
        calc.findViewById(R.id.not_very_active_radio_button_layout).performClick();
        calc.findViewById(R.id.calculate).performClick();
        idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(((TextView) warning.findViewById(R.id.description)).getText().toString().contains("incorrect"));
        // On the warning path nothing is launched and no daily calorie is stored.
        assertNull(shadowOf(calc).getNextStartedActivity());
        assertEquals(0, com.pixplicity.easyprefs.library.Prefs.getInt("daily_calorie", 0));
    }

    @Test
    public void emptyOrMissingInputIsRefused() {
        CalculateDailyCalorieActivity calc = openCalculator();
        calc.findViewById(R.id.centimeters).performClick();
        // The checks run in a fixed order. With nothing typed, the first message asks for data in
        // all fields.
        calc.findViewById(R.id.calculate).performClick();
        idle();
        assertTrue(shows(calc, R.string.please_add_data_to_all_fields));

        // With only the height filled, the second message asks to fill the remaining fields.
        fill(calc, "175", "", "", "");
        calc.findViewById(R.id.calculate).performClick();
        idle();
        assertTrue(shows(calc, R.string.plz_fill_all_fields));

        // With every field filled but no activity level chosen, the click is still refused and
        // asks for an intensity.
        fill(calc, "175", "", "70", "30");
        calc.findViewById(R.id.calculate).performClick();
        idle();
        assertTrue(shows(calc, R.string.plz_select_intensity));
        // None of the three refusals starts an activity or stores a value.
        assertNull(shadowOf(calc).getNextStartedActivity());
        assertEquals(0, com.pixplicity.easyprefs.library.Prefs.getInt("daily_calorie", 0));
    }

    // ---- Goals ----

    @Test
    public void goalsStoresTheWeeklyGoalAndAsksForTargetWeight() {
        Intent intent = calculateFirstProfile();
        // The goals screen is built from the calculator's intent, so it works from the 2035 daily
        // value.
        GoalsInfoActivity goals = Robolectric.buildActivity(GoalsInfoActivity.class, intent).setup().get();
        idle();
        // The target weight question opens as a fragment tagged "target" as soon as the screen is
        // set up.
        assertNotNull(goals.getSupportFragmentManager().findFragmentByTag("target"));
        // The second option is index 1 and is stored as the selected index after continuing.
        goals.findViewById(R.id.second_radio_button_layout).performClick();
        goals.findViewById(R.id.continue_to_dashboard).performClick();
        // 0.5 kg a week: 2035 - 2 * 260
        assertEquals(1515, next(goals, DietPlanJoinNowActivity.class).getIntExtra("slected_goals_cal", 0));
        assertEquals(1515, Prefs.getDailyCalorieValue(context));
        assertEquals(1, Prefs.getSelectedIndexValue(context));
        // Continuing also marks a daily calorie goal as chosen.
        assertTrue(Prefs.getIsDailyCalorieGoalSelected(context));
    }

    // ---- Weekly fasting plan and its results ----

    private WeeklyFastingActivity openWeekly(String title, int index) {
        Intent intent = new Intent(context, WeeklyFastingActivity.class);
        // Only the plan title and meal_plan_index carry real values; the rest of the model is
        // empty.
        intent.putExtra("fastingmodel", new FastingModel(title, "", 0, 0, false, new String[0]));
        intent.putExtra("meal_plan_index", index);
        WeeklyFastingActivity weekly = Robolectric.buildActivity(WeeklyFastingActivity.class, intent).setup().get();
        idle();
        return weekly;
    }

    @Test
    public void weeklyFastingJoinsWithThePickedDay() {
        WeeklyFastingActivity weekly = openWeekly("06:01", 6);
        weekly.findViewById(R.id.edit_fasting).performClick();
        RecyclerView days = weekly.findViewById(R.id.recycler_view_plans_day_wise);
        // RecyclerView has no size in Robolectric, so it is scrolled, measured and laid out by
        // hand; otherwise the holder at position 4 would be null.
        days.scrollToPosition(4);
        days.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1000, 200);
        days.findViewHolderForAdapterPosition(4).itemView.performClick();
        weekly.findViewById(R.id.join_now).performClick();
        next(weekly, MainActivity.class);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 4);
        // The expected weekday is today plus four days in the default locale, the day item 4 must
        // stand for.
        String name = new SimpleDateFormat("EEEE", Locale.getDefault()).format(day.getTime());
        // The join stores exactly that one day as a string set under days_list in the default
        // shared preferences.
        assertEquals(Collections.singleton(name),
                android.preference.PreferenceManager.getDefaultSharedPreferences(context).getStringSet("days_list", null));
        assertEquals(6, Prefs.getFastingIndex(context));
    }

    @Test
    public void skipMealPlanNeedsThePurchase() {
        // Plan index 10 is gated by the purchase: without it, joining opens the purchase screen
        // and leaves the fasting index at 0.
        WeeklyFastingActivity weekly = openWeekly("Skip Breakfast", 10);
        weekly.findViewById(R.id.join_now).performClick();
        next(weekly, BuyAppActivity.class);
        assertEquals(0, Prefs.getFastingIndex(context));

        putPaid();
        // A new screen is opened after the flag is set, and the same click now joins and stores
        // index 10.
        weekly = openWeekly("Skip Breakfast", 10);
        weekly.findViewById(R.id.join_now).performClick();
        next(weekly, MainActivity.class);
        assertEquals(10, Prefs.getFastingIndex(context));
    }

    @Test
    public void learnMoreShowsTheMonthlyProjection() {
        Prefs.setBMIDailyCalorieGoalValue(context, 2000);
        Prefs.setDailyCalorieGoalValue(context, 2000);
        // The 2000 goal and the kilogram unit feed both the daily average and the "Kilogram"
        // suffix checked below.
        Prefs.setWightMeasure(context, context.getString(R.string.kilogram));
        WeeklyFastingActivity weekly = openWeekly("06:01", 6);
        weekly.findViewById(R.id.learn_more_how).performClick();
        Intent intent = next(weekly, ViewResultsActivity.class);
        Activity results = Robolectric.buildActivity(ViewResultsActivity.class, intent).setup().get();
        // 6:1 over 28 days: (24 * 2000 + 4 * 800) / 28 = 1828 a day, 172 less, 4816 a month
        assertEquals("1828", text(results, R.id.avg_calorie_diet_plan));
        assertEquals("172", text(results, R.id.calorie_difference_per_day));
        // The monthly deficit is 172 * 28 = 4816, and the expected text divides it by 7100 and
        // formats it to two decimals in the default locale, the same way the screen does.
        assertEquals(String.format("%.2f", 4816 / 7100f) + " Kilogram", text(results, R.id.weight_lost));

        // A plan without fasting days projects no loss
        weekly = openWeekly("Vegan", 1);
        // The weekly screen itself already shows a zero loss before the results screen is opened.
        assertEquals(String.format("%.2f", 0f) + " Kilogram", text(weekly, R.id.weight_loss_info));
        weekly.findViewById(R.id.learn_more_how).performClick();
        results = Robolectric.buildActivity(ViewResultsActivity.class, next(weekly, ViewResultsActivity.class)).setup().get();
        assertEquals("0", text(results, R.id.calorie_difference_per_day));
    }

    // ---- Intermittent fasting goal ----

    @Test
    public void intermittentFastingGoalShowsThePlanAndJoins() {
        Prefs.setBMIDailyCalorieGoalValue(context, 2000);
        Prefs.setDailyCalorieGoalValue(context, 2000);
        // Closing the goal screen for plan 11 must leave the stored daily calorie at 2000.
        openGoal(11).findViewById(R.id.close).performClick();
        assertEquals(2000, Prefs.getDailyCalorieValue(context));
        Activity skip = openGoal(10);
        assertEquals("Skip Breakfast", text(skip, R.id.diet_type_fasting));
        // 2000 - 2000 / 3.5, in whole hundreds
        assertEquals("1400 Kcal", text(skip, R.id.skip_meal_goal));
        skip.findViewById(R.id.join_now).performClick();
        next(skip, MainActivity.class);
        // Joining the skip-meal plan replaces the stored daily calorie with the reduced 1400.
        assertEquals(1400, Prefs.getDailyCalorieValue(context));
        assertEquals(10, Prefs.getFastingIndex(context));

        Activity sixOne = openGoal(6);
        assertEquals("6:1 Intermittent Fasting", text(sixOne, R.id.diet_type_fasting));
        sixOne.findViewById(R.id.join_now).performClick();
        next(sixOne, MainActivity.class);
        // Joining 6:1 restores the plain 2000 goal and records index 6.
        assertEquals(2000, Prefs.getDailyCalorieValue(context));
        assertEquals(6, Prefs.getFastingIndex(context));
    }

    /**
     * The goal screen takes only the plan index from its intent.
     */
    private Activity openGoal(int index) {
        Intent intent = new Intent(context, IntermittentFastingGoalInfoActivity.class);
        intent.putExtra("meal_plan_index", index);
        return Robolectric.buildActivity(IntermittentFastingGoalInfoActivity.class, intent).setup().get();
    }

    // ---- helpers ----

    private void putPaid() {
        // The purchase-gated paths read this easyprefs flag.
        com.pixplicity.easyprefs.library.Prefs.putBoolean("app_purchased", true);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so the work that clicks post has finished
        // before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Each call takes the next intent from the activity's started queue, so successive calls
        // check successive launches in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        // The component class name must match the expected activity exactly.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a shown view (the snack bar among them) holds this text. */
    private static boolean shows(Activity a, int stringId) {
        // The search starts at the decor view so that a snack bar attached to the window content
        // is found too.
        return holds(a.getWindow().getDecorView(), a.getString(stringId));
    }

    private static boolean holds(View view, String text) {
        // contentEquals compares characters, so styled or spanned text still matches the plain
        // resource string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first walk over children that stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<WeightLogger> waitForWeights() throws InterruptedException {
        // A separate Room handle on the app's database file; main-thread queries are allowed
        // because the polling runs on the test thread.
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "recipe_cfast.db")
                .allowMainThreadQueries().build();
        List<WeightLogger> rows = db.weightDao().findAllWeights();
        // Up to 100 tries, 50 ms apart (about 5 seconds), idling the main looper between reads;
        // still empty afterwards fails the assertion.
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
            rows = db.weightDao().findAllWeights();
        }
        // Closed before returning; the rows already read remain usable.
        db.close();
        assertFalse(rows.isEmpty());
        return rows;
    }
}

/*
 * Drives the food diary tab of MainActivity through Robolectric. Helpers write rows into the app's
 * Room file, the fasting store or shared preferences; open() builds MainActivity and keeps the
 * container fragment's view, and click() and text() work on that view. The diary loads on an io
 * thread and answers on the main one, so every action is followed by idle(), which advances the
 * looper and sleeps in turns. Drawn output is checked by rendering views to bitmaps: arcColourAt()
 * samples the calorie arc and paintedShare() measures how much of a chart is painted.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.db.FastingDbModel;
import com.jalrorex.fasting.ui.modals.TotalNutrients;
import com.jalrorex.fasting.ui.plans.FastingModel;
import com.jalrorex.fasting.ui.timeline.TimelineFragment;
import com.jalrorex.fasting.ui.utils.DateUtils;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.ExerciseAddActivity;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.HealthyDietPlanActivity;
import com.jalrorex.healthydiet.activities.MainActivity;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.PersonlisedDietPlanActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.WaterGoalTimeLineActivity;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The food diary, the host screen's default tab, and the stats screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class FoodDiaryTest {

    /**
     * Expected pixel colours of the calorie arc: YELLOW on the filled part and GREY on the rest of
     * the track, compared as ARGB ints with bitmap pixels.
     */
    private static final int YELLOW = 0xFFFFC107;
    private static final int GREY = 0xFFE0E0E0;

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * The view of the fragment in the container after the latest open().
     */
    private View diary;

    @After
    public void clearSteps() {
        // The steps test sets this JVM-wide property; clearing it keeps its values out of later
        // tests.
        System.clearProperty("fitness.steps");
    }

    // ---- the jobs ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayViewShowsTheDaysCaloriesAndMacrosAgainstTheGoal() {
        // The NATIVE graphics mode on this test makes view.draw produce real pixels, which the arc
        // checks read.
        Prefs.setDailyCalorieGoalValue(context, 2000);
        // Today holds 350 + 150 = 500 calories and 10 + 5 = 15 g of protein; yesterday's 900
        // calories and 30 g must not count toward today.
        eat(day(0), "Breakfast", 350, "10");
        eat(day(0), "Dinner", 150, "5");
        eat(day(-1), "Lunch", 900, "30");
        open(new Intent(context, MainActivity.class));

        assertEquals("500", text(R.id.consumed_calorie));
        // The 2000 - 500 = 1500 left is formatted with the default NumberFormat in the centre,
        // while remaining_calorie shows the plain digits.
        assertEquals(NumberFormat.getNumberInstance().format(1500), text(R.id.imageViewAvatar));
        assertEquals(unit() + "\nRemaining", text(R.id.calorie_left_label));
        assertEquals("1500", text(R.id.remaining_calorie));
        assertTrue(text(R.id.protein_macro).startsWith("15 /"));
        // A quarter of the goal: the arc is yellow to three o'clock, grey after.
        assertEquals(YELLOW, arcColourAt(45));
        assertEquals(GREY, arcColourAt(135));

        click(R.id.previous_day);
        // Yesterday: 900 eaten, 2000 - 900 = 1100 left, 30 g of protein.
        assertEquals("900", text(R.id.consumed_calorie));
        assertEquals("1100", text(R.id.remaining_calorie));
        assertTrue(text(R.id.protein_macro).startsWith("30 /"));
        // Yesterday's breakfast is empty: today's total and Analyze don't stay on its card.
        View breakfast = ((ViewGroup) diary.findViewById(R.id.meal_cards)).getChildAt(0);
        assertEquals("", ((TextView) breakfast.findViewById(R.id.total_cal_consumed)).getText().toString());
        assertEquals(View.GONE, breakfast.findViewById(R.id.analyze).getVisibility());
        // Two steps forward from yesterday land on tomorrow, which has no food and whose date
        // label matches DateUtils.dateFormat of date(1).
        click(R.id.next_day);
        click(R.id.next_day);
        assertEquals("0", text(R.id.consumed_calorie));
        assertEquals(com.jalrorex.healthydiet.utils.DateUtils.dateFormat(date(1)), text(R.id.date_time));
    }

    @Test
    public void servingsCountAndARecipeOrTheWaterTimelineOpenTheDiarysOwnScreens() {
        // A recipe hit with yield 1 counts its 228 calories once.
        FoodDetail soup = new FoodDetail();
        soup.tag = day(0) + "$Breakfast";
        soup.hits = new Hits();
        soup.hits.recipe = new RecipeHitsDetail();
        soup.hits.recipe.label = "Soup";
        soup.hits.recipe.calories = 228;
        soup.hits.recipe.yield = 1;
        soup.hits.recipe.totalNutrients = new TotalNutrients();
        db().foodDetailDao().insertAll(Collections.singletonList(soup));
        FoodDetail spread = new FoodDetail();
        spread.tag = day(0) + "$Dinner";
        spread.customFood = new CustomFood("Spread", 80, "tbsp", "1", "1", "1");
        // ratioFactor 2 doubles the custom food's 80 calories to 160, so the day shows 228 + 160 =
        // 388.
        spread.customFood.ratioFactor = 2;
        db().foodDetailDao().insertAll(Collections.singletonList(spread));
        open(new Intent(context, MainActivity.class));
        assertEquals("388", text(R.id.consumed_calorie));

        ((RecyclerView) diary.findViewById(R.id.food_list_recyclerview)).getChildAt(0).performClick();
        Intent recipe = nextStarted();
        assertEquals(RecipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        Robolectric.buildActivity(RecipeDetailActivity.class, recipe).setup();

        // With a water goal stored, the timeline button opens the water timeline screen.
        Prefs.setWaterGoalValue(context, 6);
        click(R.id.timeline);
        Intent water = nextStarted();
        assertEquals(WaterGoalTimeLineActivity.class.getName(), water.getComponent().getClassName());
        Robolectric.buildActivity(WaterGoalTimeLineActivity.class, water).setup();
    }

    @Test
    public void waterPlusAndMinusAreStoredForTheSelectedDay() {
        db().waterDao().insert(new WaterData(2, day(0)));
        open(new Intent(context, MainActivity.class));
        assertEquals("2", text(R.id.water_value));

        // 2 + 1 + 1 - 1 = 3, shown and written back for today's date.
        click(R.id.plus);
        click(R.id.plus);
        click(R.id.minus);
        assertEquals("3", text(R.id.water_value));
        assertEquals("3 " + context.getString(R.string.glasses_consumed), text(R.id.number_of_glasses));
        assertEquals(3, db().waterDao().getWaterData(day(0)).getNumberOfGlass());

        // Yesterday starts from nothing, and the count never goes below zero.
        click(R.id.previous_day);
        assertEquals("0", text(R.id.water_value));
        // Minus at zero writes nothing, so yesterday still has no row; the first plus creates it
        // with 1.
        click(R.id.minus);
        assertNull(db().waterDao().getWaterData(day(-1)));
        click(R.id.plus);
        assertEquals(1, db().waterDao().getWaterData(day(-1)).getNumberOfGlass());
    }

    @Test
    public void stepsComeFromTheFitnessServiceWhenConnected() {
        // With the property set to "4000,8000", today shows 8000 steps and the previous day 4000.
        System.setProperty("fitness.steps", "4000,8000");
        Prefs.setIsGoogleFitConnected(context, true);
        open(new Intent(context, MainActivity.class));

        assertEquals(NumberFormat.getNumberInstance().format(8000), text(R.id.steps_taken));
        // 8000 steps show as 360 burned, and connect_to_fit_help is GONE once the fitness flag is
        // set.
        assertEquals("360 " + unit() + " burned by steps", text(R.id.total_cal_consumed_steps));
        assertEquals(View.GONE, diary.findViewById(R.id.connect_to_fit_help).getVisibility());

        click(R.id.previous_day);
        assertEquals(NumberFormat.getNumberInstance().format(4000), text(R.id.steps_taken));
    }

    @Test
    public void workoutsOfTheDayAreListedCountedAndOpened() {
        Prefs.setDailyCalorieGoalValue(context, 2000);
        // Two workouts today and one yesterday; only today's two are listed.
        workout(day(0), "Running", 300);
        workout(day(0), "Cycling", 200);
        workout(day(-1), "Swimming", 100);
        open(new Intent(context, MainActivity.class));

        RecyclerView list = diary.findViewById(R.id.workout_list_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // 300 + 200 = 500 burned by today's workouts, with yesterday's 100 left out.
        assertEquals("500 " + unit() + " burned by activities", text(R.id.total_cal_consumed_by_exercise));
        // Burnt calories raise the day's target.
        assertEquals("2500", text(R.id.calorie_burnt));

        // Clicking a workout row opens the exercise screen with is_exercise_viewed set.
        list.getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(ExerciseAddActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("is_exercise_viewed", false));
    }

    @Test
    public void fastingCardShowsTheOngoingFastAndQuitEndsIt() {
        // startDailyFast leaves a daily 16:8 fast begun an hour ago, so the card shows it inside
        // its fasting period.
        startDailyFast();
        open(new Intent(context, MainActivity.class));
        assertEquals(View.VISIBLE, diary.findViewById(R.id.intermittent_fasting_cardview).getVisibility());
        // The title keeps two spaces between the fasting type and the text.
        assertEquals("16:8  Fasting Enabled", text(R.id.fasting_title));
        assertEquals("Fasting Period", text(R.id.fasting_day));

        click(R.id.quit);
        // The confirm dialog's delete button ends the fast: the ongoing flag turns false, the type
        // is removed and start_time becomes 0. MainActivity then starts a new copy of itself and
        // finishes.
        dialogButton(R.id.delete);
        assertFalse(com.pixplicity.easyprefs.library.Prefs.getBoolean("is_fasting_ongoing", true));
        assertNull(com.pixplicity.easyprefs.library.Prefs.getString("activated_fasting_type", null));
        assertEquals(0L, com.pixplicity.easyprefs.library.Prefs.getLong("start_time", -1L));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void paidDietPlanCardsOpenTheirPlans() {
        // These keys go into the default shared preferences directly; the plan-created flag goes
        // through Prefs.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("app_purchased", true)
                .putString("selected_diet_plan", "High Protein")
                .putInt("selected_diet_type_index", 2)
                .putBoolean("is_personalised_diet_plan_activated", true).apply();
        Prefs.setIsDietPlanCreated(context, true);
        open(new Intent(context, MainActivity.class));

        assertEquals(View.GONE, diary.findViewById(R.id.pro_icon_dashboard).getVisibility());
        // The card's title is built around the selected plan name, "High Protein".
        assertEquals("2 Weeks High Protein Diet Plan", text(R.id.current_diet_plan_title));
        click(R.id.go_to_diet_plan);
        assertEquals(HealthyDietPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.go_to_diet_plan_personalised);
        assertEquals(PersonlisedDietPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unpaidTheDietPlanCardStaysHiddenAndProOpensThePurchase() {
        Prefs.setIsDietPlanCreated(context, true);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("selected_diet_plan", "High Protein").apply();
        open(new Intent(context, MainActivity.class));

        // Without app_purchased the plan card stays GONE, even though a plan is created and
        // chosen.
        assertEquals(View.GONE, diary.findViewById(R.id.current_diet_plan_cardview).getVisibility());
        click(R.id.pro_icon_dashboard);
        assertEquals(BuyAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void gettingStartedTicksDoneStepsAndOpensTheirScreens() {
        // A stored water goal ticks the water step, and the logged lunch sets the first-food flag.
        Prefs.setWaterGoalValue(context, 8);
        eat(day(0), "Lunch", 400, "1");
        open(new Intent(context, MainActivity.class));
        assertTrue(((android.widget.RadioButton) diary.findViewById(R.id.add_water_goal_radion_button)).isChecked());
        assertTrue(Prefs.isFirstFoodAdded(context));

        click(R.id.log_food_layout);
        Intent food = nextStarted();
        assertEquals(AddFoodNewActivity.class.getName(), food.getComponent().getClassName());
        // Logging food from the checklist starts with today's breakfast tag.
        assertEquals(day(0) + "$Breakfast", food.getStringExtra("tag"));
        click(R.id.track_exercise_layout);
        assertEquals(AddWorkoutActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.log_weight_layout);
        assertEquals(NewMeasurementsActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.change_goal);
        assertEquals(GoalsInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- the dialogs ----

    @Test
    public void waterGoalDialogRefusesMissingValuesAndStoresTheGoal() {
        open(new Intent(context, MainActivity.class));
        click(R.id.add_water);
        // Clicking add_water shows the goal dialog, whose decor view holds the custom layout's
        // fields.
        View dialog = dialogView();
        // Saving with nothing filled in fails on the missing measure volume; with only the volume
        // filled in, it fails on the missing goal. Each failure has its own toast.
        dialog.findViewById(R.id.save_water_goal).performClick();
        assertEquals("Please add ml or fl.oz  values for selected measure", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ml_in_selected)).setText("500");
        dialog.findViewById(R.id.save_water_goal).performClick();
        assertEquals("Water goal must not be zero or empty", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.water_goal_edit)).setText("6");
        // With a goal of 6 and the bottle measure picked, saving stores the goal, the measure name
        // and its 500 ml, and restarts MainActivity.
        dialog.findViewById(R.id.bottle).performClick();
        dialog.findViewById(R.id.save_water_goal).performClick();
        assertEquals(6, Prefs.getWaterGoalValue(context));
        assertEquals("Bottle", Prefs.getSelectedWaterMeasure(context));
        assertEquals("500", Prefs.getSelectedWaterMeasureInML(context));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appIntroOnAFreshStartLogsTodayOrYesterdayOnce() {
        // The is_fresh extra makes the start show the intro dialog.
        Intent fresh = new Intent(context, MainActivity.class).putExtra("is_fresh", true);
        open(fresh);
        // The dialog's delete button starts food logging for today's breakfast with is_from_intro
        // set, and records that the setup dialog was answered.
        dialogButton(R.id.delete);
        Intent today = nextStarted();
        assertEquals(day(0) + "$Breakfast", today.getStringExtra("tag"));
        assertTrue(today.getBooleanExtra("is_from_intro", false));
        assertTrue(Prefs.isSetUpDoneDialog(context));

        // The stored flag is cleared before the second fresh start, whose no button picks
        // yesterday's breakfast instead.
        Prefs.setIsSetUpDoneDialog(context, false);
        open(fresh);
        dialogButton(R.id.no);
        assertEquals(day(-1) + "$Breakfast", nextStarted().getStringExtra("tag"));
    }

    @Test
    public void quitGettingStartedHidesItForGood() {
        open(new Intent(context, MainActivity.class));
        // Confirming the close hides the getting-started block, and a new MainActivity keeps it
        // hidden, so the choice is stored.
        click(R.id.close_getting_started);
        dialogButton(R.id.delete);
        assertEquals(View.GONE, diary.findViewById(R.id.getting_start_layout).getVisibility());
        open(new Intent(context, MainActivity.class));
        assertEquals(View.GONE, diary.findViewById(R.id.getting_start_layout).getVisibility());
    }

    // ---- the arc's rules ----

    @Test
    public void withoutAGoalThereIsNoArc() {
        // No calorie goal is set here, so the arc holds nothing even though 300 calories are
        // logged.
        eat(day(0), "Breakfast", 300, "1");
        open(new Intent(context, MainActivity.class));
        assertEquals("300", text(R.id.consumed_calorie));
        assertTrue(((DecoView) diary.findViewById(R.id.dynamicArcView)).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboveTheGoalTheArcIsFullAndShowsTheExtra() {
        Prefs.setDailyCalorieGoalValue(context, 1000);
        eat(day(0), "Dinner", 1200, "1");
        open(new Intent(context, MainActivity.class));
        // 1200 eaten against a goal of 1000 leaves 200 extra, and the arc is filled even at 315°,
        // near the end of the circle.
        assertEquals("200", text(R.id.imageViewAvatar));
        assertEquals(unit() + "\nextra consumed", text(R.id.calorie_left_label));
        assertEquals(YELLOW, arcColourAt(315));
    }

    // ---- stats ----

    @Test
    public void statsOpensFromTheDiaryWithTodaysCaloriesAndTheSavedFasts() {
        // Today's 450 calories and one fast saved in the fasting database feed the stats screen.
        Prefs.setDailyCalorieGoalValue(context, 2000);
        eat(day(0), "Breakfast", 450, "1");
        saveFast();
        open(new Intent(context, MainActivity.class));
        // go_to_timeline puts the stats fragment in the container.
        click(R.id.go_to_timeline);

        View stats = fragmentOnTop().getView();
        TextView consumed = stats.findViewById(R.id.calorie_progress_consumed);
        assertEquals("450\n" + unit() + " consumed", consumed.getText().toString());

        // weekly_state moves the stats pager to page 1, whose timeline page lists the single saved
        // fast.
        stats.findViewById(R.id.weekly_state).performClick();
        idle();
        assertEquals(1, ((ViewPager) stats.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView fasts = timeline().getView().findViewById(com.jalrorex.fasting.R.id.time_line_recyclerview_with_date);
        assertEquals(1, fasts.getAdapter().getItemCount());
    }

    @Test
    public void statsOpensFromSettings() {
        open(new Intent(context, MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.timeline);
        idle();
        fragmentOnTop().getView().findViewById(R.id.stats_view).performClick();
        idle();
        assertTrue(fragmentOnTop() instanceof StatsFragmentNew);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void statsFragmentDrawsItsBarCharts() {
        open(new Intent(context, MainActivity.class));
        // commitNow runs the replacement at once; the idle after it lets the view lay out and the
        // charts load before they are drawn.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new StatsFragment()).commitNow();
        idle();
        View stats = fragmentOnTop().getView();
        // More than a tenth of each chart's pixels must be painted.
        assertTrue(paintedShare(stats.findViewById(R.id.barChart)) > 0.1);
        assertTrue(paintedShare(stats.findViewById(R.id.barChart2)) > 0.1);
    }

    // ---- helpers ----

    private void open(Intent intent) {
        // Builds MainActivity through create, start and resume with the given intent, then idles
        // so the diary has loaded.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        diary = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Drains every activity start queued so far, so a test's later nextStarted() calls return
        // only what its own clicks started.
        while (nextStarted() != null) {
            // what the start itself opened is not under test here
        }
    }

    /** The presenters read on an io thread and answer on the main one: let both run, and the arc animate. */
    private void idle() {
        // Ten rounds of 300 ms of looper time and 30 ms of real sleep. The looper time runs
        // delayed main-thread work and the arc animation, and the sleep gives the io thread time
        // to post its answer. That is 3 s of looper time and about 300 ms of wall time; the final
        // idle runs whatever the last round posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        diary.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) diary.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Reads from the application shadow, so starts made by MainActivity, its fragments and its
        // dialogs are all seen in the order they were made; null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private View dialogView() {
        // The latest dialog must be an AlertDialog that is still showing; its decor view lets
        // findViewById reach the custom content.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private void dialogButton(int id) {
        dialogView().findViewById(id).performClick();
        idle();
    }

    private Fragment fragmentOnTop() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment timeline() {
        // Pager pages are child fragments, so the search goes one level into each fragment of the
        // activity's manager and takes the first TimelineFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof TimelineFragment) return page;
            }
        }
        throw new AssertionError("no timeline page");
    }

    private String unit() {
        // The calorie unit text for this context, used to build the expected labels.
        return CalUtils.getCalUnit(context);
    }

    private static Date date(int offset) {
        // The local calendar date moved by whole days; negative offsets go back.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar.getTime();
    }

    private static String day(int offset) {
        // The yyyy-MM-dd day that prefixes the day$meal tags and keys the water rows.
        return new SimpleDateFormat("yyyy-MM-dd").format(date(offset));
    }

    private AppDatabase db() {
        // Builds a new Room instance on the app's database file on each call, so rows written here
        // are the ones MainActivity reads.
        return Room.databaseBuilder(context, AppDatabase.class, "recipe_cfast.db").allowMainThreadQueries().build();
    }

    /** A custom food logged for a meal, as the diary's food screens store it. */
    private void eat(String day, String meal, int calories, String protein) {
        FoodDetail food = new FoodDetail();
        food.tag = day + "$" + meal;
        // The food's name joins meal and day, so each logged food has its own name; the fifth
        // constructor argument is the protein, as the diary's protein totals show.
        food.customFood = new CustomFood("Food " + meal + day, calories, "serving", "1", protein, "1");
        db().foodDetailDao().insertAll(Collections.singletonList(food));
    }

    /** The diary's DAO only reads workouts; the row goes in as the workout screens' table holds it. */
    private void workout(String day, String name, int calories) {
        // Written straight into the StepsAndExerciseData table; CONFLICT_REPLACE overwrites any
        // row that clashes on a key.
        ContentValues row = new ContentValues();
        row.put("date", day);
        row.put("exercise", name);
        row.put("value", 30);
        row.put("calorie", calories);
        row.put("duration", 30);
        // With a duration of 30, caloriePerHour is twice the calories: 300 in half an hour is 600
        // an hour.
        row.put("caloriePerHour", calories * 2);
        db().getOpenHelper().getWritableDatabase().insert("StepsAndExerciseData", SQLiteDatabase.CONFLICT_REPLACE, row);
    }

    /** A daily fast started an hour ago, as the fasting screens leave it. */
    private void startDailyFast() {
        // A 16:8 model, saved below as Gson JSON under saved_fasting_model.
        FastingModel model = new FastingModel("16:8", "Sixteen hours", 16, 8, false, new String[0]);
        com.pixplicity.easyprefs.library.Prefs.putString("activated_fasting_type", "daily");
        com.pixplicity.easyprefs.library.Prefs.putBoolean("is_fasting_ongoing", true);
        com.pixplicity.easyprefs.library.Prefs.putBoolean("is_first_fasting_started", true);
        // start_time is one hour (3,600,000 ms) before now, well inside the 16 fasting hours.
        com.pixplicity.easyprefs.library.Prefs.putLong("start_time", System.currentTimeMillis() - 3600_000L);
        com.pixplicity.easyprefs.library.Prefs.putString("saved_fasting_model", new Gson().toJson(model));
    }

    /** A 16-hour fast ended now, as the fasting screens save it. */
    private void saveFast() {
        FastingDbModel fast = new FastingDbModel();
        fast.fastingType = "16:8";
        fast.fastingMethod = "daily";
        // 16 hours is 57,600,000 ms. The start is that long before now and the end is now, both
        // formatted by the fasting module's DateUtils.
        fast.totalTime = 16 * 3600_000L;
        fast.startDateTime = DateUtils.convertDateIntoFormattedDate(context, new Date(System.currentTimeMillis() - fast.totalTime));
        fast.endDateTime = DateUtils.convertDateIntoFormattedDate(context, new Date());
        FastingDbHandler.getFastingDbDao(context).insert(fast);
    }

    /** The arc's colour on the middle of its ring, at an angle clockwise from twelve o'clock. */
    private int arcColourAt(double degrees) {
        DecoView arc = diary.findViewById(R.id.dynamicArcView);
        Bitmap bitmap = draw(arc);
        // The ring is 15 dp thick, so multiplying by density gives its width in pixels. The sample
        // radius is half the smaller side less half a stroke, which is the middle of the ring when
        // the ring spans the smaller side.
        float stroke = 15 * context.getResources().getDisplayMetrics().density;
        double radius = (Math.min(arc.getWidth(), arc.getHeight()) - stroke) / 2.0;
        double rad = Math.toRadians(degrees);
        // Using sin for x and minus cos for y puts 0° at twelve o'clock and 90° at three, going
        // clockwise because y grows downward. Example: a 200 × 200 view at density 1 has a stroke
        // of 15 and a radius of 92.5, so 90° samples the pixel at (193, 100).
        int x = (int) Math.round(arc.getWidth() / 2.0 + radius * Math.sin(rad));
        int y = (int) Math.round(arc.getHeight() / 2.0 - radius * Math.cos(rad));
        return bitmap.getPixel(x, y);
    }

    private static double paintedShare(View view) {
        Bitmap bitmap = draw(view);
        int painted = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // The >>> 24 shift takes the alpha byte of the ARGB pixel; any non-zero alpha
                // counts as painted.
                if ((bitmap.getPixel(x, y) >>> 24) != 0) painted++;
            }
        }
        // Painted pixels over all pixels, a share from 0 to 1.
        return painted / (double) (bitmap.getWidth() * bitmap.getHeight());
    }

    private static Bitmap draw(View view) {
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        // A new ARGB_8888 bitmap starts fully transparent, so only what the view draws has alpha.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

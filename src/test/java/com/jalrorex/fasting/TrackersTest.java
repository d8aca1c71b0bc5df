/*
 * Robolectric tests for the tracker tab's water, weight and steps cards and the history screens
 * they open. They check view text, preferences, toasts and rows stored through the database
 * handler. Each test calls openTracker first, which fills the main and tracker fields that the
 * click, sheet and open helpers read. Each helper click drains the main looper so that dialogs,
 * sheets and fragment commits settle. Step data is supplied through the fitness.steps system
 * property, which the After hook clears. Dates are compared as strings built with the app's own
 * formatter relative to today.
 */
package com.jalrorex.fasting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrorex.fasting.ui.collect_info.WeightBottomSheetDialog;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.db.WaterData;
import com.jalrorex.fasting.ui.db.WeightData;
import com.jalrorex.fasting.ui.tips.StepsTimeline;
import com.jalrorex.fasting.ui.tracker_water_and_weight.WaterGoalTimeLineActivity;
import com.jalrorex.fasting.ui.tracker_water_and_weight.WeightGoalTimeLineActivity;
import com.jalrorex.fasting.ui.utils.DateUtils;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Water, weight and steps on the main screen's tracker tab, and their history screens. */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    /**
     * The application context reaches the DAOs backed by the same database the activities use.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Null until openTracker runs. The helpers dereference it, so any test that uses them must
     * call openTracker first.
     */
    private IntermiMainActivity main;
    private View tracker;

    /** The app from a later start: the main screen, then its tracker tab. */
    private void openTracker() {
        Prefs.putBoolean("is_intro_done", true);
        main = Robolectric.setupActivity(IntermiMainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.water);
        idle();
        // The tab fragment's root view. click() looks ids up only under it, so each id passed must
        // belong to the tracker tab.
        tracker = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    @After
    public void clearSteps() {
        // A property left set would change the step readings of later tests in the same JVM.
        System.clearProperty("fitness.steps");
    }

    @Test
    public void glassesOfTheDayAreCountedAndStored() {
        // The goal is stored before the tab opens, so the progress bar is bound with a max of 8.
        Prefs.putInt("water_goal", 8);
        openTracker();
        click(R.id.plus);
        click(R.id.plus);
        click(R.id.plus);
        // Three plus clicks and one minus click leave 2.
        click(R.id.minus);
        assertEquals("2", text(tracker, R.id.water_value));
        assertEquals("2 glasses consumed", text(tracker, R.id.number_of_glasses));
        ProgressBar bar = tracker.findViewById(R.id.progress_bar_water_goal);
        assertEquals(8, bar.getMax());
        assertEquals(2, bar.getProgress());
        // The count is stored under today's formatted date, the key getWaterData looks up.
        assertEquals(2, FastingDbHandler.getWaterDao(context).getWaterData(day(0)).numberOfGlass);
    }

    @Test
    public void waterGoalIsStoredWithItsUnit() {
        openTracker();
        click(R.id.add_water);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.water_goal_edit)).setText("6");
        dialog.findViewById(R.id.bottle).performClick();
        // Bottle and fl are stored as measure type 1 and unit 1, as the asserts below show.
        dialog.findViewById(R.id.fl).performClick();
        ((EditText) dialog.findViewById(R.id.ml_in_selected)).setText("17");
        dialog.findViewById(R.id.save_water_goal).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(6, Prefs.getInt("water_goal", 0));
        assertEquals(1, Prefs.getInt("water_measure_type", 0));
        assertEquals(1, Prefs.getInt("water_measuremeant_unit", 0));
        click(R.id.plus);
        // After the save, the tracker labels the count in bottles instead of glasses.
        assertEquals("1 bottles consumed", text(tracker, R.id.number_of_glasses));
    }

    @Test
    public void waterGoalOfZeroOrWithoutAmountIsRefused() {
        openTracker();
        click(R.id.add_water);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.water_goal_edit)).setText("0");
        // A goal of 0 is refused first, with its own toast.
        dialog.findViewById(R.id.save_water_goal).performClick();
        assertEquals(context.getString(R.string.water_goal_must_not_be_zero), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.water_goal_edit)).setText("6");
        ((EditText) dialog.findViewById(R.id.ml_in_selected)).setText("");
        // With the goal fixed but the amount field empty, the save is refused again; the dialog
        // stays open and no goal is stored.
        dialog.findViewById(R.id.save_water_goal).performClick();
        assertEquals(context.getString(R.string.please_provide_ml), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(Prefs.contains("water_goal"));
    }

    @Test
    public void waterHistoryListsTheDays() {
        openTracker();
        // Yesterday's row is inserted directly, and today's row comes from the plus click.
        FastingDbHandler.getWaterDao(context).insert(new WaterData(5, day(-1)));
        click(R.id.plus);
        click(R.id.timeline);
        RecyclerView list = open(WaterGoalTimeLineActivity.class).findViewById(R.id.water_goal_recyclerview);
        // Rows run newest first.
        assertEquals(Arrays.asList(day(0), day(-1)), texts(list, R.id.day_name));
        assertEquals(Arrays.asList("1 Glass", "5 Glass"), texts(list, R.id.water_consumed));
    }

    @Test
    public void weightAndTargetAreStoredAndShown() {
        openTracker();
        // The current-weight sheet is tagged tracker and the target sheet is tagged target.
        save(sheet(R.id.update_btn_weight, "tracker"), "80");
        assertEquals("80.0 Kg", text(tracker, R.id.weight_value));
        WeightData stored = FastingDbHandler.getWeightDao(context).getWeightDataList().get(0);
        assertEquals(day(0), stored.date);
        assertEquals(80f, stored.weightValue, 0f);
        // With no unit chosen, the entry is stored in Kg.
        assertEquals("Kg", stored.measureUnit);
        save(sheet(R.id.goal_weight, "target"), "70");
        assertEquals(70f, Prefs.getFloat("target_weight", 0f), 0f);
        click(R.id.timeline_weight);
        RecyclerView list = open(WeightGoalTimeLineActivity.class).findViewById(R.id.water_goal_recyclerview);
        assertEquals(Arrays.asList(day(0)), texts(list, R.id.day_name));
        assertEquals(Arrays.asList("80.0 Kg"), texts(list, R.id.water_consumed));
        // Each history row shows the target beside the weight of that day.
        assertEquals(Arrays.asList("70.0 Kg"), texts(list, R.id.water_goal));
    }

    @Test
    public void weightHistoryShowsTheUnitChosen() {
        openTracker();
        WeightBottomSheetDialog current = sheet(R.id.update_btn_weight, "tracker");
        // Switching to pounds before saving stores Lbs with the entry and shows it in the history.
        current.requireView().findViewById(R.id.lbs_btn).performClick();
        save(current, "180");
        assertEquals("180.0 Lbs", text(tracker, R.id.weight_value));
        click(R.id.timeline_weight);
        RecyclerView list = open(WeightGoalTimeLineActivity.class).findViewById(R.id.water_goal_recyclerview);
        assertEquals(Arrays.asList("180.0 Lbs"), texts(list, R.id.water_consumed));
    }

    @Test
    public void targetNeedsACurrentWeightAndMayNotBeAboveIt() {
        openTracker();
        // Before any current weight exists, a target is refused.
        save(sheet(R.id.goal_weight, "target"), "70");
        assertEquals(context.getString(R.string.please_add_current_weight_first), ShadowToast.getTextOfLatestToast());
        save(sheet(R.id.update_btn_weight, "tracker"), "80");
        // 85 is above the current 80, so it is refused; neither attempt stores a target.
        save(sheet(R.id.goal_weight, "target"), "85");
        assertEquals(context.getString(R.string.target_weight_must_be_less_than_current_weight), ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.contains("target_weight"));
    }

    @Test
    public void connectingFitnessShowsTodaysStepsAgainstTheGoal() {
        openTracker();
        // Comma-separated daily counts ending with today: 6500 is today and 4000 is yesterday, as
        // the history test confirms.
        System.setProperty("fitness.steps", "4000,6500");
        click(R.id.steps_goal);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.steps_goal_value)).setText("8000");
        dialog.findViewById(R.id.save_steps_goal).performClick();
        connectFitness();
        assertTrue(Prefs.getBoolean("is_fit_connected", false));
        assertEquals("6500 steps", text(tracker, R.id.steps_value));
        ProgressBar bar = tracker.findViewById(R.id.progress_bar_steps_goal);
        assertEquals(8000, bar.getMax());
        assertEquals(6500, bar.getProgress());

        // Disconnecting clears the flag, and a freshly opened tab shows the connect label again.
        click(R.id.connect_disconnect);
        assertFalse(Prefs.getBoolean("is_fit_connected", true));
        openTracker();
        assertEquals(context.getString(R.string.connect), text(tracker, R.id.connect_disconnect));
    }

    @Test
    public void stepsHistoryListsTheDaysOnceConnected() {
        openTracker();
        System.setProperty("fitness.steps", "4000,6500");
        click(R.id.timeline_steps);
        // Before connecting, the history button only shows a toast and starts no activity.
        assertEquals(context.getString(R.string.please_connect_to_fit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        connectFitness();
        click(R.id.timeline_steps);
        RecyclerView list = open(StepsTimeline.class).findViewById(R.id.water_goal_recyclerview);
        // The history holds seven days. A day with no supplied count shows 0, like the third row
        // here, since only two values were given.
        assertEquals(7, texts(list, R.id.day_name).size());
        assertEquals(Arrays.asList(day(0), day(-1)), texts(list, R.id.day_name).subList(0, 2));
        assertEquals(Arrays.asList("6500", "4000", "0"), texts(list, R.id.water_consumed).subList(0, 3));
    }

    /** Permission granted, then the connect dialog, the sign-in for the fitness scopes and the subscription. */
    private void connectFitness() {
        // The permission is granted up front so the connect click leads to the connect dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        click(R.id.connect_disconnect);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.connect).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // Nothing runs the started sign-in activity, so its result is delivered by hand as
        // RESULT_OK with no data intent.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        // Lets the work triggered by the result, such as the subscription and the steps refresh,
        // finish before assertions.
        idle();
    }

    private WeightBottomSheetDialog sheet(int button, String tag) {
        // click() idles, so the sheet is already added when it is looked up by tag.
        click(button);
        return (WeightBottomSheetDialog) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void save(WeightBottomSheetDialog sheet, String weight) {
        ((EditText) sheet.requireView().findViewById(R.id.weight_input_field)).setText(weight);
        // The idle lets the save handler finish and the tracker refresh before the caller asserts.
        sheet.requireView().findViewById(R.id.save_weight).performClick();
        idle();
    }

    private <T extends Activity> T open(Class<T> type) {
        // Consumes the next started intent and fails unless it targets the requested class before
        // building the activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private void click(int id) {
        tracker.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of one view in each row of the list, top to bottom. */
    private static List<String> texts(RecyclerView list, int id) {
        // Reads laid-out children instead of adapter positions, so only rows that fit in the 10000
        // px height are read, in screen order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, offset);
        // Uses the app's own date formatter, so the strings match how rows are keyed and shown.
        return DateUtils.convertDateIntoFormattedDateOnly(day.getTime());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

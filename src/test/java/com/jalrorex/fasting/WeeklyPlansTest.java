/*
 * Drives the fasting plans through their real screens under Robolectric. A helper opens the main
 * screen's plans tab and clicks a plan on the weekly page. The Intent that click starts is used to
 * build the plan screen it names, and that screen's start button writes the plan into Prefs, sets
 * alarms and hands over to the main screen. Dashboard checks then build the fasting host activity
 * and read the fragment it chose. Within a test, steps pass state only through Prefs, the shadow
 * alarm manager and the recorded dialogs. The main looper is idled after clicks so posted work and
 * fragment transactions have run before anything is read.
 */
package com.jalrorex.fasting;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jalrorex.fasting.ui.db.FastingDbModel;
import com.jalrorex.fasting.ui.home.DateWiseFastingFragment;
import com.jalrorex.fasting.ui.home.ScheduleFastingFragment;
import com.jalrorex.fasting.ui.plans.ChangeFastingTimeActivity;
import com.jalrorex.fasting.ui.plans.DayWiseModel;
import com.jalrorex.fasting.ui.plans.DayWisePlanActivity;
import com.jalrorex.fasting.ui.plans.ResultOfFastingActivity;
import com.jalrorex.fasting.ui.plans.SchedulePlan;
import com.jalrorex.fasting.ui.plans.SchedulePlanModel;
import com.jalrorex.fasting.ui.plans.ScheduledPlanActivity;
import com.jalrorex.fasting.ui.plans.SetMealTimeActivity;
import com.jalrorex.fasting.ui.plans.SetMealTimeDialog;
import com.jalrorex.fasting.ui.plans.WeeklyFastingFragment;
import com.jalrorex.fasting.ui.save_to_db.SaveFastingScreenActivity;
import com.jalrorex.fasting.ui.utils.DateUtils;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.MainActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weekly scheduled plans and flexible day-wise plans, with their dashboards (F6, F7). */
@RunWith(RobolectricTestRunner.class)
public class WeeklyPlansTest {

    /**
     * Gives each test a WorkManager whose executors run each task at once on the calling thread,
     * so work the screens enqueue has finished by the next assertion.
     */
    @Rule
    public final WorkManagerRule workManager = new WorkManagerRule();

    /**
     * One hour in milliseconds, kept as a long so products such as 168 * HOUR, the seven-day
     * window checked below, are computed in long arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000;
    /**
     * The Robolectric application, used to read string resources and to reach the alarm service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Set before every test so any screen reading this flag sees the intro as finished.
        Prefs.putBoolean("is_intro_done", true);
    }

    // ---- jobs ----

    @Test
    public void weeklyTabOpensEachKindOfPlan() {
        // Beginner row 0 opens the scheduled plan screen; the intermediate list opens the same
        // screen but adds the one-meal flag; flexible row 0 opens the day-wise screen.
        assertEquals(ScheduledPlanActivity.class.getName(), clickPlan(R.id.recycler_view_beginner, 0).getComponent().getClassName());
        Intent intermediate = clickPlan(R.id.recycler_view_intermitaite, 0);
        assertEquals(ScheduledPlanActivity.class.getName(), intermediate.getComponent().getClassName());
        assertTrue(intermediate.getBooleanExtra("only_one_meal_enabled", false));
        assertEquals(DayWisePlanActivity.class.getName(), clickPlan(R.id.recycler_view_flexible, 0).getComponent().getClassName());
        // The second flexible plan leads to the purchase screen, since no test here has set
        // app_purchased at this point.
        assertEquals(BuyAppActivity.class.getName(), clickPlan(R.id.recycler_view_flexible, 1).getComponent().getClassName());
    }

    @Test
    public void scheduledPlanStartsFromTheMealTimes() {
        // Each call runs the whole path from the main screen, so the plan screen is built from the
        // Intent the list itself made.
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_beginner, 3); // 16:08, free
        assertEquals(7, plans(plan).getAdapter().getItemCount());
        assertTrue(rowStart(plan, 0).endsWith("\n23:00")); // default dinner 21:00 + 2 h
        // Skipping dinner makes lunch the meal the fast starts from; row 0 is read again through
        // holder(), which binds a fresh view holder so the new text shows.
        plan.findViewById(R.id.skip_dinner).performClick();
        assertTrue(rowStart(plan, 0).endsWith("\n16:00")); // default lunch 14:00 + 2 h
        // 16 h of fasting from 16:00 is 32:00, that is 08:00 the next morning, matching the 16:08
        // split.
        assertTrue(row(plan, 0).<TextView>findViewById(R.id.end_date_time).getText().toString().endsWith("\n08:00"));

        // Starting writes the plan type, the plan as JSON and its window into Prefs, then sets the
        // alarms.
        plan.findViewById(R.id.start).performClick();
        assertEquals("scheduled", Prefs.getString("activated_fasting_type", ""));
        SchedulePlan stored = new Gson().fromJson(Prefs.getString("schedule_plan_model", ""), SchedulePlan.class);
        // The stored map holds eight days while the list shows seven rows.
        assertEquals(8, stored.getMap().size());
        long start = Prefs.getLong("start_time", 0);
        // The stored start is the lunch-based 16:00 chosen above, and it lies ahead of now.
        assertEquals(16, hourOf(start));
        assertTrue(start > System.currentTimeMillis());
        // The window from start_time to end_time is exactly seven days.
        assertEquals(168 * HOUR, Prefs.getLong("end_time", 0) - start);
        assertEquals(16, alarms().getScheduledAlarms().size()); // a start and an end each day
        assertEquals(MainActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDayEditedThroughTheChangeScreenShowsInTheList() {
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_beginner, 3);
        // Row 1 is day 2; its edit button starts the change screen for a result, and the captured
        // Intent is reused as is.
        row(plan, 1).findViewById(R.id.edit_fasting).performClick();
        Intent edit = shadowOf(plan).getNextStartedActivityForResult().intent;
        // Robolectric records started activities without launching them, so the change screen is
        // built here from the captured Intent.
        ChangeFastingTimeActivity change = Robolectric.buildActivity(ChangeFastingTimeActivity.class, edit).setup().get();

        change.findViewById(R.id.edit_start_time).performClick();
        // Idles so the bottom sheet tagged Start is attached before it is looked up.
        idle();
        View sheet = change.getSupportFragmentManager().findFragmentByTag("Start").requireView();
        SingleDateAndTimePicker picker = sheet.findViewById(R.id.single_day_picker);
        Calendar newStart = Calendar.getInstance();
        newStart.setTime(picker.getDate());
        newStart.add(Calendar.HOUR_OF_DAY, -1); // 23:00 -> 22:00
        // The sheet's Save is expected to take the picker's date as set here.
        picker.setDefaultDate(newStart.getTime());
        sheet.findViewById(R.id.save).performClick();
        idle();
        // Moving the start from 23:00 to 22:00 moves the end with it: 22:00 + 16 h is 14:00 the
        // next day, so the fasting length is kept.
        assertTrue(((TextView) change.findViewById(R.id.end_time)).getText().toString().contains("14:00"));

        change.findViewById(R.id.save).performClick();
        // Results are not passed between activities here, so the change screen's result code and
        // Intent are handed to the plan screen by hand.
        shadowOf(plan).receiveResult(edit, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(rowStart(plan, 1).endsWith("\n22:00"));
        // Only the edited day changes; day 1 keeps its dinner-based 23:00 start.
        assertTrue(rowStart(plan, 0).endsWith("\n23:00"));
    }

    @Test
    public void seeResultShowsTheProjection() {
        // Profile values read by the projection; the unit string must be the kg resource so the
        // screen takes the kilogram path.
        Prefs.putInt("daily_calorie", 2000);
        Prefs.putFloat("weight", 80f);
        Prefs.putFloat("target_weight", 70f);
        Prefs.putString("is_kg_selected", context.getString(R.string.kg));
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_intermitaite, 0); // 18:06, pro
        plan.findViewById(R.id.see_result_btn).performClick();
        // See result starts the result screen without asking for a result; the captured Intent
        // builds it.
        Intent result = shadowOf(plan).getNextStartedActivity();
        ResultOfFastingActivity screen = Robolectric.buildActivity(ResultOfFastingActivity.class, result).setup().get();
        // 2000 / 2.8 is about 714.3 kcal a day; times 7 is 5000, and 5000 / 7100 is about 0.704,
        // shown to two places.
        assertEquals("0.70 Kg", text(screen, R.id.weight_result)); // 2000 / 2.8 * 7 / 7100 a week
        assertEquals("800 calories", text(screen, R.id.calorie_defict_label).toLowerCase(Locale.ROOT));
        // 80 − 70 is 10 kg; 10 / 0.70 is about 14.3, shown as week 14.
        assertEquals("Week 14", text(screen, R.id.end_week)); // 10 kg at 0.70 kg a week
        assertEquals("70.0 Kg", text(screen, R.id.target_weight));
    }

    @Test
    public void scheduledDashboardShowsTheRunningPlanAndEndsIt() {
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_beginner, 3);
        plan.findViewById(R.id.start).performClick();
        // The Intent started after Start is the one that opens MainActivity.
        Intent host = shadowOf(plan).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, host).setup().get();
        idle();
        // Opened with that Intent, MainActivity hosts the scheduled dashboard once the looper has
        // run its fragment transaction.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScheduleFastingFragment);

        // The fasting host is started with no extras yet still picks the scheduled dashboard, so
        // its choice comes from the stored plan, not from an Intent.
        IntermiMainActivity fasting = Robolectric.setupActivity(IntermiMainActivity.class);
        idle();
        Fragment dashboard = fasting.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(dashboard instanceof ScheduleFastingFragment);
        View root = dashboard.requireView();
        assertEquals("16:08", ((TextView) root.findViewById(R.id.fasting_type)).getText().toString());
        // Day 1 runs from the 23:00 dinner-based start to 23:00 + 16 h, which is 15:00.
        assertTrue(text(root, R.id.fasting_start_and_end_time_dashboard).startsWith("Day 1: From 23:00 to 15:00"));
        // The first fast still lies ahead, so the dashboard shows the eating state with a running
        // HH:MM:SS timer.
        assertEquals(context.getString(R.string.eating), text(root, R.id.fasting_or_not));
        assertTrue(text(root, R.id.timer).matches("\\d\\d:\\d\\d:\\d\\d"));

        root.findViewById(R.id.end_fasting).performClick();
        // Confirming reverts the active type to daily and clears the ongoing flag before control
        // returns to the main screen.
        latestDialog().findViewById(R.id.yes_btn).performClick();
        assertEquals("daily", Prefs.getString("activated_fasting_type", ""));
        assertFalse(Prefs.getBoolean("is_fasting_ongoing", true));
        assertEquals(MainActivity.class.getName(), shadowOf(fasting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFastInAnEditedDayEndsAndIsSavedFromThatDaysWindow() {
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_beginner, 3);
        plan.findViewById(R.id.start).performClick();
        // Day 1 moved to have started 2 h 40 min ago; the plan's start_time is left as it was.
        SchedulePlan stored = new Gson().fromJson(Prefs.getString("schedule_plan_model", ""), SchedulePlan.class);
        // Day 1 is found as the entry with the earliest start, so the map's iteration order is not
        // relied on.
        SchedulePlanModel first = Collections.min(stored.getMap().values(), Comparator.comparing(SchedulePlanModel::getStartDate));
        long started = System.currentTimeMillis() - 160 * 60 * 1000;
        // The stored Date objects are changed in place and the whole plan is written back as JSON,
        // so the dashboard reads the moved day.
        first.getStartDate().setTime(started);
        first.getEndDate().setTime(started + 16 * HOUR);
        Prefs.putString("schedule_plan_model", new Gson().toJson(stored));

        IntermiMainActivity main = Robolectric.setupActivity(IntermiMainActivity.class);
        idle();
        View root = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertEquals(context.getString(R.string.fasting), text(root, R.id.fasting_or_not));
        ArcProgress arc = root.findViewById(R.id.arc_progress);
        // 160 of 960 minutes is about 16.7 %; integer division of progress * 100 by max gives 16.
        assertEquals(16, arc.getProgress() * 100 / arc.getMax()); // 2 h 40 of 16 h, drawn with no text
        assertEquals(Color.TRANSPARENT, arc.getTextColor());

        root.findViewById(R.id.end_fasting).performClick();
        AlertDialog dialog = latestDialog();
        // With a fast running, the end button asks with the delete-confirmation text.
        assertEquals(context.getString(R.string.are_you_sure_to_delete), text(dialog.findViewById(R.id.sub_msg)));
        dialog.findViewById(R.id.yes_btn).performClick();
        Intent save = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveFastingScreenActivity.class.getName(), save.getComponent().getClassName());
        // totalTime is in milliseconds; divided by 60000 it is the 160 elapsed minutes, with a
        // delta of 1 for the time the test itself takes.
        assertEquals(160, ((FastingDbModel) save.getSerializableExtra("fasting_db_model")).totalTime / 60000, 1);
    }

    @Test
    public void dayWisePlanStoresTheDaysAndTheDashboardCountsThem() {
        DayWisePlanActivity days = dayWisePlan();
        days.findViewById(R.id.start_from_today).performClick(); // today and every second day
        days.findViewById(R.id.start_day_wise_fasting).performClick();
        assertEquals("flexible", Prefs.getString("activated_fasting_type", ""));
        DayWiseModel model = new Gson().fromJson(Prefs.getString("date_wise_model", ""), DayWiseModel.class);
        // Indexes 0, 2, 4 and 6 are every second day across seven, which gives the four fasting
        // dates.
        assertEquals(Arrays.asList(0, 2, 4, 6), model.indexList);
        assertEquals(4, model.fastingDates.size());
        assertEquals(168 * HOUR, Prefs.getLong("end_time", 0) - Prefs.getLong("start_time", 0), 1000.0); // two clock reads
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(4, alarms.size());
        // clock() formats in the default time zone, the same one the app sets alarms in, so this
        // holds wherever the test runs.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) assertEquals("07:30", clock(alarm.triggerAtTime));
        assertEquals(MainActivity.class.getName(), shadowOf(days).getNextStartedActivity().getComponent().getClassName());

        // After a day-wise start, the host shows the date-wise fragment, listing all seven days of
        // the plan.
        View root = dashboard(DateWiseFastingFragment.class);
        assertEquals(7, ((RecyclerView) root.findViewById(R.id.recycler_view_plans_date_wise)).getAdapter().getItemCount());
        assertEquals("From 22:30 to 22:30", text(root, R.id.fasting_start_and_end_time_dashboard)); // default dinner 21:30 + 1 h
        assertEquals(context.getString(R.string.fasting), text(root, R.id.fasting_or_not));
        assertEquals(context.getString(R.string.elapsed_time), text(root, R.id.elapsed_time_label));
        // Today is a fasting day, so the timer counts up from midnight; only its hour field is
        // compared, and secondsSinceMidnight() / 3600 truncates the same way.
        assertEquals(secondsSinceMidnight() / 3600, hours(text(root, R.id.timer)));
    }

    @Test
    public void mealTimeSetFromTheAccountScreenIsReadByBothPlans() {
        // A 20:00 dinner gives 22:00 on the scheduled plan (+2 h) but 21:00 on the day-wise
        // dashboard (+1 h), since the two plans use different offsets.
        setMealTime(R.id.edit_dinner, 20, 0);
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_beginner, 3);
        assertTrue(rowStart(plan, 0).endsWith("\n22:00"));

        DayWisePlanActivity days = dayWisePlan();
        days.findViewById(R.id.start_day_wise_fasting).performClick();
        View root = dashboard(DateWiseFastingFragment.class);
        assertEquals("From 21:00 to 21:00", text(root, R.id.fasting_start_and_end_time_dashboard));
    }

    // ---- rules ----

    @Test
    public void fastStartsTwoHoursAfterTheMealAndMovesToTomorrowWhenPast() {
        setMealTime(R.id.edit_dinner, 23, 0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // A 23:00 dinner plus 2 h is 01:00, which falls on tomorrow's date in the row.
        assertEquals(day(tomorrow.getTime()) + "\n01:00", rowStart(scheduledPlan(R.id.recycler_view_beginner, 3), 0));

        Calendar lunch = Calendar.getInstance();
        // Lunch is set three hours before now, so lunch + 2 h was an hour ago.
        lunch.add(Calendar.HOUR_OF_DAY, -3);
        setMealTime(R.id.edit_lunch, lunch.get(Calendar.HOUR_OF_DAY), lunch.get(Calendar.MINUTE));
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_beginner, 3);
        plan.findViewById(R.id.skip_dinner).performClick();
        lunch.add(Calendar.HOUR_OF_DAY, 2 + 24); // lunch + 2 h is past: the same time tomorrow
        // Date and clock both come from this shifted Calendar, so the expected row still holds
        // when lunch falls on the previous day.
        assertEquals(day(lunch.getTime()) + "\n" + clock(lunch.getTimeInMillis()), rowStart(plan, 0));
    }

    @Test
    public void aNotFastingDayCountsDownToTheNextFastingDay() {
        DayWisePlanActivity days = dayWisePlan(); // 6:1, its fasting day three days ahead
        days.findViewById(R.id.start_day_wise_fasting).performClick();
        View root = dashboard(DateWiseFastingFragment.class);
        assertEquals(context.getString(R.string.eating), text(root, R.id.fasting_or_not));
        assertEquals(context.getString(R.string.time_remaining), text(root, R.id.elapsed_time_label));
        // A fasting day three days ahead counts down to that day's midnight: 3 × 24 × 3600 seconds
        // from today's midnight, minus the seconds already gone, compared in whole hours.
        assertEquals((3 * 24 * 3600 - secondsSinceMidnight()) / 3600, hours(text(root, R.id.timer)));
    }

    @Test
    public void expiredPlansAskToEndAndGoToTheSaveScreen() {
        // A 6:1 plan whose only fasting day was nine days ago; its seven-day window ended two days
        // ago (−9 + 7).
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_YEAR, -9);
        DayWiseModel model = new DayWiseModel();
        model.title = "06:01";
        model.fastingHours = 24;
        model.indexList = Collections.singletonList(0);
        // The date is stored in the app's own text form, made through DateUtils, so the plan can
        // parse it back.
        model.fastingDates = Collections.singletonList(DateUtils.convertDateIntoFormattedDate(context, past.getTime()));
        model.startDateTime = model.fastingDates.get(0);
        Prefs.putString("date_wise_model", new Gson().toJson(model));
        Prefs.putString("activated_fasting_type", "flexible");
        Prefs.putLong("start_time", past.getTimeInMillis());
        Prefs.putLong("end_time", past.getTimeInMillis() + 168 * HOUR);
        Prefs.putBoolean("is_fasting_ongoing", true);
        expiredDialogLeadsToTheSaveScreen(DateWiseFastingFragment.class);

        // The scheduled plan is started the normal way, and then its stored window is moved into
        // the past.
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_beginner, 3);
        plan.findViewById(R.id.start).performClick();
        // A start eight days ago and an end one day ago keep the seven-day length while the end
        // lies behind now.
        Prefs.putLong("start_time", System.currentTimeMillis() - 8 * 24 * HOUR); // a week on
        Prefs.putLong("end_time", System.currentTimeMillis() - 24 * HOUR);
        expiredDialogLeadsToTheSaveScreen(ScheduleFastingFragment.class);
    }

    @Test
    public void proPlansStartOnlyWhenPaid() {
        // Intermediate plan 0 is a paid plan: without app_purchased, Start goes to the purchase
        // screen and stores no plan.
        ScheduledPlanActivity plan = scheduledPlan(R.id.recycler_view_intermitaite, 0);
        plan.findViewById(R.id.start).performClick();
        assertEquals(BuyAppActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Prefs.getString("schedule_plan_model", ""));

        Prefs.putBoolean("app_purchased", true);
        // After purchase, a second click on the same open screen starts the plan.
        plan.findViewById(R.id.start).performClick();
        assertEquals("scheduled", Prefs.getString("activated_fasting_type", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private void expiredDialogLeadsToTheSaveScreen(Class<? extends Fragment> dashboard) {
        // The expired check runs when the host builds its dashboard, so a fresh activity is set up
        // for each plan type.
        IntermiMainActivity main = Robolectric.setupActivity(IntermiMainActivity.class);
        idle();
        assertTrue(dashboard.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
        AlertDialog dialog = latestDialog();
        // Exactly one dialog is still showing, so the expired notice is not stacked on another.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        assertEquals(context.getString(R.string.end_plan_desc), text(dialog.findViewById(R.id.sub_msg)));
        // The no button is hidden, which leaves ending the plan as the only answer.
        assertEquals(View.GONE, dialog.findViewById(R.id.no_btn).getVisibility());
        dialog.findViewById(R.id.yes_btn).performClick();
        assertFalse(Prefs.getBoolean("is_fasting_ongoing", true));
        assertEquals("daily", Prefs.getString("activated_fasting_type", ""));
        // Ending an expired plan leads to the save screen rather than back to the main screen.
        assertEquals(SaveFastingScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the plans tab of the main screen, its weekly page, and clicks a plan there. */
    private Intent clickPlan(int list, int position) {
        IntermiMainActivity main = Robolectric.setupActivity(IntermiMainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_plans);
        idle();
        main.findViewById(R.id.weekly).performClick();
        idle();
        WeeklyFastingFragment weekly = null;
        // The weekly page sits in a child fragment manager of some top-level fragment, so every
        // top fragment's children are searched; the last match found is kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (page instanceof WeeklyFastingFragment) weekly = (WeeklyFastingFragment) page;
            }
        }
        // The row is bound directly rather than laid out, and its itemView is clicked.
        holder(weekly.requireView().findViewById(list), position).itemView.performClick();
        // Robolectric records the started activity instead of launching it, so its Intent is
        // returned.
        return shadowOf(main).getNextStartedActivity();
    }

    private ScheduledPlanActivity scheduledPlan(int list, int position) {
        return Robolectric.buildActivity(ScheduledPlanActivity.class, clickPlan(list, position)).setup().get();
    }

    private DayWisePlanActivity dayWisePlan() {
        // Flexible row 0 is the free day-wise plan.
        return Robolectric.buildActivity(DayWisePlanActivity.class, clickPlan(R.id.recycler_view_flexible, 0)).setup().get();
    }

    private View dashboard(Class<? extends Fragment> type) {
        // Each call builds a new host activity, so the fragment in its container is chosen from
        // what Prefs holds at that moment.
        IntermiMainActivity main = Robolectric.setupActivity(IntermiMainActivity.class);
        idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(type.isInstance(fragment));
        return fragment.requireView();
    }

    /** Sets a meal time on the meal-time screen through its dialog, rotated once; the screen shows it. */
    private void setMealTime(int editButton, int hour, int minute) {
        ActivityController<SetMealTimeActivity> controller = Robolectric.buildActivity(SetMealTimeActivity.class).setup();
        controller.get().findViewById(editButton).performClick();
        idle();
        controller.recreate(); // a rotation while the dialog shows
        idle();
        // recreate() replaces the activity, so the new instance and its restored dialog fragment
        // are looked up again.
        SetMealTimeActivity screen = controller.get();
        SetMealTimeDialog dialog = null;
        // The dialog is taken from the restored fragments rather than kept from before the
        // rotation.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SetMealTimeDialog) dialog = (SetMealTimeDialog) fragment;
        }
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        ((SingleDateAndTimePicker) dialog.requireView().findViewById(R.id.single_day_picker)).setDefaultDate(time.getTime());
        dialog.requireView().findViewById(R.id.save).performClick();
        idle();
        // Each meal shows in its own view; any button other than dinner or lunch is taken as
        // breakfast.
        int shown = editButton == R.id.edit_dinner ? R.id.dinner_time : editButton == R.id.edit_lunch ? R.id.lunch_time : R.id.breakfast_time;
        // The screen must show the chosen time in the same HH:mm form.
        assertEquals(clock(time.getTimeInMillis()), text(screen, shown));
    }

    private static RecyclerView plans(ScheduledPlanActivity plan) {
        return plan.findViewById(R.id.recycler_view_plans);
    }

    private static View row(ScheduledPlanActivity plan, int position) {
        return holder(plans(plan), position).itemView;
    }

    private static String rowStart(ScheduledPlanActivity plan, int position) {
        return text(row(plan, position), R.id.start_date_time);
    }

    /** The row's view holder as the list binds it (bound here when the list has not laid it out). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // createViewHolder and bindViewHolder go through the adapter's public hooks, so the holder
        // shows current data even for rows the unmeasured list has not laid out; each call makes a
        // new holder.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private ShadowAlarmManager alarms() {
        // The shadow records each alarm set through the app's AlarmManager.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static AlertDialog latestDialog() {
        // Idles first so a dialog shown from posted work already exists; the latest AlertDialog
        // Robolectric recorded is returned.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(FragmentActivity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String clock(long millis) {
        // HH:mm in the default locale and time zone, the form the screens use.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    private static String day(Date date) {
        // The date part of a plan row, which comes before the newline and the HH:mm time.
        return new SimpleDateFormat("dd MMM, EEE", Locale.getDefault()).format(date);
    }

    private static int hourOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private static int hours(String timer) {
        // The hours of an HH:MM:SS timer; reading up to the first colon means more than two digits
        // still parse.
        return Integer.parseInt(timer.substring(0, timer.indexOf(':')));
    }

    private static int secondsSinceMidnight() {
        // Seconds since local midnight at the moment of the call.
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
    }

    private static void idle() {
        // Runs all work queued on the paused main looper; clicks that post work or commit
        // fragments need this before their result is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

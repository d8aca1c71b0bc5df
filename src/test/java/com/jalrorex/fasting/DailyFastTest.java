/*
 * Exercises the fasting flow through the real screens under Robolectric. Tests either write the
 * prefs of a state directly (fast, eating) or reach it by tapping (pickPlan, startNow, endedFast).
 * They then check what the screens show, the prefs written, the alarms scheduled with
 * AlarmManager, started intents, queued work, posted notifications and saved rows. All state is
 * shared through Prefs, so each dashboard() call opens a fresh main screen that reads the prefs as
 * they stand. Picker steps need a click that opens the sheet before pick; reminder tests set the
 * local hour with at() before firing, and tearDown puts the time zone back.
 */
package com.jalrorex.fasting;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jalrorex.fasting.ui.background.HalfFastingReminder;
import com.jalrorex.fasting.ui.background.ReminderReceiver;
import com.jalrorex.fasting.ui.background.RemindMeWorker;
import com.jalrorex.fasting.ui.background.StartFastingReminder;
import com.jalrorex.fasting.ui.body.WeatherActivity;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.db.FastingDbModel;
import com.jalrorex.fasting.ui.home.DisplayInfoBottomSheetFragment;
import com.jalrorex.fasting.ui.plans.DailyFastingFragment;
import com.jalrorex.fasting.ui.plans.FastingModel;
import com.jalrorex.fasting.ui.plans.PlanDetailActivity;
import com.jalrorex.fasting.ui.save_to_db.SaveFastingScreenActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A daily fast: plan, start, dashboard, end, save, and its reminders. */
@RunWith(RobolectricTestRunner.class)
public class DailyFastTest {

    @Rule
    public final WorkManagerRule workManager = new WorkManagerRule();

    /**
     * Times are epoch milliseconds; a 16:8 fast spans 16 * HOUR = 57 600 000 ms.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    /**
     * The host screen is compared by class name as a string.
     */
    private static final String HOST = "com.jalrorex.healthydiet.activities.MainActivity";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any at() call, so tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Every activity opened through open(), so closeAll can take each through its end of life.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A fresh event bus (its default instance outlives a test) and a WorkManager that runs at once. */
    @Before
    public void setUp() throws Exception {
        // EventBus.getDefault builds a new instance when this static field is null.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Set for every test here; AppStart sets it only when asked.
        Prefs.putBoolean("is_intro_done", true);
    }

    @After
    public void tearDown() {
        // closeAll runs first, so no screen of this test survives into the next.
        closeAll();
        TimeZone.setDefault(zone);
    }

    // ---- plans ----

    @Test
    public void freePlansOpenTheirDetailAndProPlansTheBuyScreen() {
        // Position 3 of the beginner list is the plan with 16 fasting hours, the plan that
        // startNow and fast() also use.
        Intent detail = pickPlan(R.id.recycler_view_beginner, 3);
        assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(16, ((FastingModel) detail.getSerializableExtra("fastingmodel")).fastingHours);
        // A pro plan leads to the buy screen, and tapping it leaves app_purchased false.
        Intent buy = pickPlan(R.id.recycler_view_intermitaite, 0);
        assertEquals("com.jalrorex.healthydiet.activities.BuyAppActivity", buy.getComponent().getClassName());
        assertFalse(Prefs.getBoolean("app_purchased", false));
    }

    @Test
    public void startingNowStoresTheFastSetsItsRemindersAndOpensTheHostScreen() {
        PlanDetailActivity detail = open(PlanDetailActivity.class, pickPlan(R.id.recycler_view_beginner, 3));
        // Read before the tap; the stored start must fall in the minute up to this instant, never
        // after it.
        long before = System.currentTimeMillis();
        detail.findViewById(R.id.start).performClick();
        long start = Prefs.getLong("start_time", 0);
        assertTrue(start <= before && before - start < MINUTE);
        assertEquals(start + 16 * HOUR, Prefs.getLong("end_time", 0));
        assertEquals("daily", Prefs.getString("activated_fasting_type", ""));
        assertEquals(16, new Gson().fromJson(Prefs.getString("saved_fasting_model", ""), FastingModel.class).fastingHours);
        assertTrue(Prefs.getBoolean("is_fasting_ongoing", false));
        Map<String, Long> alarms = alarms();
        // Starting now sets only the half-way and end reminders, with no start reminder.
        assertEquals(2, alarms.size());
        // Half-way is 16 / 2 = 8 hours after the start.
        assertEquals(start + 8 * HOUR, (long) alarms.get(HalfFastingReminder.class.getName()));
        assertEquals(start + 16 * HOUR, (long) alarms.get(ReminderReceiver.class.getName()));
        assertEquals(HOST, shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFutureStartIsStoredWithAStartReminder() {
        PlanDetailActivity detail = open(PlanDetailActivity.class, pickPlan(R.id.recycler_view_beginner, 3));
        detail.findViewById(R.id.edit_time).performClick();
        // Cut to the whole minute, so the value read back from the picker equals it exactly.
        long later = minutes(System.currentTimeMillis() + 2 * HOUR);
        pick(detail, later);
        detail.findViewById(R.id.start).performClick();
        assertEquals(later, Prefs.getLong("start_time", 0));
        assertEquals(later + 16 * HOUR, Prefs.getLong("end_time", 0));
        Map<String, Long> alarms = alarms();
        // A start in the future adds a third alarm at the start itself.
        assertEquals(later, (long) alarms.get(StartFastingReminder.class.getName()));
        assertEquals(later + 8 * HOUR, (long) alarms.get(HalfFastingReminder.class.getName()));
        assertEquals(later + 16 * HOUR, (long) alarms.get(ReminderReceiver.class.getName()));
    }

    @Test
    public void aSecondStartShowsTheOngoingFastDialog() {
        // An ongoing fast from two hours ago is in the prefs before the plan is tapped.
        fast(System.currentTimeMillis() - 2 * HOUR);
        PlanDetailActivity detail = open(PlanDetailActivity.class, pickPlan(R.id.recycler_view_beginner, 0));
        long start = Prefs.getLong("start_time", 0);
        detail.findViewById(R.id.start).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog leaves the running fast's start untouched.
        assertEquals(start, Prefs.getLong("start_time", 0));
        dialog.findViewById(R.id.yes_btn).performClick();
        assertEquals(HOST, shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- dashboard ----

    @Test
    public void theDashboardShowsTheStateItsPrefsHold() {
        // Fresh prefs mean no fast yet, so the first-fast prompt shows and the body state card is
        // hidden.
        FragmentActivity main = dashboard();
        assertEquals(View.VISIBLE, main.findViewById(R.id.start_first_fasting).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.card_view_state).getVisibility());

        // 5 of 16 hours is 31.25 %, shown as 31 %; the timer check allows up to nine seconds since
        // the prefs were written.
        fast(System.currentTimeMillis() - 5 * HOUR);
        main = dashboard();
        assertEquals(context.getString(R.string.you_are_fasting), text(main, R.id.fasting_or_not));
        assertTrue(text(main, R.id.timer).startsWith("05:00:0"));
        assertEquals("31% " + context.getString(R.string.done), text(main, R.id.percentage_done));
        assertEquals(context.getString(R.string.blood_sugar_drops), text(main, R.id.body_state));

        // A start two hours ahead turns the timer into a countdown, just under 02:00:00 once a
        // second has passed; the other prefs of fast() stay.
        Prefs.putLong("start_time", System.currentTimeMillis() + 2 * HOUR);
        main = dashboard();
        assertEquals(context.getString(R.string.time_remaining), text(main, R.id.elapsed_time_label));
        assertTrue(text(main, R.id.timer).startsWith("01:59:5"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.end_fasting).getVisibility());

        // A start of 0 with is_fasting_end set is the eating state; its timer counts the 90
        // minutes since fasting_end_time.
        Prefs.putLong("start_time", 0);
        Prefs.putBoolean("is_fasting_end", true);
        Prefs.putLong("fasting_end_time", System.currentTimeMillis() - 90 * MINUTE);
        main = dashboard();
        assertEquals(context.getString(R.string.eating), text(main, R.id.fasting_or_not));
        assertTrue(text(main, R.id.timer).startsWith("01:30:0"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.remind_later).getVisibility());
    }

    @Test
    public void startingFromTheDashboardEndsAfterThePlanHours() {
        // The saved 16:8 plan left by eating() sets the end 16 hours after the new start.
        eating();
        FragmentActivity main = dashboard();
        main.findViewById(R.id.start_fasting).performClick();
        long start = Prefs.getLong("start_time", 0);
        assertTrue(System.currentTimeMillis() - start < MINUTE);
        assertEquals(start + 16 * HOUR, Prefs.getLong("end_time", 0));
        assertEquals(start + 16 * HOUR, (long) alarms().get(ReminderReceiver.class.getName()));
        assertEquals(HOST, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingTheStartMovesTheFastAndReplacesItsReminders() {
        // First a fast two hours ahead, with its start reminder, then the start is moved three
        // hours back.
        PlanDetailActivity detail = open(PlanDetailActivity.class, pickPlan(R.id.recycler_view_beginner, 3));
        detail.findViewById(R.id.edit_time).performClick();
        pick(detail, minutes(System.currentTimeMillis() + 2 * HOUR));
        detail.findViewById(R.id.start).performClick();
        FragmentActivity main = dashboard();
        main.findViewById(R.id.edit_start_time).performClick();
        long earlier = minutes(System.currentTimeMillis() - 3 * HOUR);
        pick(main, earlier);
        assertEquals(earlier, Prefs.getLong("start_time", 0));
        assertEquals(earlier + 16 * HOUR, Prefs.getLong("end_time", 0));
        assertEquals(context.getString(R.string.you_are_fasting), text(main, R.id.fasting_or_not));
        Map<String, Long> alarms = alarms();
        // Two alarms: the start reminder of the first plan is gone, and alarms() would fail on a
        // duplicate receiver.
        assertEquals(2, alarms.size());
        assertEquals(earlier + 8 * HOUR, (long) alarms.get(HalfFastingReminder.class.getName()));
        assertEquals(earlier + 16 * HOUR, (long) alarms.get(ReminderReceiver.class.getName()));
    }

    @Test
    public void theBodyStateCardOpensTheBodyStateScreenAtItsIndex() {
        // Thirteen hours in maps to body state index 3, partial ketosis, which both the intent and
        // the pager carry.
        fast(System.currentTimeMillis() - 13 * HOUR);
        FragmentActivity main = dashboard();
        main.findViewById(R.id.card_view_state).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("state_index", -1));
        WeatherActivity weather = open(WeatherActivity.class, intent);
        ViewPager pager = weather.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(shown(weather, context.getString(R.string.partial_ketosis)));
    }

    @Test
    public void anInfoCardOpensItsSheet() {
        FragmentActivity main = dashboard();
        // The first info card opens the sheet about symptoms during fasting.
        click(main.findViewById(R.id.recycler_view_info), 0);
        DisplayInfoBottomSheetFragment sheet = find(main, DisplayInfoBottomSheetFragment.class);
        assertEquals(context.getString(R.string.symtoms_during_fasting),
                ((TextView) sheet.getView().findViewById(R.id.heading)).getText().toString());
    }

    @Test
    public void remindMeLaterEnqueuesTheReminder() throws Exception {
        eating();
        FragmentActivity main = dashboard();
        main.findViewById(R.id.remind_later).performClick();
        pick(main, minutes(System.currentTimeMillis() + HOUR));
        // The work is found by the tag RemindMeWorker's class name; a request still waiting counts
        // as ENQUEUED.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag(RemindMeWorker.class.getName()).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    // ---- ending ----

    @Test
    public void endingUnderAnHourOnlyResetsTheFastAndItsReminders() {
        // startNow sets the reminders; the start is then moved back, so only 30 minutes have
        // passed.
        startNow();
        Prefs.putLong("start_time", System.currentTimeMillis() - 30 * MINUTE);
        FragmentActivity main = dashboard();
        main.findViewById(R.id.end_fasting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.ending_very_soon),
                ((TextView) dialog.findViewById(R.id.sub_msg)).getText().toString());
        dialog.findViewById(R.id.yes_btn).performClick();
        // A fast under an hour is not saved: start_time falls to 0, both flags flip, the host
        // screen opens and no alarm is left.
        assertEquals(0, Prefs.getLong("start_time", -1));
        assertTrue(Prefs.getBoolean("is_fasting_end", false));
        assertFalse(Prefs.getBoolean("is_fasting_ongoing", true));
        assertEquals(HOST, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void endingAfterAnHourOpensTheSaveScreenWithTheFast() {
        startNow();
        // Five hours in, the end dialog hands a model to the save screen, with its totalTime
        // within a minute of 5 hours.
        long start = System.currentTimeMillis() - 5 * HOUR;
        Prefs.putLong("start_time", start);
        FastingDbModel model = endedFast();
        assertEquals("daily", model.fastingMethod);
        assertTrue(Math.abs(model.totalTime - 5 * HOUR) < MINUTE);
        assertEquals(0, Prefs.getLong("start_time", -1));
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void pastTheEndTimeTheDialogSavesNowOrAnotherEndTime() {
        // Seventeen hours in passes the 16-hour end, so opening the dashboard shows the dialog
        // without a tap.
        fast(System.currentTimeMillis() - 17 * HOUR);
        FragmentActivity main = dashboard();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
        Intent save = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveFastingScreenActivity.class.getName(), save.getComponent().getClassName());
        assertTrue(Math.abs(((FastingDbModel) save.getSerializableExtra("fasting_db_model")).totalTime - 17 * HOUR) < MINUTE);

        // Second round with a minute-aligned start, so an end picked at start + 16 h gives exactly
        // 57 600 000 ms.
        long start = minutes(System.currentTimeMillis() - 17 * HOUR);
        fast(start);
        main = dashboard();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.end_fasting_with_time).performClick();
        // Runs the dialog's click, so the picker sheet is attached before pick looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        pick(main, start + 16 * HOUR);
        save = shadowOf(main).getNextStartedActivity();
        assertEquals(16 * HOUR, (long) ((FastingDbModel) save.getSerializableExtra("fasting_db_model")).totalTime);
        assertEquals(0, Prefs.getLong("start_time", -1));
    }

    // ---- saving ----

    @Test
    public void savingStoresMoodNotesAndEndAndTheTimelineListsTheFast() {
        startNow();
        // The start is cut to the minute, so start + 4 h can be picked exactly.
        Prefs.putLong("start_time", minutes(System.currentTimeMillis() - 5 * HOUR));
        long start = Prefs.getLong("start_time", 0);
        Intent intent = new Intent(context, SaveFastingScreenActivity.class).putExtra("fasting_db_model", endedFast());
        SaveFastingScreenActivity save = open(SaveFastingScreenActivity.class, intent);
        // hard_layout is the mood stored as R.drawable.sad.
        save.findViewById(R.id.hard_layout).performClick();
        ((TextView) save.findViewById(R.id.add_notes)).setText("hungry at noon");
        save.findViewById(R.id.edit_end_time).performClick();
        pick(save, start + 4 * HOUR);
        // The title shows the picked length, 4 h 0 min, not the 5 h that ran.
        assertEquals("4 " + context.getString(R.string.hours) + " 0 " + context.getString(R.string.mins),
                text(save, R.id.title_text_view));
        save.findViewById(R.id.save_fasting).performClick();

        List<FastingDbModel> saved = FastingDbHandler.getFastingDbDao(context).getSavedFasting();
        assertEquals(1, saved.size());
        FastingDbModel fast = saved.get(0);
        assertEquals(R.drawable.sad, fast.smilyId);
        assertEquals("hungry at noon", fast.notes);
        assertEquals(4 * HOUR, (long) fast.totalTime);
        // The stored start is the one handed in by the intent; editing the end leaves it as it
        // was.
        assertEquals(((FastingDbModel) intent.getSerializableExtra("fasting_db_model")).startDateTime, fast.startDateTime);
        assertEquals(HOST, shadowOf(save).getNextStartedActivity().getComponent().getClassName());

        // The timeline tab then lists the one saved fast and hides its empty layout.
        IntermiMainActivity main = (IntermiMainActivity) dashboard();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_accounts);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.no_data_found_layout).getVisibility());
        RecyclerView timeline = main.findViewById(R.id.time_line_recyclerview_with_date);
        assertEquals(1, timeline.getAdapter().getItemCount());
    }

    // ---- reminders ----

    @Test
    public void eachFiredReminderNotifiesAndOpensTheHostScreen() throws Exception {
        // Local hour 15 lies inside the window in which reminders notify.
        at(15);
        PlanDetailActivity detail = open(PlanDetailActivity.class, pickPlan(R.id.recycler_view_beginner, 3));
        detail.findViewById(R.id.edit_time).performClick();
        pick(detail, minutes(System.currentTimeMillis() + 2 * HOUR));
        detail.findViewById(R.id.start).performClick();
        // fireAll sends every alarm now, whatever its trigger time, so all three reminders run at
        // 15:00.
        fireAll();
        List<String> texts = new ArrayList<>();
        for (Notification notification : notifications()) {
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(HOST, shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(3, texts.size());
        assertTrue(texts.contains(context.getString(R.string.start_fasting_notification)));
        assertTrue(texts.contains(context.getString(R.string.half_time_passed)));
        assertTrue(texts.contains(context.getString(R.string.fasting_complete)));
    }

    @Test
    public void remindersNotifyOnlyFromTenToTenAndWhileSwitchedOn() throws Exception {
        // startNow leaves two alarms, half-way and end.
        startNow();
        // Hours 9 and 22 fall outside the window; 10 is the first hour that notifies, and 22
        // already does not.
        at(9);
        fireAll();
        assertEquals(0, notifications().size());
        at(22);
        fireAll();
        assertEquals(0, notifications().size());
        at(15);
        // With the switch off, no reminder notifies even at 15.
        Prefs.putBoolean("fasting_reminders", false);
        fireAll();
        assertEquals(0, notifications().size());
        at(10);
        Prefs.putBoolean("fasting_reminders", true);
        fireAll();
        // notifications() keeps every one posted, so the 2 here come only from this last firing.
        assertEquals(2, notifications().size());
    }

    // ---- helpers ----

    private void closeAll() {
        // Goes through pause, stop and destroy in lifecycle order on each controller set up by
        // open.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The main screen, its home tab the daily dashboard; the screens opened before are closed. */
    private FragmentActivity dashboard() {
        // Each call builds a new main screen, so prefs changed since the last call are read again.
        closeAll();
        return open(IntermiMainActivity.class, new Intent(context, IntermiMainActivity.class));
    }

    /** Opens the plans tab and taps the given plan of a daily list; returns the screen it starts. */
    private Intent pickPlan(int list, int position) {
        IntermiMainActivity main = (IntermiMainActivity) dashboard();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_plans);
        // Lets the tab switch's fragment transaction run, so the plans fragment exists.
        shadowOf(Looper.getMainLooper()).idle();
        DailyFastingFragment daily = find(main, DailyFastingFragment.class);
        click(daily.getView().findViewById(list), position);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the 16:8 plan now, from its detail screen. */
    private void startNow() {
        PlanDetailActivity detail = open(PlanDetailActivity.class, pickPlan(R.id.recycler_view_beginner, 3));
        // Cleared so that the start does not meet the ongoing-fast dialog checked in
        // aSecondStartShowsTheOngoingFastDialog.
        Prefs.putBoolean("is_fasting_ongoing", false);
        detail.findViewById(R.id.start).performClick();
    }

    /** Ends the running fast from the dashboard (yes in the end dialog); returns the fast handed to the save screen. */
    private FastingDbModel endedFast() {
        FragmentActivity main = dashboard();
        main.findViewById(R.id.end_fasting).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
        // Fails unless the yes tap led to the save screen.
        Intent save = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveFastingScreenActivity.class.getName(), save.getComponent().getClassName());
        return (FastingDbModel) save.getSerializableExtra("fasting_db_model");
    }

    /** The prefs of a running 16:8 fast that started at the given time. */
    private static void fast(long start) {
        // A 16-hour plan, with the same fasting hours as beginner position 3.
        FastingModel plan = new FastingModel("16:08", "16 hours", 16, 8, false, new String[0]);
        Prefs.putString("saved_fasting_model", new Gson().toJson(plan));
        Prefs.putBoolean("is_first_fasting_started", true);
        Prefs.putBoolean("is_fasting_end", false);
        Prefs.putBoolean("is_fasting_ongoing", true);
        Prefs.putString("activated_fasting_type", "daily");
        Prefs.putLong("start_time", start);
        // The end is start + 16 h, matching what the app stores when a fast starts.
        Prefs.putLong("end_time", start + 16 * HOUR);
    }

    /** The prefs after a 16:8 fast ended two hours ago. */
    private static void eating() {
        // Started 18 hours ago and ended at 16 hours, so fasting_end_time is two hours ago.
        fast(System.currentTimeMillis() - 18 * HOUR);
        Prefs.putBoolean("is_fasting_end", true);
        Prefs.putBoolean("is_fasting_ongoing", false);
        Prefs.putLong("start_time", 0);
        Prefs.putLong("fasting_end_time", System.currentTimeMillis() - 2 * HOUR);
    }

    /** Sets the date of the picker in the sheet just shown, then taps its save. */
    private static void pick(FragmentActivity activity, long time) {
        // Idles first, so the sheet opened by the preceding click is attached.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The last fragment whose view holds a picker wins.
            if (fragment.getView() != null && fragment.getView().findViewById(R.id.single_day_picker) != null) sheet = fragment.getView();
        }
        assertNotNull(sheet);
        ((SingleDateAndTimePicker) sheet.findViewById(R.id.single_day_picker)).setDefaultDate(new Date(time));
        sheet.findViewById(R.id.save).performClick();
        // Runs what the save tap posted before the caller checks prefs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Searches the top-level fragments and one level of their children, where tab pages live;
        // deeper fragments are not found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the item at the position of a list, laying the list out first where it has not been. */
    private static void click(RecyclerView list, int position) {
        // An exact width of 1080 px and an unbounded height give every item of a vertical list a
        // view holder; otherwise findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views from the whole window that show the text.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The scheduled alarms by receiver class and trigger time. */
    private Map<String, Long> alarms() {
        Map<String, Long> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            // put returns the earlier time if a receiver already has one, and the test then fails.
            assertNull("one alarm per receiver", alarms.put(receiver, alarm.getTriggerAtMs()));
        }
        return alarms;
    }

    /** Sends each scheduled alarm's broadcast, as AlarmManager does when it is due (the alarms stay set). */
    private void fireAll() throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // send delivers the broadcast at once, so a second fireAll sends the same alarms
            // again.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static long minutes(long time) {
        // Drops the seconds and milliseconds: 125 000 ms becomes 120 000.
        return time - time % MINUTE;
    }

    /** Moves the default time zone so that the local clock shows the given hour now. */
    private static void at(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The whole-hour offset from UTC is wrapped into -12..+14. For hour 9 when UTC shows 23, 9
        // - 23 = -14 becomes +10, so GMT+10:00 shows 09. The minutes stay as they are.
        int offset = hour - utcHour;
        if (offset > 14) offset -= 24;
        if (offset < -12) offset += 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset))));
    }
}

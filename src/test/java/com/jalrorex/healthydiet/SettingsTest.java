/*
 * Exercises the host screen's settings tab and the app's background reminders under Robolectric.
 * openSettings() builds the fasting main screen and then MainActivity, switches to the tab and
 * keeps its SettingsFragment. click() and text() act on that fragment's view, and click() idles
 * the main looper after each click. Alarms, started activities and notifications are read back
 * through Robolectric shadows, run() pushes one worker through WorkManager, and at() moves the
 * default time zone so the local clock reads a chosen time. reset() puts the original zone back
 * after each test.
 */
package com.jalrorex.healthydiet;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PersistableBundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrorex.fasting.IntermiMainActivity;
import com.jalrorex.healthydiet.activities.AddGoalActivity;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.MainActivity;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.PersonalSettingsActivity;
import com.jalrorex.healthydiet.activities.WeightGoalActivity;
import com.jalrorex.healthydiet.activities.WhyDietChartScreenActivity;
import com.jalrorex.healthydiet.fragments.SettingsFragment;
import com.jalrorex.healthydiet.fragments.StatsFragmentNew;
import com.jalrorex.healthydiet.fragments.WeightManagerFragment;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.reciever.ReminderWorker;
import com.jalrorex.healthydiet.reciever.WeightReminderWorker;
import com.jalrorex.healthydiet.services.JobSchedulerService;
import com.jalrorex.fasting.WorkManagerRule;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host screen's settings tab (meal reminders, fitness, links) and the host's background work. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Rule from the fasting module, applied around every test; run() enqueues through
     * WorkManager.getInstance while it is in force.
     */
    @Rule
    public final WorkManagerRule workManager = new WorkManagerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before any at() call, so reset() can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;
    private SettingsFragment settings;

    @After
    public void reset() {
        // TimeZone.setDefault is JVM-wide; without restoring it, later tests would see the shifted
        // local clock.
        TimeZone.setDefault(zone);
    }

    @Test
    public void mealTimesAndSwitchesAreStoredAndSetOrCancelTheirAlarms() {
        openSettings();
        assertEquals("14:30", text(R.id.lunch_time));
        // Switching lunch off stores the flag and leaves no alarm with request code 2, the code
        // the lunch alarm is looked up by below.
        click(R.id.lunch_switch);
        assertFalse(Prefs.getIsLunchReminderEnabled(context));
        assertNull(alarm(2));
        click(R.id.lunch_switch);
        assertTrue(Prefs.getIsLunchReminderEnabled(context));
        click(R.id.lunch_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's positive button stores the time as hour:minute without zero padding, so 7
        // and 5 become "7:5" both in prefs and on screen.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("7:5", Prefs.getLunchTime(context));
        assertEquals("7:5", text(R.id.lunch_time));
        // The re-armed lunch alarm fires at 7:05 local time and repeats every day.
        ScheduledAlarm lunch = alarm(2);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(lunch.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, lunch.getIntervalMs());

        // The clock is set to 15:00:30 before the alarm is delivered by hand; firing it must post
        // exactly one notification carrying the lunch text.
        at(15, 0);
        shadowOf(context.getSystemService(AlarmManager.class)).fireAlarm(lunch);
        idle();
        assertEquals(1, notifications().size());
        assertEquals(context.getString(R.string.add_your_lunch),
                notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Reopened, the screen shows what was stored.
        openSettings();
        assertEquals("7:5", text(R.id.lunch_time));
        assertTrue(((Switch) settings.requireView().findViewById(R.id.lunch_switch)).isChecked());
    }

    /** Permission through Dexter, the connect dialog, sign-in for the fitness scopes, success; then disconnect. */
    @Test
    public void fitnessConnectsAfterThePermissionAndSignInThenDisconnects() {
        openSettings();
        // The connect button starts Dexter's permission activity; building that activity from the
        // started intent lets the test answer its permission request.
        click(R.id.connect);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, asked.requestedPermissions[0]);
        // The grant is recorded on the application before the result is delivered, so any later
        // permission check sees it as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        AlertDialog connect = ShadowAlertDialog.getLatestAlertDialog();
        // The connect dialog's own connect button starts sign-in for a result, with an action in
        // the Google Play services auth namespace.
        connect.findViewById(R.id.connect).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(signIn.intent.getAction().startsWith("com.google.android.gms.auth."));
        // Sign-in is answered with RESULT_OK and no data. After idling, the connected flag is set,
        // the button reads DISCONNECT, and a second dialog, distinct from the connect one, is
        // showing.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(Prefs.getIsGoogleFitConnected(context));
        assertEquals("DISCONNECT", text(R.id.connect));
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(success != connect && success.isShowing());

        click(R.id.connect);
        // Disconnecting completes only through posted work, so the looper is advanced five seconds
        // before the flag and label are checked.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(Prefs.getIsGoogleFitConnected(context));
        assertEquals("CONNECT", text(R.id.connect));
    }

    @Test
    public void deniedActivityPermissionOffersTheAppsSystemSettings() {
        openSettings();
        click(R.id.connect);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // After a denial, the next dialog's connect button opens the app's details screen in
        // system settings, addressed by a package: URI, and the fit flag stays unset.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.connect).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + context.getPackageName(), intent.getDataString());
        assertFalse(Prefs.getIsGoogleFitConnected(context));
    }

    @Test
    public void fitbitOpensThePurchaseWhileUnpaid() {
        openSettings();
        // While unpaid, connect_to_fitbit goes to the purchase screen.
        click(R.id.connect_to_fitbit);
        assertEquals(BuyAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenTheirScreensAndPrivacyTheBrowser() {
        openSettings();
        click(R.id.calculate);
        // Each opens() call also sets the started activity up, so a screen that fails to create
        // with its extras fails this test.
        assertTrue(opens(WeightGoalActivity.class).getBooleanExtra("is_from_goals", false));
        click(R.id.change_goal);
        opens(AddGoalActivity.class);
        click(R.id.change_workout_goal);
        opens(AddGoalActivity.class);
        click(R.id.personal_settings);
        opens(PersonalSettingsActivity.class);
        click(R.id.create_diet_plan_by_self);
        // The diet chart screen gets a tag ending in "$Breakfast", the same day$meal form the
        // diary uses.
        assertTrue(opens(WhyDietChartScreenActivity.class).getStringExtra("tag").endsWith("$Breakfast"));
        click(R.id.privacy_policy);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http"));
        // stats_view swaps the container to StatsFragmentNew. The back press returns to settings,
        // so weight_logger is clicked on the same fragment.
        click(R.id.stats_view);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StatsFragmentNew);
        main.onBackPressed();
        idle();
        click(R.id.weight_logger);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WeightManagerFragment);
        // With the new-version flag set, a freshly opened settings tab sends weight_logger to
        // NewMeasurementsActivity instead of the in-app fragment.
        Prefs.setIsNewVersion(context, true);
        openSettings();
        click(R.id.weight_logger);
        opens(NewMeasurementsActivity.class);
    }

    @Test
    public void waterAndWeightRemindersNotifyWithTheirActionAndOpenTheSplash() throws Exception {
        // Both workers run at 15:00:30, inside the window the next test checks, so each posts a
        // notification.
        at(15, 0);
        run(ReminderWorker.class);
        run(WeightReminderWorker.class);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<String> titles = new ArrayList<>();
        for (Notification notification : notifications()) {
            String title = notification.extras.getString(Notification.EXTRA_TITLE);
            titles.add(title);
            // Each notification's first action carries its title. Its tap intent opens the
            // launcher activity, with the title as the action and the is_from_notification extra
            // set.
            assertEquals(title, notification.actions[0].title.toString());
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(launcher.getComponent(), tap.getComponent());
            assertEquals(title, tap.getAction());
            assertTrue(tap.getBooleanExtra("is_from_notification", false));
        }
        // Exactly the two titles, one from each worker.
        assertTrue(titles.contains("Track Water") && titles.contains("Track Weight"));
        assertEquals(2, titles.size());
    }

    @Test
    public void remindersNotifyOnlyFromTenToTwentyOneFiftyNine() throws Exception {
        // at() sets the seconds to 30, so the times tried are 9:59:30, 10:00:30, 21:59:30 and
        // 22:00:30; the count rises only at the two inside ones.
        at(9, 59);
        run(ReminderWorker.class);
        run(WeightReminderWorker.class);
        assertEquals(0, notifications().size());
        at(10, 0);
        run(ReminderWorker.class);
        assertEquals(1, notifications().size());
        at(21, 59);
        run(WeightReminderWorker.class);
        assertEquals(2, notifications().size());
        at(22, 0);
        run(ReminderWorker.class);
        run(WeightReminderWorker.class);
        assertEquals(2, notifications().size());
    }

    /**
     * Nothing schedules the service; started as the system would, it notifies after its delay and
     * only then reports the job finished.
     */
    @Test
    public void jobSchedulerServiceNotifiesAfterTheJobsDelay() {
        at(15, 0);
        // The service is created and its job started by hand, with job id 1 and a two-second
        // duration in the extras.
        JobSchedulerService service = Robolectric.setupService(JobSchedulerService.class);
        PersistableBundle extras = new PersistableBundle();
        extras.putLong("work_duration_key", 2000);
        // A true result means the job goes on after onStartJob returns.
        assertTrue(service.onStartJob(new JobParameters(null, null, 1, extras, null, null, 0,
                false, false, false, null, null, null)));
        // At one second nothing has been posted and the job is still open; at two seconds the
        // notification is out and the job is finished.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, notifications().size());
        assertFalse(shadowOf(service).getIsJobFinished());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, notifications().size());
        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals(MainActivity.class.getName(), shadowOf(notifications().get(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    /** A later start: the fasting main screen, then the host screen and its settings tab. */
    private void openSettings() {
        // Sets the fasting module's is_intro_done flag before either screen is built.
        com.pixplicity.easyprefs.library.Prefs.putBoolean("is_intro_done", true);
        Robolectric.setupActivity(IntermiMainActivity.class);
        main = Robolectric.setupActivity(MainActivity.class);
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.timeline);
        idle();
        settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Intent opens(Class<? extends Activity> type) {
        // Takes the next activity start recorded on MainActivity, checks its class and sets it up
        // with the same intent; the intent is returned for extra checks.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(type, intent).setup();
        return intent;
    }

    /** The one meal alarm set with this id, or null. */
    private ScheduledAlarm alarm(int id) {
        ScheduledAlarm found = null;
        // Scans every scheduled alarm and matches on the PendingIntent request code. The
        // assertNull fails if two alarms share the code, so arming a second alarm without
        // cancelling the first is caught.
        for (ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                assertNull(found);
                found = alarm;
            }
        }
        return found;
    }

    private void run(Class<? extends ListenableWorker> worker) throws Exception {
        // Enqueues one run of the worker and idles the main looper. It then blocks on the future
        // for the WorkInfo and requires SUCCEEDED, so a worker that fails or retries fails the
        // test.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(context).enqueue(request);
        idle();
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState());
    }

    private List<Notification> notifications() {
        // Every notification the NotificationManager shadow holds, from all workers and alarms run
        // in this test.
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private void click(int id) {
        // Idling after the click lets dialogs, fragment transactions and posted callbacks finish
        // before the next assertion.
        settings.requireView().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) settings.requireView().findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the default time zone so that the local clock now shows hour:minute and 30 seconds
     * (the id, which java.time reads, is the offset to the nearest minute). */
    private static void at(int hour, int minute) {
        // Finds the offset from UTC, in ms, that puts local time at the wanted time of day; epoch
        // milliseconds line up with UTC days, so taking them modulo one day gives the UTC time of
        // day.
        long day = Duration.ofDays(1).toMillis();
        long wanted = Duration.ofHours(hour).plusMinutes(minute).plusSeconds(30).toMillis();
        // floorMod gives a gap in [0, day); a gap above half a day is made negative, so offsets
        // stay in (-12h, +12h]. Example: at 20:00:00 UTC wanting 10:00:30, the gap is -35,970,000,
        // floorMod gives 50,430,000, which is over 43,200,000, so the offset becomes -35,970,000.
        long offset = Math.floorMod(wanted - System.currentTimeMillis(), day);
        if (offset > day / 2) offset -= day;
        // The raw offset keeps full milliseconds and only the id is rounded. In the example,
        // -599.5 minutes rounds to -599 (Math.round rounds halves up), giving "GMT-09:59".
        long minutes = Math.round(offset / 60000.0);
        String id = String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
        TimeZone.setDefault(new SimpleTimeZone((int) offset, id));
    }
}

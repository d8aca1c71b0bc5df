/*
 * Checks that the main screen schedules the water, weight and app-not-used reminders with
 * WorkManager, and how those workers behave when run. Scheduling is measured by counting work by
 * tag, split into enqueued work and work in any state. Workers are run as one-time requests that
 * must succeed, and their notifications are read from the notification manager's shadow. The at
 * helper shifts the default time zone to place the local clock at a chosen hour, and reset
 * restores the starting zone after each test.
 */
package com.jalrorex.fasting;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jalrorex.fasting.ui.background.AppNotUsedReminder;
import com.jalrorex.fasting.ui.background.WaterReminderWorker;
import com.jalrorex.fasting.ui.background.WeightReminderWorker;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The water, weight and app-not-used reminders: set by the main screen, run by WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * JUnit requires rule fields to be public.
     */
    @Rule
    public final WorkManagerRule workManager = new WorkManagerRule();

    private static final long HOUR = 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built so reset can undo the changes made by at.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void reset() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void mainScreenSetsTheReminders() throws Exception {
        start();
        assertEquals(1, enqueued("fastiwater"));
        assertEquals(1, enqueued("fastiweight"));
        assertEquals(1, enqueued("fastiappnotused"));
        // The main screen records when it scheduled the reminders in the last preference.
        assertTrue(new Date().getTime() - Prefs.getLong("last", 0) < HOUR);
    }

    @Test
    public void remindersAreSetAgainOnlyAfterADayWithoutOne() throws Exception {
        start();
        // A second start within the hour schedules nothing more: still one water job in any state.
        start();
        assertEquals(1, all("fastiwater"));
        // Moving last 25 hours back makes the next start schedule again. A second water job
        // exists, yet only one is enqueued, so the earlier one has left the ENQUEUED state.
        Prefs.putLong("last", new Date().getTime() - 25 * HOUR);
        start();
        assertEquals(2, all("fastiwater"));
        assertEquals(1, enqueued("fastiwater"));
        assertEquals(1, enqueued("fastiweight"));
        assertEquals(1, enqueued("fastiappnotused"));
    }

    @Test
    public void waterAndWeightRemindersNotifyAndOpenTheMainScreen() throws Exception {
        // 15:00 local time is inside the hours when reminders may notify.
        at(15);
        run(WaterReminderWorker.class);
        run(WeightReminderWorker.class);
        List<String> titles = new ArrayList<>();
        for (Notification notification : notifications()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(IntermiMainActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(titles.contains("Track Water"));
        assertTrue(titles.contains("Track Weight"));
        // Exactly two notifications, and each one's content intent opens the main activity.
        assertEquals(2, titles.size());
    }

    @Test
    public void remindersNotifyOnlyFromTenToTenAndAllRecordTheirRun() throws Exception {
        // At 22:00 the water worker still succeeds but posts nothing. At 10:00 it posts, so 10 is
        // inside the window and 22 is outside it.
        at(22);
        run(WaterReminderWorker.class);
        assertEquals(0, notifications().size());
        at(10);
        run(WaterReminderWorker.class);
        assertEquals(1, notifications().size());
        // last is cleared so the app-not-used worker's own write is visible. That worker also
        // posts a notification, raising the count to two.
        Prefs.putLong("last", 0);
        run(AppNotUsedReminder.class);
        assertTrue(new Date().getTime() - Prefs.getLong("last", 0) < HOUR);
        assertEquals(2, notifications().size());
    }

    private void start() {
        Prefs.putBoolean("is_intro_done", true);
        Robolectric.setupActivity(IntermiMainActivity.class);
    }

    private void run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(context).enqueue(request);
        // Draining the main looper lets the enqueued work finish before its state is read, and any
        // state but SUCCEEDED fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState());
    }

    private int enqueued(String tag) throws Exception {
        int count = 0;
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(tag).get()) {
            // Only work still waiting to run is counted. The all method counts work in every
            // state.
            if (info.getState() == WorkInfo.State.ENQUEUED) count++;
        }
        return count;
    }

    private int all(String tag) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosByTag(tag).get().size();
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Moves the default time zone so that the local clock shows the given hour now. */
    private static void at(int hour) {
        // Example: if UTC shows 08 and hour is 15, the offset is +7 and the zone becomes
        // GMT+07:00. If UTC shows 13 and hour is 10, the offset is -3 and the zone becomes
        // GMT-03:00.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = hour - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset))));
    }
}

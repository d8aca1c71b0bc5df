/*
 * Runs as a scheduled job that waits for a delay taken from the job's extras and then may post one
 * notification that opens MainActivity. onStartJob posts a delayed runnable on a Handler and
 * returns true, so the job stays open until that runnable calls raiseNotification and then
 * jobFinished. raiseNotification posts nothing outside a daytime hour window. On Android O and
 * later it registers a high-importance channel before notifying; on older versions it notifies
 * through NotificationManagerCompat.
 */
package com.jalrorex.healthydiet.services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SpecifyJobSchedulerIdRange")

public class JobSchedulerService extends JobService {

    private static final String TAG = "JobSchedulerService";

    @SuppressLint("LongLogTag")
    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.i(TAG, "onStartJob:");
        // Waits for the duration passed in the job extras, then raises a notification.
        Long duration = params.getExtras().getLong("work_duration_key");
        // Handler() binds to the calling thread's looper; JobService callbacks arrive on the main
        // thread, so the runnable runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                raiseNotification("fdsgdfhfg");
                // Passing false tells the scheduler the work is done and should not be
                // rescheduled.
                jobFinished(params, false);
            }
        }, duration);
        // Returning true keeps the job running until the posted runnable has notified and called
        // jobFinished.
        return true;
    }

    @SuppressLint("LongLogTag")
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob:");
        // Called if Jobscheduler decides to stop processing on this job.
        return false;
    }

    private void raiseNotification(String text) {
        // "HH" yields the 24-hour hour as two digits, 00 to 23, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date now = new Date();
        String currentHR = sdf.format(now);
        // Only hours 10 through 21 pass: at 09:45 "09" parses to 9 and is skipped, while at 21:59
        // "21" passes.
        if (Integer.parseInt(currentHR) > 9 && Integer.parseInt(currentHR) < 22) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK replaces any existing task with a fresh MainActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

            // Notification channels exist only from API 26, so that path must create one before
            // notifying.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getApplicationContext().getString(R.string.app_name);
                NotificationChannel mChannel = new NotificationChannel("live_data_notification_channel", name, NotificationManager.IMPORTANCE_HIGH);
                androidx.core.app.NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                        .setContentText(text) // message for notification
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT) // set priority of notification
                        .setChannelId("live_data_notification_channel")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);


                NotificationManager mNotificationManager =
                        (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                // Re-creating a channel with the same id on each run does not duplicate it.
                mNotificationManager.createNotificationChannel(mChannel);
                // The fixed id 12 means each new notification replaces the previous one instead of
                // stacking.
                mNotificationManager.notify(12, mNotificationBuilder.build());
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                        .setContentText(text) // message for notification
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT) // set priority of notification
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

                notificationManager.notify(12, builder.build());
            }
        }
    }
}

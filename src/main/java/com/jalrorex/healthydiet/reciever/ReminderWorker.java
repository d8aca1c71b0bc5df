/*
 * Runs as a WorkManager job that logs a water-reminder analytics event and then calls
 * raiseNotification with a fixed message. When the local hour is between 10 and 21, the
 * notification opens SplashScreenActivity with action "Track Water" and an is_from_notification
 * flag. doWork reports success whatever the hour, so a run that posts nothing still counts as
 * completed work. On Android O and later a high-importance channel is created before each post;
 * older versions post through NotificationManagerCompat at default priority.
 */
package com.jalrorex.healthydiet.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalrorex.healthydiet.R;
import com.jalrorex.fasting.ui.intro.SplashScreenActivity;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Holds no state of its own; the context and parameters go straight to Worker.
 */
public class ReminderWorker extends Worker {
    public ReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Logged before the hour check, so the event counts every run, including runs that post
        // nothing.
        FireBaseAnalyticsHandler.logEvent("notification_water","notification_water");
        raiseNotification(getApplicationContext(),"It's crucial to drink enough water every day. Track your water in the app to make sre you get right amount");
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

    private void raiseNotification(Context context, String msg){

        // "HH" gives the 24-hour hour in the device's default time zone as two digits. For
        // example, at 9:30 it is "09", which parseInt turns into 9; that fails the strict > 9
        // test, so the first hour that notifies is 10 and the last is 21.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String currentDateandTime = sdf.format(new Date());
        // Only notify during daytime hours
        if (Integer.parseInt(currentDateandTime) > 9 && Integer.parseInt(currentDateandTime) < 22) {
            Intent intent = new Intent(context, SplashScreenActivity.class);
            intent.setAction("Track Water");
            intent.putExtra("is_from_notification",true);
            // NEW_TASK is required to start an activity from a non-activity context; combined with
            // CLEAR_TASK, any existing task of the app is cleared, so a tap starts from the splash
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The same PendingIntent serves both the notification tap and the action button below.
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.app_name);
                // Same channel ID as WeightReminderWorker, so both reminders share one channel.
                String CHANNEL_ID = "healthydiet_data_notification_channel";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.drawable.ic_notification_icon)
                                .setColor(Color.parseColor("#2bbabf"))
                                .setContentTitle("Track Water")
                                .setContentText(msg).
                                setPriority(NotificationCompat.PRIORITY_HIGH).setChannelId(CHANNEL_ID).
                                setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                                .setContentIntent(pending)
                                .addAction(R.drawable.ic_add_white,"Track Water",pending)
                                .setAutoCancel(true);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel must exist before notify on O and later, which is why it is created
                // here on every post.
                notificationManager.createNotificationChannel(notificationChannel);
                // nextInt(999999) picks an id from 0 to 999998, so successive reminders usually
                // get distinct ids and stack rather than replace one another.
                notificationManager.notify(new Random().nextInt(999999), notificationBuilder.build());
                FireBaseAnalyticsHandler.logEvent("notify_called","lunch_notification");

            } else {
                // Pre-O path: no channel, colour, expanded text or action button, only the tap
                // intent.
                NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle("Track Water")
                        .setContentText(msg)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pending)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(new Random().nextInt(999999), b.build());
                FireBaseAnalyticsHandler.logEvent("notify_called","lunch_notification");

            }


        }


    }

}

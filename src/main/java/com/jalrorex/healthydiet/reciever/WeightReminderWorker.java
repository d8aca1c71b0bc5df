/*
 * Runs as a WorkManager job that posts a weight-tracking reminder and then logs an analytics
 * event. The notification is posted only when the local hour is between 10 and 21, and it opens
 * SplashScreenActivity with action "Track Weight" and an is_from_notification flag. On Android O
 * and later it goes through a high-importance channel that is created before each post; older
 * versions use NotificationManagerCompat at default priority. doWork returns success even when the
 * hour check suppresses the notification.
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
 * Stateless worker; the constructor only forwards WorkManager's context and parameters.
 */
public class WeightReminderWorker extends Worker {
    public WeightReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {


        raiseNotification(getApplicationContext(),"Don't forget to track your weight. Its crucial to track progress");
        // Logged after raiseNotification returns, so it is recorded on every run, whether or not
        // the hour allowed a notification.
        FireBaseAnalyticsHandler.logEvent("notification_weight","notification_weight");

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

    private void raiseNotification(Context context, String msg){
        // Hour of day in the default time zone. For example, at 22:05 "22" parses to 22 and fails
        // < 22, while at 21:59 it is 21 and the reminder is posted.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String currentDateandTime = sdf.format(new Date());
        // Only notify during daytime hours
        if (Integer.parseInt(currentDateandTime) > 9 && Integer.parseInt(currentDateandTime) < 22) {


            Intent intent = new Intent(context, SplashScreenActivity.class);
            // The action string separates this reminder from the water one when
            // SplashScreenActivity reads the intent.
            intent.setAction("Track Weight");
            intent.putExtra("is_from_notification",true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.app_name);
                // Shares its ID with the water reminder's channel, so settings on that channel
                // apply to both.
                String CHANNEL_ID = "healthydiet_data_notification_channel";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.drawable.ic_notification_icon)
                                .setColor(Color.parseColor("#2bbabf"))
                                .setContentTitle("Track Weight")
                                .setContentText(msg).
                                setPriority(NotificationCompat.PRIORITY_HIGH).setChannelId(CHANNEL_ID).
                                setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                                .setContentIntent(pending)
                                .addAction(R.drawable.ic_add_white,"Track Weight",pending)
                                .setAutoCancel(true);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Created before notify because on O and later a notification needs an existing
                // channel.
                notificationManager.createNotificationChannel(notificationChannel);
                // Random id from 0 to 999998, so a new weight reminder usually sits beside earlier
                // ones instead of replacing them.
                notificationManager.notify(new Random().nextInt(999999), notificationBuilder.build());
                FireBaseAnalyticsHandler.logEvent("notify_called","lunch_notification");

            } else {
                // Older devices get a plainer notification: default priority, no colour, big-text
                // style or action button.
                NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle("Track Weight")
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

/*
 * Runs as a WorkManager job that stores the current time in milliseconds under the preference key
 * "last" and then posts a reminder to start fasting. It returns success whether or not a
 * notification appears. The notification shows only for local hours 10 through 21 and opens
 * IntermiMainActivity with action "Fast Now" and the is_from_notification extra. On Android O and
 * later it uses a high-importance channel with big text and an action button. Older versions get a
 * plain default-priority notification.
 */
package com.jalrorex.fasting.ui.background;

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

import com.jalrorex.fasting.IntermiMainActivity;
import com.jalrorex.fasting.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AppNotUsedReminder extends Worker {

    public AppNotUsedReminder(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Written before the hour check, so "last" is updated even when nothing is shown. The
        // water and weight workers write the same key.
        long last = new Date().getTime();
        Prefs.putLong("last", last);

        raiseNotification(getApplicationContext(), getApplicationContext().getString(R.string.time_to_start_fasting));
        return Result.success();
    }

    private void raiseNotification(Context context, String message) {

        // HH yields 00–23 in the default time zone, and the test admits 10 through 21. A run at
        // 09:59 posts nothing, 21:59 still posts, and 22:00 does not.
        String date_n = new SimpleDateFormat("HH").format(new Date());
        if (Integer.parseInt(date_n) > 9 && Integer.parseInt(date_n) < 22) {

            Intent resultIntent = new Intent(context, IntermiMainActivity.class);
            resultIntent.setAction("Fast Now");
            resultIntent.putExtra("is_from_notification", true);
            // Request code 0 with flags 0 makes later runs reuse the same PendingIntent. Its "Fast
            // Now" action keeps it apart from the water and weight workers' intents, which also
            // use code 0.
            int requestID = 0;
            int flags = 0;
            // NEW_TASK lets the activity start from this non-activity context. CLEAR_TASK empties
            // the task first, so the app opens on a fresh IntermiMainActivity.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestID, resultIntent, flags);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = context.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // Creating a channel whose id already exists is allowed, so building it on every
                // run changes nothing the user has set for it.
                NotificationChannel mChannel = new NotificationChannel("live_data_notification_channel", channelName, importance);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.fasti_splash)
                        .setColor(Color.parseColor("#ff7e5f"))
                        .setContentTitle("CFast")
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId("live_data_notification_channel")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(resultPendingIntent)
                        .addAction(R.drawable.fasti_splash, "Fast Now",
                                resultPendingIntent)
                        .setAutoCancel(true);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.createNotificationChannel(mChannel);
                // Each post draws a random id from 0 to 999998, so a new reminder normally adds a
                // notification instead of replacing an earlier one.
                notificationManager.notify(new Random().nextInt(999999), builder.build());
            } else {
                // Below O there is no channel, so priority alone sets prominence. This branch also
                // drops the colour, big-text style and action button.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.fasti_splash)
                        .setContentTitle("CFast")
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true);

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                notificationManagerCompat.notify(new Random().nextInt(999999), builder.build());
            }
        }

    }

}

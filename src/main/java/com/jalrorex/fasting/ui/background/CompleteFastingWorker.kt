/*
 * Runs as a WorkManager job that takes a message from its input data, records a
 * "notification_raised" analytics event and passes the message to NotificationUtils' handler to
 * display. The class also has two builders of ForegroundInfo. One makes an ongoing notification on
 * the channel named in resources. The other makes a reminder only inside a daytime window and only
 * when the "fasting_reminders" preference is on. doWork calls neither builder, and its result
 * depends only on the message being present.
 */
package com.jalrorex.fasting.ui.background

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.jalrorex.fasting.IntermiMainActivity
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.utils.NotificationUtils
import com.pixplicity.easyprefs.library.Prefs
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random

class CompleteFastingWorker(context: Context, val workerParams: WorkerParameters) : Worker(context, workerParams){

    /**
     * The input data must carry "msg"; without it the !! throws before success is returned.
     */
    override fun doWork(): ListenableWorker.Result  {
        System.out.println("incompletefastingworker")
        val msg = workerParams.inputData.getString("msg")
        halfFastingDone(msg!!)
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    /**
     * Builds an ongoing notification titled with the app name and showing the given text. It uses
     * the channel whose ID comes from R.string.notification_channel_id and the fixed notification
     * ID 13242. On Android O and later it calls createChannel first, because notifications there
     * need a channel.
     */
    private fun createForegroundInfo(progress: String): ForegroundInfo {
        val id = applicationContext.getString(R.string.notification_channel_id)
        val title = applicationContext.getString(R.string.app_name)
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(this.id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        val notification = NotificationCompat.Builder(applicationContext, id)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(progress)
            .setSmallIcon(R.drawable.app_icon)
            .setOngoing(true)
            .build()

        return ForegroundInfo(13242, notification)
    }

    private fun halfFastingDone(msg : String) {
        FirebaseEventHandler.sentSimpleEvent(applicationContext, "notification_raised")
        val notificationUtils = NotificationUtils.NotificationHandler
        notificationUtils.raiseNotification(applicationContext,msg)
    }

    /**
     * Returns a ForegroundInfo whose notification opens IntermiMainActivity when tapped. It does
     * so only when the local hour is 10 through 21 and the "fasting_reminders" preference, true by
     * default, is set. Otherwise it returns ID 354 with an empty Notification.
     */
    fun raiseNotification(applicationContext: Context, desc: String) : ForegroundInfo {
        val sdf = SimpleDateFormat("HH")
        val currentHour: String = sdf.format(Date())
        // "HH" is the 24-hour clock, so 09:59 gives 9 and fails, while 21:59 gives 21 and passes.
        if (Integer.parseInt(currentHour) > 9 && Integer.parseInt(currentHour) < 22) {
            if(Prefs.getBoolean("fasting_reminders", true)) {
                val CHANNEL_ID = "1123"
                val NOTIFICATION_ID = Random(100000).nextInt()
                var notification : NotificationCompat.Builder
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val name = "my_notif"
                    val description = desc
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    // On Android O and later the builder needs a channel, so channel "1123" is
                    // built here with default importance and the message as its description.
                    val channel = NotificationChannel(CHANNEL_ID, name, importance)
                    channel.description = description

                    val intent = Intent(
                        applicationContext,
                        IntermiMainActivity::class.java
                    )
                    // NEW_TASK is needed to start an activity from a non-activity context.
                    // CLEAR_TASK makes the tap open IntermiMainActivity in a fresh task and drops
                    // any existing back stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot for
                    // every such notification instead of making a new one each time.
                    val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    val notificationManager: NotificationManager =
                        applicationContext.getSystemService(NotificationManager::class.java)
                    notificationManager.createNotificationChannel(channel)
                    notification =
                        NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.fasti_circle)
                            .setContentTitle("Intermi")
                            .setContentText(description)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true)
                    notification.setContentIntent(pendingIntent)
                } else {
                    val intent = Intent(
                        applicationContext,
                        IntermiMainActivity::class.java
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                    // Before Android O there are no channels, so the builder is created without
                    // one and uses the app name string as its title.
                    notification = NotificationCompat.Builder(applicationContext)
                        .setSmallIcon(R.mipmap.fasti_circle)
                        .setContentTitle(applicationContext.getString(R.string.app_name))
                        .setContentText(desc)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                    val notificationManager =
                        NotificationManagerCompat.from(applicationContext)
                }
                return ForegroundInfo(NOTIFICATION_ID, notification.build())
            }
        }
        return ForegroundInfo(354, Notification())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
    }
}

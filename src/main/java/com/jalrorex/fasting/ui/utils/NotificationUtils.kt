/*
 * Posts a notification with desc as its text. It does so only between 10:00 and 21:59 local time,
 * and only while the FASTINGS_REMINDERS preference is on, which it is by default. On Android 8.0
 * and later it first registers a notification channel and builds the notification against it; on
 * older versions it builds without a channel. On both paths, tapping the notification opens an
 * activity looked up by class name in a cleared task, and each notification is posted under a
 * random ID.
 */
package com.jalrorex.fasting.ui.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.utils.ConstantsVariables.Companion.FASTINGS_REMINDERS
import com.pixplicity.easyprefs.library.Prefs

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.random.Random

class NotificationUtils {
    object NotificationHandler{

        fun raiseNotification(applicationContext: Context, desc: String) {
            // "HH" gives the hour from 00 to 23 in the device's default time zone, so parseInt
            // yields 0 to 23.
            val sdf = SimpleDateFormat("HH")
            var currentDateandTime = sdf.format(Date())

            // Both bounds are strict: hours 9 and 22 fail, so 9:59 is skipped and 21:59 posts.
            if((Integer.parseInt(currentDateandTime)>9)&&(Integer.parseInt(currentDateandTime)<22)){

                // A setting that was never saved counts as on.
                if(Prefs.getBoolean(FASTINGS_REMINDERS,true)){
                    // NotificationChannel exists only from API 26, and from then on a notification
                    // with no valid channel is not shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        val name = "my_notif"
                        val channelID = "1123"
                        val descriptionText = desc
                        val importance = NotificationManager.IMPORTANCE_DEFAULT
                        // Calling createNotificationChannel again with the same ID updates the
                        // existing channel rather than adding a second one. So the channel
                        // description ends up as the latest desc.
                        val mChannel = NotificationChannel(channelID, name, importance)
                        mChannel.description = descriptionText

                        // The target class is resolved by name at run time, so a missing class
                        // throws ClassNotFoundException here instead of failing at compile time.
                        val intent = Intent(
                            applicationContext,
                            Class.forName("com.jalrorex.healthydiet.activities.MainActivity")
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one
                        // PendingIntent, updated in place each time.
                        val pendingIntent = PendingIntent.getActivity(
                            applicationContext,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val notificationManager: NotificationManager =
                            applicationContext.getSystemService(NotificationManager::class.java)
                        notificationManager.createNotificationChannel(mChannel)
                        var builder = NotificationCompat.Builder(applicationContext, channelID)
                            .setSmallIcon(R.mipmap.fasti_circle)
                            .setContentTitle("CFast")
                            .setContentText(desc)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true)
                        builder.setContentIntent(pendingIntent)
                        // The ID is random in 0 to 99999, so a post usually adds a notification; a
                        // repeated ID replaces the one already shown under it.
                        notificationManager.notify(Random.nextInt(100000), builder.build())
                    } else {
                        val intent = Intent(
                            applicationContext,
                            Class.forName("com.jalrorex.healthydiet.activities.MainActivity")
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        val pendingIntent = PendingIntent.getActivity(
                            applicationContext,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // Before API 26 the builder needs no channel, and the priority set here
                        // decides how prominently the notification is shown.
                        val builder = NotificationCompat.Builder(applicationContext)
                            .setSmallIcon(R.mipmap.fasti_circle)
                            .setContentTitle("CFast")
                            .setContentText(desc)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                        val notificationManager = NotificationManagerCompat.from(applicationContext)
                        notificationManager.notify(Random.nextInt(100000), builder.build())
                    }
                }

            }
        }

    }

}

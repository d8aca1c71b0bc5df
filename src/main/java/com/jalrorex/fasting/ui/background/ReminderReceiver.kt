/*
 * Receives a broadcast and raises a notification with the intent's "message" extra, but only when
 * the local clock hour is from 8 through 21.
 */
package com.jalrorex.fasting.ui.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalrorex.fasting.ui.utils.NotificationUtils
import java.text.SimpleDateFormat
import java.util.Date

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val message: String? = intent.getStringExtra("message")

        // Formats now as 24-hour "HH:mm" and takes the part before the colon, so "14:05" gives
        // hour 14, which passes, while "22:10" gives 22, which does not.
        val currentTime = SimpleDateFormat("HH:mm").format(Date())
        val times = currentTime.split((":"))
        val hour = times[0].toInt()
        // only notify between 08:00 and 21:59
        if (hour > 7 && hour < 22) {
            NotificationUtils.NotificationHandler.raiseNotification(context, message!!)
        }
    }
}

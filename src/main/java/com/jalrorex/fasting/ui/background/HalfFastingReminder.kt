/*
 * Receives a broadcast that carries a "message" extra and shows it through NotificationUtils'
 * handler, but only when the local hour is 9 through 21.
 */
package com.jalrorex.fasting.ui.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalrorex.fasting.ui.utils.NotificationUtils
import java.text.SimpleDateFormat
import java.util.Date

class HalfFastingReminder : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val msg = intent.getStringExtra("message")
        val simpleDateFormat = SimpleDateFormat("HH:mm")
        val currentTime = simpleDateFormat.format(Date())

        val hours = currentTime.split(":")
        // At 08:59 the hour is 8 and the check fails; at 21:30 it is 21 and the check passes.
        if (Integer.parseInt(hours[0]) > 8 && Integer.parseInt(hours[0]) < 22) {
            NotificationUtils.NotificationHandler.raiseNotification(context, msg!!)
        }

    }
}

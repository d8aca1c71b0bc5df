package com.jalrorex.fasting.ui.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalrorex.fasting.ui.utils.NotificationUtils

/**
 * Receives the start-of-fast alarms that AlarmHandler.startFastingReminder sets, and shows their
 * "message" extra as a notification. NotificationHandler applies its own hours and the reminders
 * switch.
 */
class StartFastingReminder : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // AlarmHandler always puts "message"; a broadcast without it shows nothing.
        val message: String = intent.getStringExtra("message") ?: return
        NotificationUtils.NotificationHandler.raiseNotification(context, message)
    }
}

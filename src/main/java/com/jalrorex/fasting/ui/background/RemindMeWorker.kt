/*
 * Runs as a WorkManager job that records a "reminder_notification" analytics event and shows the
 * fixed time_to_start_fasting string through NotificationUtils' handler, so it needs no input
 * data.
 */
package com.jalrorex.fasting.ui.background

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.utils.NotificationUtils

class RemindMeWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        createNotificationChannel(applicationContext.getString(R.string.time_to_start_fasting))
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    /**
     * The event is logged before the notification is raised, so it is recorded even if raising the
     * notification throws.
     */
    private fun createNotificationChannel(msg : String) {
        FirebaseEventHandler.sentSimpleEvent(applicationContext, "reminder_notification")
        val notificationUtils = NotificationUtils.NotificationHandler
        notificationUtils.raiseNotification(applicationContext,msg)
    }
}

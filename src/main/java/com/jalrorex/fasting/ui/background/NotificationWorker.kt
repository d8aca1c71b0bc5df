/*
 * Runs as a WorkManager job that records a "notification_raised" analytics event and then passes
 * the "msg" string from its input data to NotificationUtils' handler to display.
 */
package com.jalrorex.fasting.ui.background

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.utils.NotificationUtils

class NotificationWorker(context: Context, val workerParams: WorkerParameters) : Worker(context, workerParams){

    override fun doWork(): ListenableWorker.Result  {

        // A missing "msg" makes the !! throw, so the job fails and neither the event nor the
        // notification follows.
        val msg = workerParams.inputData.getString("msg")
        halfFastingDone(msg!!)
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    private fun halfFastingDone(msg : String) {
        FirebaseEventHandler.sentSimpleEvent(applicationContext, "notification_raised")
        val notificationUtils = NotificationUtils.NotificationHandler
        notificationUtils.raiseNotification(applicationContext, msg)
    }
}

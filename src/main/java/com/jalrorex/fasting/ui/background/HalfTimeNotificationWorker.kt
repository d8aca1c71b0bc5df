/*
 * Runs as a WorkManager job that records a "half_time_notification" analytics event and shows no
 * notification itself.
 */
package com.jalrorex.fasting.ui.background

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.jalrorex.fasting.ui.events.FirebaseEventHandler

class HalfTimeNotificationWorker(context: Context, val workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): ListenableWorker.Result  {
        // The input data must carry "msg"; otherwise the !! throws and the job fails before it
        // returns success.
        val msg = workerParams.inputData.getString("msg")
        halfFastingDone(msg!!)
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    private fun halfFastingDone(msg : String) {
        FirebaseEventHandler.sentSimpleEvent(applicationContext, "half_time_notification")
    }

}

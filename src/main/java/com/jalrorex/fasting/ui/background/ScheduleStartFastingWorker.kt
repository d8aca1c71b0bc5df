/*
 * Worker that raises a notification with its "msg" input and then, while the Prefs long "end_time"
 * is still in the future, enqueues a copy of itself tagged "start_fasting" to run about 24 hours
 * later with the "time to start fasting" string. Unlike the end-fasting worker, it notifies before
 * checking end_time and sets no backoff criteria, so WorkManager's defaults apply to retries.
 */
package com.jalrorex.fasting.ui.background

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.utils.NotificationUtils
import com.pixplicity.easyprefs.library.Prefs
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ScheduleStartFastingWorker(val context: Context, val workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val data = workerParams.inputData
        val msg = data.getString("msg")

        halfFastingDone(msg!!)

        val endTime = Prefs.getLong("end_time", 0L)
        val currentTime = Date().time

        // An unset "end_time" defaults to 0 and a past one fails this check alike, so either way
        // this run is the last in the chain.
        if (currentTime < endTime) {
            val notificationTime = Calendar.getInstance(Locale.getDefault())
            notificationTime.add(Calendar.HOUR, 24)


            val inputData: Data = Data.Builder()
                .put("msg", context.getString(R.string.time_to_start_fasting))
                .build()
            // The delay is notificationTime minus currentTime, roughly 86,400,000 ms, so each
            // follow-up lands about a day after the run that queued it.
            val eatNowReminderRequest = OneTimeWorkRequestBuilder<ScheduleStartFastingWorker>()
                .setInitialDelay(
                    notificationTime.timeInMillis - currentTime,
                    TimeUnit.MILLISECONDS
                )
                .addTag("start_fasting")
                .setInputData(inputData).build()
            WorkManager.getInstance(context)
                .enqueue(eatNowReminderRequest)
        }
        return Result.success()
    }

    private fun halfFastingDone(desc: String) {
        NotificationUtils.NotificationHandler.raiseNotification(
            applicationContext, desc
        )
    }
}

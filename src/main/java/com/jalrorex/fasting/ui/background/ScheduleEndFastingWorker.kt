/*
 * Worker that raises a notification with its "msg" input on every run and, while the Prefs long
 * "end_time" is still in the future, first enqueues another run of itself for about 24 hours later
 * carrying the "you can eat now" string. The runs therefore repeat daily until end_time passes. A
 * missing "end_time" key reads as 0, so no follow-up is queued and only the current notification
 * is shown.
 */
package com.jalrorex.fasting.ui.background

import android.content.Context
import androidx.work.BackoffPolicy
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

class ScheduleEndFastingWorker(val context: Context, val workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        val data = workerParams.inputData
        val msg = data.getString("msg")!!

        val endTime = Prefs.getLong("end_time", 0L)
        val currentTime = Date().time

        if (currentTime < endTime) {
            // Calendar.add on HOUR moves the instant forward by 24 hours, so the delay below is
            // about 86,400,000 ms, plus the few milliseconds between reading currentTime and
            // creating this Calendar.
            val notificationTime = Calendar.getInstance(Locale.getDefault())
            notificationTime.add(Calendar.HOUR, 24)


            val inputData: Data = Data.Builder()
                .put("msg", context.getString(R.string.you_can_eat_now))
                .build()
            // The follow-up is a ScheduleEndFastingWorker carrying the "you can eat now" text
            // and tagged "end_fasting". Retries back off exponentially from 10 s.
            val eatNowReminderRequest = OneTimeWorkRequestBuilder<ScheduleEndFastingWorker>()
                .setInitialDelay(
                    notificationTime.timeInMillis - currentTime,
                    TimeUnit.MILLISECONDS
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10000,
                    TimeUnit.MILLISECONDS
                )
                .addTag("end_fasting")
                .setInputData(inputData).build()
            WorkManager.getInstance(context)
                .enqueue(eatNowReminderRequest)
        }

        // Runs whether or not a follow-up was queued, so the run that finds end_time passed still
        // shows its message.
        halfFastingDone(msg)
        return Result.success()
    }


    private fun halfFastingDone(desc: String) {
        NotificationUtils.NotificationHandler.raiseNotification(
            applicationContext, desc
        )
    }
}

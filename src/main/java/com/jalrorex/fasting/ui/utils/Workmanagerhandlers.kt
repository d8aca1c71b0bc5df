/*
 * Schedules and cancels fasting reminders: AlarmHandler alarms for a single fast and for each day
 * of a weekly schedule, and WorkManager one-time requests for a planned fast. A single fast starts
 * from a Calendar holding its start time. setReminders copies that Calendar and hands the copies
 * to helpers that shift them by the fast's length, so the start, half-way and end alarms each get
 * their own instant. A scheduled plan maps day keys to SchedulePlanModel entries, and a day's
 * position picks a fixed request code; reusing that code is how cancelAlarm and updateReminders
 * reach the earlier alarm. State lives outside the class, in WorkManager tags, alarm request codes
 * and the "schedule_plan_model" preference.
 */
package com.jalrorex.fasting.ui.utils

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.background.AlarmHandler
import com.jalrorex.fasting.ui.background.ScheduleEndFastingWorker
import com.jalrorex.fasting.ui.background.ScheduleStartFastingWorker
import com.jalrorex.fasting.ui.plans.SchedulePlan
import com.jalrorex.fasting.ui.plans.SchedulePlanModel
import com.pixplicity.easyprefs.library.Prefs
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own; every entry point is in the companion object and is called as
 * Workmanagerhandlers.name.
 */
class Workmanagerhandlers {

    companion object{

      /**
       * Clears five WorkManager tags and the three single-fast alarm codes. It does not touch the
       * per-day schedule alarms; cancelNewAlarms covers those.
       */
      fun cancelAllWorkmanagers(context: Context){
          WorkManager.getInstance(context).cancelAllWorkByTag("reminder")
          WorkManager.getInstance(context).cancelAllWorkByTag("half_fasting")
          WorkManager.getInstance(context).cancelAllWorkByTag("complete_fasting")

          // start_fasting and end_fasting are the tags that setReminderForPlan puts on its two
          // requests.
          WorkManager.getInstance(context).cancelAllWorkByTag("start_fasting")
          WorkManager.getInstance(context).cancelAllWorkByTag("end_fasting")
          // The single fast's start, half-way and end reminders are alarms 1000 to 1002.
          listOf(AlarmHandler.START_FASTING_REQUEST_CODE, AlarmHandler.HALF_FASTING_REQUEST_CODE, AlarmHandler.END_FASTING_REQUEST_CODE).forEach { AlarmHandler().cancelAlarm(context, it) }
      }

        /**
         * Cancels seventeen alarm request codes: the three single-fast codes plus a start code and
         * an end code for each of seven schedule days. It does not cancel the fallback ids 324 and
         * 35435 that later methods use from the eighth day on.
         */
        fun cancelNewAlarms(context: Context){
            val alarmHandler = AlarmHandler()

            alarmHandler.cancelAlarm(context,AlarmHandler.START_FASTING_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.HALF_FASTING_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.END_FASTING_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_ONE_START_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_TWO_START_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_THREE_START_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_FOUR_START_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_FIVE_START_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_SIX_START_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_SEVEN_START_REQUEST_CODE)

            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_ONE_END_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_TWO_END_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_THREE_END_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_FOUR_END_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_FIVE_END_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_SIX_END_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.DAY_SEVEN_END_REQUEST_CODE)
        }

        fun cancelAllWorkmanagersScheduled(context: Context){
            // When the preference is missing, the default empty string skips the whole block.
            // Malformed JSON makes Gson throw out of this method.
            val schedulePlanInString: String = Prefs.getString("schedule_plan_model", "")

            if (schedulePlanInString.isNotEmpty()) {
                val schedulePlan = Gson().fromJson(schedulePlanInString, SchedulePlan::class.java)
                val scheduleModelHashMap = schedulePlan.map

                val keyNames = ArrayList(scheduleModelHashMap.keys)
                for (i in keyNames.indices) {
                    // Each day key yields two tags, key_start_uniqueTag and key_end_uniqueTag, so
                    // the same key under a different uniqueTag gives different tags.
                    val tagstart: String = keyNames.get(i) + "_start_" + schedulePlan.uniqueTag
                    val tagstartend: String = keyNames.get(i) + "_end_" + schedulePlan.uniqueTag

                    WorkManager.getInstance(context).getWorkInfosByTag(tagstart).cancel(true)
                    WorkManager.getInstance(context).getWorkInfosByTag(tagstartend).cancel(true)

                }
            }

        }

        fun cancelOneDayBreakREminders(context: Context,day:String){
            // These tags have no uniqueTag suffix (day_start and day_end), unlike the tags built
            // in cancelAllWorkmanagersScheduled.
            val tagstart:String = day+"_start"
            val tagstartend:String = day+"_end"
            WorkManager.getInstance(context).getWorkInfosByTag(tagstart).cancel(true)
            WorkManager.getInstance(context).getWorkInfosByTag(tagstartend).cancel(true)
        }

        /**
         * Sets up the alarms for one fast that begins at calender and lasts fastingHours. The
         * three earlier single-fast alarms are cancelled first, so a new fast replaces an old one
         * instead of adding to it.
         */
        fun setReminders(calender: Calendar, context: Context, fastingHours: Int) {

            val alarmHandler = AlarmHandler()
            alarmHandler.cancelAlarm(context,AlarmHandler.START_FASTING_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.END_FASTING_REQUEST_CODE)
            alarmHandler.cancelAlarm(context,AlarmHandler.HALF_FASTING_REQUEST_CODE)

            // Formats the start to the millisecond only for the console line below; the string is
            // used nowhere else.
            val formatter: DateFormat = SimpleDateFormat("dd MM yyyy HH:mm:ss.SSS")
            val timeStart = formatter.format(calender.time)
            println("timeStart---$timeStart")
            // A start strictly after now also gets a start alarm. A start at or before now gets
            // only the half-way and end alarms, which can still lie ahead for a fast already under
            // way.
            if (calender.time.time - Date().time > 0) {
                // Both helpers below add time to the Calendar they receive, so each gets its own
                // copy. Sharing one Calendar would push the half-way alarm 8 hours past the end of
                // a 16-hour fast. For a 20:00 start and 16 hours, the copies become 12:00 and
                // 04:00 the next day.
                val tempCalender = Calendar.getInstance(Locale.getDefault())
                tempCalender.time =calender.time

                val tempCalender2 = Calendar.getInstance(Locale.getDefault())
                tempCalender2.time =calender.time


                // Gets the caller's Calendar directly, because this helper reads the time without
                // changing it.
                setFutureFastingNotification(context,calender)
                setFastingCompleteNotification(context, tempCalender, fastingHours)
                setHalffastingDoneNotification(context, tempCalender2, fastingHours)

            } else {
                val tempCalender = Calendar.getInstance(Locale.getDefault())
                tempCalender.time =calender.time

                val tempCalender2 = Calendar.getInstance(Locale.getDefault())
                tempCalender2.time =calender.time

                setFastingCompleteNotification(context, tempCalender, fastingHours)
                setHalffastingDoneNotification(context, tempCalender2, fastingHours)
            }


        }

        /**
         * Moves calender forward by half the fast and sets the half-way alarm there, which changes
         * the caller's Calendar. The half is counted in seconds so an odd hour count splits
         * exactly: 15 hours gives 54000 / 2 = 27000 seconds, or 7 h 30 min.
         */
        fun setHalffastingDoneNotification(context: Context, calender: Calendar, fastingHours: Int) {

            val halfOfFastingSeconds: Float = (fastingHours * 60).toFloat() * 60 / 2
            val data = workDataOf(
                "msg" to context.getString(R.string.half_time_passed)
            )

            calender.add(Calendar.SECOND, halfOfFastingSeconds.toInt())

            val info: Date = calender.time
            val time: Long = info.time

            val currentTime = System.currentTimeMillis()
            val times = (time-currentTime)/1000/60

            AlarmHandler().halfFastingReminder(context,calender,context.getString(R.string.half_time_passed),AlarmHandler.HALF_FASTING_REQUEST_CODE)

        }

        /**
         * Adds fastingHours to calender in place and sets the end alarm at the result. A caller
         * that still needs the start time afterwards must pass a copy.
         */
        fun setFastingCompleteNotification(context: Context, calender: Calendar, fastingHours: Int) {

            val data = workDataOf(
                "msg" to context.getString(R.string.fasting_complete)
            )
            calender.add(Calendar.HOUR,fastingHours)

            AlarmHandler().fastingDoneReminder(context,calender,context.getString(R.string.fasting_complete),AlarmHandler.END_FASTING_REQUEST_CODE)

        }

        /**
         * Sets the start alarm at calender's own time. Unlike the two helpers above, it leaves the
         * Calendar unchanged.
         */
        fun setFutureFastingNotification(context: Context, calender: Calendar) {

            val data = workDataOf("msg" to context.getString(R.string.start_fasting_notification))

            val info: Date = calender.time
            val time: Long = info.time

            val currentTime = System.currentTimeMillis()
            val times = (time-currentTime)/1000/60

            AlarmHandler().startFastingReminder(context,calender,context.getString(R.string.start_fasting_notification),AlarmHandler.START_FASTING_REQUEST_CODE)
        }

        /**
         * Schedules a planned fast through WorkManager instead of AlarmHandler: one request at the
         * start and one fastingHours later. When the start is now or already past, nothing is
         * enqueued, and that includes the end request.
         */
        fun setReminderForPlan(startDate: Calendar, context: Context, fastingHours: Int) {

            // Copies startDate because the end time is found below by adding hours to this same
            // Calendar, which leaves the caller's value as it was.
            val tempCalender = Calendar.getInstance()
            tempCalender.time = startDate.time

            if (tempCalender.time.time - Date().time > 0) {
                    val data = workDataOf(
                        "msg" to context.getString(R.string.start_fasting)
                    )


                    val info: Date = tempCalender.time
                    val time: Long = info.time

                    val currentTime = System.currentTimeMillis()
                    // The delay is whole minutes, truncated toward zero. A start 90.5 minutes away
                    // gives a 90-minute delay, so up to a minute is lost.
                    val times = (time-currentTime)/1000/60

                    // The start_fasting tag lets cancelAllWorkmanagers remove this request.
                    // Exponential backoff from 10 seconds comes into play only if the worker asks
                    // to retry.
                    val startFastingReminderWR = OneTimeWorkRequestBuilder<ScheduleStartFastingWorker>()
                        .setInitialDelay(times,TimeUnit.MINUTES)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                        .setInputData(data)
                        .addTag("start_fasting")
                        .build()


                    WorkManager.getInstance(context)
                        .enqueue(startFastingReminderWR)


                    val data2 = workDataOf(
                        "msg" to context.getString(R.string.you_can_eat_now)
                    )

                    // The end is measured from the same start. For example, a start 30 minutes
                    // away and 16 hours of fasting give a delay of about 30 + 960 = 990 minutes.
                    tempCalender.add(Calendar.HOUR,fastingHours)

                    val info2: Date = tempCalender.time
                    val time2: Long = info2.time

                    val currentTime2 = System.currentTimeMillis()
                    val times2 = (time2-currentTime2)/1000/60

                    val fastingDoneWorkRequestBuilder = OneTimeWorkRequestBuilder<ScheduleEndFastingWorker>()
                        .setInitialDelay(times2,TimeUnit.MINUTES)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                        .addTag("end_fasting")
                        .setInputData(data2)
                        .build()

                    WorkManager.getInstance(context).enqueue(fastingDoneWorkRequestBuilder)
            }

        }

        /**
         * Sets a start alarm and an end alarm for each day in schedulePlan.map, walking the keys
         * in the map's own iteration order. Start and end times come straight from each
         * SchedulePlanModel, and this method makes no check for times already past.
         */
        fun setRemindersForScheduledPlan(context: Context, schedulePlan: SchedulePlan) {

            val scheduleModelHashMap = schedulePlan.map
            val keyNames = ArrayList(scheduleModelHashMap.keys)
            val startTimes = ArrayList<String>()
            val endtimes = ArrayList<String>()
            for (i in keyNames.indices) {
                val scheduleModel: SchedulePlanModel = scheduleModelHashMap[keyNames.get(i)]!!
                val time = scheduleModel.startDate
                val endT = scheduleModel.endDate
                val info: Date = time
                var times: Long = info.time - Calendar.getInstance().timeInMillis
                times = times / 1000 / 60




                    val data = workDataOf(
                        "msg" to context.getString(R.string.start_fasting)
                    )


                // Alarm request codes per day index: odd ids for start, even ids for end reminders
                var id = 324


                // The position i picks the day's start code. From the eighth key on, no branch
                // matches and every such day shares the fallback id 324.
                if (i==0){
                 id = AlarmHandler.DAY_ONE_START_REQUEST_CODE
                }
                if (i==1){
                    id = AlarmHandler.DAY_TWO_START_REQUEST_CODE
                }
                if (i==2){
                    id = AlarmHandler.DAY_THREE_START_REQUEST_CODE
                }
                if (i==3){
                    id = AlarmHandler.DAY_FOUR_START_REQUEST_CODE
                }
                if (i==4){
                    id = AlarmHandler.DAY_FIVE_START_REQUEST_CODE
                }
                if (i==5){
                    id = AlarmHandler.DAY_SIX_START_REQUEST_CODE
                }
                if (i==6){
                    id = AlarmHandler.DAY_SEVEN_START_REQUEST_CODE
                }


                // A fresh Calendar is built for each day because AlarmHandler takes a Calendar
                // while the model holds a Date.
                val calendar = Calendar.getInstance()
                calendar.time = time

                val alarmHandler = AlarmHandler()
                alarmHandler.startFastingReminder(context,calendar,context.getString(R.string.start_fasting),id)

                    val info1: Date = endT
                    val time1: Long = info1.time
                    var times1: Long = time1 - Calendar.getInstance().timeInMillis
                    times1 = times1 / 1000 / 60

                    val data2 = workDataOf(
                        "msg" to context.getString(R.string.fasting_complete)
                    )

                // The end alarm uses the same position mapping, with 35435 as the fallback from
                // the eighth key on.
                var id2 = 35435

                if (i==0){
                    id2 = AlarmHandler.DAY_ONE_END_REQUEST_CODE
                }
                if (i==1){
                    id2 = AlarmHandler.DAY_TWO_END_REQUEST_CODE
                }
                if (i==2){
                    id2 = AlarmHandler.DAY_THREE_END_REQUEST_CODE
                }
                if (i==3){
                    id2 = AlarmHandler.DAY_FOUR_END_REQUEST_CODE
                }
                if (i==4){
                    id2 = AlarmHandler.DAY_FIVE_END_REQUEST_CODE
                }
                if (i==5){
                    id2 = AlarmHandler.DAY_SIX_END_REQUEST_CODE
                }
                if (i==6){
                    id2 = AlarmHandler.DAY_SEVEN_END_REQUEST_CODE
                }

                val calenderEnd = Calendar.getInstance()
                calenderEnd.time = endT

                alarmHandler.fastingDoneReminder(context,calenderEnd,context.getString(R.string.fasting_complete),id2)

            }


        }


        // Result reflects the state of the last work info for the tag
        private fun isWorkScheduled(tag: String): Boolean {
            // Uses WorkManager.getInstance() without a Context, so WorkManager must already be
            // initialised in the process.
            val instance = WorkManager.getInstance()
            val statuses: ListenableFuture<List<WorkInfo>> = instance.getWorkInfosByTag(tag)


            println("workmanager is  with tag  tag $tag")
            var running = false
            return try {
                // get() blocks the calling thread until WorkManager returns the list, so this call
                // belongs off the main thread.
                val workInfoList: List<WorkInfo> = statuses.get()
                for (workInfo in workInfoList) {
                    val state: WorkInfo.State = workInfo.state
                    // Only RUNNING and ENQUEUED count as scheduled. An empty list never enters the
                    // loop and leaves running false.
                    if (!(state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED)) {
                        println("workmanager is not runing " + state.name + " tag " + tag)
                        running = false
                        continue
                    }
                    println("workmanager is  runing " + state.name + " tag " + tag)
                    running = true
                }
                running
            } catch (e: ExecutionException) {
                e.printStackTrace()
                false
            } catch (e: InterruptedException) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Replaces the alarms of one schedule day after its times change. Each request code is
         * cancelled before it is set again, so only the new time remains under that code.
         */
        fun updateReminders(
            context: Context,
            schedulePlanModel: SchedulePlanModel,
            day: String,
            schedule: SchedulePlan,
        ) {

            // This position decides which request codes get replaced. It must equal the position
            // setRemindersForScheduledPlan gave this day, or another day's alarms are overwritten.
            // A day that is not found yields 0, the first day's codes.
            var indexkey = getIndexOfTimeChangeModel(day,schedulePlanModel,schedule)

             val startDate = schedulePlanModel.startDate
             val endDate = schedulePlanModel.endDate

             val info: Date = startDate
             val time: Long = info.time

             val currentTime = System.currentTimeMillis()
             var times = (time-currentTime)/1000/60


            // Positions 0 to 6 set both codes at once. Any other value keeps 324 and 35435, the
            // same fallbacks setRemindersForScheduledPlan uses.
            var id = 324
           var id2 = 35435


            if (indexkey==0){
                id = AlarmHandler.DAY_ONE_START_REQUEST_CODE
                id2 = AlarmHandler.DAY_ONE_END_REQUEST_CODE
            }
            if (indexkey==1){
                id = AlarmHandler.DAY_TWO_START_REQUEST_CODE
                id2 = AlarmHandler.DAY_TWO_END_REQUEST_CODE
            }
            if (indexkey==2){
                id = AlarmHandler.DAY_THREE_START_REQUEST_CODE
                id2 = AlarmHandler.DAY_THREE_END_REQUEST_CODE
            }
            if (indexkey==3){
                id = AlarmHandler.DAY_FOUR_START_REQUEST_CODE
                id2 = AlarmHandler.DAY_FOUR_END_REQUEST_CODE
            }
            if (indexkey==4){
                id = AlarmHandler.DAY_FIVE_START_REQUEST_CODE
                id2 = AlarmHandler.DAY_FIVE_END_REQUEST_CODE
            }
            if (indexkey==5){
                id = AlarmHandler.DAY_SIX_START_REQUEST_CODE
                id2 = AlarmHandler.DAY_SIX_END_REQUEST_CODE
            }
            if (indexkey==6){
                id = AlarmHandler.DAY_SEVEN_START_REQUEST_CODE
                id2 = AlarmHandler.DAY_SEVEN_END_REQUEST_CODE
            }

            val calendar = Calendar.getInstance()
            calendar.time = startDate

            val alarmHandler = AlarmHandler()
            alarmHandler.cancelAlarm(context,id)
            alarmHandler.startFastingReminder(context,calendar,context.getString(R.string.start_fasting),id)

            val data2 = workDataOf(
                "msg" to context.getString(R.string.start_fasting)
            )

            val calenderEnd = Calendar.getInstance()
            calenderEnd.time = endDate

            alarmHandler.cancelAlarm(context,id2)

            alarmHandler.fastingDoneReminder(context,calenderEnd,context.getString(R.string.fasting_complete),id2)
        }

        /**
         * Finds day's position after sorting the plan's keys by date. Keys are parsed as "dd MMM
         * yyyy" in the default locale, so month names must match that locale. A key that fails to
         * parse aborts the sort with IllegalArgumentException. If no key equals day, index is
         * never set and 0 is returned.
         */
        private fun getIndexOfTimeChangeModel(
            day: String,
            schedulePlanModel: SchedulePlanModel,
            schedule: SchedulePlan
        ): Int {
            val scheduleModelHashMap = schedule.map
            val keyNames = ArrayList(scheduleModelHashMap.keys)

            var index = 0

            // Sorts a copy of the key set, so the plan's map keeps its own order.
            Collections.sort<String>(
                keyNames,
                object : Comparator<String> {
                    var f = SimpleDateFormat("dd MMM yyyy")
                    override fun compare(o1: String, o2: String): Int {
                        try {
                            return f.parse(o1).compareTo(f.parse(o2))
                        } catch (e: ParseException) {
                            throw IllegalArgumentException(e)
                        }
                    }
                })

            for (i in keyNames.indices) {

                // This is an exact string match. A day written differently from the key is not
                // found, even if it parses to the same date.
                if (keyNames.get(i) == day){
                    index = i
                    break
                }

            }
            return index
        }


    }
}

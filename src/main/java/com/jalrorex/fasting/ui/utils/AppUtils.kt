/*
 * Builds a seven-day fasting schedule from one start time and one end time. Day 0 uses the given
 * times, and each later day is the one before it moved forward by 24 hours. Each day becomes a
 * SchedulePlanModel filed under the date string that DateUtils makes from that day's start. The
 * entries go into a LinkedHashMap in day order, and that map is set on a SchedulePlan whose start
 * is the first fast.
 */
package com.jalrorex.fasting.ui.utils

import com.jalrorex.fasting.ui.plans.FastingModel
import com.jalrorex.fasting.ui.plans.SchedulePlan
import com.jalrorex.fasting.ui.plans.SchedulePlanModel

import java.util.Calendar
import java.util.Date

class AppUtils {

    private fun createDataForFasting(
        dateStartFasting: Date,
        dateEndFasting: Date,
        fastingModel: FastingModel
    ) {
        // calendar tracks each day's start and calendarEnd tracks its end. Both carry over from
        // one loop pass to the next, so the 24-hour steps add up.
        val calendar = Calendar.getInstance()
        val calendarEnd = Calendar.getInstance()

        val schedulePlan = SchedulePlan()
        schedulePlan.planStartDate = dateStartFasting

        val map = LinkedHashMap<String, SchedulePlanModel>()

        // Seven passes, with i running from 0 to 6.
        for (i in 0..6) {
            if (i==0) {
                calendar.time = dateStartFasting
                calendarEnd.time = dateEndFasting
                val dateFormatted = DateUtils.convertDateIntoFormattedDateOnly(
                    calendar.time,
                )

                val schedulePlanModel = SchedulePlanModel().apply {
                    title = fastingModel.title
                    planStartDate=dateStartFasting
                    isOneDayBreak=false
                    startDate=dateStartFasting
                    endDate=dateEndFasting
                    fastingEndTimeOfCurrentDay=dateEndFasting
                    previousStartTime=calendar.time
                    fastingHours=fastingModel.fastingHours
                }
                map.put(dateFormatted,schedulePlanModel)
            }else{
                // previousStartTime and fastingEndTimeOfCurrentDay are read before the 24-hour
                // step, so they hold the day before's start and end. For example, a start of 20:00
                // on day 0 and an end of 12:00 on day 1 give, for i=1: previousStartTime day 0 at
                // 20:00, fastingEndTimeOfCurrentDay day 1 at 12:00, startDate day 1 at 20:00 and
                // endDate day 2 at 12:00.
                val schedulePlanModel=SchedulePlanModel()
                schedulePlanModel.fastingEndTimeOfCurrentDay=calendarEnd.time

                schedulePlanModel.previousStartTime = calendar.time

                calendar.add(Calendar.HOUR, 24)
                calendarEnd.add(Calendar.HOUR, 24)

                val dateFormatted = DateUtils.convertDateIntoFormattedDateOnly(
                    calendar.time,
                )

                schedulePlanModel.title = fastingModel.title
                schedulePlanModel.planStartDate=dateStartFasting
                schedulePlanModel.isOneDayBreak=false
                schedulePlanModel.startDate=calendar.time
                schedulePlanModel.endDate=calendarEnd.time

                schedulePlanModel.fastingHours=fastingModel.fastingHours


                // The last pass sets the plan end, which equals dateEndFasting plus 6 × 24 hours.
                if(i==6){
                    schedulePlan.planEndDate = calendarEnd.time
                }
                map.put(dateFormatted,schedulePlanModel)
            }

        }

        schedulePlan.map = map
    }

}

/*
 * Schedules and cancels AlarmManager broadcasts that carry a message and a request code to one of
 * three receiver classes. Each scheduling method builds an intent with the action
 * "android.alarm.receiver1" and wraps it in a PendingIntent keyed by the request code. It then
 * picks an AlarmManager call by SDK level. cancelAlarm rebuilds the matching PendingIntent for
 * every receiver class, and cancelNewAlarms runs it over all the request-code constants. The two
 * instance fields are reassigned by each call and keep nothing between calls.
 */
package com.jalrorex.fasting.ui.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmHandler {

    /**
     * A request code identifies an alarm only together with the receiver class and the action.
     * Replacing or cancelling an alarm must reproduce all three.
     */
    public static final int START_FASTING_REQUEST_CODE = 1000;

    public static final int HALF_FASTING_REQUEST_CODE = 1001;

    public static final int END_FASTING_REQUEST_CODE = 1002;

    /**
     * Day codes interleave start and end: day n starts at 1009 + 2n and ends at 1010 + 2n. Day
     * three gets 1015 and 1016, and day seven gets 1023 and 1024, so none collides with 1000–1002.
     */
    public static final int DAY_ONE_START_REQUEST_CODE = 1011;
    public static final int DAY_TWO_START_REQUEST_CODE = 1013;
    public static final int DAY_THREE_START_REQUEST_CODE = 1015;
    public static final int DAY_FOUR_START_REQUEST_CODE = 1017;
    public static final int DAY_FIVE_START_REQUEST_CODE = 1019;
    public static final int DAY_SIX_START_REQUEST_CODE = 1021;
    public static final int DAY_SEVEN_START_REQUEST_CODE = 1023;

    public static final int DAY_ONE_END_REQUEST_CODE = 1012;
    public static final int DAY_TWO_END_REQUEST_CODE = 1014;
    public static final int DAY_THREE_END_REQUEST_CODE = 1016;
    public static final int DAY_FOUR_END_REQUEST_CODE = 1018;
    public static final int DAY_FIVE_END_REQUEST_CODE = 1020;
    public static final int DAY_SIX_END_REQUEST_CODE = 1022;
    public static final int DAY_SEVEN_END_REQUEST_CODE = 1024;

    /**
     * Both this field and alarmIntent are reassigned and read within the same scheduling or cancel
     * call, so they only ever hold the most recent call's values.
     */
    private AlarmManager alarmMgr;

    private PendingIntent alarmIntent;

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the same period as AlarmManager.INTERVAL_DAY used in
     * setAlarm.
     */
    public static final long ONE_DAY_INTERVAL = 24 * 60 * 60 * 1000L; // 24 hours

    /**
     * Targets the next occurrence of hour:minute in local time, with hour read as 0–23 through
     * HOUR_OF_DAY. The broadcast goes to ReminderReceiver.
     */
    public void setAlarm(Context context, int hour, int minute, String message, int requestCode) {

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The message and request code travel as extras. Extras are not part of a PendingIntent's
        // identity, so they never tell two alarms apart.
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction("android.alarm.receiver1");
        intent.putExtra("message", message);
        intent.putExtra("request_code", requestCode);

        // FLAG_CANCEL_CURRENT drops any PendingIntent with this code, receiver and action, so the
        // alarm set below carries the new extras and supersedes the earlier one.
        alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // schedule notification based on time and day interval
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to or before now moves to tomorrow. At 14:30, hour 9 and minute 0 give
        // 09:00 today, which is past, so the alarm goes to 09:00 tomorrow. At 08:00 it stays
        // today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Below KitKat and from Marshmallow on the alarm fires once. Only the KitKat–Lollipop
        // branch repeats daily, and inexactly, so its delivery may drift.
        // setExactAndAllowWhileIdle can fire even while the device is idle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
    }


    /**
     * Schedules StartFastingReminder at exactly the instant held by calendar, which is only read.
     * Unlike setAlarm, a time already past is not moved forward.
     */
    public void startFastingReminder(Context context, Calendar calendar, String message, int requestCode) {

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, StartFastingReminder.class);
        intent.setAction("android.alarm.receiver1");
        intent.putExtra("message", message);
        intent.putExtra("request_code", requestCode);

        alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // schedule notification based on time and day interval
        Calendar calendarNew = Calendar.getInstance();
        calendarNew.setTimeInMillis(calendar.getTimeInMillis());

        // Prints the trigger time twice to standard output in the default locale and time zone.
        // This has no effect on scheduling.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy HH:mm:ss.SSS");
        System.out.println("timeeeStart--" +formatter.format(calendarNew.getTime()));

        Date datef = calendarNew.getTime();
        System.out.println("Dates :- "+datef.toString());


        // Same version split as setAlarm, with ONE_DAY_INTERVAL as the repeat period in the
        // KitKat–Lollipop branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), ONE_DAY_INTERVAL, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), alarmIntent);
        }

    }

    /**
     * Same steps as startFastingReminder, but sent to HalfFastingReminder. The different receiver
     * class keeps this alarm separate even under the same request code.
     */
    public void halfFastingReminder(Context context, Calendar calendar, String message, int requestCode) {

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, HalfFastingReminder.class);
        intent.setAction("android.alarm.receiver1");
        intent.putExtra("message", message);
        intent.putExtra("request_code", requestCode);

        alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // schedule notification based on time and day interval
        Calendar calendarNew = Calendar.getInstance();
        calendarNew.setTimeInMillis(calendar.getTimeInMillis());

        SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy HH:mm:ss.SSS");
        System.out.println("timeeehalf--" +formatter.format(calendarNew.getTime()));

        Date datef = calendarNew.getTime();
        System.out.println("Dates :- "+datef.toString());


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), ONE_DAY_INTERVAL, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), alarmIntent);
        }

    }

    /**
     * Same steps again, but targets ReminderReceiver, the receiver setAlarm also uses. A
     * fastingDoneReminder and a setAlarm with equal request codes therefore replace each other.
     */
    public void fastingDoneReminder(Context context, Calendar calendar, String message, int requestCode) {

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction("android.alarm.receiver1");
        intent.putExtra("message", message);
        intent.putExtra("request_code", requestCode);

        alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // schedule notification based on time and day interval
        Calendar calendarNew = Calendar.getInstance();
        calendarNew.setTimeInMillis(calendar.getTimeInMillis());

        SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy HH:mm:ss.SSS");
        System.out.println("timeeeend--" +formatter.format(calendarNew.getTime()));

        Date datef = calendarNew.getTime();
        System.out.println("Dates :- "+datef.toString());


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), ONE_DAY_INTERVAL, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarNew.getTimeInMillis(), alarmIntent);
        }

    }


    /**
     * Removes the alarm for requestCode whichever of the three receivers it was set for. A code
     * with nothing scheduled removes nothing.
     */
    public void cancelAlarm(Context context, int requestCode) {

        // An alarm with this code may go to any of the three receivers set above.
        for (Class<?> receiver : new Class<?>[]{ReminderReceiver.class, StartFastingReminder.class, HalfFastingReminder.class}) {
        Intent intent = new Intent(context, receiver);
        // the action must match the scheduled intent, otherwise nothing is cancelled
        intent.setAction("android.alarm.receiver1");
        // With flags 0 the call returns the existing PendingIntent for this code, receiver and
        // action, or an equal new one. cancel matches on that identity, so the scheduled alarm is
        // removed either way.
        alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(alarmIntent);
        }
    }

    /**
     * Cancels all 17 constants: three fasting-stage codes, seven day starts and seven day ends.
     * That makes 51 cancel attempts across the receivers. A fresh AlarmHandler does the work, so
     * this instance's fields stay untouched. Alarms under any other code remain.
     */
    public void cancelNewAlarms(Context context) {

        AlarmHandler alarmHandler = new AlarmHandler();

        alarmHandler.cancelAlarm(context, START_FASTING_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, HALF_FASTING_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, END_FASTING_REQUEST_CODE);

        alarmHandler.cancelAlarm(context, DAY_ONE_START_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_TWO_START_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_THREE_START_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_FOUR_START_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_FIVE_START_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_SIX_START_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_SEVEN_START_REQUEST_CODE);

        alarmHandler.cancelAlarm(context, DAY_ONE_END_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_TWO_END_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_THREE_END_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_FOUR_END_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_FIVE_END_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_SIX_END_REQUEST_CODE);
        alarmHandler.cancelAlarm(context, DAY_SEVEN_END_REQUEST_CODE);
        
    }


}

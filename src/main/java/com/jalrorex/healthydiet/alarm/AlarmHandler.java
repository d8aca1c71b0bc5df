package com.jalrorex.healthydiet.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrorex.fasting.ui.background.ReminderReceiver;

import java.util.Calendar;

/**
 * Daily meal reminders. Request codes 1 to 4 are breakfast, lunch, snacks and dinner; setting a
 * code again replaces its reminder. ReminderReceiver shows the message as a notification.
 */
public class AlarmHandler {

    private AlarmManager alarmMgr;

    private PendingIntent alarmIntent;

    /**
     * Repeats every day at hour:minute; a time already past today starts tomorrow.
     */
    public void setAlarm(Context context, int hour, int minute, String message, int requestCode) {

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction("android.alarm.receiver1");
        intent.putExtra("message", message);
        intent.putExtra("request_code", requestCode);

        alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * The breakfast reminder, set like the others.
     */
    public void setBeakfastAlarm(Context context, int hour, int minute, String message, int requestCode) {
        setAlarm(context, hour, minute, message, requestCode);
    }

    public void cancelAlarm(Context context, int requestCode) {

        Intent intent = new Intent(context, ReminderReceiver.class);
        // the action must match the scheduled intent, otherwise nothing is cancelled
        intent.setAction("android.alarm.receiver1");
        alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(alarmIntent);
    }
}

package com.jalrorex.healthydiet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dates are handled as "yyyy-MM-dd" strings, the form the diary stores and tags entries with.
 */
public class CalendarUtils {

    /**
     * The week a date falls in, named by the date of that week's first day (the locale decides
     * whether that is Sunday or Monday). For example, with Monday first, 2021-03-10 gives
     * "2021-03-08".
     */
    public static String getCurrentWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Days since the week began, e.g. 2 for a Wednesday when weeks start on Monday.
        int daysIntoWeek = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DATE, -daysIntoWeek);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * The month a date falls in, as "yyyy-MM".
     */
    public static String getCurrentMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    /**
     * Every day from one date to the other, both included, in order. An unreadable date gives an
     * empty list.
     */
    public static List<String> getDates(String from, String to) {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date fromDate = simpleDateFormat.parse(from);
            Date toDate = simpleDateFormat.parse(to);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fromDate);
            while (!calendar.getTime().after(toDate)) {
                dates.add(simpleDateFormat.format(calendar.getTime()));
                calendar.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}

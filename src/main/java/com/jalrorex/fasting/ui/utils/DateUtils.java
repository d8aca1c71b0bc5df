/*
 * Static helpers that convert between Date, Calendar and display strings using the shared pattern
 * constants and the device default locale. The Context-taking methods pick a 24-hour or 12-hour
 * pattern from the same test: the system 24-hour setting, or a configuration-locale country code
 * other than "en". A new SimpleDateFormat is built on every call, so no formatter instance is
 * shared between threads. The parse methods return null on bad input rather than throwing.
 */
package com.jalrorex.fasting.ui.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
    /**
     * Pattern strings shared by the methods below. "hh ... a" gives 12-hour time with an AM/PM
     * marker, "HH" gives 24-hour time, and "EEE" gives the short day name in the default locale.
     */
    public static String GENERAL_DATE_FORMAT="dd MMM yyyy";
    public static String GENERAL_DATE_TIME_FORMAT="dd MMM yyyy hh:mm a";
    public static String GENERAL_DATE_TIME_FORMAT_24="dd MMM yyyy HH:mm";
    public static String GENERAL_TIME_FORMAT ="hh:mm a";
    public static String GENERAL_TIME_FORMAT_24 ="HH:mm";
    public static String GENERAL_DAY_MONTH_FORMAT="dd MMM";
    public static String GENERAL_DAY_FORMAT="EEE";
    public static String DAY_MONTH_WITH_TIME="dd MMM hh:mm a";
    /**
     * This pattern ends with a space, so text formatted with it carries a trailing space.
     */
    public static String DAY_MONTH_WITH_TIME_24="dd MMM HH:mm ";
    /**
     * Returns seven short day names starting at c's day, for example Mon through Sun. It advances
     * the caller's Calendar in place, so c ends six days later than it started.
     */
    public static List<String> getSevenDaysList(Calendar c){
        List<String> dayToBean =new ArrayList<>();
        String currentDate = new SimpleDateFormat(GENERAL_DAY_FORMAT, java.util.Locale.getDefault()).format(c.getTime());
        dayToBean.add(currentDate);
        for(int i=0;i<6;i++){
            // DAY_OF_YEAR addition rolls over month and year boundaries, so Dec 31 plus one gives
            // Jan 1.
            c.add(Calendar.DAY_OF_YEAR,1);
            String date= new SimpleDateFormat(GENERAL_DAY_FORMAT, java.util.Locale.getDefault()).format(c.getTime());
            dayToBean.add(date);
        }
        return dayToBean;
    }
    /**
     * Same as getSevenDaysList but returns eight names, leaving c seven days ahead; a Monday start
     * yields Mon through the following Mon.
     */
    public static List<String> getEightDaysList(Calendar c){
        List<String> dayToBean =new ArrayList<>();
        String currentDate = new SimpleDateFormat(GENERAL_DAY_FORMAT, java.util.Locale.getDefault()).format(c.getTime());
        dayToBean.add(currentDate);
        for(int i=0;i<7;i++){
            c.add(Calendar.DAY_OF_YEAR,1);
            String date= new SimpleDateFormat(GENERAL_DAY_FORMAT, java.util.Locale.getDefault()).format(c.getTime());
            dayToBean.add(date);
        }
        return dayToBean;
    }
    /**
     * Parses a "dd MMM yyyy" string such as "05 Jan 2021" into midnight of that day in the default
     * time zone. Returns null if the text does not match.
     */
    public static Date convertStringIntoDateWithoutTime(String dateStr){
        SimpleDateFormat input= new SimpleDateFormat(GENERAL_DATE_FORMAT, java.util.Locale.getDefault());
        Date  dateObjModified= null;
        try {
            dateObjModified = input.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateObjModified;
    }
    // get date in system time format format
    public static Date convertStringIntoDate(Context mContext, String dateStr){
        SimpleDateFormat input;
        SimpleDateFormat input_24;
        Date  dateObjModified= null;
        // getCountry() returns the region code of the configuration locale. Any value other than
        // "en", including an empty one, selects the 24-hour pattern below.
        String countryCode = mContext.getResources().getConfiguration().locale.getCountry();
        if(DateFormat.is24HourFormat(mContext)|| !countryCode.toLowerCase().equals("en")){
            input_24 = new SimpleDateFormat(GENERAL_DATE_TIME_FORMAT_24, java.util.Locale.getDefault());
            try {
                dateObjModified = input_24.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            input= new SimpleDateFormat(GENERAL_DATE_TIME_FORMAT, java.util.Locale.getDefault());
            try {
                dateObjModified = input.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateObjModified;
    }
    /**
     * Formats with the date-time pattern chosen by the same rule as convertStringIntoDate, so a
     * string produced here can be parsed back there. Example: "05 Jan 2021 15:04" for 24-hour, or
     * "05 Jan 2021 03:04 PM" otherwise.
     */
    public static String  convertDateIntoFormattedDate(Context mContext, Date date){
        String dateStr;
        SimpleDateFormat input;
        SimpleDateFormat input_24;
        String countryCode = mContext.getResources().getConfiguration().locale.getCountry();
        if(DateFormat.is24HourFormat(mContext)||!countryCode.toLowerCase().equals("en")) {
            input_24 = new SimpleDateFormat(GENERAL_DATE_TIME_FORMAT_24, java.util.Locale.getDefault());
            dateStr = input_24.format(date);
        }else{
            input= new SimpleDateFormat(GENERAL_DATE_TIME_FORMAT, java.util.Locale.getDefault());
            dateStr = input.format(date);
        }


        return dateStr;
    }
    public static String  convertDateIntoFormattedDateOnly(Date date){
        SimpleDateFormat output;
        output = new SimpleDateFormat(GENERAL_DATE_FORMAT, java.util.Locale.getDefault());
        return output.format(date);
    }
    /**
     * Time-only counterpart using the same 24-hour rule, giving for example "15:04" or "03:04 PM".
     */
    public static String  convertDateIntoFormattedTime(Context mContext, Date date){
        String dateStr;
        SimpleDateFormat input;
        SimpleDateFormat input_24;
        String countryCode = mContext.getResources().getConfiguration().locale.getCountry();
        if(DateFormat.is24HourFormat(mContext)||!countryCode.toLowerCase().equals("en")) {
            input_24 = new SimpleDateFormat(GENERAL_TIME_FORMAT_24, java.util.Locale.getDefault());
            dateStr = input_24.format(date);
        }else{
            input= new SimpleDateFormat(GENERAL_TIME_FORMAT, java.util.Locale.getDefault());
            dateStr = input.format(date);
        }

        return dateStr;
    }
    public static String  convertDateIntoDayAndMonthFormat(Date date){
        SimpleDateFormat input= new SimpleDateFormat( GENERAL_DAY_MONTH_FORMAT, java.util.Locale.getDefault());
        String dateStr = input.format(date);
        return  dateStr;
    }
    /**
     * Builds two lines, such as "05 Jan, Tue" and then "15:04" (or "03:04 PM"). Any country code
     * other than "en", "it" included, takes the 24-hour branch.
     */
    public static String convertDateIntoDayAndMonthFormatWithTime(Context context, Date date){
        String time="";
        String countryCode = context.getResources().getConfiguration().locale.getCountry();
        if(DateFormat.is24HourFormat(context)||countryCode.toLowerCase().equals("it")||!countryCode.toLowerCase().equals("en")){
            SimpleDateFormat input_24;
            input_24 = new SimpleDateFormat(GENERAL_DAY_MONTH_FORMAT, java.util.Locale.getDefault());
            time=input_24.format(date);
            time=time+", "+new SimpleDateFormat( GENERAL_DAY_FORMAT, java.util.Locale.getDefault()).format(date);
            input_24 = new SimpleDateFormat( GENERAL_TIME_FORMAT_24, java.util.Locale.getDefault());
            String getTime=input_24.format(date);
            time=time+"\n"+getTime;

        }else {
            SimpleDateFormat input;
            input= new SimpleDateFormat( GENERAL_DAY_MONTH_FORMAT, java.util.Locale.getDefault());
            time=input.format(date);
            time=time+", "+new SimpleDateFormat( GENERAL_DAY_FORMAT, java.util.Locale.getDefault()).format(date);
            input= new SimpleDateFormat( GENERAL_TIME_FORMAT, java.util.Locale.getDefault());
            String getTime=input.format(date);
            time=time+"\n"+getTime;
        }

        return time;
    }
    /**
     * Same as the previous method but without the day name, giving for example "05 Jan" followed
     * by a new line and the time.
     */
    public static String convertDateIntoDayAndMonthFormatWithTimeAdapterOnly(Context context, Date date){
        String time="";
        String countryCode = context.getResources().getConfiguration().locale.getCountry();

        if(DateFormat.is24HourFormat(context)||!countryCode.toLowerCase().equals("en")){
            SimpleDateFormat input_24;
            input_24 = new SimpleDateFormat( GENERAL_DAY_MONTH_FORMAT, java.util.Locale.getDefault());
            time=input_24.format(date);
            input_24 = new SimpleDateFormat( GENERAL_TIME_FORMAT_24, java.util.Locale.getDefault());
            String getTime=input_24.format(date);
            time=time+"\n"+getTime;

        }else {
            SimpleDateFormat input;
            input= new SimpleDateFormat( GENERAL_DAY_MONTH_FORMAT, java.util.Locale.getDefault());
            time=input.format(date);
            input= new SimpleDateFormat( GENERAL_TIME_FORMAT, java.util.Locale.getDefault());
            String getTime=input.format(date);
            time=time+"\n"+getTime;
        }

        return time;
    }
    /**
     * Single-line variant built from one combined pattern, giving for example "05 Jan 15:04 " or
     * "05 Jan 03:04 PM".
     */
    public static String convertDateIntoDayAndMonthFormatWithTimeNoNextLine(Context context, Date date){
        String time="";
        String countryCode = context.getResources().getConfiguration().locale.getCountry();

        if(DateFormat.is24HourFormat(context)||!countryCode.toLowerCase().equals("en")){
            SimpleDateFormat input_24;
            input_24 = new SimpleDateFormat( DAY_MONTH_WITH_TIME_24, java.util.Locale.getDefault());
              time=input_24.format(date);

        }else {
            SimpleDateFormat input;
            input= new SimpleDateFormat(DAY_MONTH_WITH_TIME, java.util.Locale.getDefault());
            time=input.format(date);

        }

        return time;
    }

}

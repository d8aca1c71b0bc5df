package com.jalrorex.healthydiet.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as shown to the user.
 */
public class DateUtils {

    /**
     * For example "Sun, 07 Mar 2021", in the default locale.
     */
    public static String dateFormat(Date date) {
        return new SimpleDateFormat("EEE, dd MMM yyyy").format(date);
    }
}

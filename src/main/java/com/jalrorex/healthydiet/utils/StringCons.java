package com.jalrorex.healthydiet.utils;

/**
 * Text helpers for numbers typed or read as strings.
 */
public class StringCons {

    /**
     * Makes a decimal number readable by Float.parseFloat whatever the locale it was typed in: a
     * comma decimal separator becomes a point, so "72,5" gives "72.5".
     */
    public static String getValueInFormat(String value) {
        return value.trim().replace(",", ".");
    }
}

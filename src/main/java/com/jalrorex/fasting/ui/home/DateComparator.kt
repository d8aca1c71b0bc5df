/*
 * Sorts day-month-year strings in date order by parsing both with one shared pattern and comparing
 * the parsed dates.
 */
package com.jalrorex.fasting.ui.home

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class DateComparator : Comparator<String> {
    /**
     * Month abbreviations follow the default locale, so strings must use the device language's
     * month names.
     */
    var f: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    override fun compare(o1: String, o2: String): Int {
        return try {
            f.parse(o1).compareTo(f.parse(o2))
        } catch (e: ParseException) {
            // Any unparseable string aborts the whole sort instead of being placed somewhere.
            throw IllegalArgumentException(e)
        }
    }
}

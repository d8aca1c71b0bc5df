/*
 * Turns calorie values into the unit chosen in the app's preferences, either leaving them as
 * calories or converting them to kilojoules, and gives the matching label for display.
 */
package com.jalrorex.healthydiet.utils;

import android.content.Context;

import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.Locale;

public class CalUtils {

    public static String getCalUnit(Context context) {
        String unit = Prefs.getSelectedCalorieUnit(context);
        String calString = "";
        // The first else belongs to the inner if; any stored unit other than "cal" gives "KJ".
        if (unit.equals("cal"))
            if (Locale.getDefault().getCountry().equals("US"))
                calString = "Cals";
            else
                calString = "kcal";
        else
            calString = "KJ";

        return calString;
    }

    public static int getConvertedCalorie(Context context, int calorie) {
        String unit = Prefs.getSelectedCalorieUnit(context);
        int cal = 0;
        if (unit.equals("cal")) {
            cal = calorie;
        } else {
            // 4.184 kJ per kcal; the int cast truncates, so 100 becomes 418.4 and then 418.
            double d = calorie * 4.184;
            cal = (int) d;
        }
        return cal;
    }

    public static float getConvertedCalorieWithFloat(Context context, double calorie) {
        String unit = Prefs.getSelectedCalorieUnit(context);
        float cal = 0;
        if (unit.equals("cal")) {
            cal = (float) calorie;
        } else {
            // Unlike the int version, the fraction is kept: 100.0 becomes 418.4f.
            calorie = calorie * 4.184;
            cal = (float) calorie;
        }
        return cal;
    }

    public static float getConvertedCalorieInFloat(Context context, float calorie) {
        String unit = Prefs.getSelectedCalorieUnit(context);
        float cal = 0;
        if (unit.equals("cal")) {
            cal = calorie;
        } else {
            double d = calorie * 4.184;
            cal = (float) d;
        }
        return cal;
    }

}

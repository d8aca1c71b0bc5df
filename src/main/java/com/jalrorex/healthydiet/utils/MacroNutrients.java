package com.jalrorex.healthydiet.utils;

import android.content.Context;

import com.jalrorex.healthydiet.prefs.Prefs;

/**
 * Works out the daily protein, carbs and fat targets in grams from a calorie target and stores
 * them, for the diary's macro bars. The split is 30% of calories from protein, 40% from carbs and
 * 30% from fat, at 4 kcal per gram of protein or carbs and 9 per gram of fat.
 */
public class MacroNutrients {

    public static final String PROTEIN_GOAL = "daily_protein_goal";
    public static final String CARBS_GOAL = "daily_carbs_goal";
    public static final String FAT_GOAL = "daily_fat_goal";

    /**
     * Fasting days have a fixed 700 kcal target.
     */
    private static final int FASTING_DAY_CALORIE = 700;

    /**
     * Targets for the stored daily calorie goal. For example, 2000 kcal gives 150 g protein,
     * 200 g carbs and 66 g fat.
     */
    public static void saveDailyProteinIntake(Context context) {
        saveIntake(Prefs.getDailyCalorieValue(context));
    }

    /**
     * Targets for a fasting day: 700 kcal gives 52 g protein, 70 g carbs and 23 g fat.
     */
    public static void saveDailyProteinIntakeForFasting(Context context) {
        saveIntake(FASTING_DAY_CALORIE);
    }

    private static void saveIntake(int calorie) {
        com.pixplicity.easyprefs.library.Prefs.putInt(PROTEIN_GOAL, (int) (calorie * 0.3 / 4));
        com.pixplicity.easyprefs.library.Prefs.putInt(CARBS_GOAL, (int) (calorie * 0.4 / 4));
        com.pixplicity.easyprefs.library.Prefs.putInt(FAT_GOAL, (int) (calorie * 0.3 / 9));
    }
}

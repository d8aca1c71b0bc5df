/*
 * Wraps the app's default SharedPreferences in static typed getters and setters, one key string
 * per setting, so this class holds nothing and any Context of the app reaches the same values. A
 * getter and a setter stay in step only when they use the same key and the same type. A few
 * getters read a key written by a differently named setter, and two getters read one key. Each
 * getter returns its fixed default while its key is absent, and each setter opens its own editor
 * and commits just its one key.
 */
package com.jalrorex.healthydiet.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * The diet and diary settings. They live in the default shared preferences, the file the app's
 * easyprefs Prefs is built on, so "app_purchased" is the one purchase flag of the whole app.
 * Nothing here marks the app purchased.
 */
public class Prefs {

    /**
     * Every accessor goes through this, so all keys share one file. A typed SharedPreferences
     * getter throws ClassCastException when a key was stored with another type, so each key name
     * must keep one type everywhere it is used.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads false on a fresh install, since the key is absent and false is the default.
     */
    public static boolean getIsAppPurchased(Context context) {
        return prefs(context).getBoolean("app_purchased", false);
    }

    /**
     * Reminder times are "hour:minute" strings, e.g. "9:30"; null until set.
     */
    public static String getBreakFastTime(Context context) {
        return prefs(context).getString("breakfast_reminder_time", null);
    }

    public static String getLunchTime(Context context) {
        return prefs(context).getString("lunch_reminder_time", null);
    }

    public static String getSnacsTime(Context context) {
        return prefs(context).getString("snacs_reminder_time", null);
    }

    public static String getDinnerTime(Context context) {
        return prefs(context).getString("dinner_reminder_time", null);
    }

    /**
     * The master switch is its own key: setting it leaves the four per-meal flags as they were,
     * and all five read false until they are set.
     */
    public static boolean getIsAllReminderEnabled(Context context) {
        return prefs(context).getBoolean("all_reminder_enabled", false);
    }

    public static boolean getIsBreakfastReminderEnabled(Context context) {
        return prefs(context).getBoolean("breakfast_reminder_enabled", false);
    }

    public static boolean getIsLunchReminderEnabled(Context context) {
        return prefs(context).getBoolean("lunch_reminder_enabled", false);
    }

    public static boolean getIsSnacsReminderEnabled(Context context) {
        return prefs(context).getBoolean("snacs_reminder_enabled", false);
    }

    public static boolean getIsDinnerReminderEnabled(Context context) {
        return prefs(context).getBoolean("dinner_reminder_enabled", false);
    }

    /**
     * 0 means no goal is stored yet; setDailyCalorieGoalValue writes this key, and nothing else in
     * the class changes it.
     */
    public static int getDailyCalorieValue(Context context) {
        return prefs(context).getInt("daily_calorie_goal", 0);
    }

    /**
     * The calorie need worked out from the user's body (setBMIDailyCalorieGoalValue), kept while
     * a plan changes the daily goal.
     */
    public static int getDailyCalorieValueBackup(Context context) {
        return prefs(context).getInt("bmi_daily_calorie_goal", 0);
    }

    /**
     * Also the calorie need stored by setBMIDailyCalorieGoalValue.
     */
    public static int getDailyCurrentDietValue(Context context) {
        return prefs(context).getInt("bmi_daily_calorie_goal", 0);
    }

    /**
     * Reads 0 while unset; the steps and workout goals are plain ints with no unit attached here.
     */
    public static int getDailyStepsGoalValue(Context context) {
        return prefs(context).getInt("daily_steps_goal", 0);
    }

    public static int getDailyWorkoutGoalValue(Context context) {
        return prefs(context).getInt("daily_workout_goal", 0);
    }

    /**
     * The diet_plan_* keys read null for strings and 0 for ints while absent. The flag behind
     * getIsDietPlanCreated is a separate key, so changing it neither sets nor clears these values.
     */
    public static String getDietPlanDiet(Context context) {
        return prefs(context).getString("diet_plan_diet", null);
    }

    public static int getDietPlanWeightLossGoal(Context context) {
        return prefs(context).getInt("diet_plan_weight_loss_goal", 0);
    }

    public static int getDietPlanDays(Context context) {
        return prefs(context).getInt("diet_plan_days", 0);
    }

    public static String getDietPlanStartingDate(Context context) {
        return prefs(context).getString("diet_plan_starting_date", null);
    }

    public static String getDietPlanHealth(Context context) {
        return prefs(context).getString("diet_plan_health", null);
    }

    /**
     * 0 is both the default and a valid stored index, so an unset value cannot be told apart from
     * index 0, unlike getSelectedIndexValue, which defaults to -1.
     */
    public static int getFastingIndex(Context context) {
        return prefs(context).getInt("fasting_index", 0);
    }

    /**
     * null until setFitbitToken stores a token; the refresh token and user id are separate keys,
     * so any of the three can be present without the others.
     */
    public static String getFitBitToken(Context context) {
        return prefs(context).getString("fitbit_token", null);
    }

    public static String getFitBitRefreshToken(Context context) {
        return prefs(context).getString("fitbit_refresh_token", null);
    }

    public static String getFitbitUserId(Context context) {
        return prefs(context).getString("fitbit_user_id", null);
    }

    /**
     * Unlike most string getters here, this one defaults to the empty string, so the result is not
     * null while the key is absent.
     */
    public static String getFoodType(Context context) {
        return prefs(context).getString("food_type", "");
    }

    /**
     * Written by setIsAppRated; false until then.
     */
    public static boolean getIsAppRated(Context context) {
        return prefs(context).getBoolean("is_app_rated", false);
    }

    public static boolean getIsDailyCalorieGoalSelected(Context context) {
        return prefs(context).getBoolean("is_daily_calorie_goal_selected", false);
    }

    public static boolean getIsDietPlanCreated(Context context) {
        return prefs(context).getBoolean("is_diet_plan_created", false);
    }

    public static boolean getIsDietPlanInfoViewed(Context context) {
        return prefs(context).getBoolean("is_diet_plan_info_viewed", false);
    }

    /**
     * Written by setIsExculdeBurnedKCAL under this same key; false by default.
     */
    public static boolean getIsExcludeBurnedKCAL(Context context) {
        return prefs(context).getBoolean("is_exclude_burned_kcal", false);
    }

    /**
     * Set by setIsFitBitConnect.
     */
    public static boolean getIsFitBITEnabled(Context context) {
        return prefs(context).getBoolean("is_fitbit_connected", false);
    }

    public static boolean getIsGoogleFitConnected(Context context) {
        return prefs(context).getBoolean("is_google_fit_connected", false);
    }

    public static boolean getIsPersonalisedDietPlanActivated(Context context) {
        return prefs(context).getBoolean("is_personalised_diet_plan_activated", false);
    }

    /**
     * When the reminders last ran or were set: "last", written by the fasting main screen and
     * reminder workers.
     */
    public static long getLastTimeOfNotification(Context context) {
        // Reads 0 while absent, which is below any positive time that setLastTimeOfNotification
        // can store.
        return prefs(context).getLong("last", 0);
    }

    /**
     * The weight unit stored by setWightMeasure.
     */
    public static String getMeasureUnit(Context context) {
        return prefs(context).getString("weight_measure_unit", "Kg");
    }

    public static String getSelectedCalorieUnit(Context context) {
        // String defaults differ per setting: "cal" here, "Glass" for the water measure and "" for
        // the millilitre value.
        return prefs(context).getString("calorie_unit", "cal");
    }

    public static String getSelectedDietPlan(Context context) {
        return prefs(context).getString("selected_diet_plan", null);
    }

    public static int getSelectedDietyTypeIndex(Context context) {
        return prefs(context).getInt("selected_diet_type_index", 0);
    }

    public static int getSelectedIndexValue(Context context) {
        // Defaults to -1, outside the range of any list position, so a stored 0 means the first
        // choice while -1 means none was made.
        return prefs(context).getInt("selected_index_value", -1);
    }

    public static String getSelectedWaterMeasure(Context context) {
        return prefs(context).getString("water_measure", "Glass");
    }

    public static String getSelectedWaterMeasureInML(Context context) {
        // Empty string until setSelectedwaterMeasureInMl stores a value; it is kept as text, so a
        // caller needing a number has to parse it and handle the empty case.
        return prefs(context).getString("water_measure_in_ml", "");
    }

    public static int getWaterGoalValue(Context context) {
        return prefs(context).getInt("water_goal_value", 0);
    }

    public static String getWeightLossType(Context context) {
        return prefs(context).getString("weight_loss_type", "lose_weight");
    }

    public static boolean isDisplayGettingStarted(Context context) {
        // The only boolean here that defaults to true, so it reads true on a fresh install until
        // setIsDisplayGettingStarted stores false.
        return prefs(context).getBoolean("is_display_getting_started", true);
    }

    public static boolean isFirstExerciseAdded(Context context) {
        return prefs(context).getBoolean("is_first_exercise_added", false);
    }

    /**
     * Each is_first_* flag starts false and keeps whatever its setter last stored; nothing here
     * resets it.
     */
    public static boolean isFirstFoodAdded(Context context) {
        return prefs(context).getBoolean("is_first_food_added", false);
    }

    public static boolean isFirstMeasurementAdded(Context context) {
        return prefs(context).getBoolean("is_first_measurement_added", false);
    }

    public static boolean isNewVersion(Context context) {
        return prefs(context).getBoolean("is_new_version", false);
    }

    public static boolean isSetUpDoneDialog(Context context) {
        return prefs(context).getBoolean("is_set_up_done_dialog", false);
    }

    public static void setBreakfastTime(Context context, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after this sees the new time. Passing null removes the key, and
        // getBreakFastTime returns null again.
        prefs(context).edit().putString("breakfast_reminder_time", value).apply();
    }

    public static void setLunchTime(Context context, String value) {
        prefs(context).edit().putString("lunch_reminder_time", value).apply();
    }

    public static void setSnacsTime(Context context, String value) {
        prefs(context).edit().putString("snacs_reminder_time", value).apply();
    }

    public static void setDinnerTime(Context context, String value) {
        prefs(context).edit().putString("dinner_reminder_time", value).apply();
    }

    public static void setIsAllReminderEnabled(Context context, boolean value) {
        // Each setter commits through its own editor, so changing the master switch and a meal
        // flag are two separate writes rather than one.
        prefs(context).edit().putBoolean("all_reminder_enabled", value).apply();
    }

    /**
     * When the reminders were last set; MainActivity sets them again once this is a day old.
     */
    public static void setLastTimeOfNotification(Context context, long value) {
        prefs(context).edit().putLong("last", value).apply();
    }

    public static void setIsBreakfastReminderEnabled(Context context, boolean value) {
        prefs(context).edit().putBoolean("breakfast_reminder_enabled", value).apply();
    }

    public static void setIsLunchReminderEnabled(Context context, boolean value) {
        prefs(context).edit().putBoolean("lunch_reminder_enabled", value).apply();
    }

    public static void setIsSnacsReminderEnabled(Context context, boolean value) {
        prefs(context).edit().putBoolean("snacs_reminder_enabled", value).apply();
    }

    public static void setIsDinnerReminderEnabled(Context context, boolean value) {
        prefs(context).edit().putBoolean("dinner_reminder_enabled", value).apply();
    }

    public static void setIsAlarmSet(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_alarm_set", value).apply();
    }

    public static void setDailyCalorieGoalValue(Context context, int value) {
        // The plain goal key; the body-based need under bmi_daily_calorie_goal is separate, so
        // changing one leaves the other as it was.
        prefs(context).edit().putInt("daily_calorie_goal", value).apply();
    }

    public static void setBMIDailyCalorieGoalValue(Context context, int value) {
        // Writes the one key read by both getDailyCalorieValueBackup and getDailyCurrentDietValue,
        // so after setBMIDailyCalorieGoalValue(context, 1800) both return 1800.
        prefs(context).edit().putInt("bmi_daily_calorie_goal", value).apply();
    }

    public static void setDailyWeightGoalValue(Context context, int value) {
        prefs(context).edit().putInt("daily_weight_goal", value).apply();
    }

    public static void setCurrentWeightValue(Context context, float value) {
        // current_weight and current_weight_after_updated are two float keys; writing one leaves
        // the other unchanged.
        prefs(context).edit().putFloat("current_weight", value).apply();
    }

    public static void setCurrentWeightValueAfterUpdated(Context context, float value) {
        prefs(context).edit().putFloat("current_weight_after_updated", value).apply();
    }

    public static void setDaysList(Context context, Set<String> value) {
        prefs(context).edit().putStringSet("days_list", value).apply();
    }

    public static void setFastingDate(Context context, String value) {
        prefs(context).edit().putString("fasting_date", value).apply();
    }

    public static void setFastingIndex(Context context, int value) {
        // Read back by getFastingIndex, where 0 is also the unset value.
        prefs(context).edit().putInt("fasting_index", value).apply();
    }

    public static void setFitbitToken(Context context, String value) {
        // Writes only fitbit_token, which getFitBitToken reads; passing null removes it.
        prefs(context).edit().putString("fitbit_token", value).apply();
    }

    public static void setFitbitUserId(Context context, String value) {
        prefs(context).edit().putString("fitbit_user_id", value).apply();
    }

    public static void setIsAppRated(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_app_rated", value).apply();
    }

    public static void setIsDailyCalorieCalculated(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_daily_calorie_calculated", value).apply();
    }

    public static void setIsDailyCalorieGoalSelected(Context context, boolean value) {
        // Read by getIsDailyCalorieGoalSelected; the separate is_daily_calorie_calculated key is
        // written by setIsDailyCalorieCalculated.
        prefs(context).edit().putBoolean("is_daily_calorie_goal_selected", value).apply();
    }

    public static void setIsDietPlanCreated(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_diet_plan_created", value).apply();
    }

    public static void setIsDisplayGettingStarted(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_display_getting_started", value).apply();
    }

    public static void setIsExculdeBurnedKCAL(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_exclude_burned_kcal", value).apply();
    }

    public static void setIsFirstExerciseAdded(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_first_exercise_added", value).apply();
    }

    public static void setIsFirstFoodAdded(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_first_food_added", value).apply();
    }

    public static void setIsFirstMeasurementAddded(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_first_measurement_added", value).apply();
    }

    public static void setIsFitBitConnect(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_fitbit_connected", value).apply();
    }

    public static void setIsGoogleFitConnected(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_google_fit_connected", value).apply();
    }

    public static void setIsIntermittentFasting(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_intermittent_fasting", value).apply();
    }

    public static void setIsNewVersion(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_new_version", value).apply();
    }

    public static void setIsSetUpDoneDialog(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_set_up_done_dialog", value).apply();
    }

    public static void setSelectedIndexValue(Context context, int value) {
        // Storing -1 makes the value read exactly as if it had never been set, since -1 is the
        // getter's default.
        prefs(context).edit().putInt("selected_index_value", value).apply();
    }

    public static void setSelectedwaterMeasure(Context context, String value) {
        prefs(context).edit().putString("water_measure", value).apply();
    }

    public static void setSelectedwaterMeasureInMl(Context context, String value) {
        prefs(context).edit().putString("water_measure_in_ml", value).apply();
    }

    public static void setWaterGoalValue(Context context, int value) {
        // Read by getWaterGoalValue, which gives 0 while unset.
        prefs(context).edit().putInt("water_goal_value", value).apply();
    }

    public static void setWeightLossType(Context context, String value) {
        // Any string is stored as given; getWeightLossType falls back to "lose_weight" only while
        // the key is absent, for example after this is called with null.
        prefs(context).edit().putString("weight_loss_type", value).apply();
    }

    public static void setWightMeasure(Context context, String value) {
        // Pairs with getMeasureUnit; setWightMeasure(context, null) removes the key, after which
        // getMeasureUnit returns "Kg" again.
        prefs(context).edit().putString("weight_measure_unit", value).apply();
    }
}

/*
 * Names the string constants used as keys and values. The companion object holds the keys;
 * FASTINGS_REMINDERS, for one, is read as a Prefs boolean by NotificationUtils. The FASTING_TYPE
 * and REMINDERS objects group related string values. Code refers to the constant names, while
 * anything stored sees only the values. Renaming a constant changes nothing at run time, but
 * changing a value means data saved under the old string is no longer found.
 */
package com.jalrorex.fasting.ui.utils

class ConstantsVariables {
    companion object {
        const val IS_FIRST_FASTING_STARTED = "is_first_fasting_started"

        const val IS_MALE = "is_male"
        const val AGE = "age"
        const val HEIGHT = "height"
        const val HEIGHT_WITH_UNIT = "height_with_unit"
        const val WEIGHT_WITH_UNIT = "weight_with_unit"

        const val STARTING_WEIGHT = "starting_weight"
        const val TARGET_WEIGHT = "target_weight"

        const val INCH = "inch"
        const val FEET = "feet"
        const val IS_CM_SELECTED = "is_cm_selected"


        const val GOAL_ARRAY = "goal_array"
        const val HEALTH_CONCERN_ARRAY = "health_concern_array"


        const val DAILY_CALORIE = "daily_calorie"
        const val WEIGHT = "weight"
        const val IS_KG_SELECTED = "is_kg_selected"
        const val TARGET_WEIGHT_WITH_UNIT = "target_weight_with_unit"

        const val IS_INTRO_DONE="is_intro_done"

        const val WATER_GOAL = "water_goal"
        const val WATER_MEASURE_TYPE = "water_measure_type"

        /**
         * The value is spelled differently from the constant name. Anything stored under it is
         * keyed by the value exactly as written.
         */
        const val WATER_MEASUREMENT_UNIT = "water_measuremeant_unit"

        const val BREAKFAST_TIME = "breakfast_time"
        const val LUNCH_TIME = "lunch_time"
        const val DINNER_TIME = "dinner_time"

        const val IS_FASTING_END = "is_fasting_end"

        const val START_TIME = "start_time"
        const val END_TIME = "end_time"

        /**
         * The constant name FASTINGS_REMINDERS differs from its value "fasting_reminders". Prefs
         * looks up the value.
         */
        const val FASTINGS_REMINDERS = "fasting_reminders"
        const val ONLY_ONE_MEAL_ENABLED = "only_one_meal_enabled"

        const val APP_PURCHASED = "app_purchased"
        const val IS_FASTING_ONGOING = "is_fasting_ongoing"

        const val FASTING_MODEL="fastingmodel"
        const val SAVED_FASTING_MODEL="saved_fasting_model"
        const val SCHEDULE_PLAN_MODEL="schedule_plan_model"
        const val FASTING_DB_MODEL="fasting_db_model"
        const val DATE_WISE_MODEL="date_wise_model"
        const val FASTING_END_TIME="fasting_end_time"
        const val ACTIVATED_FASTING_TYPE="activated_fasting_type"
    }

    /**
     * A nested object rather than companion members, so callers write
     * ConstantsVariables.FASTING_TYPE.DAILY and similar.
     */
    object FASTING_TYPE{
        const val FLEXIBLE = "flexible"
        const val SCHEDULED = "scheduled"
        const val DAILY = "daily"
    }

    /**
     * Reminder-related string values, grouped the same way as FASTING_TYPE.
     */
    object REMINDERS{
        const val REMINDER="reminder"
        const val START_FASTING="start_fasting"
        const val HALF_FASTING="half_fasting"
        const val END_FASTING="end_fasting"
        const val COMPLETE_FASTING="complete_fasting"
    }

}

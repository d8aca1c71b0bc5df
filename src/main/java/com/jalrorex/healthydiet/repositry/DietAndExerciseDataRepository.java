/*
 * Loads diet and exercise plan rows for a day and diet type off the main thread and delivers them
 * to a DietPlanCallback. Each public method stores its arguments, then starts an AsyncTask whose
 * DAO query runs in doInBackground. The result is handed over in onPostExecute, on the main
 * thread. The two methods share this flow and differ only in which DAO query the task runs.
 */
package com.jalrorex.healthydiet.repositry;

import android.os.AsyncTask;

import com.jalrorex.healthydiet.dao.DietPlanAndExerciseDao;
import com.jalrorex.healthydiet.helpers.DietPlanCallback;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.util.List;

public class DietAndExerciseDataRepository {

    /**
     * Never read directly by the public methods' callers; the two String fields hold only the
     * latest call's arguments as a hand-off to the task about to be built.
     */
    private DietPlanAndExerciseDao mDietPlanAndExerciseDao;
    private String mSelectedDay,mDietType;

    public DietAndExerciseDataRepository(DietPlanAndExerciseDao dietPlanAndExerciseDao) {
        this.mDietPlanAndExerciseDao = dietPlanAndExerciseDao;

    }
    /**
     * The day and diet type are stored in fields, and the background task copies them when it
     * is created here, before its query runs.
     */
    public void getDietTypeData(String selectedDay,String dietType,DietPlanCallback dietPlanCallback){
        this.mSelectedDay = selectedDay;
        this.mDietType = dietType;
        new BackGroundTaskForfetchData().execute(dietPlanCallback);

    }
    /**
     * Same inputs as getDietTypeData, copied the same way, but the DAO's date-based query
     * interprets them.
     */
    public void getDietTypeDataForDate(String selectedDay,String dietType,DietPlanCallback dietPlanCallback){
        this.mSelectedDay = selectedDay;
        this.mDietType = dietType;
        new BackGroundTaskForfetchDataFordate().execute(dietPlanCallback);

    }

    /**
     * The callback arrives as the single execute argument, read at index 0, and is kept for
     * onPostExecute.
     */
    private class BackGroundTaskForfetchData extends AsyncTask<DietPlanCallback,Void, List<DietAndExercisePlan>> {
        DietPlanCallback dietPlanCallback;
        private final String selectedDay = mSelectedDay, dietType = mDietType;

        @Override
        protected List<DietAndExercisePlan> doInBackground(DietPlanCallback... dietPlanCallbacks) {
            dietPlanCallback = dietPlanCallbacks[0];
            return mDietPlanAndExerciseDao.getDietAndExercisePlans(selectedDay,dietType);
        }
        @Override
        protected void onPostExecute(List<DietAndExercisePlan> savedFood) {
            super.onPostExecute(savedFood);
            // The DAO's result is passed on unchanged, on the main thread.
            dietPlanCallback.getDietTypeData(savedFood);
        }
    }
    private class BackGroundTaskForfetchDataFordate extends AsyncTask<DietPlanCallback,Void, List<DietAndExercisePlan>> {
        DietPlanCallback dietPlanCallback;
        private final String selectedDay = mSelectedDay, dietType = mDietType;

        @Override
        protected List<DietAndExercisePlan> doInBackground(DietPlanCallback... dietPlanCallbacks) {
            dietPlanCallback = dietPlanCallbacks[0];
            // Identical to the task above except for this date-based DAO query.
            return mDietPlanAndExerciseDao.getDietAndExercisePlansBasedOnDate(selectedDay,dietType);
        }
        @Override
        protected void onPostExecute(List<DietAndExercisePlan> savedFood) {
            super.onPostExecute(savedFood);
            dietPlanCallback.getDietTypeData(savedFood);
        }
    }

}

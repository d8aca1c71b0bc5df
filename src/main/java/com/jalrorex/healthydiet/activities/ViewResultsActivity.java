/*
 * Shows a projected monthly weight loss built from calorie figures. onCreate reads the saved daily
 * calorie value and gets an average diet-plan intake from getCalorieDefictBasedOnFasting, which
 * uses the fasting index passed in the intent. It adds the workout burn from a second intent extra
 * to get a daily deficit. That deficit times 28 is the monthly cut, which is divided by a
 * per-kilogram or per-pound figure chosen by the saved measurement unit.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ViewResultsActivity extends AppCompatActivity {



    private int mAvgDietCalorie;

    private TextView mCurrentDailyCalorie;

    private TextView mAvgDietPlanCalorie;

    private TextView mDifferencePerDay;

    private TextView mCalorieBurnByWorkout;

    private TextView mCalorieSavedInFullMonth;
    private int mCurrentCalorieValue;

    private int mDifference;

    private TextView mBuyPremiumServicesTextView;

    private TextView mWeightLostInMonth;

    private int mMonthlyCalorieCut;

    private TextView mWeightLoseHeaderInfo;

    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout is inflated with the green
        // theme's attributes.
        setTheme(R.style.AppThemeGreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.view_result_act);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));

        mCurrentDailyCalorie = findViewById(R.id.current_calorie_value);
        mAvgDietPlanCalorie = findViewById(R.id.avg_calorie_diet_plan);
        mDifferencePerDay = findViewById(R.id.calorie_difference_per_day);
        mCalorieBurnByWorkout = findViewById(R.id.calorie_burned_by_workout);
        mCalorieSavedInFullMonth = findViewById(R.id.monthly_cut_calorie);
        mBuyPremiumServicesTextView = findViewById(R.id.buy_premium_services);
        mWeightLostInMonth = findViewById(R.id.weight_lost);
        mWeightLoseHeaderInfo = findViewById(R.id.weight_lose_header_info);

        // Reads the "fasting_index" intent extra. Any index outside 6 to 11 yields the current
        // value, which leaves the workout burn as the whole difference below.
        mAvgDietCalorie = getCalorieDefictBasedOnFasting();// get avg diet plan from fasting

        // This is the same preference the helper reads, so the plan average and the current value
        // both start from one stored number.
        mCurrentCalorieValue = Prefs.getDailyCalorieValueBackup(ViewResultsActivity.this);

        // If the caller passes no "avg_calorie_workout" extra, this is 0 and the deficit comes
        // from diet alone.
        int getTotalCalorieBurntByWorkouts = getIntent().getIntExtra("avg_calorie_workout", 0);
        // The premium text is hidden on every visit to this screen.
        mBuyPremiumServicesTextView.setVisibility(View.GONE);

        // With a current value of 2000 and index 6, the plan average is 1828, so the diet gap is
        // 172; a workout burn of 300 makes the difference 472.
        mDifference = (mCurrentCalorieValue - mAvgDietCalorie) + getTotalCalorieBurntByWorkouts;

        // Weight figures use a 28-day month: 472 * 28 = 13216. The "saved in full month" text uses
        // the same 28-day total.
        mMonthlyCalorieCut = mDifference * 28;

        mCurrentDailyCalorie.setText(String.valueOf(mCurrentCalorieValue));
        mAvgDietPlanCalorie.setText(String.valueOf(mAvgDietCalorie));
        // The per-day view shows only the diet gap, without the workout burn, while the monthly
        // figure includes both; with the numbers above this shows 172, not 472.
        mDifferencePerDay.setText(String.valueOf(mCurrentCalorieValue - mAvgDietCalorie));
        mCalorieBurnByWorkout.setText(String.valueOf(getTotalCalorieBurntByWorkouts));
        mCalorieSavedInFullMonth.setText(String.valueOf(mMonthlyCalorieCut));

        String selectedMeasurementUnit = Prefs.getMeasureUnit(ViewResultsActivity.this);


        // The unit counts as kilograms if it equals the localized kilogram string or, ignoring
        // case, "kilogram". Any other value, including other spellings, takes the pounds branch.
        // In both branches the label is the stored preference text as it is.
        if (selectedMeasurementUnit.equals(getString(R.string.kilogram)) || selectedMeasurementUnit.toLowerCase().equals("kilogram")) {//kilogram
            //here we assume 1kg==7100 cal fat loss
            mWeightLostInMonth.setText(String.format("%.2f", (float) mMonthlyCalorieCut / 7100) + " " + Prefs.getMeasureUnit(ViewResultsActivity.this));
            // With a monthly cut of 13216, 13216 / 7100 formats as "1.86". String.format uses the
            // default locale, so some locales show a comma as the decimal separator.
            mWeightLoseHeaderInfo.setText(String.format("%.2f", (float) mMonthlyCalorieCut / 7100) + " " + Prefs.getMeasureUnit(ViewResultsActivity.this));

        } else {//pounds
            //1lbs means=3500 //fat loss
            mWeightLostInMonth.setText(String.format("%.2f", (float) mMonthlyCalorieCut / 3500) + " " + Prefs.getMeasureUnit(ViewResultsActivity.this));
            // With the same 13216, 13216 / 3500 formats as "3.78".
            mWeightLoseHeaderInfo.setText(String.format("%.2f",(float) mMonthlyCalorieCut / 3500) + " " + Prefs.getMeasureUnit(ViewResultsActivity.this));

        }





        // The font is loaded from assets each time onCreate runs, and only the header info view
        // gets it.
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Bold.ttf");
        mWeightLoseHeaderInfo.setTypeface(customFont);


    }


    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }


    /**
     * Indices 6 to 9 blend full-calorie days with a fixed amount over 28 days. Indices 10 and 11
     * subtract a share of the current value instead. Any other index, a plan without fasting
     * days, returns the current value.
     */
    private int getCalorieDefictBasedOnFasting() {
        // If the extra is absent, the index defaults to 6, so the 24-plus-4-day blend is used.
        int selectedIndexFastingTracker = getIntent().getIntExtra("fasting_index", 6);
        System.out.println("index " + selectedIndexFastingTracker);
        int backUp = Prefs.getDailyCalorieValueBackup(getApplicationContext());
        // For example, a backup of 2000 gives 2000 * 24 + 3200 = 51200. Integer division by 28
        // then gives 1828, dropping the remainder.
        if (selectedIndexFastingTracker == 6) {//16/8
            backUp = backUp * 24;
            System.out.println("backUp " + backUp);
            int average = backUp + 3200;
            System.out.println("after " + average);
            return average / 28;
        } else if (selectedIndexFastingTracker == 7) {//20/4
            backUp = backUp * 20;
            System.out.println("backUp " + backUp);
            int average = backUp + 6400;
            System.out.println("after " + average);
            return average / 28;
        } else if (selectedIndexFastingTracker == 8) {//OMADPLUS
            backUp = backUp * 16;
            System.out.println("backUp " + backUp);
            int average = backUp + 9600;
            System.out.println("after " + average);
            return average / 28;
        } else if (selectedIndexFastingTracker == 9) {//OMAD
            backUp = backUp * 12;
            System.out.println("backUp " + backUp);
            int average = backUp + 12800;
            System.out.println("after " + average);
            return average / 28;
        } else if (selectedIndexFastingTracker == 10) {//2weeks water(10 days OMAD)
            // This is the same value already held in backUp, read again from the preference.
            int currentCalorie = Prefs.getDailyCalorieValueBackup(ViewResultsActivity.this);
            // Subtracting value / 3.5 keeps about five sevenths of the value. For 2000, 2000 / 3.5
            // = 571.43, which truncates to 571, leaving 1429.
            double fortyPercentage = (double) currentCalorie / 3.5;
            int calorieValueAfterFastingToRestoreCurrent = (int) fortyPercentage;

            // rounded down to whole hundreds
            int finalCalorie = (currentCalorie - calorieValueAfterFastingToRestoreCurrent) / 100;

            // Continuing the example, 1429 / 100 = 14, so the method returns 1400.
            return finalCalorie * 100;
        } else if (selectedIndexFastingTracker == 11) {//2day OMAD -1 Day skipped
            int currentCalorie = Prefs.getDailyCalorieValueBackup(ViewResultsActivity.this);
            double fortyPercentage = (double) currentCalorie / 3.5;
            int calorieValueAfterFastingToRestoreCurrent = (int) fortyPercentage;

            // Index 11 uses the same arithmetic as index 10, so both return the same value for the
            // same stored calorie figure.
            int finalCalorie = (currentCalorie - calorieValueAfterFastingToRestoreCurrent) / 100;

            return finalCalorie * 100;
        }

        return backUp;
    }


}

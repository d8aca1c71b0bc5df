/*
 * Shows a summary screen for an intermittent fasting plan chosen by the meal_plan_index extra, and
 * on join stores the calorie goal that plan uses. onCreate shows the daily calorie value, labels
 * the plan type, and hides either the skip-meal goal or the fasting goal layout depending on the
 * index. For the two skip-meal plans, setSkipMealGoal computes a reduced goal into finalGoal,
 * which join_now saves. Every other plan restores the backed-up daily value as the goal. Join then
 * records the fasting flag and index, opens MainActivity and closes this screen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashSet;

public class IntermittentFastingGoalInfoActivity extends AppCompatActivity {

    private TextView mSkipMealGoalTextView;
    private LinearLayout mFastingGoalLayout;
    /**
     * Set only by setSkipMealGoal for plans 10 and 11; it stays 0 for every other plan.
     */
    private int finalGoal;
    private ProgressBar mProgressBarProtein;
    private ProgressBar mProgressBarFat;
    private ProgressBar mProgressBarCarb;
    private TextView mTotalProteinTextView;
    private TextView mTotalcarbTextView;
    private TextView mTotalFatTextView;
    private int proteinInGram;
    private int carbIngram;
    private int fatInGram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intermittent_fasting_goal_activity);
        TextView whatToDoTextView = (TextView) findViewById(R.id.what_you_need_to_do_textview);
        TextView totalKclTextView = (TextView) findViewById(R.id.total_kcl);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));
        mProgressBarProtein = (ProgressBar) findViewById(R.id.progress_bar_protien);
        mProgressBarCarb = (ProgressBar) findViewById(R.id.progress_bar_carb);
        TextView dietTypeTextView = (TextView) findViewById(R.id.diet_type_fasting);
        mProgressBarFat = (ProgressBar) findViewById(R.id.progress_bar_fat);

        mTotalcarbTextView = (TextView) findViewById(R.id.total_carbs);
        mTotalProteinTextView = (TextView) findViewById(R.id.total_protien);
        mTotalFatTextView = (TextView) findViewById(R.id.total_fat);
        mFastingGoalLayout = (LinearLayout) findViewById(R.id.fasting_goal_layout);
        mSkipMealGoalTextView = (TextView) findViewById(R.id.skip_meal_goal);
        totalKclTextView.setText(String.valueOf(Prefs.getDailyCalorieValue(getApplicationContext())));

        // A missing extra reads as 0, and 0 or any index not listed below leaves both goal views
        // visible with the default label.
        int mealPlanIndex = getIntent().getIntExtra("meal_plan_index", 0);
        if (mealPlanIndex == 8) {
            mSkipMealGoalTextView.setVisibility(View.GONE);
            dietTypeTextView.setText("4:3 Day Intermittent Fasting");
        } else if (mealPlanIndex == 9) {
            mSkipMealGoalTextView.setVisibility(View.GONE);
            dietTypeTextView.setText("3:4 Day Intermittent Fasting");
        } else if (mealPlanIndex == 10) {
            mFastingGoalLayout.setVisibility(View.GONE);
            // setSkipMealGoal shows the reduced goal; join_now stores it.
            setSkipMealGoal();
            dietTypeTextView.setText("Skip Breakfast");
        } else if (mealPlanIndex == 11) {
            mFastingGoalLayout.setVisibility(View.GONE);
            setSkipMealGoal();
            dietTypeTextView.setText("Skip Dinner");
        } else if (mealPlanIndex == 6) {
            mSkipMealGoalTextView.setVisibility(View.GONE);
            dietTypeTextView.setText("6:1 Intermittent Fasting");
        } else if (mealPlanIndex == 7) {
            mSkipMealGoalTextView.setVisibility(View.GONE);
            dietTypeTextView.setText("5:2 Intermittent Fasting");
        }

        whatToDoTextView.setText(getString(R.string.what_to_do_balanced_diet));
        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.setIsIntermittentFasting(getApplicationContext(), true);
                // The index is read again from the intent, and it matches the one used in onCreate
                // because the intent is the same.
                int mealPlanIndex = getIntent().getIntExtra("meal_plan_index", 0);
                if (mealPlanIndex == 10) {
                    Prefs.setDailyCalorieGoalValue(getApplicationContext(), finalGoal);
                    // The skip-meal plans save the reduced goal and an empty days set.
                    Prefs.setDaysList(getApplicationContext(), new HashSet<>());
                } else if (mealPlanIndex == 11) {
                    Prefs.setDailyCalorieGoalValue(getApplicationContext(), finalGoal);
                    Prefs.setDaysList(getApplicationContext(), new HashSet<>());
                } else {
                    // Fasting-day plans, and any other index, restore the backed-up daily calorie
                    // value as the goal, undoing the earlier skip-meal reduction.
                    int backedUpValue = Prefs.getDailyCalorieValueBackup(getApplicationContext());
                    Prefs.setDailyCalorieGoalValue(getApplicationContext(), backedUpValue);
                }

                Prefs.setFastingIndex(IntermittentFastingGoalInfoActivity.this, mealPlanIndex);
                Intent intent = new Intent(
                        getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // Finishing after starting MainActivity removes this screen from the back stack.
                finish();
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setSkipMealGoal() {
        int backedUpValue = Prefs.getDailyCalorieValueBackup(this);
        // The integer value is divided by 3.5 as a double and then truncated: a backup of 2000
        // gives 571, leaving 1429, which the next lines round down to 1400.
        int minusCalorie = (int) (backedUpValue / 3.5);
        finalGoal = backedUpValue - minusCalorie;
        // Integer division drops the remainder, so the goal is floored to whole hundreds: 1429
        // becomes 1400, never 1500.
        finalGoal = (finalGoal / 100) * 100;
        mSkipMealGoalTextView.setText(String.valueOf(finalGoal) + " Kcal");
    }
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }
}

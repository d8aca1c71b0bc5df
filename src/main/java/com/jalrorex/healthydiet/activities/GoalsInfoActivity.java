/*
 * Lets the user pick a weekly pace for losing or gaining weight and turns that pace into a daily
 * calorie goal. onCreate reads the daily calorie value and the measure unit, fills mGoalsValueList
 * with five calorie targets, labels four radio rows by unit and by lose or gain, and wires each
 * row to a handler that sets mSelectedGoalWeight and mGoalsCalorie from the list. onResume replays
 * the stored selection through the same handlers, so it depends on onCreate having filled the list
 * first. The continue button saves the chosen index and calorie goal to preferences and opens
 * DietPlanJoinNowActivity.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.ui.collect_info.WeightBottomSheetDialog;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.helpers.SimpleRecyclerViewClickListener;
import com.jalrorex.healthydiet.helpers.SnackBarHandler;
import com.jalrorex.healthydiet.utils.MacroNutrients;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements SimpleRecyclerViewClickListener so that viewClicked receives positions from the
 * recycler list set up in setUpRecyclerView.
 */
public class GoalsInfoActivity extends AppCompatActivity implements SimpleRecyclerViewClickListener {


    private TextView dailyCalorieNeeded;
    private TextView mTargetCalorieNeeded;
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Filled once in onCreate with five daily calorie targets: entry k holds the target for step
     * k+1, so radio row k reads entry k. It stays empty when the weight loss type is neither
     * lose_weight nor gain_weight.
     */
    private List<Integer> mGoalsValueList = new ArrayList<>();
    /**
     * Base daily calorie value that every target in mGoalsValueList is derived from.
     */
    private int mYourDailyCalorie = 0;
    /**
     * Holds 0 until a row handler or viewClicked copies in a target; the continue button treats 0
     * as "no goal chosen".
     */
    private int mGoalsCalorie = 0;
    private String mWeightMeasureUnit;
    private EditText mTargetWeightEditText;
    private EditText mCurrentWeightEditText;
    private RadioButton mFirstRadioButton;
    private RadioButton mSecondRadioButton;
    private RadioButton mThirdRadioButton;
    private RadioButton mFourthRadioButton;
    @Inject
    SnackBarHandler mSnackBarHandler;
    /**
     * Row index from 0 to 3, set by the four row handlers. The continue button saves it both as
     * the selected index and as the daily weight goal value.
     */
    private int mSelectedGoalWeight;
    private TextView mTextViewFirst;
    private TextView mTextViewSecond;
    private TextView mTextViewThird;
    private TextView mTextViewFourth;

    /**
     * Shown whenever the selected target falls below 1200.
     */
    private TextView mAlertTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // A missing is_fresh extra reads as false, so the analytics event is logged only on
        // launches that explicitly pass true.
        if (getIntent() != null && getIntent().getBooleanExtra("is_fresh", false)) {
            FireBaseAnalyticsHandler.logEvent("goal_info_screen", "goal_info_screen");
        }
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark_new));
        setContentView(R.layout.goals_info);

        CoordinatorLayout constraintLayout = findViewById(R.id.coordinate_layout);
        // The snackbar is bound to the coordinator layout here, before the continue button can
        // call raiseSnackBar.
        mSnackBarHandler.snackBarSetUp(constraintLayout);

        float targetWeight = Prefs.getFloat("target_weight", 0.0f);
        // An exact 0.0f is also the default for an unset preference, so a user with no stored
        // target weight gets the weight bottom sheet, tagged "target", shown over this screen.
        if (targetWeight == 0.0f) {
            WeightBottomSheetDialog weightBottomSheetDialog = new WeightBottomSheetDialog();
            weightBottomSheetDialog.show(getSupportFragmentManager(), "target");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.select_your_weight_goal));
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fitness_goal_recyclerview);
        setUpRecyclerView(recyclerView, this);
        mAlertTextView = (TextView) findViewById(R.id.alert);
        dailyCalorieNeeded = (TextView) findViewById(R.id.daily_calorie_needed);
        mTargetCalorieNeeded = (TextView) findViewById(R.id.target_calorie_needed);

        mYourDailyCalorie = com.jalrorex.healthydiet.prefs.Prefs.getDailyCurrentDietValue(this);

        mWeightMeasureUnit = com.jalrorex.healthydiet.prefs.Prefs.getMeasureUnit(getApplicationContext());
        // Only "Kilogram" and "Kg" choose the kilogram steps; any other unit string takes the
        // pound path. The list has to be filled here because onResume later replays the saved row
        // against it.
        if (mWeightMeasureUnit.equals("Kilogram") || mWeightMeasureUnit.equals("Kg")) {
            calculateGoalsForKg(mYourDailyCalorie);
        } else {
            calculateGoalsForLbs(mYourDailyCalorie);
        }

        int dailyDietValue = com.jalrorex.healthydiet.prefs.Prefs.getDailyCurrentDietValue(this);
        // Shows the base value, not one of the derived targets.
        dailyCalorieNeeded.setText(String.valueOf(dailyDietValue));
        findViewById(R.id.continue_to_dashboard).setOnClickListener(view -> {
            if (mGoalsCalorie == 0) {
                mSnackBarHandler.raiseSnackBar(getString(R.string.plz_select_goal_first), getString(R.string.ok));
            } else {
                if (getIntent() != null && getIntent().getBooleanExtra("is_fresh", false)) {
                    FireBaseAnalyticsHandler.logEvent("goal_selected", "goalSelected");
                }
                // Re-reads the target by mSelectedGoalWeight, so the saved goal always follows the
                // radio rows, even when viewClicked last set mGoalsCalorie from another position.
                mGoalsCalorie = mGoalsValueList.get(mSelectedGoalWeight);
                // updateRadioButtons reads this index back on the next resume to restore the
                // checked row.
                com.jalrorex.healthydiet.prefs.Prefs.setSelectedIndexValue(this, mSelectedGoalWeight);
                com.jalrorex.healthydiet.prefs.Prefs.setIsDailyCalorieGoalSelected(this, true);
                com.jalrorex.healthydiet.prefs.Prefs.setDailyCalorieGoalValue(getApplicationContext(), mGoalsCalorie);
                com.jalrorex.healthydiet.prefs.Prefs.setDailyWeightGoalValue(getApplicationContext(), mSelectedGoalWeight);
                MacroNutrients macroNutrients = new MacroNutrients();
                macroNutrients.saveDailyProteinIntake(getApplicationContext());
                Intent intent = new Intent(this, DietPlanJoinNowActivity.class);
                intent.putExtra("slected_goals_cal", mGoalsCalorie);
                // is_fresh is forwarded only when it is true, so the next screen sees the same
                // default-false rule.
                if (getIntent() != null) {
                    boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
                    if (isFresh) {
                        intent.putExtra("is_fresh", isFresh);
                    }
                }
                startActivity(intent);
            }
        });

        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        int dailyCalorieValue = com.jalrorex.healthydiet.prefs.Prefs.getDailyCalorieValue(this);
        int index = mGoalsValueList.indexOf(dailyCalorieValue);

        mTextViewFirst = (TextView) findViewById(R.id.textview_first);
        mTextViewSecond = (TextView) findViewById(R.id.textview_second);
        mTextViewThird = (TextView) findViewById(R.id.textview_third);
        mTextViewFourth = (TextView) findViewById(R.id.textview_fourth);
        mTargetWeightEditText = (EditText) findViewById(R.id.target_weight);
        mCurrentWeightEditText = (EditText) findViewById(R.id.current_weight);
        mFirstRadioButton = (RadioButton) findViewById(R.id.first_radio_button);
        mSecondRadioButton = (RadioButton) findViewById(R.id.second_radio_button);
        mThirdRadioButton = (RadioButton) findViewById(R.id.third_radio_button);
        mFourthRadioButton = (RadioButton) findViewById(R.id.fourth_radio_button);

        mWeightMeasureUnit = com.jalrorex.healthydiet.prefs.Prefs.getMeasureUnit(getApplicationContext());
        String weightLossType = com.jalrorex.healthydiet.prefs.Prefs.getWeightLossType(getApplicationContext());
        // Kilogram rows read 0.25, 0.5, 0.75 and 1 kg per week, and pound rows read 0.5, 1, 1.5
        // and 2 Lbs. NumberFormat uses the default locale, so a value such as 0.25 may print with
        // a comma. If the type matches neither branch, the labels keep their layout text.
        if (mWeightMeasureUnit.equals("Kilogram") || mWeightMeasureUnit.equals("Kg")) {
            if (weightLossType.equals("lose_weight")) {
                NumberFormat formatter = NumberFormat.getNumberInstance();
                mTextViewFirst.setText("Lose " + formatter.format(0.25) + "  kg per week");
                mTextViewSecond.setText("Lose " + formatter.format(0.50) + "  kg per week");
                mTextViewThird.setText("Lose " + formatter.format(0.75) + "  kg per week");
                mTextViewFourth.setText("Lose 1 kg per week");
            } else if (weightLossType.equals("gain_weight")) {
                NumberFormat formatter = NumberFormat.getNumberInstance();
                mTextViewFirst.setText("Gain " + formatter.format(0.25) + "  kg per week");
                mTextViewSecond.setText("Gain " + formatter.format(0.50) + "  kg per week");
                mTextViewThird.setText("Gain " + formatter.format(0.75) + "  kg per week");
                mTextViewFourth.setText("Gain 1 kg per week");
            }
        } else {
            if (weightLossType.equals("lose_weight")) {
                NumberFormat formatter = NumberFormat.getNumberInstance();
                mTextViewFirst.setText("Lose " + formatter.format(0.5) + " Lbs per week");
                mTextViewSecond.setText("Lose 1 Lbs per week");
                mTextViewThird.setText("Lose " + formatter.format(1.5) + " Lbs per week");
                mTextViewFourth.setText("Lose 2 Lbs per week");
            } else if (weightLossType.equals("gain_weight")) {
                NumberFormat formatter = NumberFormat.getNumberInstance();
                mTextViewFirst.setText("Gain " + formatter.format(0.5) + " Lbs per week");
                mTextViewSecond.setText("Gain 1 Lbs per week");
                mTextViewThird.setText("Gain " + formatter.format(1.5) + " Lbs per week");
                mTextViewFourth.setText("Gain 2 Lbs per week");
            }
        }
        findViewById(R.id.first_radio_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutFirstClicked();
            }
        });

        findViewById(R.id.second_radio_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutSecondClicked();
            }
        });

        findViewById(R.id.third_radio_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutThirdClicked();
            }
        });

        findViewById(R.id.fourth_radio_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                laoutFoutClicked();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again on every return, so the stored row is
        // re-checked and its alert state is recomputed each time.
        updateRadioButtons();
    }

    private void layoutFirstClicked() {
        // The index is set before the empty check, so an empty list still records the row, while
        // mGoalsCalorie and the radio buttons stay unchanged.
        mSelectedGoalWeight = 0;
        if (mGoalsValueList.isEmpty()) {
            return;
        }
        mGoalsCalorie = mGoalsValueList.get(mSelectedGoalWeight);
        // With the kilogram lose path and a daily value of 2000, entry 0 is 1740, so the alert
        // stays hidden. An entry of 1199 or less shows it.
        if (mGoalsCalorie < 1200) {
            mAlertTextView.setVisibility(View.VISIBLE);
        } else {
            mAlertTextView.setVisibility(View.GONE);
        }
        mFirstRadioButton.setChecked(true);
        mSecondRadioButton.setChecked(false);
        mThirdRadioButton.setChecked(false);
        mFourthRadioButton.setChecked(false);
    }

    private void layoutSecondClicked() {
        mSelectedGoalWeight = 1;
        // This handler and the first check the list size. With fewer than two entries, just the index
        // changes, and the radio buttons and mGoalsCalorie keep their previous state.
        if (mGoalsValueList.size() >= 2) {
            mGoalsCalorie = mGoalsValueList.get(mSelectedGoalWeight);
            if (mGoalsCalorie < 1200) {
                mAlertTextView.setVisibility(View.VISIBLE);
            } else {
                mAlertTextView.setVisibility(View.GONE);
            }
            mFirstRadioButton.setChecked(false);
            mSecondRadioButton.setChecked(true);
            mThirdRadioButton.setChecked(false);
            mFourthRadioButton.setChecked(false);
        }
    }

    private void layoutThirdClicked() {
        mSelectedGoalWeight = 2;
        // Reads entry 2 without a size check, so it depends on onCreate having added all five
        // entries.
        mGoalsCalorie = mGoalsValueList.get(2);
        if (mGoalsCalorie < 1200) {
            mAlertTextView.setVisibility(View.VISIBLE);
        } else {
            mAlertTextView.setVisibility(View.GONE);
        }
        mFirstRadioButton.setChecked(false);
        mSecondRadioButton.setChecked(false);
        mThirdRadioButton.setChecked(true);
        mFourthRadioButton.setChecked(false);
    }

    private void laoutFoutClicked() {
        mSelectedGoalWeight = 3;
        // Row four maps to entry 3; entry 4, the fifth target, is never chosen by a radio row.
        mGoalsCalorie = mGoalsValueList.get(3);
        if (mGoalsCalorie < 1200) {
            mAlertTextView.setVisibility(View.VISIBLE);
        } else {
            mAlertTextView.setVisibility(View.GONE);
        }
        mFirstRadioButton.setChecked(false);
        mSecondRadioButton.setChecked(false);
        mThirdRadioButton.setChecked(false);
        mFourthRadioButton.setChecked(true);
    }

    /**
     * Any stored value outside 0 to 3 matches no branch, so no row is checked and mGoalsCalorie
     * stays 0 until the user picks one.
     */
    private void updateRadioButtons() {
        int selectedIndexValue = com.jalrorex.healthydiet.prefs.Prefs.getSelectedIndexValue(getApplicationContext());
        if (selectedIndexValue == 0) {
            layoutFirstClicked();
        }
        if (selectedIndexValue == 1) {
            layoutSecondClicked();
        }

        if (selectedIndexValue == 2) {
            layoutThirdClicked();
        }
        if (selectedIndexValue == 3) {
            laoutFoutClicked();
        }
    }

    public void setUpRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only onDraw is overridden, so the decoration still applies its item offsets while
        // drawing nothing.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {

            // Draws no dividers
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }

        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * For lose_weight, step i subtracts 117*i*2 = 234*i, so a daily value of 2000 gives 1766,
     * 1532, 1298, 1064 and 830. For gain_weight it adds 234*i instead. Results are appended to the
     * shared mGoalsValueList, which is also returned, and onCreate calls this method or
     * calculateGoalsForKg exactly once.
     */
    private List<Integer> calculateGoalsForLbs(int dailyCalorie) {
        int valueToBeDecreased;
        String weightLossType = com.jalrorex.healthydiet.prefs.Prefs.getWeightLossType(getApplicationContext());
        if (weightLossType.equals("lose_weight")) {
            for (int i = 1; i <= 5; i++) {
                valueToBeDecreased = 117 * i;
                valueToBeDecreased = valueToBeDecreased * 2;
                int calculatedValue = dailyCalorie - valueToBeDecreased;
                // Steps 3 and 4 back the third and fourth rows, which are made visible when their
                // target drops under 1100. With a daily value of 2000, step 3 gives 1298 and
                // leaves the row alone, while step 4 gives 1064 and shows the fourth row.
                if (i==3 && calculatedValue<1100) {
                    findViewById(R.id.third_radio_button_layout).setVisibility(View.VISIBLE);
                }
                if (i==4 && calculatedValue<1100) {
                    findViewById(R.id.fourth_radio_button_layout).setVisibility(View.VISIBLE);
                }
                mGoalsValueList.add(calculatedValue);
            }

        } else if (weightLossType.equals("gain_weight")) {
            for (int i = 1; i <= 5; i++) {
                int calculatedValue = dailyCalorie + 117 * i * 2;
                mGoalsValueList.add(calculatedValue);
            }
        }
        return mGoalsValueList;
    }


    /**
     * Uses the same shape as calculateGoalsForLbs with a step of 260*i. For lose_weight, a daily
     * value of 2000 gives 1740, 1480, 1220, 960 and 700, so only the fourth row crosses the 1100
     * check (960). For gain_weight it gives 2260 up to 3300.
     */
    private List<Integer> calculateGoalsForKg(int dailyCalorie) {
        int valueToBeDecreased;
        String weightLossType = com.jalrorex.healthydiet.prefs.Prefs.getWeightLossType(getApplicationContext());
        if (weightLossType.equals("lose_weight")) {
            for (int i = 1; i <= 5; i++) {
                valueToBeDecreased = 260 * i;
                int calculatedValue = dailyCalorie - valueToBeDecreased;
                if (i==3 && calculatedValue<1100) {
                    findViewById(R.id.third_radio_button_layout).setVisibility(View.VISIBLE);
                }
                if (i==4 && calculatedValue<1100) {
                    findViewById(R.id.fourth_radio_button_layout).setVisibility(View.VISIBLE);
                }
                mGoalsValueList.add(calculatedValue);
            }

        } else if (weightLossType.equals("gain_weight")) {
            for (int i = 1; i <= 5; i++) {
                int calculatedValue = dailyCalorie + 260 * i;
                mGoalsValueList.add(calculatedValue);
            }
        }
        return mGoalsValueList;
    }





    @Override
    public void viewClicked(int viewClicked) {
        // Takes the target by the clicked position and stores that position as the selected index,
        // but leaves mSelectedGoalWeight unchanged, so the continue button still saves the radio
        // row's target.
        mGoalsCalorie = mGoalsValueList.get(viewClicked);
        com.jalrorex.healthydiet.prefs.Prefs.setSelectedIndexValue(this, viewClicked);

        // Position 0 gets the "remain same weight" sentence. Positions 1 to 5 get their own
        // numbered strings, followed by the measure unit and the word for weight.
        if (viewClicked == 0) {
            mTargetCalorieNeeded.setText(getString(R.string.you_need) + " " + mGoalsCalorie + " "
                    + getString(R.string.calories) + " " + getString(R.string.per_day) + " "
                    + getString(R.string.to_remain_same_weight));
        }

        if (viewClicked == 1) {
            mTargetCalorieNeeded.setText(getString(R.string.you_need) + " " + mGoalsCalorie + " " +
                    getString(R.string.calorie_per_day_lose_1_kg) + " " + mWeightMeasureUnit + " " + getString(R.string.weight));

        } else if (viewClicked == 2) {
            mTargetCalorieNeeded.setText(getString(R.string.you_need) + " " + mGoalsCalorie + " " +
                    getString(R.string.calorie_per_day_lose_2_kg) + " " + mWeightMeasureUnit + " " + getString(R.string.weight));

        } else if (viewClicked == 3) {

            mTargetCalorieNeeded.setText(getString(R.string.you_need) + " " + mGoalsCalorie + " " +
                    getString(R.string.calorie_per_day_lose_3_kg) + " " + mWeightMeasureUnit + " " + getString(R.string.weight));
        } else if (viewClicked == 4) {

            mTargetCalorieNeeded.setText(getString(R.string.you_need) + " " + mGoalsCalorie + " " +
                    getString(R.string.calorie_per_day_lose_4_kg) + " " + mWeightMeasureUnit + " " + getString(R.string.weight));

        } else if (viewClicked == 5) {
            mTargetCalorieNeeded.setText(getString(R.string.you_need) + " " + mGoalsCalorie + " " +
                    getString(R.string.calorie_per_day_lose_5_kg) + " " + mWeightMeasureUnit + " "
                    + getString(R.string.weight));
        }
    }
    /**
     * Wraps the base context with ViewPump so that view inflation in this activity passes through
     * the ViewPump interceptors.
     */
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }
}

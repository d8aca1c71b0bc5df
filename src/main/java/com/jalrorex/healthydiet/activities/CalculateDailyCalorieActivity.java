/*
 * Collects weight, height, age, sex and an activity level, converts them to kilograms and meters,
 * and asks the injected presenter for a daily calorie figure. The presenter answers through the
 * CalculateCalorieView callbacks implemented here. totalCalorie accepts results from 1000 to 7000,
 * stores them with the entered weight and unit in two preference stores, and opens the next screen
 * chosen by the selected_weight_goal extra. Unit, sex and activity controls mostly set flags and
 * input rules that the calculate handler reads later, so they can be tapped in any order.
 * Out-of-range results pass through a dialog that can still proceed with the same storage and
 * navigation.
 */
package com.jalrorex.healthydiet.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.helpers.InputFilterMinMax;
import com.jalrorex.healthydiet.helpers.SnackBarHandler;
import com.jalrorex.healthydiet.model.WeightLogger;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.CalculateCaloriePresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.MacroNutrients;
import com.jalrorex.healthydiet.utils.StringCons;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Passed to the presenter as its view in onCreate, so calculation results come back through the
 * override methods at the end of this class.
 */
public class CalculateDailyCalorieActivity extends AppCompatActivity implements CalculateCaloriePresenter.CalculateCalorieView {

    /**
     * Registered with this activity in onCreate, before any button can start a calculation.
     */
    @Inject
    public CalculateCaloriePresenter mCalculateCaloriePresenter;

    /**
     * Last value delivered by totalCalorie; the dialog's proceed handler reads it after the dialog
     * closes.
     */
    private int mDailyCalorie;
    /**
     * Activity multiplier set by the four activity rows (1.2, 1.375, 1.55 or 1.75); -1.0 means no
     * row has been tapped, and the calculation is refused with a prompt.
     */
    private double mPhysicalActivityIntenstity = -1.0;
    /**
     * Defaults match the male, kilogram and feet-and-inches choices; each pair of toggle buttons
     * flips one of these flags.
     */
    private boolean mIsMaleSelected = true, mIsKgSelected = true, mIsFootSelected = true;
    private EditText heightEditText, weightEditText , ageEditText, inch;
    /**
     * Converted inputs from the latest calculate press; 0.0 marks a missing or unparsable value
     * and blocks the presenter call.
     */
    private double mWeightInKg, mheightInMeters;
    /**
     * Forwarded as the bmi_calculated extra to GoalsInfoActivity.
     */
    private String mBmiCalculated;

    /**
     * Shows every validation message; it is bound to the coordinator layout in onCreate.
     */
    @Inject
    SnackBarHandler mSnackBarHandler;
    private Toolbar mToolbar;

    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Weight text as entered, in kilograms or pounds depending on mIsKgSelected. totalCalorie, the
     * dialog and addWeightToDb parse it again, so stored weights keep the entered unit rather than
     * the kilogram value sent to the presenter.
     */
    String weightValue = null;

    /**
     * Builds the form and wires every listener; the injected presenter and snackbar handler are
     * used right away, so both must already be set when this runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // layout picks it up; on older releases the default theme stays.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.setTheme(R.style.AppThemeGreen);

        }
        setContentView(R.layout.calculate_daily_calorie);
        mToolbar = findViewById(R.id.toolbar);

        mToolbar.setTitle(getResources().getString(R.string.calculate_daily_calorie));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // is_fresh is logged here and later forwarded to GoalsInfoActivity.
        if(getIntent() != null && getIntent().getBooleanExtra("is_fresh", false)){
            FireBaseAnalyticsHandler.logEvent("calculate_daily_screen", "FreshAppOpen");
        }

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        mSnackBarHandler.snackBarSetUp(coordinatorLayout);

        // From here on, presenter results are delivered to this activity's callbacks.
        mCalculateCaloriePresenter.setCalculateCalorieView(this);

        heightEditText = findViewById(R.id.height);
        weightEditText = findViewById(R.id.weight);
        ageEditText = findViewById(R.id.age);
        inch = findViewById(R.id.inch);
        // Inch entry is bounded by InputFilterMinMax with the limits 0 and 11, so feet mode takes
        // one digit of feet plus up to 11 inches.
        inch.setFilters(new InputFilter[] { new InputFilterMinMax("0", "11") });
        Button footInchs = findViewById(R.id.foot_inch);
        Button centimeterButton = findViewById(R.id.centimeters);

        Button kg = findViewById(R.id.kg);
        Button pound = findViewById(R.id.pound);
        Button male = findViewById(R.id.male_button);
        Button female = findViewById(R.id.female_button);

        RadioButton notVeryActiveRadioButton = findViewById(R.id.not_very_active_radio_button);
        RadioButton lightlyActiveRadioButton = findViewById(R.id.lightly_active_radio_button);
        RadioButton activeRadioButton = findViewById(R.id.active_radio_button);
        RadioButton veryActiveRadioButton = findViewById(R.id.very_active_radio_button);

        // Reads all fields and converts them. The presenter is called only when weight, height and
        // age are nonzero and an activity row is chosen. A parse error not caught inside reaches
        // the outer catch, which reports the raw inputs.
        findViewById(R.id.calculate).setOnClickListener(v -> {

            try {
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                // Kept in a field because totalCalorie and addWeightToDb parse this same text
                // after this handler returns.
                weightValue = String.valueOf(StringCons.getValueInFormat(weightEditText.getText().toString()));
                String height = StringCons.getValueInFormat(heightEditText.getText().toString());
                String inches = inch.getText().toString();

                // The 250 limit applies to the raw height number whatever the unit: in centimeter
                // mode 251 is rejected and 250 passes, while a one-digit feet value never reaches
                // it. An unparsable height throws here and lands in the outer catch.
                if(Float.parseFloat(height) > 250){
                    mSnackBarHandler.raiseSnackBar(getString(R.string.please_add_correct_height), getString(R.string.ok));
                    return;
                }
                String age = ageEditText.getText().toString();


                // Example: 150 in pound mode gives 0.453592 * 150 = 68.0388 kg; in kilogram mode
                // the number is used as is.
                if (!weightValue.equals("")) {
                    // pounds to kilograms
                    if(!mIsKgSelected)
                        mWeightInKg = 0.453592 * Double.parseDouble(String.valueOf(weightValue));
                    else
                    {
                        mWeightInKg = Double.parseDouble(weightValue);
                    }
                } else {
                    // A missing weight becomes 0.0 so that the combined check below refuses the
                    // calculation.
                    mWeightInKg = 0.0;
                    mSnackBarHandler.raiseSnackBar(getString(R.string.plz_add_weight), getString(R.string.ok));
                }

                if (!height.equals("")) {
                    if(mIsFootSelected){
                        if (!inch.getText().toString().equals("")) {
                            // Example: 5 feet 7 inches gives (5 * 12 + 7) * 0.0254 = 67 * 0.0254 =
                            // 1.7018 m.
                            try {
                                // feet and inches to meters
                                mheightInMeters = (Double.parseDouble(StringCons.getValueInFormat(heightEditText.getText().toString())) * 12 + Integer.parseInt(inch.getText().toString())) * 0.0254;
                                System.out.println(String.valueOf(mheightInMeters));
                            } catch (NumberFormatException e) {
                                // A bad feet or inch number is handled here instead of in the
                                // outer catch. Height becomes 0.0, the raw texts and country go to
                                // Crashlytics as custom keys, and the flow continues to the field
                                // checks below.
                                mheightInMeters = 0.0;
                                Locale loc = getResources().getConfiguration().locale;
                                String Contrycode = loc.getDisplayCountry();
                                CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                                        .putString("error", e.toString())
                                        .putString("foot", heightEditText.getText().toString())
                                        .putString("inch", inch.getText().toString())
                                        .putString("country", Contrycode)
                                        .build();
                                FirebaseCrashlytics.getInstance().setCustomKeys(keysAndValues);
                                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Invalid Number Height"));
                                mSnackBarHandler.raiseSnackBar(getString(R.string.invalid_number), getString(R.string.invalid_number));
                            }
                        } else {
                            // An empty inch field counts as a missing height even when feet are
                            // entered, so exactly 5 feet needs an explicit 0 inches.
                            mheightInMeters = 0.0;
                            mSnackBarHandler.raiseSnackBar(getString(R.string.plz_add_inch), getString(R.string.ok));
                        }
                    }else {
                        // Centimeters to meters, for example 172.5 / 100 = 1.725.
                        mheightInMeters = Double.parseDouble(StringCons.getValueInFormat(heightEditText.getText().toString())) / 100;
                    }
                } else {
                    mheightInMeters = 0.0;
                    mSnackBarHandler.raiseSnackBar(getString(R.string.plz_add_height), getString(R.string.ok));
                }

                int ageValue;
                // Age is parsed as a whole number; a decimal age such as 25.5 throws and reaches
                // the outer catch.
                if (!age.equals(""))
                    ageValue = Integer.parseInt(ageEditText.getText().toString());
                else {
                    mSnackBarHandler.raiseSnackBar(getString(R.string.plz_add_age), getString(R.string.ok));
                    ageValue = 0;
                }
                // Any zero left by the checks above blocks the call. The intensity sentinel is
                // tested only once all three values are present.
                if (mWeightInKg != 0.0 && mheightInMeters != 0.0 && ageValue != 0) {

                    if (mPhysicalActivityIntenstity == -1.0) {

                        mSnackBarHandler.raiseSnackBar(getString(R.string.plz_select_intensity), getString(R.string.ok));

                    } else {

                        // Weight and intensity are narrowed to float for the presenter; the result
                        // arrives later in totalCalorie.
                        mCalculateCaloriePresenter.calculateDailyCalorie((float) mWeightInKg, (double) mheightInMeters, (float) mPhysicalActivityIntenstity, ageValue, mIsMaleSelected);

                    }
                } else {
                    mSnackBarHandler.raiseSnackBar(getString(R.string.plz_fill_all_fields), getString(R.string.ok));
                }
                // Runs on every press that gets this far, whether or not the presenter was called;
                // addWeightToDb itself skips a zero weight.
                addWeightToDb((float) mWeightInKg);
            } catch (NumberFormatException e) {

                // Attaches every raw input, both unit flags, the intensity and the display country
                // as custom keys, records a generic exception, then asks the user to fill in all
                // fields.
                Locale loc = getResources().getConfiguration().locale;
                String Contrycode = loc.getDisplayCountry();
                CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                        .putString("error", e.toString())
                        .putString("weight", weightValue)
                        .putString("is_kg", String.valueOf(mIsKgSelected))
                        .putString("foot", heightEditText.getText().toString())
                        .putString("inch", inch.getText().toString())
                        .putString("is_feet", String.valueOf(mIsFootSelected))
                        .putString("age", ageEditText.getText().toString())
                        .putString("phy", String.valueOf(mPhysicalActivityIntenstity))
                        .putString("country", Contrycode)
                        .build();
                FirebaseCrashlytics.getInstance().setCustomKeys(keysAndValues);
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Invalid Number"));
                FireBaseAnalyticsHandler.logEvent("invalid_number", "invalidNumber");
                mSnackBarHandler.raiseSnackBar(getString(R.string.please_add_data_to_all_fields), getString(R.string.ok));
                e.printStackTrace();
            }
        });

        // Switching to feet clears both height fields so a centimeter value is never read as feet,
        // and limits feet to a single digit.
        footInchs.setOnClickListener(v -> {
            mIsFootSelected = true;
            inch.setVisibility(View.VISIBLE);
            heightEditText.setText("");
            inch.setText("");
            heightEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            heightEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
            footInchs.setTextColor(getResources().getColor(R.color.white));
            footInchs.setBackgroundResource(R.drawable.item_label_bg);
            heightEditText.setHint(getString(R.string.foot));
            centimeterButton.setTextColor(getResources().getColor(R.color.black));
            centimeterButton.setBackgroundResource(R.drawable.hollow_bg);
        });

        // Centimeter mode hides the inch field, allows up to six characters and accepts digits
        // with either '.' or ',' as the decimal mark.
        centimeterButton.setOnClickListener(v -> {
            mIsFootSelected = false;
            inch.setVisibility(View.GONE);
            heightEditText.setText("");
            inch.setText("");
            heightEditText.setHint(getString(R.string.centimeter));
            heightEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
            heightEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            heightEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
            footInchs.setTextColor(getResources().getColor(R.color.black));
            footInchs.setBackgroundResource(R.drawable.hollow_bg);
            centimeterButton.setTextColor(getResources().getColor(R.color.white));
            centimeterButton.setBackgroundResource(R.drawable.item_label_bg);
        });

        // Each unit switch clears the weight text, so weightValue is never a number typed under
        // the other unit.
        kg.setOnClickListener(v -> {
            mIsKgSelected = true;
            kg.setTextColor(getResources().getColor(R.color.white));
            kg.setBackgroundResource(R.drawable.item_label_bg);
            weightEditText.setHint(getString(R.string.weight_in_kg));
            weightEditText.setText("");
            pound.setTextColor(getResources().getColor(R.color.black));
            pound.setBackgroundResource(R.drawable.hollow_bg);
        });

        pound.setOnClickListener(v -> {
            mIsKgSelected = false;
            pound.setTextColor(getResources().getColor(R.color.white));
            pound.setBackgroundResource(R.drawable.item_label_bg);
            weightEditText.setHint(getString(R.string.weight_in_pound));
            weightEditText.setText("");
            kg.setTextColor(getResources().getColor(R.color.black));
            kg.setBackgroundResource(R.drawable.hollow_bg);
        });

        // Sex only sets mIsMaleSelected, which goes to the presenter; the activity rows assign the
        // same multiplier for either sex.
        male.setOnClickListener(v -> {

            mIsMaleSelected = true;
            male.setTextColor(getResources().getColor(R.color.white));
            male.setBackgroundResource(R.drawable.item_label_bg);
            female.setTextColor(getResources().getColor(R.color.black));
            female.setBackgroundResource(R.drawable.hollow_bg);
        });
        female.setOnClickListener(v -> {
            mIsMaleSelected = false;
            female.setTextColor(getResources().getColor(R.color.white));
            female.setBackgroundResource(R.drawable.item_label_bg);
            male.setTextColor(getResources().getColor(R.color.black));
            male.setBackgroundResource(R.drawable.hollow_bg);
        });

        // Each row sets the multiplier and checks its own radio button while unchecking the other
        // three, so these handlers keep exactly one of the four checked.
        findViewById(R.id.not_very_active_radio_button_layout).setOnClickListener(v -> {
            mPhysicalActivityIntenstity = 1.2;

            notVeryActiveRadioButton.setChecked(true);
            lightlyActiveRadioButton.setChecked(false);
            activeRadioButton.setChecked(false);
            veryActiveRadioButton.setChecked(false);

        });
        findViewById(R.id.lightly_active_radio_button_layout).setOnClickListener(v -> {
            if (mIsMaleSelected) {

                mPhysicalActivityIntenstity = 1.375;


            } else {
                mPhysicalActivityIntenstity = 1.375;
            }
            notVeryActiveRadioButton.setChecked(false);
            lightlyActiveRadioButton.setChecked(true);
            activeRadioButton.setChecked(false);
            veryActiveRadioButton.setChecked(false);
        });
        findViewById(R.id.active_radio_button_layout).setOnClickListener(v -> {
            if (mIsMaleSelected) {
                mPhysicalActivityIntenstity = 1.55;


            } else {
                mPhysicalActivityIntenstity = 1.55;
            }
            notVeryActiveRadioButton.setChecked(false);
            lightlyActiveRadioButton.setChecked(false);
            activeRadioButton.setChecked(true);
            veryActiveRadioButton.setChecked(false);
        });
        findViewById(R.id.very_active_radio_button_layout).setOnClickListener(v -> {
            if (mIsMaleSelected) {
                mPhysicalActivityIntenstity = 1.75;

            } else {
                mPhysicalActivityIntenstity = 1.75;
            }
            notVeryActiveRadioButton.setChecked(false);
            lightlyActiveRadioButton.setChecked(false);
            activeRadioButton.setChecked(false);
            veryActiveRadioButton.setChecked(true);
        });


        // Up navigation finishes the activity and returns to whatever screen launched it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * Builds a WeightLogger dated today (yyyy-MM-dd), with week and month labels from
     * CalendarUtils, and hands it to the presenter. The argument only decides whether to save. The
     * stored weight is weightValue parsed again in the entered unit and tagged Kg or Lbs, so 150
     * pounds is saved as 150 Lbs rather than 68.04.
     */
    private void addWeightToDb(float weightInKg) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = simpleDateFormat.format(new Date());
        WeightLogger weightLogger = new WeightLogger();

        String week = CalendarUtils.getCurrentWeek(new Date());
        String month = CalendarUtils.getCurrentMonth(new Date());

        weightLogger.setDate(formattedDate);
        weightLogger.setMonth(month);
        weightLogger.setWeek(week);

        // Zero means the weight field was empty, so nothing is logged.
        if(weightInKg != 0) {
            weightLogger.setWeight(Float.parseFloat(weightValue));
            if (mIsKgSelected) {
                weightLogger.setMeasureUnit("Kg");
            } else {
                weightLogger.setMeasureUnit("Lbs");
            }

            mCalculateCaloriePresenter.saveWeight(weightLogger);
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }


    /**
     * Reads the stored daily calorie; zero means none was calculated, and nothing happens. If a
     * goal is already selected, it opens MainActivity with that calorie. Otherwise it resets the
     * updated-weight value and opens GoalsInfoActivity, forwarding is_fresh and
     * selected_weight_goal. Both branches finish this activity.
     */
    private void checkForGoals() {
        int calorieCount = Prefs.getDailyCalorieValue(getApplicationContext());
        if (calorieCount != 0) {
            if (Prefs.getIsDailyCalorieGoalSelected(getApplicationContext())) {
                Intent intent = new Intent(CalculateDailyCalorieActivity.this, MainActivity.class);
                intent.putExtra("slected_goals_cal", calorieCount);
                startActivity(intent);
                finish();
            } else {
                Prefs.setCurrentWeightValueAfterUpdated(getApplicationContext(), 0);
                Intent intent = new Intent(CalculateDailyCalorieActivity.this, GoalsInfoActivity.class);
                intent.putExtra("daily_cal", calorieCount);
                if(getIntent() != null && getIntent().getBooleanExtra("is_fresh", false)){
                    intent.putExtra("is_fresh", true);
                }
                intent.putExtra("selected_weight_goal", getIntent().getStringExtra("selected_weight_goal"));
                startActivity(intent);
                finish();
            }
        }

    }

    /**
     * Presenter callback with the computed calorie. The weight and unit label are saved in every
     * case. The result is then accepted only from 1000 to 7000 inclusive: 2200 proceeds, while 950
     * or 7100 is reported to Crashlytics and opens the confirmation dialog.
     */
    @Override
    public void totalCalorie(int totalCalorie) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        this.mDailyCalorie = totalCalorie;
        Prefs.setCurrentWeightValue(getApplicationContext(), Float.parseFloat(String.valueOf(weightValue)));
        if (mIsKgSelected) {
            Prefs.setWightMeasure(getApplicationContext(), getString(R.string.kilogram));
        } else {
            Prefs.setWightMeasure(getApplicationContext(), getString(R.string.pound));
        }

        if (mDailyCalorie <= 7000 && mDailyCalorie >= 1000) {
            FireBaseAnalyticsHandler.logEvent("correct_bmi", "InCorrectCalorie");

            // Marks the calculation as done and mirrors the calorie, weight and unit into the
            // easyprefs store under daily_calorie, weight and is_kg_selected; the branches below
            // write the same keys again.
            Prefs.setIsDailyCalorieCalculated(getApplicationContext(), true);

            com.pixplicity.easyprefs.library.Prefs.putInt("daily_calorie",mDailyCalorie);
            com.pixplicity.easyprefs.library.Prefs.putFloat("weight",Float.parseFloat(String.valueOf(weightValue)));
            if(mIsKgSelected){
                com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Kg");
            } else {
                com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Lbs");
            }

            // The goal extra chooses the next screen, and maintain_weight skips goal selection.
            String currentWeightLossType = getIntent().getStringExtra("selected_weight_goal");
            Prefs.setWeightLossType(this.getApplicationContext(), currentWeightLossType); //Set Weight Loss type From extra

            // Maintaining weight fixes the goal at the calculated calorie. No goal index is
            // selected (-1), there is no daily weight goal (-1), and the goal is marked as chosen.
            // MacroNutrients then stores protein intake before DietPlanJoinNowActivity opens.
            if (currentWeightLossType.equals("maintain_weight")){
                Prefs.setSelectedIndexValue(CalculateDailyCalorieActivity.this, -1);
                Prefs.setIsDailyCalorieGoalSelected(CalculateDailyCalorieActivity.this, true);
                Prefs.setDailyCalorieGoalValue(getApplicationContext(), mDailyCalorie);
                Prefs.setBMIDailyCalorieGoalValue(getApplicationContext(), mDailyCalorie);
                Prefs.setDailyWeightGoalValue(getApplicationContext(), -1);
                new MacroNutrients().saveDailyProteinIntake(getApplicationContext());
                com.pixplicity.easyprefs.library.Prefs.putInt("daily_calorie",mDailyCalorie);
                com.pixplicity.easyprefs.library.Prefs.putFloat("weight",Float.parseFloat(String.valueOf(weightValue)));
                if(mIsKgSelected){
                    com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Kg");
                } else {
                    com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Lbs");
                }
                Intent intent = new Intent(CalculateDailyCalorieActivity.this, DietPlanJoinNowActivity.class);
                intent.putExtra("slected_goals_cal", mDailyCalorie);
                startActivity(intent);
            }else {
                // Any other goal goes to GoalsInfoActivity with the calorie, the goal and the
                // is_fresh flag, after the updated-weight value is reset to 0.
                Intent intent = new Intent(CalculateDailyCalorieActivity.this, GoalsInfoActivity.class);
                intent.putExtra("bmi_calculated", mBmiCalculated);
                Prefs.setDailyCalorieGoalValue(getApplicationContext(), mDailyCalorie);
                Prefs.setBMIDailyCalorieGoalValue(getApplicationContext(), mDailyCalorie);
                com.pixplicity.easyprefs.library.Prefs.putInt("daily_calorie",mDailyCalorie);
                com.pixplicity.easyprefs.library.Prefs.putFloat("weight",Float.parseFloat(String.valueOf(weightValue)));
                if(mIsKgSelected){
                    com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Kg");
                } else {
                    com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Lbs");
                }

                if(getIntent() != null && getIntent().getBooleanExtra("is_fresh", false)){
                    intent.putExtra("is_fresh", true);
                }

                Prefs.setCurrentWeightValueAfterUpdated(getApplicationContext(), 0);
                intent.putExtra("selected_weight_goal", getIntent().getStringExtra("selected_weight_goal"));
                intent.putExtra("daily_cal", mDailyCalorie);
                startActivity(intent);
            }

        }else {
            // Out-of-range result: records the rejected total with every raw input before asking
            // the user what to do.
            Locale loc = getResources().getConfiguration().locale;
            String Contrycode = loc.getDisplayCountry();
            CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                    .putString("total_calorie", String.valueOf(mDailyCalorie))
                    .putString("weight", weightValue)
                    .putString("is_kg", String.valueOf(mIsKgSelected))
                    .putString("foot", heightEditText.getText().toString())
                    .putString("inch", inch.getText().toString())
                    .putString("is_feet", String.valueOf(mIsFootSelected))
                    .putString("age", ageEditText.getText().toString())
                    .putString("phy", String.valueOf(mPhysicalActivityIntenstity))
                    .putString("country", Contrycode)
                    .build();
            FirebaseCrashlytics.getInstance().setCustomKeys(keysAndValues);
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("InCorrect BMI"));
            FireBaseAnalyticsHandler.logEvent("incorrect_calorie", "InCorrectCalorie");
            raiseDialogForIncorrectBMI();
        }
    }

    /**
     * The dialog is not cancelable, so the back key can't dismiss it. Check again only closes it
     * and keeps the entered values for editing; proceed accepts the result.
     */
    private void raiseDialogForIncorrectBMI() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.incorrect_value_bmi_pop_up, null);
        builder.setView(view);
        TextView description = view.findViewById(R.id.description);
        String message = "Your Daily Calorie seems to be incorrect. Please check the all fields again?";
        description.setText(message);

        Button checkAgain = view.findViewById(R.id.check_again);
        Button proceed = view.findViewById(R.id.proceed);

        AlertDialog alertDialog = builder.create();

        // Accepts the out-of-range mDailyCalorie and repeats the storage and navigation of
        // totalCalorie's accepted path, including the maintain_weight split.
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                String currentWeightLossType = getIntent().getStringExtra("selected_weight_goal");
                Prefs.setWeightLossType(getApplicationContext(), currentWeightLossType); //Set Weight Loss type From extra
                Prefs.setCurrentWeightValue(getApplicationContext(), Float.parseFloat(String.valueOf(weightValue)));
                if (mIsKgSelected) {
                    Prefs.setWightMeasure(getApplicationContext(), getString(R.string.kilogram));
                } else {
                    Prefs.setWightMeasure(getApplicationContext(), getString(R.string.pound));
                }

                Prefs.setIsDailyCalorieCalculated(getApplicationContext(), true);

                if (currentWeightLossType.equals("maintain_weight")){
                    Prefs.setSelectedIndexValue(CalculateDailyCalorieActivity.this, -1);
                    Prefs.setIsDailyCalorieGoalSelected(CalculateDailyCalorieActivity.this, true);
                    Prefs.setDailyCalorieGoalValue(getApplicationContext(), mDailyCalorie);
                    Prefs.setBMIDailyCalorieGoalValue(getApplicationContext(), mDailyCalorie);
                    com.pixplicity.easyprefs.library.Prefs.putInt("daily_calorie",mDailyCalorie);
                    com.pixplicity.easyprefs.library.Prefs.putFloat("weight",Float.parseFloat(String.valueOf(weightValue)));
                    if(mIsKgSelected){
                        com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Kg");
                    } else {
                        com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Lbs");
                    }

                    Prefs.setDailyWeightGoalValue(getApplicationContext(), -1);
                    new MacroNutrients().saveDailyProteinIntake(getApplicationContext());
                    Intent intent = new Intent(CalculateDailyCalorieActivity.this, DietPlanJoinNowActivity.class);
                    intent.putExtra("slected_goals_cal", mDailyCalorie);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(CalculateDailyCalorieActivity.this, GoalsInfoActivity.class);
                    Prefs.setCurrentWeightValueAfterUpdated(getApplicationContext(), 0);
                    Prefs.setDailyCalorieGoalValue(getApplicationContext(), mDailyCalorie);
                    Prefs.setBMIDailyCalorieGoalValue(getApplicationContext(), mDailyCalorie);
                    com.pixplicity.easyprefs.library.Prefs.putInt("daily_calorie",mDailyCalorie);
                    com.pixplicity.easyprefs.library.Prefs.putFloat("weight",Float.parseFloat(String.valueOf(weightValue)));
                    if(mIsKgSelected){
                        com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Kg");
                    } else {
                        com.pixplicity.easyprefs.library.Prefs.putString("is_kg_selected","Lbs");
                    }

                    intent.putExtra("bmi_calculated", mBmiCalculated);
                    if(getIntent() != null && getIntent().getBooleanExtra("is_fresh", false)){
                        intent.putExtra("is_fresh", true);
                    }
                    intent.putExtra("selected_weight_goal", getIntent().getStringExtra("selected_weight_goal"));
                    intent.putExtra("daily_cal", mDailyCalorie);
                    startActivity(intent);
                }
            }
        });

        checkAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Result of saveWeight; nothing in this activity acts on it.
     */
    @Override
    public void weightAddedToDb(boolean weightAdded) {

    }

    /**
     * The BMI from the presenter is only printed to standard output.
     */
    @Override
    public void calculatedBMI(float calculatedBMI) {
        System.out.println(calculatedBMI);
    }
}

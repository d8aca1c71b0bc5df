/*
 * Runs the daily dashboard for one selected day. It shows calories eaten against a goal on an arc
 * chart, calories burned by logged workouts and by steps, the water count, and any
 * intermittent-fasting status. onCreateView wires every control and loads the list of selectable
 * dates. onResume and the date controls then pick a step source (Fitbit, Google Fit or none); each
 * path leads to the exercise presenter, whose getSavedWorkoutData callback loads food and water,
 * whose callbacks update the labels and animate the arc. Fields such as mSelectedDate, total,
 * stepsFitBit, mTotalCalorieBurnt, mTotalCalorieConsumed and mDailyCalorie carry values between
 * these asynchronous steps, so the order of the callbacks decides what each label shows.
 */
package com.jalrorex.healthydiet.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alexfu.countdownview.CountDownView;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.fasting.ui.background.AlarmHandler;
import com.jalrorex.fasting.ui.plans.DayWiseModel;
import com.jalrorex.fasting.ui.plans.FastingModel;
import com.jalrorex.fasting.ui.plans.SchedulePlan;
import com.jalrorex.fasting.ui.plans.SchedulePlanModel;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.ExerciseAddActivity;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.HealthyDietPlanActivity;
import com.jalrorex.healthydiet.activities.MainActivity;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.PersonlisedDietPlanActivity;
import com.jalrorex.healthydiet.activities.RecipeActivity;
import com.jalrorex.healthydiet.activities.WaterGoalTimeLineActivity;
import com.jalrorex.healthydiet.activities.WorkoutDashboardActivity;
import com.jalrorex.healthydiet.adapters.SavedWorkoutRecyclerViewAdapter;
import com.jalrorex.healthydiet.api.AccessToken;
import com.jalrorex.healthydiet.api.LoginService;
import com.jalrorex.healthydiet.api.ServiceGenerator;
import com.jalrorex.healthydiet.di.Injectable;
import com.jalrorex.healthydiet.helpers.ClickListener;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.helpers.NavigationDrawerListener;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.ResponseData;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.model.fitbit.ActivitiesStepsItem;
import com.jalrorex.healthydiet.model.fitbit.FitBitResponse;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.ExercisePresenter;
import com.jalrorex.healthydiet.presentar.MyFeedPresenter;
import com.jalrorex.healthydiet.presentar.NewMeasurementPreseneter;
import com.jalrorex.healthydiet.utils.CalUtils;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.DateUtils;
import com.jalrorex.healthydiet.utils.MacroNutrients;
import com.jalrorex.healthydiet.widget.MainItemCustomView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the view for the feed and exercise presenters, as the date picker's listener and as
 * the workout list's click listener. Most data therefore arrives through the callback methods
 * further down rather than through return values.
 */
public class CalenderFragment extends BaseFragmentForDecoView implements Injectable, MyFeedPresenter.FeedPresenterView, ExercisePresenter.ExerciseView,
        DatePickerDialog.OnDateSetListener , ClickListener  {
    /**
     * Log tag shared by the step-reading, history and Google Fit subscription calls.
     */
    public static final String TAG = "StepCounter";
    private DecimalFormat mDecimalFormat;
    private NumberFormat mNumberFormat;
    private TextView mConsumedCalorie;
    private TextView mRemainingCalorie;
    private String mFoodType;
    private FloatingActionButton mPlusWaterTextView;
    private FloatingActionButton mSubtractWaterTextView;
    /**
     * Raw calories eaten on the selected day, before unit conversion. getTotalCalorieOfDay sets
     * it, and the remaining-calorie and arc code read it.
     */
    private int mTotalCalorieConsumed = 0;
    private NestedScrollView mNestedScrollView;
    /**
     * Water count for the selected day. The plus and minus buttons change it and save it;
     * waterDataForSelectedDate overwrites it from storage, or sets 0 when nothing is stored.
     */
    private int mInitialWaterValue = 0;
    private List<Hits> mListRecipes;
    private MainItemCustomView mainItemCustomView;
    private RelativeLayout mAddWaterLayout;
    private TextView mNumberOfGlasses;
    private MainItemCustomView mMainItemCustomView;
    private TextView mDateTimeTextView;
    private Activity mActivity;
    private RecyclerView mWorkoutRecyclerView;
    private TextView mWaterValue;
    private LinearLayout mPlaceHolderLayoutForWorkout;
    /**
     * Position of mSelectedDate inside dates. The previous and next buttons only move it while it
     * stays within 0 to dates.size() - 1.
     */
    private int mCurrentDateIndex = 0;
    /**
     * Selected day as yyyy-MM-dd. It is the key for food, water, workouts and the Fitbit request,
     * and it stays null until the date-list callback in onCreateView has run.
     */
    private String mSelectedDate;
    /**
     * Every day from 2020-01-01 to 31 December of next year, as yyyy-MM-dd strings, assigned in
     * the date-list callback.
     */
    private List<String> dates;
    private View view;
    private TextView mBurntCalorie;
    private TextView mTotalCalorieConsumedByWorkout;
    private TextView mCalorieLeftLabel;
    private RadioButton mLogFoodRadioButton;
    private RadioButton mTrackExerciseRadioButton;
    private RadioButton mMeasurementAddedRadioButton;
    private RadioButton mWaterGoalAddedRadioButton;
    @Inject
    NewMeasurementPreseneter mNewMeasurementPreseneter;
    private LinearLayout mGettingStartedLayout;
    private TextView mKcalGoalLabel;
    private LinearLayout mIntermittentFastingCardView;
    private TextView mFastingTitle;
    private TextView mFastingPeriod;
    /**
     * State names returned by getSate and getStateOfFasting. checkForIntermittentFasting only
     * tests for FASTING_STATE; every other value is shown as the eating period.
     */
    public static final String EATING_STATE = "eating_state";
    public static final String FASTING_STATE = "fasting_state";
    public final static String ONE_DAY_BREAK_STATE = "one_day_break_state";
    public final static String PLAN_ENDED = "plan_ended";
    public final static String FASTING_WILL_START_STATE = "fasting_will_start";
    public final static String FASTING_NOT_STARTED_YES_STATE = "fasting_not_started_yet";
    /**
     * Request code passed to GoogleSignIn.requestPermissions; onActivityResult matches it to
     * recognise the Fit permission answer.
     */
    private static final int REQUEST_OAUTH_REQUEST_CODE = 0x1001;

    public final static String WEIGHT_LOSS_LUNCH = "healthy lunch";
    public final static String WEIGHT_LOSS_DINNER = "healthy dinner";
    public final static String WEIGHT_LOSS_SNACS = "healthy snack";
    public final static String WEIGHT_LOSS_BREAKFAST = "weight loss breakfast";
    public final static String WEIGHT_LOSS_DIET = "weight loss diet";
    private NavigationDrawerListener mNavigationDrawerListener;
    /**
     * Assigned only in the scheduled branch of checkForIntermittentFasting, from saved JSON.
     * getStateOfFasting reads both fields and returns EATING_STATE while schedulePlanModel is
     * null.
     */
    private SchedulePlan schedulePlan;
    private SchedulePlanModel schedulePlanModel;
    private TextView currentDietPlanTitle, currentDietPlanDesc;
    /**
     * Calorie unit label from CalUtils.getCalUnit, appended to every calorie caption and to the
     * step and workout summaries.
     */
    private String selectedUnit = "";
    private LinearLayout mUpperViewLayout;
    private String mProgress;
    private TextView mStepsTakentTextView;
    private List<StepsAndExerciseData> mStepsAndExerciseDataList = new ArrayList<>();
    private TextView mDailyCalorieGoalTextView;
    /**
     * Follows the Glass and Bottle buttons of the water-goal dialog. It is read only when the goal
     * is saved, to store which measure was picked.
     */
    private boolean isGlassSelected;

    private TextView imgView;
    /**
     * Top of the arc scale in display units. createTracks sets it, and setupEvents caps the
     * animated consumed value at it.
     */
    private float mSeriesMax;
    /**
     * Index that DecoView.addSeries returned for the consumed-calorie series; the animation event
     * targets this index.
     */
    private int mSeries1Index;
    private TextView mGoogleFitHelpTextView;
    private RelativeLayout mGoogleFitLayout;
    private TextView mTotalCalorieBurnedBySteps;
    /**
     * True only while the selected day is a fasting day of a flexible plan. createTracks and
     * setupEvents then use a 700 goal in place of the stored daily value.
     */
    private boolean mIsInterMittentFastingEnabled = false;
    /**
     * Date the user last moved to. onResume compares it with today to choose between the live step
     * total and history for that date.
     */
    private String mNewDateChanged;
    /**
     * Step count from the last successful Fitbit read. updateData and handleCalorieBurnedWithGoal
     * use it for step calories when Fitbit is enabled.
     */
    private int stepsFitBit = 0;
    private int mDailyCalorie;
    private int mTotalRemainingCalorie;
    private ProgressBar mWaterGoalProgressBar;
    private FloatingActionMenu mFloatingActionMenu;

    /**
     * Calories burned on the selected day. getSavedWorkoutData resets it to the sum of the stored
     * workouts, and handleCalorieBurnedWithGoal then adds step calories on top.
     */
    private int mTotalCalorieBurnt;
    @Inject
    ExercisePresenter mExercisePresenter;
    @Inject
    MyFeedPresenter myFeedPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        mNavigationDrawerListener = (NavigationDrawerListener) activity;
    }

    /**
     * Creates the fragment with the given tag saved in its argument bundle under the key tag.
     */
    public static CalenderFragment newInstance(int num, String tag) {
        CalenderFragment f = new CalenderFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTheme(R.style.AppThemeGreen);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.protien_color));
        }
        mDecimalFormat = new DecimalFormat("#.##");
        // Formatter for the default locale, used for calorie and count labels; for example, 2500
        // becomes 2,500 in English locales.
        mNumberFormat = NumberFormat.getNumberInstance();
        view = inflater.inflate(R.layout.calender_view, null);
        CountDownView countDownView = view.findViewById(R.id.count_down);
        countDownView.start();
        mFoodType = Prefs.getFoodType(getActivity());
        mInitialWaterValue = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Starting this at today makes the first onResume take its today branch and read the live
        // step total.
        mNewDateChanged = simpleDateFormat.format(new Date());
        mConsumedCalorie = view.findViewById(R.id.consumed_calorie);
        mBurntCalorie = view.findViewById(R.id.calorie_burnt);
        mPlusWaterTextView = view.findViewById(R.id.plus);
        mUpperViewLayout = view.findViewById(R.id.upper_view_layout);
        mNestedScrollView = view.findViewById(R.id.bottom_sheet1);
        mFloatingActionMenu = view.findViewById(R.id.menu_red);
        mIntermittentFastingCardView = view.findViewById(R.id.intermittent_fasting_cardview);
        mGoogleFitHelpTextView = view.findViewById(R.id.connect_to_fit_help);
        mLogFoodRadioButton = view.findViewById(R.id.log_food_radio_button);
        mTrackExerciseRadioButton = view.findViewById(R.id.track_exercise_radio_button);
        mMeasurementAddedRadioButton = view.findViewById(R.id.log_measurement_radio_button);
        mWaterGoalAddedRadioButton = view.findViewById(R.id.add_water_goal_radion_button);
        mGettingStartedLayout = view.findViewById(R.id.getting_start_layout);
        mFastingTitle = view.findViewById(R.id.fasting_title);
        mFastingPeriod = view.findViewById(R.id.fasting_desc);
        TextView waterOrBottle = view.findViewById(R.id.water_or_bottle);
        mWaterGoalProgressBar = view.findViewById(R.id.progress_bar_water_goal);
        waterOrBottle.setText(Prefs.getSelectedWaterMeasure(mActivity));
        // The prompt to connect a fitness source is hidden as soon as either Google Fit or Fitbit
        // is marked as linked.
        if (Prefs.getIsGoogleFitConnected(mActivity) || Prefs.getIsFitBITEnabled(mActivity)) {
            mGoogleFitHelpTextView.setVisibility(View.GONE);
        }
        mAddWaterLayout = view.findViewById(R.id.add_water_layout);
        mNumberOfGlasses = view.findViewById(R.id.number_of_glasses);
        mStepsTakentTextView = view.findViewById(R.id.steps_taken);


        mMainItemCustomView = view.findViewById(R.id.main_custom_view);
        mDateTimeTextView = view.findViewById(R.id.date_time);
        mTotalCalorieConsumedByWorkout = view.findViewById(R.id.total_cal_consumed_by_exercise);
        mTotalCalorieBurnedBySteps = view.findViewById(R.id.total_cal_consumed_steps);
        mPlaceHolderLayoutForWorkout = view.findViewById(R.id.place_holder_layout_workout);
        mWorkoutRecyclerView = view.findViewById(R.id.workout_list_recyclerview);
        setUpRecyclerView(mWorkoutRecyclerView, mActivity);
        mCalorieLeftLabel = view.findViewById(R.id.calorie_left_label);
        mKcalGoalLabel = view.findViewById(R.id.kcl_goal_label);
        selectedUnit = CalUtils.getCalUnit(mActivity);
        // Captions carry the chosen unit, so a unit string of kcal gives the caption "kcal Goal".
        mKcalGoalLabel.setText(selectedUnit + " Goal");

        TextView calConsumedLabel = view.findViewById(R.id.kcal_consumed);
        calConsumedLabel.setText(selectedUnit + " Consumed");
        mWaterValue = view.findViewById(R.id.water_value);
        mWaterValue.setText("0");
        mSubtractWaterTextView = view.findViewById(R.id.minus);
        mRemainingCalorie = view.findViewById(R.id.remaining_calorie);
        mainItemCustomView = view.findViewById(R.id.main_custom_view);
        currentDietPlanTitle = view.findViewById(R.id.current_diet_plan_title);
        currentDietPlanDesc = view.findViewById(R.id.current_diet_plan_desc);
        setCurrentDietPlan();
        // A stored goal of 0 hides the water progress bar. Otherwise the goal becomes its maximum,
        // and the progress is counted in glasses or bottles.
        if (Prefs.getWaterGoalValue(mActivity) != 0) {
            mWaterGoalProgressBar.setMax(Prefs.getWaterGoalValue(mActivity));
        } else {
            mWaterGoalProgressBar.setVisibility(View.GONE);
        }
        // Both presenters get this fragment as their callback target before any presenter call
        // further down.
        myFeedPresenter.setFeedPresenterView(this);
        mExercisePresenter.setExerciseView(this);
        mDateTimeTextView.setText(DateUtils.dateFormat(new Date()));
        int dailyCalorie = Prefs.getDailyCalorieValue(mActivity);


        // The goal is stored raw and converted into the display unit only for this label.
        int convertedCalorie = CalUtils.getConvertedCalorie(mActivity, dailyCalorie);


        mBurntCalorie.setText(String.valueOf(mNumberFormat.format(convertedCalorie)));
        // The circular reveal needs a measured width and height. The listener therefore waits for
        // the first layout pass, then removes itself so the reveal runs only once.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                view.removeOnLayoutChangeListener(this);
                createCustomRevealWholeView(view);
            }
        });
        // CalorieViewFragment.mDateTime is a static TextView shared with that fragment; it is
        // written only when it is not null.
        if (CalorieViewFragment.mDateTime != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            CalorieViewFragment.mDateTime.setText(dateFormat.format(new Date()));

        }
        // Increments first, then saves the new absolute count for mSelectedDate. For example, a
        // count of 2 becomes 3, is stored, and is shown as "3" plus the glasses or bottles
        // caption, chosen by whether the stored measure equals Glass.
        mPlusWaterTextView.setOnClickListener((visiblityOfCardView) -> {
            saveWater(++mInitialWaterValue);
            if (Prefs.getSelectedWaterMeasure(mActivity).equals("Glass")) {
                mNumberOfGlasses.setText(String.valueOf(mInitialWaterValue) + " " + mActivity.getString(R.string.glasses_consumed));
            } else {
                mNumberOfGlasses.setText(String.valueOf(mInitialWaterValue) + " " + mActivity.getString(R.string.bottle_consumed));
            }
            mWaterValue.setText(String.valueOf(mInitialWaterValue));
            mWaterGoalProgressBar.setProgress(mInitialWaterValue);
        });

        // Decrements only above zero, so the stored count never goes below 0; at 0 a tap changes
        // nothing.
        mSubtractWaterTextView.setOnClickListener((visiblityOfCardView) -> {
            if (mInitialWaterValue != 0) {
                saveWater(--mInitialWaterValue);
                if (Prefs.getSelectedWaterMeasure(mActivity).equals("Glass")) {
                    mNumberOfGlasses.setText(String.valueOf(mInitialWaterValue) + " " + mActivity.getString(R.string.glasses_consumed));
                } else {
                    mNumberOfGlasses.setText(String.valueOf(mInitialWaterValue) + " " + mActivity.getString(R.string.bottle_consumed));
                }
                mWaterValue.setText(String.valueOf(mInitialWaterValue));

                mWaterGoalProgressBar.setProgress(mInitialWaterValue);
            }
        });

        // Moves back one day and reloads it. Here Google Fit history is tried first, then Fitbit,
        // then stored workouts, which is a different order from onResume and
        // updateDataOnDateChanged.
        view.findViewById(R.id.previous_day).setOnClickListener((v) -> {
            if (mCurrentDateIndex <= 0) {
                return;
            }
            mCurrentDateIndex--;
            // Each tap moves one entry in dates. The list must already be loaded by the
            // subscription below; at either end of it the buttons do nothing.
            mSelectedDate = dates.get(mCurrentDateIndex);
            // For flexible plans the fasting status depends on the new date's weekday, so it is
            // refreshed before the day's data loads.
            checkForIntermittentFasting(mSelectedDate);
            // Remembered so that a later onResume reloads this date rather than today.
            mNewDateChanged = mSelectedDate;
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(mSelectedDate);
                mDateTimeTextView.setText(DateUtils.dateFormat(date));
                if (Prefs.getIsGoogleFitConnected(mActivity)) {
                    readHistoryData(date);
                } else {
                    if (Prefs.getIsFitBITEnabled(mActivity)) {
                        getFitBitSteps();
                    } else {
                        mExercisePresenter.getSavedWorkout(mSelectedDate);
                    }

                }
                if (CalorieViewFragment.mDateTime != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                    CalorieViewFragment.mDateTime.setText(dateFormat.format(date));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Replays the circular reveal over the whole view on each day change.
            createCustomRevealWholeView(view);
        });

        // Forward counterpart of previous_day; it stops at the last list entry. It reads
        // dates.size() directly, so the date list must already have been assigned.
        view.findViewById(R.id.next_day).setOnClickListener((v) -> {
            if (mCurrentDateIndex >= dates.size() - 1) {
                return;
            }
            mCurrentDateIndex++;
            mSelectedDate = dates.get(mCurrentDateIndex);
            checkForIntermittentFasting(mSelectedDate);

            mNewDateChanged = mSelectedDate;
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(mSelectedDate);
                mDateTimeTextView.setText(DateUtils.dateFormat(date));
                if (Prefs.getIsGoogleFitConnected(mActivity)) {
                    readHistoryData(date);
                } else {
                    if (Prefs.getIsFitBITEnabled(mActivity)) {
                        getFitBitSteps();
                    } else {
                        mExercisePresenter.getSavedWorkout(mSelectedDate);
                    }
                }

                if (CalorieViewFragment.mDateTime != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                    CalorieViewFragment.mDateTime.setText(dateFormat.format(date));
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }
            createCustomRevealWholeView(view);
        });
        view.findViewById(R.id.add_water).setOnClickListener((visiblityOfCardView) -> {
            raiseWaterGoalDialog();
        });
        view.findViewById(R.id.change_goal).setOnClickListener((visiblityOfCardView) -> {
            Intent intent = new Intent(getContext(), GoalsInfoActivity.class);
            getContext().startActivity(intent);
        });
        // The workout screen receives the selected date in its tag extra, so new workouts are
        // filed under that day.
        view.findViewById(R.id.add_workout_button).setOnClickListener((visiblityOfCardView) -> {
            Intent intent = new Intent(getActivity(), AddWorkoutActivity.class);
            intent.putExtra("tag", mSelectedDate);
            startActivity(intent);
        });
        // Users who bought the app do not see the pro icon.
        if (Prefs.getIsAppPurchased(mActivity)) {
            view.findViewById(R.id.pro_icon_dashboard).setVisibility(View.GONE);
        }
        view.findViewById(R.id.pro_icon_dashboard).setOnClickListener((visiblityOfCardView) -> {
            startActivity(new Intent(getActivity(), BuyAppActivity.class));
        });

        view.findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseDialogForQutFasting();
            }
        });
        view.findViewById(R.id.view_history).setOnClickListener((visiblityOfCardView) -> {
            Intent intent = new Intent(getActivity(), WorkoutDashboardActivity.class);
            intent.putExtra("tag", mSelectedDate);
            startActivity(intent);
        });
        // The water timeline opens only when a positive water goal is stored; otherwise a toast
        // asks for a goal.
        view.findViewById(R.id.timeline).setOnClickListener((visiblityOfCardView) -> {
            if (Prefs.getWaterGoalValue(mActivity) > 0) {
                startActivity(new Intent(getActivity(), WaterGoalTimeLineActivity.class));
            } else {
                Toast.makeText(getActivity(), "Please set a water goal to view timeline", Toast.LENGTH_LONG).show();
            }

        });

        // If a diet plan exists, its stored settings are handed to the plan screen as extras.
        // Otherwise DietPlanInfoActivity is added as a fragment over R.id.container and put on the
        // back stack.
        view.findViewById(R.id.go_to_diet_plan).setOnClickListener((visiblityOfCardView) -> {

                    if (Prefs.getIsDietPlanCreated(mActivity)) {
                        Intent intent = new Intent(mActivity, HealthyDietPlanActivity.class);
                        intent.putExtra("diet_type", Prefs.getDietPlanDiet(mActivity));
                        intent.putExtra("slected_goals_cal", Prefs.getDietPlanWeightLossGoal(mActivity));
                        intent.putExtra("selected_time_period", Prefs.getDietPlanDays(mActivity));
                        intent.putExtra("created_diet_of_plan", Prefs.getDietPlanStartingDate(mActivity));
                        intent.putExtra("health_type", Prefs.getDietPlanHealth(mActivity));
                        startActivity(intent);
                    } else {
                        getParentFragmentManager().beginTransaction().add(R.id.container, new DietPlanInfoActivity()).addToBackStack(null).commit();
                    }
                }
        );

        // The picker always opens at today's date. DatePickerDialog takes zero-based months, so
        // the parsed MM is reduced by one; for March, "03" becomes 2. The chosen date comes back
        // through onDateSet.
        view.findViewById(R.id.date_picker).setOnClickListener((visiblityOfCardView) -> {
            SimpleDateFormat year = new SimpleDateFormat("yyyy");
            SimpleDateFormat month = new SimpleDateFormat("MM");
            SimpleDateFormat day = new SimpleDateFormat("dd");
            String yearString = year.format(new Date());
            String monthString = month.format(new Date());
            String dayString = day.format(new Date());
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, Integer.parseInt(yearString), Integer.parseInt(monthString) - 1, Integer.parseInt(dayString));
            datePickerDialog.show();
        });

        // The drawer belongs to the host; it is opened through the listener taken in onAttach.
        view.findViewById(R.id.ic_menu).setOnClickListener((visiblityOfCardView) -> {
            mNavigationDrawerListener.drawerOpen();


        });
        // Reuses the host activity's own intent and only changes its target class to
        // RecipeActivity. Any extras already on that intent therefore travel along with the
        // low-calorie search extras set here.
        view.findViewById(R.id.find_fasting_recipes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = mActivity.getIntent();
                intent.setClass(mActivity, RecipeActivity.class);
                intent.putExtra("type_of_recipe", "low-calorie");
                String tag = mSelectedDate + "$" + "Breakfast";
                intent.putExtra("is_search_with_query", true);
                intent.putExtra("is_meal_type", false);
                intent.putExtra("is_diet", false);
                intent.putExtra("tag", tag);
                intent.putExtra("is_filter", false);
                startActivity(intent);
            }
        });
        // Each meal button builds a tag of the form yyyy-MM-dd$Meal from mSelectedDate and the
        // meal name, opens the food screen with it, and closes the floating menu with an
        // animation.
        view.findViewById(R.id.breakfast_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = mSelectedDate + "$" + "Breakfast";
                Intent intent = new Intent(mActivity, AddFoodNewActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("type_of_recipe", "Food");
                startActivity(intent);
                mFloatingActionMenu.close(true);
            }
        });

        view.findViewById(R.id.lunch_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = mSelectedDate + "$" + "Lunch";
                Intent intent = new Intent(mActivity, AddFoodNewActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("type_of_recipe", "Food");
                startActivity(intent);
                mFloatingActionMenu.close(true);
            }
        });

        view.findViewById(R.id.snacs_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag suffix for this button is the literal string Snacs.
                String tag = mSelectedDate + "$" + "Snacs";
                Intent intent = new Intent(mActivity, AddFoodNewActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("type_of_recipe", "Food");
                startActivity(intent);
                mFloatingActionMenu.close(true);
            }
        });

        view.findViewById(R.id.dinner_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = mSelectedDate + "$" + "Dinner";
                Intent intent = new Intent(mActivity, AddFoodNewActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("type_of_recipe", "Food");
                startActivity(intent);
                mFloatingActionMenu.close(true);
            }
        });


        // Opens the workout screen for the selected date, like the add_workout_button, and also
        // closes the menu.
        view.findViewById(R.id.exercise_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddWorkoutActivity.class);
                intent.putExtra("tag", mSelectedDate);
                startActivity(intent);

                mFloatingActionMenu.close(true);
            }
        });

        view.findViewById(R.id.weight_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logEvent("measurement_button_clicked", "");
                Intent intent = new Intent(getActivity(), NewMeasurementsActivity.class);
                startActivity(intent);
            }
        });
        // Logs the same measurement event as the weight button, then asks the host to show the
        // fasting screen; the cast requires the host to be MainActivity.
        view.findViewById(R.id.fasting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logEvent("measurement_button_clicked", "");

                ((MainActivity) getActivity()).navigateToFastingFragment();
            }
        });
        // Both the statistics button and the activities timeline open the step history fragment
        // over this one.
        view.findViewById(R.id.statistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToWorkoutTimeLine();
            }
        });
        view.findViewById(R.id.go_to_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logEvent("calorie_time_line_clicked", "");
                navigateToNutritionTimeLine();
            }
        });
        view.findViewById(R.id.timeline_activities).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logEvent("workout_timeline_clicked", "");
                navigateToWorkoutTimeLine();
            }
        });
        mAddWaterLayout.setVisibility(View.VISIBLE);


        // CalendarUtils.getDates runs right here, when the argument for just is evaluated. The
        // observable then hands the finished list to this callback on the main thread, which sets
        // today as the selected date and index.
        Observable.just(CalendarUtils.getDates("2020-01-01", (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-12-31")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> dates) {
                CalenderFragment.this.dates = dates;
                CalendarUtils.today();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                mSelectedDate = simpleDateFormat.format(new Date());
                // Today's position in the list, so the first previous or next tap moves from
                // today.
                mCurrentDateIndex = CalenderFragment.this.dates.indexOf(mSelectedDate);
                checkForIntermittentFasting(mSelectedDate);

            }
        });
        // The weight button is shown only when Prefs reports the new version.
        if (!Prefs.isNewVersion(getActivity())) {
            view.findViewById(R.id.weight_fab).setVisibility(View.GONE);
        }
        // Users whose goal is to maintain or gain weight do not see the workout card.
        if (Prefs.getWeightLossType(getActivity()).equals("maintain_weight")
                || Prefs.getWeightLossType(getActivity()).equals("gain_weight")) {
            view.findViewById(R.id.workout_card_view).setVisibility(View.GONE);
        }
        // Each getting-started row logs its own analytics event and opens the matching screen.
        view.findViewById(R.id.log_food_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logCustomEvent("getting_start_log_food_clicked", "");
                String tag = mSelectedDate + "$" + "Breakfast";
                Intent intent = new Intent(mActivity, AddFoodNewActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("type_of_recipe", "Food");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.track_exercise_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logCustomEvent("getting_start_log_exercise_clicked", "");
                Intent intent = new Intent(getActivity(), AddWorkoutActivity.class);
                intent.putExtra("tag", mSelectedDate);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.log_weight_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logCustomEvent("getting_start_log_measure_clicked", "");
                Intent intent = new Intent(getActivity(), NewMeasurementsActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.add_water_goal_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logCustomEvent("getting_start_add_water_goal_clicked", "");
                raiseWaterGoalDialog();
            }
        });
        // This row logs the water-goal event, like the row above, but opens the fasting screen
        // through the host; the cast requires MainActivity.
        view.findViewById(R.id.track_water_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logCustomEvent("getting_start_add_water_goal_clicked", "");
                ((MainActivity) getActivity()).navigateToFastingFragment();
            }
        });
        view.findViewById(R.id.close_getting_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseAnalyticsHandler.logCustomEvent("getting_start_close_clicked", "");
                raiseDialogForQuitGettingStarted();
            }
        });
        // The presenters are asked to refresh the getting-started flags; the checks below read
        // those flags from Prefs to tick each completed step.
        myFeedPresenter.isFirstFoodAdded(mActivity);
        mExercisePresenter.getAllData(mActivity);
        mNewMeasurementPreseneter.getAllMeasurements(mActivity);
        // Once the checklist has been dismissed, it stays hidden on later visits.
        if (!Prefs.isDisplayGettingStarted(mActivity)) {
            view.findViewById(R.id.getting_start_layout).setVisibility(View.GONE);
        }

        if (Prefs.isFirstFoodAdded(getActivity())) {
            mLogFoodRadioButton.setChecked(true);
        }
        if (Prefs.isFirstExerciseAdded(getActivity())) {
            mTrackExerciseRadioButton.setChecked(true);
        }
        if (Prefs.isFirstMeasurementAdded(getActivity())) {
            mMeasurementAddedRadioButton.setChecked(true);
        }
        if (Prefs.getWaterGoalValue(mActivity) != 0) {
            mWaterGoalAddedRadioButton.setChecked(true);

        }
        // The intro dialog appears only for an intent marked is_fresh. Its flag is saved before
        // the dialog is shown, so the dialog never appears twice.
        boolean isFresh = mActivity.getIntent().getBooleanExtra("is_fresh", false);
        if (isFresh && !Prefs.isSetUpDoneDialog(mActivity)) {
            Prefs.setIsSetUpDoneDialog(mActivity, true);
            raiseDialogForAppIntro();
        }
        return view;
    }

    /**
     * Non-cancelable dialog with two choices: log breakfast for the selected date, or log
     * breakfast for yesterday. Both choices open the food screen with is_from_intro set, then
     * dismiss the dialog.
     */
    private void raiseDialogForAppIntro() {
        FireBaseAnalyticsHandler.logCustomEvent("setup_done_dialog", "setup_done_dialog");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View object = inflater.inflate(R.layout.app_intro_dialog, null);
        Button dilogone = object.findViewById(R.id.delete);
        Button dilogtwo = object.findViewById(R.id.no);

        dialogBuilder.setView(object);
        dialogBuilder.setCancelable(false);
        AlertDialog alertDialogObject = dialogBuilder.create();
        dilogone.setOnClickListener((vieww) -> {
                    FireBaseAnalyticsHandler.logCustomEvent("setup_done_track_clicked", "setup_done_track_clicked");

                    String tag = mSelectedDate + "$" + "Breakfast";
                    Intent intent = new Intent(mActivity, AddFoodNewActivity.class);
                    intent.putExtra("tag", tag);
                    intent.putExtra("is_from_intro", true);
                    intent.putExtra("type_of_recipe", "Food");
                    startActivity(intent);
                    alertDialogObject.dismiss();
                }
        );
        dilogtwo.setOnClickListener((viewer) -> {
            // Subtracts one day of the year; Calendar rolls months and years over, so the first of
            // a month yields the last day of the month before.
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            Date yesterdays = yesterday.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = simpleDateFormat.format(yesterdays);
            String tag = time + "$" + "Breakfast";
            Intent intent = new Intent(mActivity, AddFoodNewActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("is_from_intro", true);
            intent.putExtra("type_of_recipe", "Food");
            startActivity(intent);
            alertDialogObject.dismiss();
        });
        alertDialogObject.show();

    }

    /**
     * Shows the current-plan card only when the app is purchased, a plan has been created and the
     * stored plan title is not empty. The card text comes from the stored diet index, not from
     * that title. Indexes 6, 7 and above 8 leave the card's existing texts in place but still make
     * it visible.
     */
    private void setCurrentDietPlan() {
        String title = Prefs.getSelectedDietPlan(mActivity);
        if (Prefs.getIsAppPurchased(mActivity) && Prefs.getIsDietPlanCreated(mActivity)
                && title != null && !title.equals("")) {
            int selectedDietIndex = Prefs.getSelectedDietyTypeIndex(mActivity);
            if (selectedDietIndex == 0) {
                currentDietPlanTitle.setText("2 Weeks 1200-1500 kcl Diet Plan");
                currentDietPlanDesc.setText("Currently you are on 2 Weeks 1200-1500 kcal Diet Plan");
            } else if (selectedDietIndex == 1) {
                currentDietPlanTitle.setText("2 Weeks Vegan Diet Plan");
                currentDietPlanDesc.setText("Currently you are on 2 Weeks Vegan Diet Plan");
            } else if (selectedDietIndex == 2) {
                currentDietPlanTitle.setText("2 Weeks High Protein Diet Plan");
                currentDietPlanDesc.setText("Currently you are on 2 Weeks High Protein Diet Plan");
            } else if (selectedDietIndex == 3) {
                currentDietPlanTitle.setText("2 Weeks Keto Easy Diet Plan");
                currentDietPlanDesc.setText("Currently you are on 2 Weeks Keto Easy Diet Plan");
            } else if (selectedDietIndex == 4) {
                currentDietPlanTitle.setText("3 Weeks Balanced Diet Plan");
                currentDietPlanDesc.setText("Currently you are on 3 Weeks Balanced Diet Plan");
            } else if (selectedDietIndex == 5) {
                currentDietPlanTitle.setText("1 Week Keto Medium Diet Plan");
                currentDietPlanDesc.setText("Currently you are on 1 Week Keto Medium Diet Plan");
            } else if (selectedDietIndex == 8) {
                currentDietPlanTitle.setText("1 Week Boost Immune System Diet Plan");
                currentDietPlanDesc.setText("Currently you are on 1 Week Boost Immune System Diet Plan");
            }
            view.findViewById(R.id.current_diet_plan_cardview).setVisibility(View.VISIBLE);

        }

    }

    /**
     * Prefills the goal and the size per measure from Prefs and highlights the stored measure. The
     * goal is saved only after validation, and a successful save starts MainActivity again so the
     * screen is rebuilt with the new goal.
     */
    private void raiseWaterGoalDialog() {
        FireBaseAnalyticsHandler.logEvent("water_goal_popup", "");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View waterGoalViw = inflater.inflate(R.layout.water_goal_layout, null);
        EditText waterGoalEditText = waterGoalViw.findViewById(R.id.water_goal_edit);
        waterGoalEditText.setText(String.valueOf(Prefs.getWaterGoalValue(mActivity)));
        Button saveWaterGoal = waterGoalViw.findViewById(R.id.save_water_goal);

        Button selectedGlass = waterGoalViw.findViewById(R.id.glass);
        Button selectedBottle = waterGoalViw.findViewById(R.id.bottle);

        EditText mlInSelectedEditText = waterGoalViw.findViewById(R.id.ml_in_selected);
        mlInSelectedEditText.setText(Prefs.getSelectedWaterMeasureInML(getActivity()));
        // The dialog's opening highlight follows the stored measure. Any value other than Glass
        // counts as Bottle.
        if (Prefs.getSelectedWaterMeasure(getActivity()).equals("Glass")) {
            isGlassSelected = true;
            selectedGlass.setTextColor(getResources().getColor(R.color.white));
            selectedGlass.setBackgroundResource(R.drawable.item_label_bg);
            mlInSelectedEditText.setHint("Enter approx. ml or fl.oz of glass");
            selectedBottle.setTextColor(getResources().getColor(R.color.black));
            selectedBottle.setBackgroundResource(R.drawable.hollow_bg);
        } else {
            isGlassSelected = false;
            selectedBottle.setTextColor(getResources().getColor(R.color.white));
            selectedBottle.setBackgroundResource(R.drawable.item_label_bg);
            mlInSelectedEditText.setHint("Enter approx. ml or fl.oz of bottle");
            selectedGlass.setTextColor(getResources().getColor(R.color.black));
            selectedGlass.setBackgroundResource(R.drawable.hollow_bg);
        }

        // The two buttons only swap highlight and hint and set isGlassSelected; nothing is stored
        // until save.
        selectedGlass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGlassSelected = true;
                selectedGlass.setTextColor(getResources().getColor(R.color.white));
                selectedGlass.setBackgroundResource(R.drawable.item_label_bg);
                mlInSelectedEditText.setHint("Enter approx. ml or fl.oz of glass");

                selectedBottle.setTextColor(getResources().getColor(R.color.black));
                selectedBottle.setBackgroundResource(R.drawable.hollow_bg);
            }
        });
        selectedBottle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGlassSelected = false;

                selectedBottle.setTextColor(getResources().getColor(R.color.white));
                selectedBottle.setBackgroundResource(R.drawable.item_label_bg);
                mlInSelectedEditText.setHint("Enter approx. ml or fl.oz of bottle");

                selectedGlass.setTextColor(getResources().getColor(R.color.black));
                selectedGlass.setBackgroundResource(R.drawable.hollow_bg);
            }
        });
        dialogBuilder.setView(waterGoalViw);
        AlertDialog alrtDialogObject = dialogBuilder.create();
        saveWaterGoal.setOnClickListener((v) -> {
            // Empty fields are rejected with a toast, and the dialog stays open.
            if (mlInSelectedEditText.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please add ml or fl.oz  values for selected measure", Toast.LENGTH_LONG).show();
            } else if (waterGoalEditText.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please add values for water goal", Toast.LENGTH_LONG).show();
            } else {
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number in int range.
                int waterGoalValue = Integer.parseInt(waterGoalEditText.getText().toString());
                // A goal of 0 is rejected, and the dialog stays open.
                if (waterGoalValue == 0 || waterGoalEditText.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Water goal must not be zero or empty", Toast.LENGTH_LONG).show();
                } else {
                    Prefs.setWaterGoalValue(getActivity(), waterGoalValue);
                    // The measure is stored as the string Glass or Bottle; the water buttons and
                    // waterDataForSelectedDate compare against Glass.
                    if (isGlassSelected) {
                        Prefs.setSelectedwaterMeasure(getActivity(), "Glass");
                    } else {
                        Prefs.setSelectedwaterMeasure(getActivity(), "Bottle");
                    }
                    // The size per glass or bottle is stored exactly as typed, as a string.
                    Prefs.setSelectedwaterMeasureInMl(getActivity(), mlInSelectedEditText.getText().toString());
                    FireBaseAnalyticsHandler.logEvent("water_goal_added", "");
                    alrtDialogObject.dismiss();
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }

            }

        });
        alrtDialogObject.show();
    }

    /**
     * Requests one day of Fitbit steps for mSelectedDate with the stored token and user id. On 200
     * it shows the steps and step calories, then loads the workouts. On 401 it loads the day
     * without steps and starts a token refresh. Other status codes do nothing. A network error
     * loads food, water and workouts without steps.
     */
    private void getFitBitSteps() {
        String userId = Prefs.getFitbitUserId(mActivity);
        System.out.println("User Id : " + userId);
        ServiceGenerator.createServiceForSteps(LoginService.class, Prefs.getFitBitToken(mActivity))
                .getFitBitStepsForOneDay(Prefs.getFitbitUserId(mActivity), mSelectedDate)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<FitBitResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getFoodDataAndWaterData();
                        mExercisePresenter.getSavedWorkout(mSelectedDate);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Response<FitBitResponse> fitBitResponseResponse) {
                        if (fitBitResponseResponse.code() == 200) {

                            List<ActivitiesStepsItem> arrayList = fitBitResponseResponse.body().getActivitiesSteps();
                            // Only the first entry is read because the request covers a single
                            // day. Its value arrives as a string, and Integer.parseInt converts
                            // it.
                            stepsFitBit = Integer.parseInt(arrayList.get(0).getValue());
                            NumberFormat nf = NumberFormat.getNumberInstance();
                            mStepsTakentTextView.setText(String.valueOf(nf.format(stepsFitBit)));

                            // Calculate calorie by steps count
                            final double calorieByStep = ((stepsFitBit * 0.045));
                            // Each step counts as 0.045 calories, so 8,000 steps give 360.0. The
                            // cast to int happens before unit conversion, which drops any
                            // fraction.
                            int convertedCalorieByStep = CalUtils.getConvertedCalorie(mActivity, (int) calorieByStep);
                            mTotalCalorieBurnedBySteps.setText(String.valueOf(convertedCalorieByStep) + " " + selectedUnit + " burned by steps");
                            mExercisePresenter.getSavedWorkout(mSelectedDate);

                        } else if (fitBitResponseResponse.code() == 401) {
                            getFoodDataAndWaterData();
                            mExercisePresenter.getSavedWorkout(mSelectedDate);
                            refreshToken();
                        }
                    }
                });
    }

    /**
     * Exchanges the stored refresh token for a new access token. On 200 it stores the token and
     * the user id, marks Fitbit as connected and Google Fit as disconnected, then calls
     * getFitBitSteps again. Any other status code, or an error, ends the chain here.
     */
    private void refreshToken() {

        LoginService loginService = ServiceGenerator.createService(LoginService.class, "YOUR_FITBIT_CLIENT_ID", "YOUR_FITBIT_CLIENT_SECRET");
        loginService.refreshToken("refresh_token", Prefs.getFitBitRefreshToken(getActivity()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<AccessToken>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("gfdg");
                    }

                    @Override
                    public void onNext(Response<AccessToken> accessTokenResponse) {
                        if (accessTokenResponse.code() == 200) {

                            // Writes go through the application context, so they work even if the
                            // fragment has been detached when the reply arrives.
                            Prefs.setFitbitToken(mActivity.getApplicationContext(), accessTokenResponse.body().getAccess_token());
                            Prefs.setFitbitUserId(mActivity.getApplicationContext(), accessTokenResponse.body().getUser_id());
                            Prefs.setIsFitBitConnect(mActivity.getApplicationContext(), true);
                            Prefs.setIsGoogleFitConnected(mActivity.getApplicationContext(), false);
                            getFitBitSteps();

                        }

                    }
                });


    }

    /**
     * Adds the stats fragment over R.id.container rather than replacing this one, and puts it on
     * the back stack so Back returns here.
     */
    public void navigateToNutritionTimeLine() {
        StatsFragmentNew sfn = new StatsFragmentNew();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, sfn);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void navigateToWorkoutTimeLine() {
        StepsHistoryFragment stepsHistoryFragment = new StepsHistoryFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, stepsHistoryFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Reads the active fasting type and the ongoing flag. If fasting is ongoing, it fills the
     * fasting card for that type: daily uses getSate; scheduled uses today's entry in the plan map
     * and getStateOfFasting; flexible checks the selected date's weekday against the plan's day
     * list. Only the flexible branch depends on selectedDate, changes the calorie goal and
     * rebuilds the arc.
     */
    private void checkForIntermittentFasting(String selectedDate) {
        String typeOfFast = com.pixplicity.easyprefs.library.Prefs.getString("activated_fasting_type", null);
        TextView fastingDay = view.findViewById(R.id.fasting_day);
        boolean isOnGoing = com.pixplicity.easyprefs.library.Prefs.getBoolean("is_fasting_ongoing", false);
        // With no stored type, or no ongoing fast, nothing is changed, and the card keeps its
        // earlier visibility.
        if (typeOfFast != null && isOnGoing) {
            if (typeOfFast.equals("daily")) {
                mIntermittentFastingCardView.setVisibility(View.VISIBLE);
                String jsonString = com.pixplicity.easyprefs.library.Prefs.getString("saved_fasting_model", "");
                if (!jsonString.isEmpty()) {
                    Gson gson = new Gson();
                    FastingModel fastingModel = gson.fromJson(jsonString, FastingModel.class);
                    mFastingTitle.setText(fastingModel.title + "  Fasting Enabled");

                    if (getSate().equals(FASTING_STATE)) {
                        fastingDay.setText("Fasting Period");
                        mFastingPeriod.setText("You are on fasting period, please check fasting tracker");
                    } else {
                        fastingDay.setText("Eating Period");
                        mFastingPeriod.setText("You are on eating period, you can log foods");
                    }
                }
            }
            if (typeOfFast.equals("scheduled")) {
                mIntermittentFastingCardView.setVisibility(View.VISIBLE);

                String jsonString = com.pixplicity.easyprefs.library.Prefs.getString("schedule_plan_model", "");
                if (!jsonString.isEmpty()) {
                    Gson gson = new Gson();
                    schedulePlan = gson.fromJson(jsonString, SchedulePlan.class);
                    HashMap<String, SchedulePlanModel> map = schedulePlan.getMap();
                    // The map key is today's date in the fasting module's own format, whatever
                    // date is selected here.
                    String todayString = com.jalrorex.fasting.ui.utils.DateUtils.convertDateIntoFormattedDateOnly(Calendar.getInstance(Locale.getDefault()).getTime());
                    boolean containsToday = map.containsKey(todayString);
                    if (containsToday) {
                        schedulePlanModel = map.get(todayString);
                        // For one-meal days the meal is found by substring; a meal type containing
                        // neither Breakfast nor Lunch is shown as Dinner.
                        if (schedulePlanModel.isOnlyOneMeal()) {
                            String type = schedulePlanModel.getMealType();
                            if (type.contains("Breakfast")) {
                                mFastingTitle.setText("Only Breakfast  Fasting Enabled");
                            } else if (type.contains("Lunch")) {
                                mFastingTitle.setText("Only  Lunch  Fasting Enabled");
                            } else {
                                mFastingTitle.setText("Only Dinner  Fasting Enabled");
                            }

                        } else if (schedulePlanModel.isSkipDinner()) {
                            mFastingTitle.setText("Skip Dinner  Fasting Enabled");

                        } else {
                            mFastingTitle.setText("Skip Breakfast  Fasting Enabled");

                        }
                    } else {
                        mFastingTitle.setText(schedulePlan.getTitle() + "  Fasting Enabled");
                    }
                    // On the scheduled path, a state of FASTING_STATE shows the fasting text;
                    // break, will-start, ended and eating states all show the eating text.
                    if (getStateOfFasting().equals(FASTING_STATE)) {
                        fastingDay.setText("Fasting Period");
                        mFastingPeriod.setText("You are on fasting period, please check fasting tracker");
                    } else {
                        fastingDay.setText("Eating Period");
                        mFastingPeriod.setText("You are on eating period, you can log foods");
                    }
                }
            }

            if (typeOfFast.equals("flexible")) {
                String jsonString = com.pixplicity.easyprefs.library.Prefs.getString("date_wise_model", "");
                if (!jsonString.isEmpty()) {

                    Gson gson = new Gson();
                    DayWiseModel fastingModel = gson.fromJson(jsonString, DayWiseModel.class);
                    mFastingTitle.setText(fastingModel.title + "  Fasting Enabled");

                    List<String> daysWhenFastingIsEnabled = fastingModel.dayeList;
                    Date date;
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd").parse(selectedDate);
                        // EEE gives the short weekday name in the default locale, such as Mon in
                        // English. contains then compares it with the stored day strings exactly.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE");
                        String selectedDay = dateFormat.format(date);
                        if (daysWhenFastingIsEnabled != null && daysWhenFastingIsEnabled.contains(selectedDay)) {
                            // fasting Day
                            fastingDay.setText("Fasting Day");
                            mFastingPeriod.setText("Today is intermittent fasting day, you need to consume less calorie like (600-800)");
                            view.findViewById(R.id.fasting_information).setVisibility(View.VISIBLE);
                            // A fasting day switches the protein target and macros to the fasting
                            // variant and sets the flag read by createTracks and setupEvents.
                            MacroNutrients.saveDailyProteinIntakeForFasting(mActivity);
                            mIsInterMittentFastingEnabled = true;
                            mainItemCustomView.setMacrosForFasting();
                            mainItemCustomView.setIntermittentFastingEnabled(true);

                            // Fasting days show a fixed 700 goal, converted to the display unit.
                            int convertedCalorie = CalUtils.getConvertedCalorie(mActivity, 700);
                            mBurntCalorie.setText(String.valueOf(convertedCalorie));
                            mIntermittentFastingCardView.setVisibility(View.VISIBLE);


                        } else {
                            // normal day.
                            fastingDay.setText("Eating Day");
                            mFastingPeriod.setText("Today is Eating day, you need to consume less calorie upto your daily goal");
                            view.findViewById(R.id.fasting_information).setVisibility(View.VISIBLE);
                            mIntermittentFastingCardView.setVisibility(View.VISIBLE);
                            mIsInterMittentFastingEnabled = false;
                            mainItemCustomView.setIntermittentFastingEnabled(false);

                            // An eating day restores the normal daily goal label and the normal
                            // protein target.
                            int convertedCalorie = CalUtils.getConvertedCalorie(mActivity, Prefs.getDailyCalorieValue(mActivity));
                            mBurntCalorie.setText(String.valueOf(mNumberFormat.format(convertedCalorie)));
                            MacroNutrients.saveDailyProteinIntake(mActivity);
                            mainItemCustomView.setMacrosForFasting();

                        }
                        // The arc is rebuilt after either branch so its scale matches the goal
                        // just set.
                        createTracks();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Decides the state of a scheduled plan, checking in this order: a one-day break wins; then a
     * current time after the day's fasting end but before its start means eating; then a time
     * before the plan start means fasting will start; then a time past the stored end_time means
     * the plan ended; anything else is fasting. With no scheduled model loaded, it returns eating.
     */
    private String getStateOfFasting() {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        long endTime = com.pixplicity.easyprefs.library.Prefs.getLong("end_time", 0);
        if (schedulePlanModel != null) {
            Date startDate;
            // The day's own start date is used when present; otherwise the plan's start date
            // stands in.
            if (schedulePlanModel.getStartDate() == null) {
                startDate = schedulePlanModel.getPlanStartDate();
            } else {
                SchedulePlanModel model = this.schedulePlanModel;
                startDate = model.getStartDate();
            }
            Date fastingEnded = schedulePlanModel.getFastingEndTimeOfCurrentDay();
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(startDate);
            calendar.add(Calendar.HOUR, schedulePlanModel.fastingHours);


            Date manullySelectedStartDate = startDate;


            if (schedulePlanModel.isOneDayBreak()) {
                return ONE_DAY_BREAK_STATE;
            } else if (currentTime < manullySelectedStartDate.getTime() && currentTime > fastingEnded.getTime()) {
                return EATING_STATE;
            } else if (currentTime < schedulePlan.getPlanStartDate().getTime()) {
                return FASTING_WILL_START_STATE;
            } else if (currentTime > endTime) {
                return PLAN_ENDED;
            } else {
                return FASTING_STATE;
            }
        } else {
            return EATING_STATE;
        }
    }

    /**
     * State for a daily plan, from stored flags. If the first fast never began, it returns
     * not-started. With a non-zero start_time, it returns fasting once now is past it and
     * will-start before it. With start_time 0, which quitting stores, it returns eating.
     */
    private String getSate() {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        long startTime = com.pixplicity.easyprefs.library.Prefs.getLong("start_time", 0);
        boolean isFastingEnded = com.pixplicity.easyprefs.library.Prefs.getBoolean("is_fasting_end", false);
        long endTime = com.pixplicity.easyprefs.library.Prefs.getLong("end_time", 0);
        boolean isFastingStartedYet = com.pixplicity.easyprefs.library.Prefs.getBoolean("is_first_fasting_started", false);
        if (!isFastingStartedYet) {
            return FASTING_NOT_STARTED_YES_STATE;
        } else {
            if (startTime != 0 && currentTime > startTime) {
                return FASTING_STATE;
            } else if (startTime != 0 && currentTime < startTime) {
                return FASTING_WILL_START_STATE;
            } else {
                return EATING_STATE;
            }
        }
    }


    /**
     * Confirming cancels the fasting alarms, clears the type and ongoing flags, records the end
     * time, and resets start_time to 0 so getSate reports eating. It then starts MainActivity and
     * finishes the current activity.
     */
    private void raiseDialogForQutFasting() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View object = inflater.inflate(R.layout.quit_fasting_dailog, null);
        Button dilogone = object.findViewById(R.id.delete);
        Button dilogtwo = object.findViewById(R.id.no);
        dialogBuilder.setView(object);
        AlertDialog alertDialogObject = dialogBuilder.create();
        dilogone.setOnClickListener((vieww) -> {
                    Prefs.setIsIntermittentFasting(mActivity, false);
                    AlarmHandler alarmHandler = new AlarmHandler();
                    alarmHandler.cancelNewAlarms(getActivity().getApplicationContext());
                    com.pixplicity.easyprefs.library.Prefs.putString("activated_fasting_type", null);
                    com.pixplicity.easyprefs.library.Prefs.putBoolean("is_fasting_ongoing", false);
                    com.pixplicity.easyprefs.library.Prefs.putBoolean("is_fasting_end", true);
                    com.pixplicity.easyprefs.library.Prefs.putLong("fasting_end_time", new Date().getTime());
                    com.pixplicity.easyprefs.library.Prefs.putLong("start_time", 0L);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    mActivity.finish();
                    alertDialogObject.dismiss();

                }
        );
        dilogtwo.setOnClickListener((viewer) -> {
            alertDialogObject.dismiss();
        });
        alertDialogObject.show();
    }
    /**
     * Confirming stores the display flag as false, so the checklist stays hidden on later visits,
     * and also hides the layout at once.
     */
    private void raiseDialogForQuitGettingStarted() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View object = inflater.inflate(R.layout.quit_getting_started_dailog, null);
        Button dialogOne = object.findViewById(R.id.delete);
        Button dialogTwo = object.findViewById(R.id.no);
        dialogBuilder.setView(object);
        AlertDialog alertDialogObject = dialogBuilder.create();
        dialogOne.setOnClickListener((vieww) -> {
                    FireBaseAnalyticsHandler.logCustomEvent("getting_start_closed", "");
                    alertDialogObject.dismiss();
                    Prefs.setIsDisplayGettingStarted(mActivity, false);
                    mGettingStartedLayout.setVisibility(View.GONE);

                }
        );
        dialogTwo.setOnClickListener((viewer) -> {
            alertDialogObject.dismiss();
        });
        alertDialogObject.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The personalised-plan card is only ever made visible here; its click listener is
        // attached again on each resume.
        if(Prefs.getIsPersonalisedDietPlanActivated(mActivity)){
            view.findViewById(R.id.personalised_diet_plan_cardview).setVisibility(View.VISIBLE);
            view.findViewById(R.id.go_to_diet_plan_personalised).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mActivity,PersonlisedDietPlanActivity.class);
                    startActivity(intent);
                }
            });
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(new Date());
        // Both branches use the same source order: Fitbit, then Google Fit, then stored workouts.
        // They differ in the date used for Google Fit steps and stored workouts: today, or the last chosen date.
        if (today.equals(mNewDateChanged)) {
            if (Prefs.getIsFitBITEnabled(mActivity)) {
                getFitBitSteps();
            } else {

                if (Prefs.getIsGoogleFitConnected(mActivity)) {
                    subscribe();
                } else {
                    // With no step source, loading begins with today's stored workouts; their
                    // callback then requests food and water.
                    mExercisePresenter.getSavedWorkout(today);
                }
            }

        } else {
            if (Prefs.getIsFitBITEnabled(mActivity)) {
                getFitBitSteps();
            } else {
                if (Prefs.getIsGoogleFitConnected(mActivity)) {

                    try {
                        // The stored date is parsed back from yyyy-MM-dd; a parse failure only
                        // prints the stack trace, and nothing loads.
                        readHistoryData(new SimpleDateFormat("yyyy-MM-dd").parse(mNewDateChanged));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mExercisePresenter.getSavedWorkout(mNewDateChanged);
                }
            }

        }
        view.findViewById(R.id.log_food_radio_button).setSelected(true);
    }

    /**
     * Points the macro view at the selected day and asks the feed presenter for that day's recipes
     * and water. The answers arrive through the FeedPresenterView callbacks in this class.
     */
    public void getFoodDataAndWaterData() {
        mainItemCustomView.setTagForView(mSelectedDate);
        myFeedPresenter.getSavedRecipeForSelectedDay(CalenderFragment.this, mSelectedDate);
        myFeedPresenter.getWaterDataOfSelectedDate(this, mSelectedDate);
    }


    /**
     * Used by the date picker. It syncs the selected date, its list index and the date onResume
     * will use, refreshes the fasting state, then reloads through Fitbit, stored workouts or
     * Google Fit history. A date outside the list gives index -1: previous then does nothing, and
     * next jumps to index 0, the first day of 2020.
     */
    public void updateDataOnDateChanged(Date date, String selectedDate) {
        mSelectedDate = selectedDate;
        mCurrentDateIndex = dates.indexOf(selectedDate);
        mNewDateChanged = mSelectedDate;
        checkForIntermittentFasting(mSelectedDate);
        if (Prefs.getIsFitBITEnabled(mActivity)) {
            getFitBitSteps();
        } else {
            if (!Prefs.getIsGoogleFitConnected(mActivity)) {
                mExercisePresenter.getSavedWorkout(mNewDateChanged);
            } else {
                readHistoryData(date);
            }
        }
    }


    /**
     * Restores the upper layout to full scale on both axes over 50 ms.
     */
    private void changeSize(View v, float value) {
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(mUpperViewLayout, "scaleX", 1.0f);
        animation1.setDuration(50);
        animation1.start();
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(mUpperViewLayout, "scaleY", 1.0f);
        animation2.setDuration(50);
        animation2.start();
    }

    /**
     * Shrinks the upper layout to zero scale on both axes over 100 ms. It becomes invisible but
     * keeps its place in the layout.
     */
    private void collapseSize(View v, float value) {
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(mUpperViewLayout, "scaleX", 0.0f);
        animation1.setDuration(100);
        animation1.start();
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(mUpperViewLayout, "scaleY", 0.0f);
        animation2.setDuration(100);
        animation2.start();
    }

    /**
     * Stores the absolute count for mSelectedDate, not a change, so each tap overwrites the day's
     * value.
     */
    private void saveWater(int water) {
        WaterData waterData = new WaterData(water, mSelectedDate);
        myFeedPresenter.addData(waterData);
    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void getTotalCalorieOfDay(double totalCal) {
        mTotalCalorieConsumed = (int) totalCal;
        int convertedCalorie = CalUtils.getConvertedCalorie(mActivity, mTotalCalorieConsumed);
        mConsumedCalorie.setText(String.valueOf(mNumberFormat.format(convertedCalorie)));
        // Kcal left: goal + burnt − consumed, now that this day's consumed total is known.
        mRemainingCalorie.setText(String.valueOf((Prefs.getDailyCalorieValue(mActivity) + mTotalCalorieBurnt) - mTotalCalorieConsumed));
        setupEvents();
    }

    @Override
    public void getTotalProtien(double protien) {
        // Macro totals go straight to the macro view without unit conversion.
        mainItemCustomView.setTotalProtien(protien);
    }

    @Override
    public void getTotalCarbs(double carbs) {
        mainItemCustomView.setTotalCarbs(carbs);
    }

    @Override
    public void getTotalFat(double fat) {
        mainItemCustomView.setmTotalFat(fat);
    }

    /**
     * Builds the parameters for a recipe search: q, the app credentials, page 0, and a vegetarian
     * health filter when the stored food type is veg. LinkedHashMap keeps the parameters in
     * insertion order.
     */
    private Map<String, String> getMap(String query) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (!mFoodType.equals("veg")) {
            map.put("q", query);
        } else {
            map.put("q", query);

        }
        map.put("app_id", "YOUR_APP_ID");
        map.put("app_key", "YOUR_APP_KEY");
        map.put("p", "0");


        if (mFoodType.equals("veg")) {
            map.put("health", "vegetarian");
        }
        return map;
    }

    @Override
    public void onSuccess(ResponseData data) {
        // Keeps the returned recipe hits when a response arrives.
        if (data != null) {
            mListRecipes = new ArrayList<>();
            mListRecipes = data.getHits();
            data.getQuery().equals("low-fat");
        }
    }

    @Override
    public void waterDataForSelectedDate(WaterData waterData) {
        if (waterData != null) {
            mInitialWaterValue = waterData.getNumberOfGlass();
            if (Prefs.getSelectedWaterMeasure(mActivity).equals("Glass")) {
                mNumberOfGlasses.setText(String.valueOf(waterData.getNumberOfGlass()) + " " + mActivity.getString(R.string.glasses_consumed));
            } else {
                mNumberOfGlasses.setText(String.valueOf(waterData.getNumberOfGlass()) + " " + mActivity.getString(R.string.bottle_consumed));
            }
            mWaterGoalProgressBar.setProgress(waterData.getNumberOfGlass());
            mWaterValue.setText(String.valueOf(waterData.getNumberOfGlass()));
        } else {
            mWaterGoalProgressBar.setProgress(0);

            mInitialWaterValue = 0;
            mWaterValue.setText("0");
        }
    }

    @Override
    public void previousDayFoodList(List<FoodDetail> foodDetails) {
        // Yesterday's food list is passed to the macro view as is.
        mainItemCustomView.setPreviousDayFoodList(foodDetails);
    }

    /**
     * Starts a Google Fit connection only when today is selected and Fit is marked connected. The
     * return value is true in every case.
     */
    public boolean getExerciseData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(new Date());
        if (mSelectedDate.equals(today) && Prefs.getIsGoogleFitConnected(mActivity)) {
            connectToGoogleFit();
        }

        return true;
    }

    private void connectToGoogleFit() {
        // Checks whether the last signed-in account already has read access to step-count deltas.
        // If not, it asks for that access, and the answer arrives in onActivityResult under
        // REQUEST_OAUTH_REQUEST_CODE. If access is already granted, it goes straight to subscribe.
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                        .build();
        // Check if the user has permissions to talk to the Fitness API
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mActivity), fitnessOptions)) {
            // Request authentication to read Fit data
            GoogleSignIn.requestPermissions(this, REQUEST_OAUTH_REQUEST_CODE,
                    GoogleSignIn.getLastSignedInAccount(mActivity),
                    fitnessOptions);
        } else {
            subscribe();
        }
    }

    /**
     * Builds an aggregate read of estimated step deltas for the local calendar day that contains
     * date. The end, 23:59:59.999, is set first; the same Calendar is then reset to midnight for
     * the start, so both ends fall on that one day.
     */
    public static DataReadRequest queryFitnessData(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endTime = cal.getTimeInMillis();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startTime = cal.getTimeInMillis();

        // The source is the derived estimated_steps stream published by the Google Play services
        // package.
        DataSource ESTIMATED_STEP_DELTAS = new DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms")
                .build();

        // The aggregated steps are bucketed by activity segment, with a minimum segment length of
        // 1 ms.
        return new DataReadRequest.Builder()
                .aggregate(ESTIMATED_STEP_DELTAS, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByActivitySegment(1, TimeUnit.MILLISECONDS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();
    }


    /**
     * Reads the step history of the whole given day.
     */
    private Task<DataReadResponse> readHistoryData(Date date) {
        // Begin by creating the query.
        DataReadRequest readRequest = queryFitnessData(date);

        // Invoke the History API to fetch the data with the query
        return Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                .readData(readRequest)
                .addOnSuccessListener(response -> {
                    // printData sums the buckets, updates the step labels and then starts the
                    // workout load for mSelectedDate.
                    printData(response);
                })
                .addOnFailureListener(e -> {
                    // On failure only the error is logged, so the workouts, food and water shown
                    // from an earlier load stay on screen.
                    FireBaseAnalyticsHandler.logEvent("google_fit_issue", "There was a problem reading the data.");

                    Log.e(TAG, "There was a problem reading the data.", e);
                });
    }

    /**
     * Google Fit step count for the selected day. printData and readData overwrite it; the calorie
     * methods read it when Fitbit is off.
     */
    private int total = 0;

    /**
     * Adds up the first data point's steps in every step-delta dataset of every bucket. For
     * example, buckets of 1,200 and 3,400 give 4,600 steps and 207 step calories, after which the
     * workout load starts. A response with no buckets only logs a count, and no workout load
     * starts.
     */
    public void printData(DataReadResponse dataReadResponse) {
        total = 0;
        // If the ReadRequest used aggregate or bucketing by activity segment, the
        // DataReadResponse will contain Buckets. Otherwise, it will contain DataSets.
        if (dataReadResponse.getBuckets().size() > 0) {
            Log.i(TAG, "Number of returned buckets of DataSets is: "
                    + dataReadResponse.getBuckets().size());
            for (Bucket bucket : dataReadResponse.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    // Datasets are matched by type name, so only step-count deltas contribute to
                    // the total.
                    if (dataSet.getDataType().getName().equals("com.google.step_count.delta")) {
                        if (dataSet.getDataPoints().size() > 0)
                            total += dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();

                    }

                }
            }

            NumberFormat nf = NumberFormat.getNumberInstance();
            mStepsTakentTextView.setText(String.valueOf(nf.format(total)));

            // Calculate calorie by steps count
            final double calorieByStep = ((total * 0.045));
            int convertedCalorieByStep = CalUtils.getConvertedCalorie(mActivity, (int) calorieByStep);
            mTotalCalorieBurnedBySteps.setText(String.valueOf(convertedCalorieByStep) + " " + selectedUnit + " burned by steps");
            mExercisePresenter.getSavedWorkout(mSelectedDate);
        } else if (dataReadResponse.getDataSets().size() > 0) {
            Log.i(TAG, "Number of returned DataSets is: " + dataReadResponse.getDataSets().size());
            for (DataSet dataSet : dataReadResponse.getDataSets()) {
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_OAUTH_REQUEST_CODE) {
                Prefs.setIsGoogleFitConnected(getActivity(), true);
                FireBaseAnalyticsHandler.logEvent("connected_to_fit", "connectedToFit");
                subscribe();
            }
        }
    }

    /**
     * Records step data by requesting a subscription to background step data.
     */
    public void subscribe() {
        // To create a subscription, invoke the Recording API. As soon as the subscription is
        // active, fitness data will start recording.
        Fitness.getRecordingClient(mActivity, GoogleSignIn.getLastSignedInAccount(mActivity))
                .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addOnCompleteListener(task -> {
                    // On success, Fit is marked connected and today's total is read. On failure,
                    // Fit is marked disconnected, the help text reappears, and food and water load
                    // without steps or workouts.
                    if (task.isSuccessful()) {
                        Log.i(TAG, "Successfully subscribed!");
                        // Getting step count
                        Prefs.setIsGoogleFitConnected(mActivity, true);
                        readData();
                    } else {
                        Prefs.setIsGoogleFitConnected(mActivity, false);

                        mGoogleFitHelpTextView.setVisibility(View.VISIBLE);
                        getFoodDataAndWaterData();
                        FireBaseAnalyticsHandler.logEvent("google_fit_issue_subscribing", "There was a problem subscribing.");

                        Log.w(TAG, "There was a problem subscribing.", task.getException());
                    }
                });
    }

    /**
     * Reads today's step total, whatever date is selected; an empty set counts as 0 steps. The
     * workout load starts before the step labels are set, and both happen in the same main-thread
     * callback. On failure, food and water load without a workout load.
     */
    private void readData() {
        Fitness.getHistoryClient(mActivity, GoogleSignIn.getLastSignedInAccount(mActivity))
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(dataSet -> {
                    total =
                            dataSet.isEmpty()
                                    ? 0
                                    : dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
                    mExercisePresenter.getSavedWorkout(mSelectedDate);
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    mStepsTakentTextView.setText(String.valueOf(nf.format(total)));
                    // Calculate calorie by steps count
                    final double calorieByStep = ((total * 0.045));
                    int convertedCalorieByStep = CalUtils.getConvertedCalorie(mActivity, (int) calorieByStep);
                    mTotalCalorieBurnedBySteps.setText(String.valueOf(convertedCalorieByStep) + " " + selectedUnit + " burned by steps");
                    Log.d(TAG, String.valueOf(total));
                })
                .addOnFailureListener(e -> {
                    getFoodDataAndWaterData();
                    FireBaseAnalyticsHandler.logEvent("google_fit_issuewith_step_fetching", "There was a problem subscribing with steps fetching");
                    Log.w(TAG, "There was a problem getting the step count.", e);
                });
    }

    /**
     * Adds step calories to the burned total and shows the raw remaining figure. Each call adds
     * the steps again, so mTotalCalorieBurnt must hold only workout calories beforehand.
     */
    private void updateData() {
        int extraCal = 0;
        if (Prefs.getIsFitBITEnabled(mActivity)) {
            extraCal = (int) ((stepsFitBit * 0.045));
        } else {
            extraCal = (int) ((total * 0.045));

        }
        mTotalCalorieBurnt = mTotalCalorieBurnt + extraCal;
        int dailyCalorie = Prefs.getDailyCalorieValue(mActivity);
        int remaining = (dailyCalorie + mTotalCalorieBurnt) - mTotalCalorieConsumed;
        mRemainingCalorie.setText(String.valueOf(remaining));

    }

    /**
     * Adds step calories to the workout total and rebuilds the arc. For example, 250 from workouts
     * plus 6,000 steps (270) gives 520 burned; with a 2000 goal and 1500 eaten, remaining shows
     * 1020 and the goal label shows 2520, converted. getSavedWorkoutData resets the total first,
     * so each load counts steps once.
     */
    private void handleCalorieBurnedWithGoal() {
        int extraCal = 0;
        if (Prefs.getIsFitBITEnabled(mActivity)) {
            extraCal = (int) ((stepsFitBit * 0.045));
        } else {
            extraCal = (int) ((total * 0.045));

        }
        mTotalCalorieBurnt = mTotalCalorieBurnt + extraCal;
        int dailyCalorie = Prefs.getDailyCalorieValue(mActivity);
        int remaining = (mTotalCalorieBurnt + dailyCalorie) - mTotalCalorieConsumed;
        mRemainingCalorie.setText(String.valueOf(remaining));
        int convertedCalorie = CalUtils.getConvertedCalorie(mActivity, dailyCalorie + mTotalCalorieBurnt);
        mBurntCalorie.setText(String.valueOf(convertedCalorie));
        createTracks();
    }

    /**
     * Sets a vertical linear layout and default item animations. The list length changes per day,
     * so fixed size is off.
     */
    public void setUpRecyclerView(RecyclerView projectRecycler, Context context) {
        projectRecycler.setHasFixedSize(false);
        projectRecycler.setLayoutManager(new LinearLayoutManager(context));

        // Divider that draws nothing
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        };
        projectRecycler.addItemDecoration(dividerItemDecoration);

        projectRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void createTracks() {
        setDemoFinished(false);
        final View playTime = getView();
        final DecoView arcView = getDecoView();

        if (playTime == null || arcView == null) {
            return;
        }

        arcView.executeReset();
        arcView.deleteAll();

        int dailyStepsGoalValue = Prefs.getDailyStepsGoalValue(mActivity);
        int dailyWorkoutGoal = Prefs.getDailyWorkoutGoalValue(mActivity);
        mDailyCalorie = Prefs.getDailyCalorieValue(mActivity);
        if (mIsInterMittentFastingEnabled) {
            mDailyCalorie = 700;
        }

        if (!Prefs.getIsExcludeBurnedKCAL(mActivity)) {
            mDailyCalorie = mDailyCalorie + mTotalCalorieBurnt;
        }

        // mSeriesMax is the goal in display units, except on fasting days, which use 700
        // unconverted.
        mSeriesMax = (float) (CalUtils.getConvertedCalorie(mActivity, mDailyCalorie));
        if (mIsInterMittentFastingEnabled) {
            mSeriesMax = 700;
        }
        if (mDailyCalorie > 0) {
            SeriesItem seriesItemBack = new SeriesItem.Builder(COLOR_BACK)
                    .setRange(0f, mSeriesMax, mSeriesMax)
                    .setCapRounded(true)
                    .setLineWidth(getDimension(15))
                    .build();


            arcView.addSeries(seriesItemBack);
            SeriesItem seriesItem1 = new SeriesItem.Builder(COLOR_YELLOW)
                    .setRange(0, mSeriesMax, 0)
                    .setInitialVisibility(false)
                    .setLineWidth(getDimension(15))
                    .setCapRounded(true)
                    .setShowPointWhenEmpty(true)
                    .build();
            // Stored so that setupEvents animates this series and not the background ring.
            mSeries1Index = arcView.addSeries(seriesItem1);
        }
    }

    @Override
    protected void setupEvents() {

        final DecoView arcView = getDecoView();
        final View playTime = getView();

        if (playTime == null || arcView == null || arcView.isEmpty()) {
            return;
        }

        final TextView textPercent = playTime.findViewById(R.id.imageViewAvatar);

        int mTotalCalorieConsumed1 = mTotalCalorieConsumed;

        int convertedCalorie = CalUtils.getConvertedCalorie(mActivity, mTotalCalorieConsumed1);
        boolean isRecreate = false;

        if (mIsInterMittentFastingEnabled) {
            mDailyCalorie = 700;
            mSeriesMax = 700;
        }


        // This test uses mDailyCalorie as left by createTracks, or 700 on fasting days; the goal
        // is then recalculated inside each branch.
        if (mDailyCalorie - mTotalCalorieConsumed > 0) {

            mCalorieLeftLabel.setText(selectedUnit + "\nRemaining");
            mDailyCalorie = Prefs.getDailyCalorieValue(mActivity);
            if (mIsInterMittentFastingEnabled) {
                mDailyCalorie = 700;
            }

            if (!Prefs.getIsExcludeBurnedKCAL(mActivity)) {
                mDailyCalorie = mDailyCalorie + mTotalCalorieBurnt;
            }
            int mTotalRemainingCalorie = mDailyCalorie - mTotalCalorieConsumed1;
            // Only the remaining figure is converted to the display unit; the extra-consumed
            // figure in the other branch stays raw.
            int remaining = CalUtils.getConvertedCalorie(mActivity, mTotalRemainingCalorie);
            textPercent.setText(String.valueOf(mNumberFormat.format(remaining)));

        } else {
            isRecreate = true;
            mDailyCalorie = Prefs.getDailyCalorieValue(mActivity);
            if (mIsInterMittentFastingEnabled) {
                mDailyCalorie = 700;
            }
            if (!Prefs.getIsExcludeBurnedKCAL(mActivity)) {
                mDailyCalorie = mDailyCalorie + mTotalCalorieBurnt;
            }
            int mTotalRemainingCalorie = mTotalCalorieConsumed1 - mDailyCalorie;
            textPercent.setText(String.valueOf(mNumberFormat.format(mTotalRemainingCalorie)));
            mCalorieLeftLabel.setText(selectedUnit + "\nextra consumed");
        }

        // The animated value is the converted consumed total, capped at mSeriesMax so the arc
        // never runs past full.
        if (convertedCalorie <= mSeriesMax) {
            addAnimation(arcView, mSeries1Index, convertedCalorie, 800, textPercent, R.drawable.ic_close,
                    "Cycle %.0f Km", COLOR_YELLOW, false, isRecreate);
        } else {
            addAnimation(arcView, mSeries1Index, mSeriesMax, 800, textPercent, R.drawable.ic_close,
                    "Cycle %.0f Km", COLOR_YELLOW, false, isRecreate);
        }
    }

    /**
     * Add animation to a series
     *
     * @param seriesIndex th index of the series to add event to
     * @param delay       The time before the animation will start
     * @param formatText  The format stored when the animation starts
     * @param isComeBack  whether the events are set up again when the animation ends
     */
    private void addAnimation(final DecoView arc, int seriesIndex, float seriesMax, long delay,
                              final TextView textPercent, int iconImage, final String formatText, int color,
                              boolean isComeBack, boolean isRemainingCalorieAnimation) {
        // Records the format text when the event starts; when it ends, it runs the text animation
        // and sets up the events again only if isComeBack is true. Both calls in setupEvents pass
        // false, so each animation runs once.
        DecoEvent.ExecuteEventListener eventListener = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventStart(DecoEvent event) {
                mProgress = formatText;
            }

            @Override
            public void onEventEnd(DecoEvent event) {
                showAvatar(false, textPercent);
                if (isComeBack) {
                    setupEvents();
                }

            }
        };
        if (isRemainingCalorieAnimation) {
            arc.addEvent(new DecoEvent.Builder(seriesMax)
                    .setIndex(seriesIndex)
                    .setDelay(delay)
                    .setDuration(500)
                    .setListener(eventListener)
                    .setColor(color)
                    .build());
        } else {
            // Both branches add the same event; only this one also makes the remaining label
            // visible.
            mCalorieLeftLabel.setVisibility(View.VISIBLE);
            arc.addEvent(new DecoEvent.Builder(seriesMax)
                    .setIndex(seriesIndex)
                    .setDelay(delay)
                    .setDuration(500)
                    .setListener(eventListener)
                    .setColor(color)
                    .build());
        }


    }

    /**
     * Runs a 500 ms alpha animation from 1 to 1 and keeps the result after it ends, so the text
     * stays fully opaque.
     */
    private void showAvatar(boolean onlyHide, View textPercent) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);

        textPercent.startAnimation(alphaAnimation);

    }

    /**
     * Runs a circular reveal from the view's centre out to its corners. For a 1080×1920 view the
     * centre is (540, 960) and the radius is about 1101. The view needs a size first, which is why
     * onCreateView waits for the first layout change.
     */
    private void createCustomRevealWholeView(View revealView) {

        final int cx = revealView.getWidth() / 2;
        final int cy = revealView.getHeight() / 2;

        float finalRadius = (float) Math.hypot(cx, cy);

        Animator createRevealCircular = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0, finalRadius);
        revealView.setVisibility(View.VISIBLE);
        createRevealCircular.start();
    }

    @Override
    public void getSavedWorkoutData(List<StepsAndExerciseData> stepsAndExerciseDataList) {
        mStepsAndExerciseDataList = stepsAndExerciseDataList;
        mTotalCalorieBurnt = 0;
        for (int i = 0; i < stepsAndExerciseDataList.size(); i++) {
            mTotalCalorieBurnt = mTotalCalorieBurnt + (int) stepsAndExerciseDataList.get(i).getCalorie();
        }
        int convertedCalorie = CalUtils.getConvertedCalorie(mActivity, mTotalCalorieBurnt);
        mTotalCalorieConsumedByWorkout.setText(String.valueOf(convertedCalorie) + " " + selectedUnit + " burned by activities");

        if (stepsAndExerciseDataList.size() > 0) {
            mWorkoutRecyclerView.setVisibility(View.VISIBLE);
            mPlaceHolderLayoutForWorkout.setVisibility(View.GONE);
            SavedWorkoutRecyclerViewAdapter savedWorkoutAdapter = new SavedWorkoutRecyclerViewAdapter(mActivity, stepsAndExerciseDataList);
            savedWorkoutAdapter.setClickListener(this);
            mWorkoutRecyclerView.setAdapter(savedWorkoutAdapter);
        } else {
            mWorkoutRecyclerView.setVisibility(View.GONE);
            mPlaceHolderLayoutForWorkout.setVisibility(View.VISIBLE);
        }
        // Steps are added to the burned total, and the arc rebuilt, only when burned calories
        // count toward the goal.
        if (!Prefs.getIsExcludeBurnedKCAL(mActivity)) {
            handleCalorieBurnedWithGoal();

        }
        // Food and water load last. Their consumed-calorie callback, getTotalCalorieOfDay, sets the
        // kcal left from the day's own total and runs setupEvents on the arc built above.
        getFoodDataAndWaterData();


        Log.d(TAG, "");
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        String time = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(dayOfMonth);
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(time);

            String selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            mDateTimeTextView.setText(DateUtils.dateFormat(date));
            updateDataOnDateChanged(date, selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void message(int message) {

    }

    @Override
    public void getData(StepsAndExerciseData stepsAndExerciseData) {

    }

    @Override
    public void itemClicked(View view, int position, ImageView exercise) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), ExerciseAddActivity.class);
        intent.putExtra("is_exercise_viewed", true);
        bundle.putSerializable("exercise_data", mStepsAndExerciseDataList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

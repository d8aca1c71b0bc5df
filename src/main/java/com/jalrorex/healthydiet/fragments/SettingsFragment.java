/*
 * Builds the settings screen: it reads stored preferences into meal-time labels, reminder switches
 * and the weight-unit labels, then attaches listeners that write changes back to Prefs and
 * schedule or cancel meal alarms through AlarmHandler. Each meal uses a fixed alarm id (breakfast
 * 1, lunch 2, snacks 3, dinner 4), which the switch listeners and timePicker share, so setting and
 * cancelling hit the same alarm. The Google Fit button toggles on the stored connected flag, and
 * on Android Q or later it first asks for activity-recognition permission. onResume re-reads both
 * fitness flags so the button labels match state changed elsewhere.
 */
package com.jalrorex.healthydiet.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.activities.AddGoalActivity;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.ConnectToFitBitActivity;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.PersonalSettingsActivity;
import com.jalrorex.healthydiet.activities.WeightGoalActivity;
import com.jalrorex.healthydiet.activities.WhyDietChartScreenActivity;
import com.jalrorex.healthydiet.alarm.AlarmHandler;
import com.jalrorex.healthydiet.di.Injectable;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.helpers.NavigationDrawerListener;
import com.jalrorex.healthydiet.network.NetworkHelper;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.ProgressDialogHandler;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingsFragment extends Fragment implements Injectable {

    private TextView mBreakfastTime;
    private TextView mKilogramLabel;
    private TextView mPoundLabel;
    private TextView mLunchTime;
    private TextView mSnacsTime;
    private Switch mWeightSwitch;
    private TextView mDinnerTime;
    private NavigationDrawerListener mNavigationDrawerListener;
    private Toolbar mToolbar;
    private RelativeLayout mChangeWeightLossGoalLayout;
    private Switch mBreakfastSwitch;
    private Switch mLunchSwitch;
    private Switch mAllReminderSwitch;
    private Switch mSnacsSwitch;
    private Switch mDinnerSwitch;
    private AlarmHandler mAlarmHandler;
    private Button mConnectToFit;
    private Button mConnectToFitBit;
    /**
     * Passed to GoogleSignIn.requestPermissions and matched again in onActivityResult, so both
     * places must use this same value.
     */
    private static final int REQUEST_OAUTH_REQUEST_CODE = 0x1001;
    /**
     * Computed once per instance; ACTIVITY_RECOGNITION became a runtime permission in Android Q,
     * so older versions skip the permission request.
     */
    private boolean runningQOrLater =
            android.os.Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.Q;
    private ProgressDialogHandler mProgressDialogHandler;
    private TextView mPrivacyPolicy;
    private String country;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement NavigationDrawerListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        mNavigationDrawerListener = (NavigationDrawerListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTheme(R.style.AppThemeRed);
        View view = inflater.inflate(R.layout.settings, null);
        mAlarmHandler = new AlarmHandler();
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.blue_dark_new));
        }
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitle(getActivity().getString(R.string.action_settings));
        mToolbar.setNavigationIcon(R.drawable.ic_dehaze_white);
        mProgressDialogHandler = new ProgressDialogHandler();
        country = getResources().getConfiguration().locale.getDisplayCountry();

        mConnectToFitBit = (Button) view.findViewById(R.id.connect_to_fitbit);
        mPrivacyPolicy = (TextView) view.findViewById(R.id.privacy_policy);
        // OR-ing in the underline flag keeps the paint flags already set and only adds
        // underlining.
        mPrivacyPolicy.setPaintFlags(mPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mPoundLabel = (TextView) view.findViewById(R.id.pound_label);
        mKilogramLabel = (TextView) view.findViewById(R.id.kg_label);
        mWeightSwitch = (Switch) view.findViewById(R.id.weight_switch);
        mBreakfastTime = (TextView) view.findViewById(R.id.breakfast_time);
        mLunchTime = (TextView) view.findViewById(R.id.lunch_time);
        mConnectToFit = (Button) view.findViewById(R.id.connect);
        mChangeWeightLossGoalLayout = (RelativeLayout) view.findViewById(R.id.change_weight_goal_layout);
        mSnacsTime = (TextView) view.findViewById(R.id.snacs_time);
        mDinnerTime = (TextView) view.findViewById(R.id.dinner_time);
        mBreakfastTime.setText(Prefs.getBreakFastTime(getActivity()) + "");
        mLunchTime.setText(Prefs.getLunchTime(getActivity()) + "");
        mSnacsTime.setText(Prefs.getSnacsTime(getActivity()) + "");
        mDinnerTime.setText(Prefs.getDinnerTime(getActivity()) + "");
        mBreakfastSwitch = (Switch) view.findViewById(R.id.breakfast_switch);
        mLunchSwitch = (Switch) view.findViewById(R.id.lunch_switch);
        mSnacsSwitch = (Switch) view.findViewById(R.id.snacs_switch);
        mDinnerSwitch = (Switch) view.findViewById(R.id.dinner_switch);
        mAllReminderSwitch = (Switch) view.findViewById(R.id.all_reminder_switch);
        // The switches are restored before their listeners are attached further down, so
        // setChecked here does not fire them and does not re-schedule or cancel any alarm.
        boolean isReminderOn = Prefs.getIsAllReminderEnabled(getActivity());
        mAllReminderSwitch.setChecked(isReminderOn);
        mBreakfastSwitch.setChecked(Prefs.getIsBreakfastReminderEnabled(getActivity()));
        mLunchSwitch.setChecked(Prefs.getIsLunchReminderEnabled(getActivity()));
        mSnacsSwitch.setChecked(Prefs.getIsSnacsReminderEnabled(getActivity()));
        mDinnerSwitch.setChecked(Prefs.getIsDinnerReminderEnabled(getActivity()));

        // The goal-change row is hidden for "maintain_weight" and "gain_weight"; any other stored
        // type keeps it visible.
        if (Prefs.getWeightLossType(getActivity()).equals("maintain_weight") || Prefs.getWeightLossType(getActivity()).equals("gain_weight")) {
            mChangeWeightLossGoalLayout.setVisibility(View.GONE);
        }
        // These meal names must match timePicker's equals checks exactly, or the picked time is
        // ignored.
        view.findViewById(R.id.breakfast_time).setOnClickListener(view1 -> timePicker("Breakfast"));
        view.findViewById(R.id.lunch_time).setOnClickListener(view12 -> timePicker("Lunch"));
        view.findViewById(R.id.snacs_time).setOnClickListener(view13 -> timePicker("Snacs"));
        view.findViewById(R.id.dinner_time).setOnClickListener(view14 -> timePicker("Dinner"));
        mToolbar.setNavigationOnClickListener(view15 -> mNavigationDrawerListener.drawerOpen());
        view.findViewById(R.id.create_diet_plan_by_self).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToWhyDietPlanHelpful();
            }
        });
        mPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://healthapp.example/privacy-policy/"));
                startActivity(i);
            }
        });
        // Only the stored flag changes; this listener neither sets nor cancels any alarm itself.
        mAllReminderSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                Prefs.setIsAllReminderEnabled(getActivity(), true);
            } else {
                Prefs.setIsAllReminderEnabled(getActivity(), false);
            }
        });
        // Turning a switch on reads the stored "H:M" time, as timePicker writes it, and splits on
        // the colon: "7:5" gives hour 7 and minute 5. Turning it off cancels the alarm with the
        // same id.
        mBreakfastSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            Prefs.setIsBreakfastReminderEnabled(getActivity(), b);
            if (b) {
                String breakfastTime = Prefs.getBreakFastTime(getActivity());
                String[] time = breakfastTime.split(":");
                String hour = time[0];
                String minute = time[1];
                mAlarmHandler.setAlarm(getActivity(), Integer.parseInt(hour), Integer.parseInt(minute), "Please add Breakfast food", 1);
            } else {
                mAlarmHandler.cancelAlarm(getActivity(), 1);
            }
        });
        mLunchSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            Prefs.setIsLunchReminderEnabled(getActivity(), b);
            if (b) {
                String lunchTime = Prefs.getLunchTime(getActivity());
                String[] time = lunchTime.split(":");
                String hour = time[0];
                String minute = time[1];
                mAlarmHandler.setAlarm(getActivity(), Integer.parseInt(hour), Integer.parseInt(minute), "Please add lunch food", 2);
            } else {
                mAlarmHandler.cancelAlarm(getActivity(), 2);
            }
        });
        // The variable name lunchTime is reused here but holds the snacks time; the alarm id is 3.
        mSnacsSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            Prefs.setIsSnacsReminderEnabled(getActivity(), b);
            if (b) {
                String lunchTime = Prefs.getSnacsTime(getActivity());
                String[] time = lunchTime.split(":");
                String hour = time[0];
                String minute = time[1];
                mAlarmHandler.setAlarm(getActivity(), Integer.parseInt(hour), Integer.parseInt(minute), "Please add snacs food", 3);
            } else {
                mAlarmHandler.cancelAlarm(getActivity(), 3);
            }
        });
        // Same pattern as the other meals, reading the dinner time and using alarm id 4.
        mDinnerSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            Prefs.setIsDinnerReminderEnabled(getActivity(), b);
            if (b) {
                String lunchTime = Prefs.getDinnerTime(getActivity());
                String[] time = lunchTime.split(":");
                String hour = time[0];
                String minute = time[1];
                mAlarmHandler.setAlarm(getActivity(), Integer.parseInt(hour), Integer.parseInt(minute), "Please add dinner food", 4);
            } else {
                mAlarmHandler.cancelAlarm(getActivity(), 4);
            }
        });

        String measureUnit = Prefs.getMeasureUnit(getActivity());

        // "Kg" must match exactly, while "kilogram" matches in any case; every other value,
        // including null-free strings like "lbs", selects the pound label and leaves the switch
        // off.
        if (measureUnit.equals("Kg") || measureUnit.toLowerCase().equals("kilogram")) {
            mWeightSwitch.setChecked(true);
            mKilogramLabel.setVisibility(View.VISIBLE);
            mPoundLabel.setVisibility(View.GONE);
        } else {
            mWeightSwitch.setChecked(false);
            mKilogramLabel.setVisibility(View.GONE);
            mPoundLabel.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.calculate).setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), WeightGoalActivity.class);
            // Opens WeightGoalActivity with is_from_goals set to true.
            intent.putExtra("is_from_goals", true);
            startActivity(intent);
        });

        // Both this row and change_goal below open the same AddGoalActivity.
        view.findViewById(R.id.change_workout_goal).setOnClickListener(view16 -> startActivity(new Intent(getActivity(), AddGoalActivity.class)));


        view.findViewById(R.id.change_goal).setOnClickListener(view17 -> startActivity(new Intent(getActivity(), AddGoalActivity.class)));

        view.findViewById(R.id.weight_logger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToweightLoggerFragment();
            }
        });

        // The stored connected flag decides the action: when connected, the button disconnects,
        // otherwise it starts the connect flow.
        mConnectToFit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Prefs.getIsGoogleFitConnected(getActivity())) {
                    mProgressDialogHandler.showProgressDialog(getActivity());
                    // disableFit runs asynchronously and its result is not awaited; the flag is
                    // cleared after a fixed delay instead.
                    Fitness.getConfigClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).disableFit();
                    // The activity is captured now because getActivity() returns null if the
                    // fragment detaches during the five-second wait.
                    final Activity activity = getActivity();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Prefs.setIsGoogleFitConnected(activity, false);
                            mProgressDialogHandler.dismissDialog();
                            mConnectToFit.setText("CONNECT");
                        }
                    }, 5000);
                } else {
                    // Connecting requires a network; offline, only a toast is shown and nothing is
                    // stored.
                    if (NetworkHelper.isOnline(getActivity())) {
                        if (runningQOrLater) {
                            if (ContextCompat.checkSelfPermission(
                                    getActivity(), Manifest.permission.ACTIVITY_RECOGNITION)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Dexter requests the permission; the attempt event is logged only
                                // on the granted path before the explanation dialog opens.
                                Dexter.withContext(getActivity())
                                        .withPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                                        .withListener(new PermissionListener() {
                                            @Override
                                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                                FireBaseAnalyticsHandler.logEvent("google_fit_attempt", "");
                                                connectToFit();
                                            }

                                            @Override
                                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                                // On denial the user is sent toward the app's system
                                                // settings to grant the permission by hand.
                                                allowPhysicalActivityPopUp();
                                            }

                                            @Override
                                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                                // Continuing without a custom rationale lets the
                                                // system permission dialog appear directly.
                                                token.continuePermissionRequest();
                                            }
                                        }).check();

                            } else {
                                connectToFit();
                            }
                        } else {
                            connectToFit();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        view.findViewById(R.id.personal_settings).setOnClickListener(view18 -> startActivity(new Intent(getActivity(), PersonalSettingsActivity.class)));

        view.findViewById(R.id.stats_view).setOnClickListener(view19 -> navigateToNutritionTimeLine());

        view.findViewById(R.id.connect_to_fitbit).setOnClickListener(view110 -> {
            // The purchase flag gates this button: unpaid users are sent to BuyAppActivity
            // instead.
            if (Prefs.getIsAppPurchased(getActivity())) {
                startActivity(new Intent(getActivity(), ConnectToFitBitActivity.class));
            } else {
                startActivity(new Intent(getActivity(), BuyAppActivity.class));
            }
        });
        return view;
    }

    /**
     * Uses add rather than replace, so this settings fragment stays in the container underneath,
     * and the back-stack entry lets Back remove StatsFragmentNew again.
     */
    public void navigateToNutritionTimeLine() {
        StatsFragmentNew sfn = new StatsFragmentNew();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, sfn);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Explains the denied permission and lets the user open this app's details page in system
     * settings, built from the package name, where it can be granted.
     */
    private void allowPhysicalActivityPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.allow_phyical_popup, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        view.findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent
                        .setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);

                // The dialog is dismissed after starting the settings activity, so it is gone when
                // the user comes back.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Labels are refreshed on every resume because connection flags can change in other
     * activities, such as ConnectToFitBitActivity, while this fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Prefs.getIsGoogleFitConnected(getActivity())) {
            mConnectToFit.setText("DISCONNECT");
        } else {
            mConnectToFit.setText("CONNECT");
        }

        if (Prefs.getIsFitBITEnabled(getActivity())) {
            mConnectToFitBit.setText("DISCONNECT");
        } else {
            mConnectToFitBit.setText("CONNECT");
        }
    }

    /**
     * Opens the diet-chart screen with a tag of today's date in yyyy-MM-dd form joined to
     * "Breakfast" by a "$" sign, and a flag saying it did not come from the plans fragment.
     */
    private void navigateToWhyDietPlanHelpful() {
        Intent intent = new Intent(getActivity(), WhyDietChartScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_navigated_from_plans_fragment", false);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        bundle.putString("tag", dateFormat.format(date) + "$" + "Breakfast");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Asks only for read access to step-count deltas. If the last signed-in account lacks it, the
     * request goes through this fragment, so the answer arrives in onActivityResult; if it is
     * already granted, the connected state is stored at once, without the success dialog.
     */
    private void connectToGoogleFit() {
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                        .build();

        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getActivity()), fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    this,
                    REQUEST_OAUTH_REQUEST_CODE,
                    GoogleSignIn.getLastSignedInAccount(getActivity()),
                    fitnessOptions);
        } else {
            FireBaseAnalyticsHandler.logEvent("google_fit_connected", "");
            // Connecting Google Fit clears the FitBit flag and its label, so at most one fitness
            // source is marked connected by this path.
            Prefs.setIsFitBitConnect(getActivity(), false);
            mConnectToFitBit.setText("CONNECT");
            Prefs.setIsGoogleFitConnected(getActivity(), true);
            mConnectToFit.setText("DISCONNECT");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with the OAuth request code changes state; a cancelled or failed result
        // leaves the flags untouched and the button still reads CONNECT.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_OAUTH_REQUEST_CODE) {
                    Prefs.setIsFitBitConnect(getActivity(), false);
                    mConnectToFitBit.setText("CONNECT");
                    FireBaseAnalyticsHandler.logEvent("google_fit_connected", "");
                    Prefs.setIsGoogleFitConnected(getActivity(), true);
                    mConnectToFit.setText("DISCONNECT");
                    // The success dialog appears only on this path, after the user granted access
                    // through the sign-in prompt.
                    connecttedSuccessfullyToFit();
                }
                break;
        }
    }

    /**
     * Prefs.isNewVersion picks between the measurements activity and the older weight fragment.
     * The fragment path uses replace without addToBackStack, so Back does not restore this screen
     * through that transaction.
     */
    public void navigateToweightLoggerFragment() {
        if (Prefs.isNewVersion(getActivity())) {
            Intent intent = new Intent(getActivity(), NewMeasurementsActivity.class);
            startActivity(intent);
        } else {
            WeightManagerFragment fragment = new WeightManagerFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    /**
     * Picking a time schedules that meal's alarm at once, whatever the state of its switch, and
     * stores the time unpadded, as the label shows it: 19:05 becomes "19:5".
     */
    private void timePicker(String meal) {
        // The picker opens at the current time of day, shown in 12-hour mode because of the false
        // argument below.
        final Calendar c = Calendar.getInstance();
        // The callback gets the hour as 0 to 23 in i and the minute in i1, and uses the same alarm
        // ids as the meal switches.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, i, i1) -> {
            if (meal.equals("Breakfast")) {
                mAlarmHandler.setAlarm(getActivity(), i, i1, getString(R.string.add_your_breakfast), 1);
                String breakfastTime = String.valueOf(i) + ":" + String.valueOf(i1);
                Prefs.setBreakfastTime(getActivity(), breakfastTime);
                mBreakfastTime.setText(breakfastTime);
            } else if (meal.equals("Lunch")) {
                mAlarmHandler.setAlarm(getActivity(), i, i1, getString(R.string.add_your_lunch), 2);
                String lunchTime = String.valueOf(i) + ":" + String.valueOf(i1);
                Prefs.setLunchTime(getActivity(), lunchTime);
                mLunchTime.setText(lunchTime);
            } else if (meal.equals("Snacs")) {
                mAlarmHandler.setAlarm(getActivity(), i, i1, getString(R.string.add_your_snacs), 3);
                String snacsTime = String.valueOf(i) + ":" + String.valueOf(i1);
                Prefs.setSnacsTime(getActivity(), snacsTime);
                mSnacsTime.setText(snacsTime);
            } else if (meal.equals("Dinner")) {
                mAlarmHandler.setAlarm(getActivity(), i, i1, getString(R.string.add_your_dinner), 4);
                String dinnerTime = String.valueOf(i) + ":" + String.valueOf(i1);
                Prefs.setDinnerTime(getActivity(), dinnerTime);
                mDinnerTime.setText(dinnerTime);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
        timePickerDialog.show();

    }

    /**
     * Shows an explanation dialog first; only its connect button proceeds to connectToGoogleFit,
     * and closing it any other way stores nothing.
     */
    private void connectToFit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.google_fit, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        view.findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectToGoogleFit();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Confirms a successful connection; its only button closes the dialog.
     */
    private void connecttedSuccessfullyToFit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.google_fit_sucess, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        view.findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}

/*
 * Screen where the user enters an activity name and a calorie-per-hour figure. onCreate validates
 * the input, converts kilojoules to the stored unit when needed, and passes a CustomActivity to
 * the injected presenter. The presenter reports back through message(), which shows a snackbar.
 * The two @Inject fields are dereferenced in onCreate, so injection must happen before that. A
 * second button opens a web search for the typed name.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.SnackBarHandler;
import com.jalrorex.healthydiet.model.CustomActivity;

import com.jalrorex.healthydiet.presentar.CustomExercisePresenter;
import com.jalrorex.healthydiet.utils.CalUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

public class AddCustomExerciseActivity extends AppCompatActivity implements CustomExercisePresenter.CustomDataView {
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private Toolbar mToolbar;
    private EditText mActivityName;
    private EditText mCaloriePerMinute;
    @Inject
    SnackBarHandler mSnackBarHandler;
    @Inject
    public CustomExercisePresenter mCustomExercisePresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_custom_exercise);

        // Locks the screen to portrait so the activity is not recreated by rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.carb_color));
        }
        setToolbar();
        // The unit is read once and serves both the hint text and the conversion in the click
        // handler.
        String calUnit=CalUtils.getCalUnit(getApplicationContext());
        // Registers this activity as the callback target before any click can reach addData, so
        // message() has a view to call.
        mCustomExercisePresenter.setCustomDataView(this);
        // The snackbar handler needs its container before the first raiseSnackBar call below.
        mSnackBarHandler.snackBarSetUp((CoordinatorLayout)findViewById(R.id.coordinate_layout));
        mActivityName=(EditText) findViewById(R.id.activity_name);
        mCaloriePerMinute=(EditText)findViewById(R.id.calorie_per_hour);
        mCaloriePerMinute.setHint(calUnit+" Per Hours");
        findViewById(R.id.add_custom_activity).setOnClickListener(view -> {
            String exerciseName=mActivityName.getText().toString();
            String calorie=mCaloriePerMinute.getText().toString();
            // Only an exactly empty string is rejected; a name made of spaces passes.
            if(exerciseName.equals("")){
                mSnackBarHandler.raiseSnackBar(getString(R.string.plz_provide_activity_name),getString(R.string.ok));
            }else if(calorie.equals("")){
                mSnackBarHandler.raiseSnackBar(getString(R.string.plz_provide_calorie_value),getString(R.string.ok));
            }else{
                try {
                    // Non-numeric or out-of-int-range input throws NumberFormatException, which is
                    // caught. In that case nothing is added and the user is asked for a calorie value.
                    int calorieVal = Integer.parseInt(mCaloriePerMinute.getText().toString());
                    // Converts kilojoules by dividing by 4.184 and truncating. For example, 1000
                    // KJ gives 239.0057..., stored as 239; an input of 4 gives 0.
                    if(calUnit.equals("KJ")){
                        calorieVal=(int)(calorieVal/4.184);
                    }
                    CustomActivity customActivity=new CustomActivity(mActivityName.getText().toString(),calorieVal);
                    mCustomExercisePresenter.addData(customActivity);
                } catch (NumberFormatException e) {
                    mSnackBarHandler.raiseSnackBar(getString(R.string.plz_provide_calorie_value),getString(R.string.ok));
                }


            }
        });
        findViewById(R.id.browse_calorie).setOnClickListener(view->{
            // With an empty name the button does nothing.
            if(!mActivityName.getText().toString().equals("")){
                try {
                    // URLEncoder turns spaces into '+' and escapes other reserved characters so
                    // the name forms one query value. UTF-8 is always supported by the JVM, so the
                    // catch is not reached in practice.
                    Uri webpage = Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(mActivityName.getText().toString()+" "+getString(R.string.calorie_burned_per_hour), "UTF-8"));
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        });
    }
    @Override
    public void dataFetched(List data) {

    }

    @Override
    public void message(int id) {
        mSnackBarHandler.raiseSnackBar(getString(R.string.custom_excercise_added),getString(R.string.ok));
    }

    private void setToolbar(){
        mToolbar =  findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        mToolbar.setTitleTextColor(-1);
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(view->{
            finish();
        });
    }

    /**
     * Builds a Custom Tabs intent with the given toolbar color and opens the URL with the supplied
     * context.
     */
    public  void openChromeCustomTab(Context context , String urlString){
        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.setToolbarColor(context.getResources().getColor(R.color.orange_dark));
        CustomTabsIntent customTabsIntent1= customTabsIntent.build();
        customTabsIntent1.launchUrl(context, Uri.parse(urlString));
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

/*
 * Shows the details of one diet or fasting plan, chosen by the "meal_plan_index" intent extra, and
 * lets the user pick fasting weekdays before the plan is stored in Prefs and MainActivity opens.
 * onCreate first fills the texts and lists with resources for that index. It then builds weekDays
 * from today onward and a list of positions into it, indexList, which the weekday adapters and
 * every button handler share and edit in place. On join, getDaysSelected turns those positions
 * into day names, and the save goes ahead only when their count matches maxItems. Last,
 * getCalorieDefictBasedOnFasting estimates the four-week weight change from the stored calorie
 * values.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.ui.plans.FastingModel;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.adapters.BenefitAdapter;
import com.jalrorex.healthydiet.adapters.FastingBenefitAdapter;
import com.jalrorex.healthydiet.adapters.SimpleAdapterWhatToDo;
import com.jalrorex.healthydiet.adapters.SkipDinnerAdapter;
import com.jalrorex.healthydiet.adapters.SkipMealAdapter;
import com.jalrorex.healthydiet.adapters.WeekDayFastingRecyclerViewAdapter;
import com.jalrorex.fasting.ui.utils.DividerItemDecoration;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WeeklyFastingActivity extends AppCompatActivity {
    /**
     * "EEEE" formats a full weekday name in the default locale, such as "Monday". Every entry in
     * weekDays, and so every saved day name, uses this pattern and depends on the device language.
     */
    public static String GENERAL_DAY_FORMAT = "EEEE";
    private TextView mTitleofDietType, mDietDescriptionTextView, mBenefitOfDietTypeTextView, mWhatYouNeedToDoTextView, mWeightLossInformation;
    private RecyclerView mWhatToDoRecyclerView,mBenefitsRecyclerView, mBenefitRecyclerViewFasting, mDateWiseRecyclerView;
    private Button mLearnMoreBtn;
    /**
     * The number of fasting days that plans 6 to 9 require. Join saves only when the selected day
     * count equals it, and barClicked never lets indexList grow past it. It is set first in the
     * index chain and may be set again by the title checks further down, where the later value
     * wins.
     */
    private int maxItems = 1;
    /**
     * Positions into weekDays, not day names. The weekday adapters receive this same list object,
     * so the handlers change it in place and then call notifyDataSetChanged to redraw the grid.
     */
    List<Integer> indexList = new ArrayList<>();
    private RelativeLayout mImageBgLayout;
    private TextView mImageLabel;
    private WeekDayFastingRecyclerViewAdapter weekDayFastingRecyclerViewAdapter;
    /**
     * Day names starting with today: seven entries, or eight for plan 9, where position 7 repeats
     * today's weekday.
     */
    private List<String> weekDays;
    /**
     * A HashSet, so if two positions map to the same day name they count once, and the size check
     * on join sees one fewer day.
     */
    private Set<String> mDaysSelected = new HashSet<>();

    /**
     * Builds the whole screen in one pass. It finds the views, fills texts and adapters through
     * the index chain, wires the buttons, sets up the weekday grid and finally computes the weight
     * estimate. The handlers read index and maxItems when they are clicked, so the values set here
     * stay in force for the life of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_meal_plan_info);
        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        mTitleofDietType =  findViewById(R.id.title_of_diet);
        mDietDescriptionTextView =  findViewById(R.id.diet_description);
        mWhatYouNeedToDoTextView =  findViewById(R.id.what_you_need_to_do_textview);
        mBenefitOfDietTypeTextView =  findViewById(R.id.benefit_textview);

        mWhatToDoRecyclerView =  findViewById(R.id.what_to_do_recyclerview);
        mLearnMoreBtn = findViewById(R.id.learn_more_how);

        mWeightLossInformation = findViewById(R.id.weight_loss_info);
        mBenefitRecyclerViewFasting = findViewById(R.id.benefit_list);
        mDateWiseRecyclerView = findViewById(R.id.recycler_view_plans_day_wise);

        // Sets a two-column grid layout for the fixed benefit labels below. This must happen
        // before setAdapter, because a RecyclerView with no layout manager shows nothing.
        setUpRecyclerView(mBenefitRecyclerViewFasting,WeeklyFastingActivity.this);

        // These four labels are the same for every plan index.
        List<String> mBenefitList = new ArrayList<>();
        mBenefitList.add("Lose Weight");
        mBenefitList.add("Detox");
        mBenefitList.add("Improved Health");
        mBenefitList.add("Intermediate");

        FastingBenefitAdapter fastingBenefitAdapter = new FastingBenefitAdapter(mBenefitList);
        mBenefitRecyclerViewFasting.setAdapter(fastingBenefitAdapter);

        // Only the title of this model is used, and only by the weekday branch further down, where
        // it picks the default fasting days.
        FastingModel fastingModel = (FastingModel) getIntent().getSerializableExtra("fastingmodel");

        mBenefitsRecyclerView =  findViewById(R.id.benefit_recyclerview);
        mImageBgLayout =  findViewById(R.id.image_bg);
        mImageLabel =  findViewById(R.id.image_label);

        // A value of "KJ" selects the kilojoule resource variants. Any other unit uses the calorie
        // ones, and plan 0 also writes that unit into its image label.
        String calUnit = CalUtils.getCalUnit(getApplicationContext());
        // When the extra is absent, index falls back to 0, the low-calorie plan.
        int index = getIntent().getIntExtra("meal_plan_index",0);
        if(index == 0){
            mTitleofDietType.setText("Low Calorie Diet Plan");
            if(calUnit.equals("KJ")) {
                mDietDescriptionTextView.setText(getString(R.string.what_is_low_calorie_meal_plan_kj));
                mImageLabel.setText("2 Weeks 5000-6500 KJ Diet Plan");
            }else {
                mDietDescriptionTextView.setText(getString(R.string.what_is_low_calorie_meal_plan));
                mImageLabel.setText("2 Weeks 1200-1500 "+calUnit+" Diet Plan");
            }
            mImageBgLayout.setBackgroundResource(R.drawable.low_calorie_bg);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_calorie_plan_array)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);

            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_low_calorie_plan));

            SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            mWhatToDoRecyclerView.setAdapter(simpleAdapter);
        }
        // This chain starts a new if and is separate from the index 0 test above. An index that
        // matches no branch leaves the texts and lists as the layout sets them.
        if(index == 1){
            mTitleofDietType.setText("Vegan Diet Plan");
            mImageLabel.setText(getString(R.string.vegan_diet_plan_desc));
            mDietDescriptionTextView.setText(getString(R.string.what_is_low_vegan_meal_plan));
            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
            SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            mWhatToDoRecyclerView.setAdapter(simpleAdapter);


        }
        else if(index == 2){
            mTitleofDietType.setText("High Protein Plan");
            mImageLabel.setText(getString(R.string.protein_diet_plan_desc));
            mDietDescriptionTextView.setText(getString(R.string.what_is_high_protien_diet));
            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_high_protien_diet));
            SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            mWhatToDoRecyclerView.setAdapter(simpleAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_high_protien_diet_array)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
        }
        else if(index == 3){

            mTitleofDietType.setText("Keto Easy Meal Plan");
            mImageLabel.setText("2 Weeks Keto Easy Diet Plan");

            mDietDescriptionTextView.setText(getString(R.string.what_is_low_carb_diet));
            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_low_carb_plan));
            SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            mWhatToDoRecyclerView.setAdapter(simpleAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
        }
        else if(index == 4){
            mTitleofDietType.setText("Balanced Diet Plan");
            mImageLabel.setText(getString(R.string.balanced_diet_plan_desc));
            mDietDescriptionTextView.setText(getString(R.string.what_is_balanced_diet));
            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_balanced_diet));
            SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            mWhatToDoRecyclerView.setAdapter(simpleAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_balanced_diet_array)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
        }
        else if(index == 5){
            mTitleofDietType.setText("keto Medium Diet Plan");
            mImageLabel.setText("1 Week Keto Medium Diet Plan");
            mDietDescriptionTextView.setText(getString(R.string.what_is_low_carb_diet_medium));
            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_low_carb_plan_medium));
            SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            mWhatToDoRecyclerView.setAdapter(simpleAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
        }
        else if(index == 6){
            // Plans 6 to 9 set maxItems to the number of fasting days their description names: 1,
            // 2, 3 and 4.
            mTitleofDietType.setText("06:01");
            mImageLabel.setText("06:01");
            maxItems = 1;
            if(calUnit.equals("KJ")){
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);

                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                mDietDescriptionTextView.setText("Do 1 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in six days");
            }else{
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);

                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                mDietDescriptionTextView.setText("Do 1 day fasting with very low calorie consumption (600-700) and eat healthy food in six days");
            }

            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
        }
        else if(index == 7){
            maxItems = 2;
            // In both unit branches this text is set again below, and that later value is the one
            // shown.
            mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
            mImageLabel.setText("05:02");
            mTitleofDietType.setText("05:02");
            if(calUnit.equals("KJ")) {
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                mDietDescriptionTextView.setText("Do 2 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in five days");
            }else{
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                mDietDescriptionTextView.setText("Do 2 day fasting with very low calorie consumption (600-700 Calories) and eat healthy food in five days");
            }

            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
        }
        else if(index == 10){
            // Plans 10 and 11 hide reset and edit_fasting, because all seven days are preselected
            // later and no weekday grid adapter is created for them.
            mTitleofDietType.setText("Skip Breakfast");
            mImageLabel.setText("Skip Breakfast");
            findViewById(R.id.reset).setVisibility(View.GONE);
            findViewById(R.id.edit_fasting).setVisibility(View.GONE);
            if(calUnit.equals("KJ")) {
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                mDietDescriptionTextView.setText("Skip breakfast and eat healthy in your lunch and dinner meal");
            }else{
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                mDietDescriptionTextView.setText("Skip breakfast and eat healthy in your lunch and dinner meal");
            }

            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
        }
        else if(index == 11){
            findViewById(R.id.reset).setVisibility(View.GONE);
            findViewById(R.id.edit_fasting).setVisibility(View.GONE);
            mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
            mImageLabel.setText("Skip Dinner");
            mTitleofDietType.setText("Skip Dinner");
            if(calUnit.equals("KJ"))
            {
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                mDietDescriptionTextView.setText("Skip dinner and eat healthy in your breakfast and lunch meal");
            }else {
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                mDietDescriptionTextView.setText("Skip dinner and eat healthy in your breakfast and lunch meal");
            }
            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
        }
        else if(index == 8){
            maxItems = 3;
            mTitleofDietType.setText("04:03");
            mImageLabel.setText("04:03");
            if(calUnit.equals("KJ")) {
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                mDietDescriptionTextView.setText("Do 3 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in four days");
            }else {
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                mDietDescriptionTextView.setText("Do 3 day fasting with very low calorie consumption (600-700) and eat healthy food in four days");
            }
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);

            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_vegan_diet));
        }
        else if(index == 9){
            // Plan 9 hides reset and edit_fasting and shows start_from_today instead. That button
            // is its only way to change days after the defaults, because barClicked ignores this
            // plan.
            findViewById(R.id.reset).setVisibility(View.GONE);
            findViewById(R.id.edit_fasting).setVisibility(View.GONE);
            findViewById(R.id.start_from_today).setVisibility(View.VISIBLE);
            maxItems = 4;
            mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
            mImageLabel.setText("03:04");
            mTitleofDietType.setText("03:04");
            if(calUnit.equals("KJ")){
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                mDietDescriptionTextView.setText("Do 4 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in three days");
            }else {
                SimpleAdapterWhatToDo simpleAdapter = new SimpleAdapterWhatToDo(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                mWhatToDoRecyclerView.setAdapter(simpleAdapter);
                mWhatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                mDietDescriptionTextView.setText("Do 4 day fasting with very low calorie consumption (600-700 Calories) and eat healthy food in three days");
            }
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            mBenefitsRecyclerView.setAdapter(benefitAdapter);
            mBenefitOfDietTypeTextView.setText(getString(R.string.benefit_of_vegan_diet));
        }

        // For plans 6 to 9 the plan is saved only when the number of distinct day names equals
        // maxItems. For example, plan 7 with indexList [1, 3] gives two names and saves. With a
        // different count the click does nothing and shows no message.
        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 6 || index == 7 || index == 8 || index == 9) {
                    // This refills the shared mDaysSelected field from indexList at the moment of
                    // the click, so any edits made through the grid are included.
                    mDaysSelected = getDaysSelected();
                    if (mDaysSelected.size() == maxItems) {

                        Prefs.setDaysList(getApplicationContext(),mDaysSelected);
                        // Every successful save stores the same set of values: day list, created
                        // flag false, today's date, plan index and intermittent flag true. It then
                        // opens MainActivity and closes this screen.
                        Prefs.setIsDietPlanCreated(getApplicationContext(), false);
                        // The start date is today formatted as yyyy-MM-dd, such as 2024-03-05
                        // style, taken from the device clock.
                        Prefs.setFastingDate(getApplicationContext(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

                        Prefs.setFastingIndex(WeeklyFastingActivity.this, index);
                        Prefs.setIsIntermittentFasting(getApplicationContext(), true);
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // When getIsAppPurchased is true, the plan is saved with no day list. When it
                    // is false, the incoming intent, extras included, is re-targeted at
                    // BuyAppActivity, and this screen stays open.
                    if(Prefs.getIsAppPurchased(WeeklyFastingActivity.this)) {
                        // Plans without weekday picking store a null day list rather than an empty
                        // set.
                        Prefs.setDaysList(getApplicationContext(),null);

                        Prefs.setIsDietPlanCreated(getApplicationContext(), false);
                        Prefs.setFastingDate(getApplicationContext(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                        Prefs.setFastingIndex(WeeklyFastingActivity.this, index);
                        Prefs.setIsIntermittentFasting(getApplicationContext(), true);
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), BuyAppActivity.class);
                        startActivity(intent);

                    }
                }

            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.learn_more_how).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan index is passed on under the key "fasting_index", not
                // "meal_plan_index".
                Intent intent = new Intent(getApplicationContext(), ViewResultsActivity.class);
                intent.putExtra("fasting_index", index);
                startActivity(intent);
            }
        });


        // Clears all picked positions and turns grid taps back on through enableClicked. It then
        // shows the tap-to-edit hint, so that the user can choose maxItems days from scratch.
        findViewById(R.id.edit_fasting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexList.clear();
                weekDayFastingRecyclerViewAdapter.notifyDataSetChanged();
                weekDayFastingRecyclerViewAdapter.enableClicked();
                findViewById(R.id.tap_to_edit_label).setVisibility(View.VISIBLE);
            }
        });

        // Replaces the selection with positions 0, 2, 4 and 6, which is four days and matches plan
        // 9's maxItems of 4. It does not call enableClicked.
        findViewById(R.id.start_from_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexList.clear();
                indexList.add(0);
                indexList.add(2);
                indexList.add(4);
                indexList.add(6);
                weekDayFastingRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        // Does the same as edit_fasting: it clears the selection, re-enables taps and shows the
        // hint.
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexList.clear();
                weekDayFastingRecyclerViewAdapter.notifyDataSetChanged();
                weekDayFastingRecyclerViewAdapter.enableClicked();
                findViewById(R.id.tap_to_edit_label).setVisibility(View.VISIBLE);
            }
        });

        // getSevenDaysList moves the calendar it is given forward, so it gets its own fresh
        // instance, and the adapters below get another one starting at today.
        weekDays = getSevenDaysList(Calendar.getInstance());
        // Plans 10 and 11 take this branch. All seven positions start selected, and a
        // skip-meal adapter is shown: SkipMealAdapter for plan 10, SkipDinnerAdapter otherwise.
        // weekDayFastingRecyclerViewAdapter is only created in the other branch.
        if (index == 10 || index == 11) {
            // Positions 0 to 6 cover all seven entries in weekDays for these plans.
            indexList.add(0);
            indexList.add(1);
            indexList.add(2);
            indexList.add(3);
            indexList.add(4);
            indexList.add(5);
            indexList.add(6);


            if(index == 10){

                SkipMealAdapter skipMealAdapter = new SkipMealAdapter(weekDays,
                        indexList, Calendar.getInstance(),index);
                mDateWiseRecyclerView.setAdapter(skipMealAdapter);

            }else{

                SkipDinnerAdapter dinnerAdapter = new SkipDinnerAdapter(weekDays,
                        indexList, Calendar.getInstance(), index);
                mDateWiseRecyclerView.setAdapter(dinnerAdapter);

            }

        } else{

            // These are separate if tests, so a title that matched more than one would add
            // positions more than once, and the last match would set maxItems. The colons in "04:"
            // and "03:" keep a title such as "04:03" from passing the "03:" test, and "03:04" from
            // passing the "04:" test.
            if (fastingModel.title.contains("06")) {
                // Default picks are positions [2], [1,3], [1,3,5] or [1,3,5,7]. Position 7 exists
                // only in the eight-entry list built for plan 9.
                indexList.add(2);
                this.maxItems = 1;

            }
            if (fastingModel.title.contains("05")) {
                indexList.add(1);
                indexList.add(3);
                this.maxItems = 2;

            }
            if (fastingModel.title.contains("04:")) {

                indexList.add(1);
                indexList.add(3);
                indexList.add(5);
                this.maxItems = 3;

            }

            if (fastingModel.title.contains("03:")) {

                indexList.add(1);
                indexList.add(3);
                indexList.add(5);
                indexList.add(7);
                this.maxItems = 4;
            }

            // The adapter keeps this same indexList object, so the edits made in barClicked and
            // the button handlers show up after notifyDataSetChanged.
            weekDayFastingRecyclerViewAdapter = new WeekDayFastingRecyclerViewAdapter(weekDays, indexList, Calendar.getInstance());
            weekDayFastingRecyclerViewAdapter.setBarClickListener(new WeekDayFastingRecyclerViewAdapter.BarClickListener() {
                @Override
                public void barClicked(int toneId) {
                    // Plan 9 ignores taps; its days come only from the title defaults or
                    // start_from_today. While fewer than maxItems positions are held, a tap adds
                    // one. Once full, the most recent pick is replaced, so taps never push the
                    // count above maxItems. Tapping a position already held is ignored while
                    // fewer than maxItems are held.
                    if(index != 9) {
                        // toneId is a position in weekDays. The contains check keeps a day from
                        // being added twice while the list is still filling.
                        if (indexList.size() < maxItems && !indexList.contains(toneId)) {
                            indexList.add(toneId);
                            weekDayFastingRecyclerViewAdapter.notifyDataSetChanged();
                        } else if (indexList.size() == maxItems) {
                            // Removing the last element drops the most recent pick, so the days
                            // set as defaults or chosen earlier stay in place.
                            indexList.remove(indexList.size() - 1);
                            indexList.add(toneId);
                            weekDayFastingRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            mDateWiseRecyclerView.setAdapter(weekDayFastingRecyclerViewAdapter);

        }


        // This runs after the adapters are set. It reads the plan index from the intent again
        // instead of using the local variable.
        getCalorieDefictBasedOnFasting();


    }

    /**
     * Clears the shared mDaysSelected field and fills it again from indexList, then returns that
     * same set object. For example, with weekDays starting at "Monday", positions [1, 3] give
     * {"Tuesday", "Thursday"}. An empty indexList gives an empty set.
     */
    private Set<String> getDaysSelected() {

        mDaysSelected.clear();
        for(int i=0;i< indexList.size();i++){
            String dayName = weekDays.get(indexList.get(i));
            mDaysSelected.add(dayName);
        }


        return mDaysSelected;
    }


    /**
     * Applies a two-column grid, a vertical divider and the default animator. The context argument
     * is used only for the divider, while the layout manager always uses this activity.
     */
    public void setUpRecyclerView(RecyclerView recyclerView, Context context) {

        recyclerView.setHasFixedSize(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(WeeklyFastingActivity.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Works out a daily intake for the plan, then turns the gap from the current daily value into
     * a four-week weight change shown in mWeightLossInformation. Plans 6 to 9 and 10 to 11 work
     * from the backup calorie value, while the starting value comes from the current one.
     */
    private void getCalorieDefictBasedOnFasting() {

        int index = getIntent().getIntExtra("meal_plan_index", 0);
        System.out.println("index "+index);
        // Plans 0 to 5 have no fasting days: their intake stays the current daily value.
        int totalToDrop = Prefs.getDailyCalorieValue(WeeklyFastingActivity.this);
        int dailyCalories = Prefs.getDailyCalorieValueBackup(getApplicationContext());

        if (index == 6) {
            // The calculation is (backup × 24 + 3200) / 28 using integer division. With a backup
            // of 2000: 48000 + 3200 = 51200, and 51200 / 28 = 1828, with the fraction dropped.
            int caloriessaved = dailyCalories * 24;
            System.out.println("backUp "+caloriessaved);
            caloriessaved = caloriessaved + 3200;
            System.out.println("after "+caloriessaved);
            totalToDrop = caloriessaved / 28;
        }
        else if (index == 7) {
            // Plan 7 works the same way with 20 and 6400. With a backup of 2000: 40000 + 6400 =
            // 46400, and 46400 / 28 = 1657.
            int caloriessaved = dailyCalories * 20;
            System.out.println("backUp "+caloriessaved);
            caloriessaved = caloriessaved + 6400;
            System.out.println("after "+caloriessaved);
            totalToDrop = caloriessaved / 28;
        }
        else if (index == 8) {
            // Plan 8 uses 16 and 9600, and plan 9 below uses 12 and 12800. As plans go from 6 to
            // 9, the multiplier falls by 4 and the constant rises by 3200.
            int caloriessaved = dailyCalories * 16;
            System.out.println("backUp "+caloriessaved);
            caloriessaved = caloriessaved + 9600;
            System.out.println("after "+caloriessaved);
            totalToDrop = caloriessaved / 28;
        }
        else if (index == 9) {
            int caloriessaved = dailyCalories * 12;
            System.out.println("backUp "+caloriessaved);
            caloriessaved = caloriessaved + 12800;
            System.out.println("after "+caloriessaved);
            totalToDrop = caloriessaved / 28;
        } else if(index == 10){
            int backup = Prefs.getDailyCalorieValueBackup(WeeklyFastingActivity.this);
            // The backup is divided by 3.5 and cast to int, which drops the fraction. The dividing
            // and multiplying by 100 then rounds the result down to a whole hundred. With a backup
            // of 2000: 2000 / 3.5 = 571, 2000 - 571 = 1429, 1429 / 100 = 14, then 14 × 100 = 1400.
            int saveFor3Meal = (int) (backup / 3.5);
            totalToDrop = (backup - saveFor3Meal) / 100;
            totalToDrop = totalToDrop * 100;

        } else if(index == 11){
            int backup = Prefs.getDailyCalorieValueBackup(WeeklyFastingActivity.this);
            int saveFor3Meal = (int) (backup / 3.5);
            totalToDrop = (backup - saveFor3Meal) / 100;
            totalToDrop = totalToDrop * 100;
        }

        int currentCalories = Prefs.getDailyCalorieValue(WeeklyFastingActivity.this);
        // This is the four-week deficit against the current daily value. With currentCalories 2000
        // and totalToDrop 1828, (2000 - 1828) * 28 = 4816. Plans 0 to 5 give no deficit.
        int totalDeficit = (currentCalories - totalToDrop) * 28;


        String unit = Prefs.getMeasureUnit(WeeklyFastingActivity.this);
        // The unit matches if it equals the kilogram string resource or lowercases to "kilogram".
        // Any other unit uses the 3500 divisor. If totalToDrop is larger than the current value,
        // the deficit is negative and shows with a minus sign.
        if(unit.equals(getString(R.string.kilogram)) || unit.toLowerCase().equals("kilogram")){
            // With a deficit of 4816: 4816 / 7100 = 0.678, which is shown as "0.68". On the other
            // branch, 4816 / 3500 = 1.376, shown as "1.38". String.format uses the default locale,
            // so the decimal separator can be a comma.
            float toDrop = totalDeficit/7100f;
            mWeightLossInformation.setText(String.format("%.2f",toDrop)+" "+ Prefs.getMeasureUnit(WeeklyFastingActivity.this));

        } else {
            float toDrop = totalDeficit/3500f;
            mWeightLossInformation.setText(String.format("%.2f",toDrop)+" "+ Prefs.getMeasureUnit(WeeklyFastingActivity.this));

        }


    }

    /**
     * Wraps the base context with ViewPump so that every view inflated in this activity goes
     * through ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }


    /**
     * Moves the given calendar forward as a side effect, so callers pass a fresh instance. For any
     * plan but 9 it returns seven names, today and the next six days. Plan 9 gets eight names, so
     * its position 7 is today's weekday a week later and gives the same name as position 0.
     */
    public List<String> getSevenDaysList(Calendar monthCalendar) {
        List<String> dates = new ArrayList<>();
        //at start, add current date
        dates.add(new SimpleDateFormat(GENERAL_DAY_FORMAT, Locale.getDefault()).format(monthCalendar.getTime()));
        // Adding 6 days after today gives seven entries in total, and adding 7 for plan 9 gives
        // eight.
        int nbDayToAdd = 6;

        int index = getIntent().getIntExtra("meal_plan_index", 0);
        if(index == 9) {
            nbDayToAdd = 7;
        }
        for (int i = 0; i < nbDayToAdd; i++) {
            // move one day forward
            monthCalendar.add(Calendar.DAY_OF_YEAR, 1);

            dates.add(new SimpleDateFormat(GENERAL_DAY_FORMAT, Locale.getDefault()).format(monthCalendar.getTime()));

        }
        //returns the day names starting with the current date
        return dates;
    }
}

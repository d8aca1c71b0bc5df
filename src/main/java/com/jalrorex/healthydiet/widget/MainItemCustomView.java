/*
 * Builds the food diary header: three macro bars with their labels, and one DividerItemCustomView
 * per MEALS entry, added to meal_cards. Goals come from Prefs into each bar's max, and totals
 * arrive through the three setters. Every change goes through updateMacros, so each bar and its
 * label stay in step. setTagForView and setIntermittentFastingEnabled pass the date and the
 * fasting mode on to each meal card, matched by index to MEALS.
 */
package com.jalrorex.healthydiet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.utils.MacroNutrients;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The food part of the diary: the day's protein, carbs and fat against their targets, and one card
 * per meal (breakfast, lunch, snacks, dinner) listing what was logged.
 */
public class MainItemCustomView extends LinearLayout {

    /**
     * MEALS holds the keys passed to setType, setTypeForfasting and the card tags; MEAL_TITLES, at
     * the same index, holds the heading shown, so both must keep one length and order.
     */
    private static final String[] MEALS = {"Breakfast", "Lunch", "Snacs", "Dinner"};
    private static final String[] MEAL_TITLES = {"Breakfast", "Lunch", "Snacks", "Dinner"};

    /**
     * Sized from MEALS, so index i is always the card for MEALS[i].
     */
    private DividerItemCustomView[] mMealViews = new DividerItemCustomView[MEALS.length];
    private ProgressBar mProteinProgressBar;
    private ProgressBar mCarbsProgressBar;
    private ProgressBar mFatProgressBar;
    private TextView mProteinTextView;
    private TextView mCarbsTextView;
    private TextView mFatTextView;
    /**
     * Totals start at 0, so a fresh view reads "0 / goal g" until a setter runs.
     */
    private double mTotalProtien;
    private double mTotalCarbs;
    private double mTotalFat;
    private List<FoodDetail> mPreviousDayFoodList;
    /**
     * At most one decimal digit and no trailing zero: 45.0 shows as "45", 45.53 as "45.5".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.#");

    public MainItemCustomView(Context context) {
        this(context, null);
    }

    public MainItemCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so it has to be inflated before any findViewById
        // below.
        LayoutInflater.from(context).inflate(R.layout.main_item_custom_view, this, true);
        mProteinProgressBar = findViewById(R.id.progress_bar_protein_macro);
        mCarbsProgressBar = findViewById(R.id.progress_bar_carbs_macro);
        mFatProgressBar = findViewById(R.id.progress_bar_fat_macro);
        mProteinTextView = findViewById(R.id.protein_macro);
        mCarbsTextView = findViewById(R.id.carbs_macro);
        mFatTextView = findViewById(R.id.fat_macro);
        LinearLayout mealsContainer = findViewById(R.id.meal_cards);
        for (int i = 0; i < MEALS.length; i++) {
            mMealViews[i] = new DividerItemCustomView(context);
            mMealViews[i].setTitle(MEAL_TITLES[i]);
            mMealViews[i].setType(MEALS[i]);
            mealsContainer.addView(mMealViews[i]);
        }
        // Runs last, once the bars are found, so the first draw already carries the saved goals.
        setMacrosForFasting();
    }

    /**
     * Loads the stored macro targets, the fasting-day ones or the normal ones, whichever were
     * saved last.
     */
    public void setMacrosForFasting() {
        // A missing goal reads as 0; a bar with max 0 clamps any progress to 0 while its label
        // still shows the total.
        mProteinProgressBar.setMax(com.pixplicity.easyprefs.library.Prefs.getInt(MacroNutrients.PROTEIN_GOAL, 0));
        mCarbsProgressBar.setMax(com.pixplicity.easyprefs.library.Prefs.getInt(MacroNutrients.CARBS_GOAL, 0));
        mFatProgressBar.setMax(com.pixplicity.easyprefs.library.Prefs.getInt(MacroNutrients.FAT_GOAL, 0));
        updateMacros();
    }

    /**
     * On a fasting day each meal card recommends its share of 700 kcal instead of the daily goal.
     */
    public void setIntermittentFastingEnabled(boolean isEnabled) {
        for (int i = 0; i < MEALS.length; i++) {
            if (isEnabled) {
                mMealViews[i].setTypeForfasting(MEALS[i]);
            } else {
                mMealViews[i].setType(MEALS[i]);
            }
        }
    }

    /**
     * Shows the food logged on the "yyyy-MM-dd" date in the meal cards.
     */
    public void setTagForView(String date) {
        for (int i = 0; i < MEALS.length; i++) {
            // Each card's tag becomes "<date>$<key>", for example "<date>$Snacs" for the third
            // card, the same shape CollapsibleRecyclerView takes.
            mMealViews[i].setTag(date + "$" + MEALS[i]);
        }
    }

    public void setTotalProtien(double totalProtien) {
        this.mTotalProtien = totalProtien;
        // Every setter redraws all three bars and labels at once.
        updateMacros();
    }

    public void setTotalCarbs(double totalCarbs) {
        this.mTotalCarbs = totalCarbs;
        updateMacros();
    }

    public void setmTotalFat(double totalFat) {
        this.mTotalFat = totalFat;
        updateMacros();
    }

    public void setPreviousDayFoodList(List<FoodDetail> previousDayFoodList) {
        this.mPreviousDayFoodList = previousDayFoodList;
    }

    /**
     * For example "45.5 / 150 g".
     */
    private void updateMacros() {
        // The cast drops the fraction, so 45.9 g moves the bar to 45 while the label shows 45.9; a
        // total above the goal is clamped to the bar's max.
        mProteinProgressBar.setProgress((int) mTotalProtien);
        mCarbsProgressBar.setProgress((int) mTotalCarbs);
        mFatProgressBar.setProgress((int) mTotalFat);
        // The goal shown comes from getMax, so it follows the goals loaded last.
        mProteinTextView.setText(mDecimalFormat.format(mTotalProtien) + " / " + mProteinProgressBar.getMax() + " g");
        mCarbsTextView.setText(mDecimalFormat.format(mTotalCarbs) + " / " + mCarbsProgressBar.getMax() + " g");
        mFatTextView.setText(mDecimalFormat.format(mTotalFat) + " / " + mFatProgressBar.getMax() + " g");
    }
}

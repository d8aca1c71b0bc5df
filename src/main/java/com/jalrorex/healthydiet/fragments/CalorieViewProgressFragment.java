/*
 * Draws today's calorie intake as an arc against the daily goal and lists the day's protein, carbs
 * and fat. onCreateView writes the goal text and asks the injected presenter for today's saved
 * food; the presenter answers through the FeedPresenterView methods, and getTotalCalorieOfDay
 * stores the total and reruns setupEvents. A total that arrives before the view exists is drawn
 * when onViewCreated builds the tracks, and one that arrives later moves the existing series.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.di.Injectable;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.ResponseData;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.MyFeedPresenter;
import com.jalrorex.healthydiet.utils.CalUtils;
import com.jalrorex.healthydiet.utils.CalendarUtils;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Today's calories against the daily goal as an arc, with the day's protein, carbs and fat.
 */
public class CalorieViewProgressFragment extends BaseFragmentForDecoView implements Injectable, MyFeedPresenter.FeedPresenterView {

    /**
     * Must be injected before onCreateView, which calls it directly.
     */
    @Inject
    MyFeedPresenter myFeedPresenter;

    private TextView mConsumedTextView;
    private TextView mProteinTextView;
    private TextView mCarbsTextView;
    private TextView mFatTextView;
    /**
     * Index DecoView returned for the consumed series; setupEvents aims its event at this index.
     */
    private int mSeriesIndex;
    /**
     * Goal in display units: the range of both series and the cap on the consumed value.
     */
    private float mSeriesMax;
    /**
     * Kept so a total that arrives before the tracks exist can still be drawn once they are built.
     */
    private int mTotalCalorieConsumed = 0;
    /**
     * At most one decimal place: 12.34 shows as 12.3 and 12.0 as 12.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.#");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calorie_view_progress, container, false);
        mConsumedTextView = view.findViewById(R.id.calorie_progress_consumed);
        mProteinTextView = view.findViewById(R.id.calorie_progress_protein);
        mCarbsTextView = view.findViewById(R.id.calorie_progress_carbs);
        mFatTextView = view.findViewById(R.id.calorie_progress_fat);
        TextView goalTextView = view.findViewById(R.id.calorie_progress_goal);
        int goal = CalUtils.getConvertedCalorie(getActivity(), Prefs.getDailyCalorieValue(getActivity()));
        goalTextView.setText("Goal " + goal + " " + CalUtils.getCalUnit(getActivity()));
        // Runs after the text views are found, so an immediate callback can already set them; the
        // arc then waits for onViewCreated.
        myFeedPresenter.getSavedRecipeForSelectedDay(this, CalendarUtils.today());
        return view;
    }

    /**
     * A grey track for the whole goal and the consumed series on top, empty until setupEvents
     * moves it. No goal means no arc.
     */
    @Override
    protected void createTracks() {
        setDemoFinished(false);
        DecoView arcView = getDecoView();
        if (arcView == null) {
            return;
        }
        // Clears old series and events so rebuilding does not stack new series on old ones.
        arcView.executeReset();
        arcView.deleteAll();
        mSeriesMax = CalUtils.getConvertedCalorie(getActivity(), Prefs.getDailyCalorieValue(getActivity()));
        // A goal of 0 or less leaves the view with no series, and setupEvents then returns early.
        if (mSeriesMax <= 0) {
            return;
        }
        // Background track: range 0 to the goal, starting full.
        arcView.addSeries(new SeriesItem.Builder(COLOR_BACK)
                .setRange(0f, mSeriesMax, mSeriesMax)
                .setCapRounded(true)
                .setLineWidth(getDimension(15))
                .build());
        // Starts at 0; only setupEvents' event moves it.
        mSeriesIndex = arcView.addSeries(new SeriesItem.Builder(COLOR_YELLOW)
                .setRange(0f, mSeriesMax, 0f)
                .setInitialVisibility(false)
                .setLineWidth(getDimension(15))
                .setCapRounded(true)
                .setShowPointWhenEmpty(true)
                .build());
    }

    /**
     * Moves the consumed series to today's total, stopping at the end of the track.
     */
    @Override
    protected void setupEvents() {
        DecoView arcView = getDecoView();
        // Also returns when createTracks added no series, so there is no index to target.
        if (arcView == null || arcView.isEmpty()) {
            return;
        }
        // Example in one unit: goal 2000 and consumed 2600 gives 2000, so the series stops at the
        // end of the track; 1200 stays 1200.
        float consumed = Math.min(CalUtils.getConvertedCalorie(getActivity(), mTotalCalorieConsumed), mSeriesMax);
        // Waits 300 ms, then animates to the value over 500 ms.
        arcView.addEvent(new DecoEvent.Builder(consumed)
                .setIndex(mSeriesIndex)
                .setDelay(300)
                .setDuration(500)
                .setColor(COLOR_YELLOW)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventStart(DecoEvent event) {
                    }

                    @Override
                    public void onEventEnd(DecoEvent event) {
                        // Marks the animation as played; the next createTracks resets the flag.
                        setDemoFinished(true);
                    }
                })
                .build());
    }

    @Override
    public void getTotalCalorieOfDay(double totalCal) {
        // The cast truncates, so 1999.9 becomes 1999.
        mTotalCalorieConsumed = (int) totalCal;
        int converted = CalUtils.getConvertedCalorie(getActivity(), mTotalCalorieConsumed);
        mConsumedTextView.setText(converted + "\n" + CalUtils.getCalUnit(getActivity()) + " consumed");
        // Before the view exists setupEvents returns at once, and onViewCreated draws this total
        // later.
        setupEvents();
    }

    @Override
    public void getTotalProtien(double protien) {
        mProteinTextView.setText("Protein " + mDecimalFormat.format(protien) + " g");
    }

    @Override
    public void getTotalCarbs(double carbs) {
        mCarbsTextView.setText("Carbs " + mDecimalFormat.format(carbs) + " g");
    }

    @Override
    public void getTotalFat(double fat) {
        mFatTextView.setText("Fat " + mDecimalFormat.format(fat) + " g");
    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onSuccess(ResponseData data) {

    }

    @Override
    public void waterDataForSelectedDate(WaterData waterData) {

    }

    @Override
    public void previousDayFoodList(List<FoodDetail> foodDetails) {

    }
}

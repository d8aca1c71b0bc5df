/*
 * Fills a small header each time its view is created: today's date as day, month abbreviation and
 * year, and the daily goal from Prefs converted by CalUtils into the user's unit.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The day's calorie goal under the date being viewed. The diary updates the date through
 * mDateTime, which is null while this screen has no view.
 */
public class CalorieViewFragment extends Fragment {

    /**
     * Static, so it outlives any one instance and holds only the label of the most recently
     * created view; callers must check for null.
     */
    public static TextView mDateTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calorie_view_fragment, container, false);
        mDateTime = view.findViewById(R.id.calorie_view_date);
        // SimpleDateFormat uses the device's default locale, so the month abbreviation follows it.
        mDateTime.setText(new SimpleDateFormat("dd MMM yyyy").format(new Date()));
        TextView goalTextView = view.findViewById(R.id.calorie_view_goal);
        int goal = CalUtils.getConvertedCalorie(getActivity(), Prefs.getDailyCalorieValue(getActivity()));
        goalTextView.setText(goal + " " + CalUtils.getCalUnit(getActivity()) + " Goal");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view so the static field does not keep it alive
        // after the screen goes.
        mDateTime = null;
    }
}

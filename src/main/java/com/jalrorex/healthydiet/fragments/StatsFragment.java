/*
 * Shows a statistics screen with a toolbar and two bar charts from the williamchart library. Both
 * charts are animated with the same ten generated bars, labeled with empty strings and valued 1600
 * to 1609.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.db.williamchart.data.Label;
import com.db.williamchart.view.BarChartView;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.di.Injectable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class StatsFragment extends Fragment implements Injectable {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stats_fragment,null);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getContext().getResources().getColor(R.color.protien_color));
        toolbar.setTitle("Statistics");
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // The navigation click handler is empty, so tapping the back arrow does nothing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mBarChartView = view.findViewById(R.id.barChart);
        mBarChartView2 = view.findViewById(R.id.barChart2);
        List<Label> labels = new ArrayList<>();
        Label label = new Label("0",23,25);
        Label label2 = new Label("500",60,50);
        labels.add(label);
        labels.add(label2);
        List<Pair<String,Float>> datalist = new ArrayList<>();
        // Builds ten bars whose values rise by one from 1600, so i = 3 gives 1603.
        for(int i=0;i<10;i++){
            Pair<String,Float> weekelyTimeLine = new Pair<String,Float>("",Float.valueOf(1600+i));
            datalist.add(weekelyTimeLine);
        }
        mBarChartView.animate(datalist);
        mBarChartView2.animate(datalist);
        return view;
    }
    /**
     * Declared after onCreateView, which Java allows; both are assigned there before the charts
     * are animated.
     */
    private BarChartView mBarChartView;
    private BarChartView mBarChartView2;
}

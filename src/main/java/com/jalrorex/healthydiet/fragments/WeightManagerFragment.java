/*
 * Builds the weight log screen. On attach it keeps the host activity as its drawer opener.
 * onCreateView then sets up the toolbar and reads every weight row from WeightDao off the main
 * thread. Back on the main thread, an empty result shows the no-data text; otherwise the rows are
 * sorted by date and handed to WeightLoggerRecyclerViewAdapter.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.adapters.WeightLoggerRecyclerViewAdapter;
import com.jalrorex.healthydiet.dao.WeightDao;
import com.jalrorex.healthydiet.di.Injectable;
import com.jalrorex.healthydiet.helpers.NavigationDrawerListener;
import com.jalrorex.healthydiet.model.WeightLogger;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The weight log: each logged weight with its change from the one before, the latest first. The
 * host activity must implement NavigationDrawerListener.
 */
public class WeightManagerFragment extends Fragment implements Injectable {

    /**
     * Filled by injection, as the Injectable marker asks, before the view is built; the deferred
     * query reads it on subscription.
     */
    @Inject
    WeightDao mWeightDao;

    private NavigationDrawerListener mNavigationDrawerListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // NavigationDrawerListener, so a wrong host fails as soon as the fragment attaches rather
        // than at the first tap on the menu icon.
        mNavigationDrawerListener = (NavigationDrawerListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The timeline layout holds what this list needs: a toolbar, a no-data text and a list.
        View view = inflater.inflate(R.layout.water_goal_progress, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Weight Log");
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.ic_dehaze_white);
        // The menu icon opens the host's navigation drawer through the listener kept in onAttach.
        toolbar.setNavigationOnClickListener(v -> mNavigationDrawerListener.drawerOpen());
        View noDataLayout = view.findViewById(R.id.no_data_found_layout_water_time_line);
        RecyclerView recyclerView = view.findViewById(R.id.water_goal_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // findAllWeights runs when the observable is subscribed, on the IO scheduler chosen by
        // subscribeOn. The result returns on the main thread through observeOn, where the views
        // are changed.
        Observable.defer(() -> Observable.just(mWeightDao.findAllWeights()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((List<WeightLogger> list) -> {
                    if (list.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // Oldest first: the adapter shows them in reverse. Dates are "yyyy-MM-dd",
                        // so text order is date order.
                        Collections.sort(list, (first, second) -> first.getDate().compareTo(second.getDate()));
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The adapter gets the same list object, now sorted in place in ascending
                        // date order. A row with a null date would throw inside the sort's
                        // comparator.
                        recyclerView.setAdapter(new WeightLoggerRecyclerViewAdapter(getActivity(), list));
                    }
                });
        return view;
    }
}

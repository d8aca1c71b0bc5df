/*
 * Builds the workout history list. It reads every exercise row from StepsDao off the main thread,
 * then on the main thread either shows the no-data text or fills the list with the newest entry on
 * top. WorkOutProgressFragment shows it as its second page.
 */
package com.jalrorex.healthydiet.fragments;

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
import com.jalrorex.healthydiet.adapters.SavedWorkoutRecyclerViewAdapter;
import com.jalrorex.healthydiet.dao.StepsDao;
import com.jalrorex.healthydiet.di.Injectable;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every workout and step entry logged in the diary, the latest first.
 */
public class StepsHistoryFragment extends Fragment implements Injectable {

    /**
     * Filled by injection, as the Injectable marker asks. It must be set before onCreateView,
     * since the deferred query reads it when the observable is subscribed.
     */
    @Inject
    StepsDao mStepsDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The timeline layout holds what this list needs: a toolbar, a no-data text and a list.
        View view = inflater.inflate(R.layout.water_goal_progress, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Workout History");
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // The back arrow hands the tap to the host activity's back handling, which leaves this
        // screen.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        View noDataLayout = view.findViewById(R.id.no_data_found_layout_water_time_line);
        RecyclerView recyclerView = view.findViewById(R.id.water_goal_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // defer puts off findAllExercise until subscription, and subscribeOn moves that
        // subscription to the IO scheduler, so the database read stays off the main thread.
        // observeOn brings the list back to the main thread, where the views may be changed.
        Observable.defer(() -> Observable.just(mStepsDao.findAllExercise()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((List<StepsAndExerciseData> list) -> {
                    if (list.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // Reverses the DAO's list in place, so the last row it returned is shown
                        // first.
                        Collections.reverse(list);
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new SavedWorkoutRecyclerViewAdapter(getActivity(), list));
                    }
                });
        return view;
    }
}

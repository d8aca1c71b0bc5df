/*
 * Hosts a two-page ViewPager whose pages a nested adapter creates on demand: page 0 is
 * CalorieViewProgressFragment and page 1 is StepsHistoryFragment. The starting page is chosen from
 * the arguments once the adapter is set.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrorex.healthydiet.R;

/**
 * Progress in two pages: today's calories, and the workout history. The "is_calorie" argument
 * opens the calorie page; without it the workouts show.
 */
public class WorkOutProgressFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_out_progress, container, false);
        ViewPager pager = view.findViewById(R.id.work_out_pager);
        // The child fragment manager ties both pages to this fragment's lifecycle.
        pager.setAdapter(new ProgressPagerAdapter(getChildFragmentManager()));
        boolean isCalorie = getArguments() != null && getArguments().getBoolean("is_calorie", false);
        // This comes after setAdapter, because before that the pager has no pages to move to.
        pager.setCurrentItem(isCalorie ? 0 : 1);
        return view;
    }

    private static class ProgressPagerAdapter extends FragmentStatePagerAdapter {

        ProgressPagerAdapter(FragmentManager fm) {
            // With this behaviour only the page on screen is resumed; the page beside it goes no
            // further than started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built each time the adapter asks, since the state adapter may
            // destroy pages that are off screen. Positions stay within the 2 that getCount
            // reports.
            return position == 0 ? new CalorieViewProgressFragment() : new StepsHistoryFragment();
        }
    }
}

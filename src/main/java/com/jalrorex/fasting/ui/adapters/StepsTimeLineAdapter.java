/*
 * Shows one row per day with the day name, that day's step count, and a progress bar measured
 * against the step goal. The goal comes from the "steps_goal" preference, default 5000. Day names
 * and step counts are parallel lists indexed by position. The row count comes from the day list,
 * so the step list needs at least as many entries.
 */
package com.jalrorex.fasting.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

public class StepsTimeLineAdapter extends RecyclerView.Adapter<StepsTimeLineAdapter.WaterGoalViewHolder> {

    private Context mContext;
    public List<String> mDaysList;
    public List<Integer> mStepsList;
    public StepsTimeLineAdapter(Context context, List<String> daysList, List<Integer> stepsList) {
        mContext=context;
       mDaysList=daysList;
        mStepsList=stepsList;
    }

    @Override
    public StepsTimeLineAdapter.WaterGoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.steps_timeline_goal_item, parent, false);
        return new StepsTimeLineAdapter.WaterGoalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StepsTimeLineAdapter.WaterGoalViewHolder holder, int position) {

        holder.mDayName.setText(mDaysList.get(position));

        // This max is replaced two lines later by the steps goal, so only the step goal bounds the
        // bar.
        holder.mProgressBar.setMax(Prefs.getInt("water_goal",0));
        // Converts the Integer with toString(), so a null entry in mStepsList makes the bind fail.
        holder.mWaterConsumedTextView.setText(mStepsList.get(position).toString());
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. For example, 7500 steps with a goal of 5000 fills the bar, while the text still
        // reads 7500.
        holder.mProgressBar.setMax(Prefs.getInt("steps_goal",5000));
        holder.mProgressBar.setProgress(mStepsList.get(position));
        holder.mWaterGoalTextView.setText(String.valueOf(Prefs.getInt("steps_goal",5000)));
       // Writes the same day name to the label used when there is no progress data, so both views
       // stay current whichever one is visible.
       holder.mDayNameNoProgress.setText(mDaysList.get(position));

    }







    @Override
    public int getItemCount() {
        // Driven only by the day list, so mStepsList must have an entry for each day.
        return mDaysList.size();
    }

    class WaterGoalViewHolder extends RecyclerView.ViewHolder {

        public TextView mDayName;
        public ProgressBar mProgressBar;
        public TextView mWaterConsumedTextView;
        public TextView mWaterGoalTextView;
        private RelativeLayout mDataLayout;
        private TextView mDayNameNoProgress;
        public LinearLayout mNoDataFound;


        public WaterGoalViewHolder(View itemView) {
            super(itemView);
            mDayName=itemView.findViewById(R.id.day_name);
            mProgressBar=itemView.findViewById(R.id.progress_bar);
            mWaterConsumedTextView=itemView.findViewById(R.id.water_consumed);
            mWaterGoalTextView=itemView.findViewById(R.id.water_goal);
            mNoDataFound=itemView.findViewById(R.id.no_data_found);
            mDayNameNoProgress=itemView.findViewById(R.id.day_name_no_data);
            mDataLayout=itemView.findViewById(R.id.progress_layout);
        }


    }
}

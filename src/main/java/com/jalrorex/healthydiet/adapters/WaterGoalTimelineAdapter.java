/*
 * Shows one row per day of water intake: a day label, the amount consumed, the goal and a progress
 * bar scaled to the goal stored in Prefs. Labels and amounts are parallel lists matched by
 * position, and the row count comes from the amount list, so the label list must be at least as
 * long. A day with zero intake swaps the progress layout for a no-data view that repeats the day
 * label.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.List;

public class WaterGoalTimelineAdapter extends RecyclerView.Adapter<WaterGoalTimelineAdapter.WaterGoalViewHolder> {

    private Context mContext;
    public List<String> mDateList;
    public List<Integer> mWaterDataList;

    public WaterGoalTimelineAdapter(Context context, List<String> dayNameList, List<Integer> waterDataList) {
        this.mContext = context;
        this.mDateList = dayNameList;
        this.mWaterDataList = waterDataList;
    }

    @NonNull
    @Override
    public WaterGoalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.water_goal_item, parent, false);
        return new WaterGoalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WaterGoalViewHolder holder, int position) {
        holder.mDayName.setText(mDateList.get(position));
        // Setting the max before the progress makes the bar clamp against the current goal; with a
        // goal of 2000 and 2500 consumed the bar shows full.
        holder.mProgressBar.setMax(Prefs.getWaterGoalValue(mContext));
        // The unit suffix comes from Prefs and is the same one appended to the goal below.
        holder.mWaterConsumedTextView.setText(mWaterDataList.get(position) + " " + Prefs.getSelectedWaterMeasure(mContext));
        holder.mProgressBar.setProgress(mWaterDataList.get(position));

        holder.mWaterGoalTextView.setText(Prefs.getWaterGoalValue(mContext) + " " + Prefs.getSelectedWaterMeasure(mContext));

        holder.mDayNameNoProgress.setText(mDateList.get(position));
        // Only an exact 0 counts as no data, and a null entry would throw when unboxed. Both
        // layouts are set in each branch because a recycled holder may still be showing the other
        // state.
        if (mWaterDataList.get(position) == 0) {
            holder.mDataLayout.setVisibility(View.GONE);
            holder.mNoDataFound.setVisibility(View.VISIBLE);
        } else {
            holder.mDataLayout.setVisibility(View.VISIBLE);
            holder.mNoDataFound.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the amount list, not the label list.
        return mWaterDataList.size();
    }

    /**
     * Looks up the row's views once per inflation, including a second day label that is filled in
     * for the no-data state.
     */
    class WaterGoalViewHolder extends RecyclerView.ViewHolder {
        public TextView mDayName;
        public TextView mWaterConsumedTextView;
        public TextView mWaterGoalTextView;
        public ProgressBar mProgressBar;
        private RelativeLayout mDataLayout;
        private TextView mDayNameNoProgress;
        public LinearLayout mNoDataFound;

        public WaterGoalViewHolder(View itemView) {
            super(itemView);
            mDayName = itemView.findViewById(R.id.day_name);
            mProgressBar = itemView.findViewById(R.id.progress_bar);
            mWaterConsumedTextView = itemView.findViewById(R.id.water_consumed);
            mWaterGoalTextView = itemView.findViewById(R.id.water_goal);
            mNoDataFound = itemView.findViewById(R.id.no_data_found);
            mDayNameNoProgress = itemView.findViewById(R.id.day_name_no_data);
            mDataLayout = itemView.findViewById(R.id.progress_layout);
        }
    }
}

package com.jalrorex.healthydiet.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;

import java.util.Calendar;
import java.util.List;

/**
 * The skip-dinner week: one bar per day name, the same on every day. Each bar is filled to 24 with
 * a secondary fill of 10, as SkipMealAdapter draws the plans that are not skip breakfast.
 */
public class SkipDinnerAdapter extends RecyclerView.Adapter<SkipDinnerAdapter.ScheduleViewHolder> {

    public List<String> stringList;
    public List<Integer> indexList;
    public int index;

    public SkipDinnerAdapter(List<String> list, List<Integer> indexList, Calendar calendar, int index) {
        stringList = list;
        this.indexList = indexList;
        this.index = index;
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_plan_item, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ScheduleViewHolder holder, final int position) {
        holder.mDayNameTextView.setText(String.valueOf(stringList.get(position).toUpperCase()));
        holder.mVerticleProgressBar.setProgress(24);
        holder.mVerticleProgressBar.setSecondaryProgress(10);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar mVerticleProgressBar;
        public TextView mDayNameTextView;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            mVerticleProgressBar = (ProgressBar) itemView.findViewById(R.id.vertical_progressbar);
            mDayNameTextView = (TextView) itemView.findViewById(R.id.day_name);
        }
    }
}

/*
 * Binds a list of strings to schedule rows, each showing its string in upper case above a vertical
 * progress bar. The bar's fill depends only on the index given at construction, so every row of
 * one adapter draws the same bar, and the row count follows the string list.
 */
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

public class SkipMealAdapter extends RecyclerView.Adapter<SkipMealAdapter.ScheduleViewHolder> {

    /**
     * Row labels read by position; getItemCount uses its size, so it must not be null.
     */
    public List<String> stringList;
    public List<Integer> indexList;
    /**
     * Chooses the bar style for all rows: 10 gives primary progress 14, and any other value gives
     * primary 24 with secondary 10.
     */
    public int index;

    public SkipMealAdapter(List<String> list, List<Integer> indexList, Calendar calendar, int index) {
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
        // toUpperCase() without an argument uses the device's default locale, so the same label
        // can be cased differently on different locales.
        holder.mDayNameTextView.setText(String.valueOf(stringList.get(position).toUpperCase()));

        if (index == 10){
            holder.mVerticleProgressBar.setProgress(14);
        }else {
            holder.mVerticleProgressBar.setProgress(24);
            holder.mVerticleProgressBar.setSecondaryProgress(10);
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Looks up the bar and label once per inflated row, so binding does no view lookups.
     */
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

/*
 * Draws a fixed schedule of eight cells. Each cell shows the first character of a day name and a
 * vertical progress bar. Every cell takes its primary and secondary progress from the same weekly
 * plan model. The first cell's secondary progress is then forced to 24, and the last cell's
 * primary progress is cleared to 0.
 */
package com.jalrorex.fasting.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.plans.FastingModelWeekly;

import java.util.Calendar;
import java.util.List;

public class SchedulePlanRecyclerViewAdapter extends RecyclerView.Adapter<SchedulePlanRecyclerViewAdapter.ScheduleViewHolder> {



    /**
     * Must hold at least eight entries, because getItemCount returns 8 and binding indexes this
     * list by position. Each entry must be non-empty, since charAt(0) is read.
     */
    private List<String> mDaysList;
    private FastingModelWeekly mFastingModelWeekly;
    private Calendar mCalendar;

    public SchedulePlanRecyclerViewAdapter(List<String> daysList, FastingModelWeekly fastingModelWeekly,Calendar calendar) {

        mFastingModelWeekly =fastingModelWeekly;
        mCalendar=calendar;
        mDaysList=daysList;
        }

    @Override
    public SchedulePlanRecyclerViewAdapter.ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_plan_item, parent, false);
        return new SchedulePlanRecyclerViewAdapter.ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchedulePlanRecyclerViewAdapter.ScheduleViewHolder holder, final int position) {


       // Keeps only the first character, so "Monday" becomes "M".
       String dayAbrev=String.valueOf(mDaysList.get(position).charAt(0));
       holder.mDayNameTextView.setText(dayAbrev);
       holder.mVerticleProgressBar.setProgress(mFastingModelWeekly.primaryProgress);
       holder.mVerticleProgressBar.setSecondaryProgress(mFastingModelWeekly.getSecondaryProgress());

       // Runs after the model values are set, so for the first cell it overrides the model's
       // secondary progress.
       if (position==0){
           holder.mVerticleProgressBar.setSecondaryProgress(24);
       }

       // Position 7 is the last of the eight cells, and its primary progress is cleared after the
       // model value was set.
       if (position==7){
           holder.mVerticleProgressBar.setProgress(0);
       }







    }





    @Override
    public int getItemCount() {
        // Fixed at eight, whatever the size of mDaysList.
        return 8;
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView mDayNameTextView;
        public ProgressBar mVerticleProgressBar;
        public ScheduleViewHolder(View itemView) {
            super(itemView);
            mVerticleProgressBar=itemView.findViewById(R.id.vertical_progressbar);
            mDayNameTextView=itemView.findViewById(R.id.day_name);
        }
    }
}

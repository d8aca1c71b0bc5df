/*
 * Draws one vertical bar per day label: full (24) for positions found in the index list, and empty
 * with a full secondary track otherwise. Taps are ignored until enableClicked is called. After
 * that, each tap reports the row's bound position to the BarClickListener, which must be set by
 * then.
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

public class WeekDayFastingRecyclerViewAdapter extends RecyclerView.Adapter<WeekDayFastingRecyclerViewAdapter.ScheduleViewHolder> {

    public List<String> stringList;
    public List<Integer> indexList;
    private BarClickListener mBarClickListener;
    private boolean mIsClickEnabled = false;

    public WeekDayFastingRecyclerViewAdapter(List<String> list, List<Integer> indexList, Calendar calendar) {
        stringList = list;
        this.indexList = indexList;
    }


    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_plan_item, parent, false);
        return new ScheduleViewHolder(view);
    }

    /**
     * Only turns clicks on. A listener must also be set through setBarClickListener, because a tap
     * with clicks enabled and no listener throws a NullPointerException.
     */
    public void enableClicked() {
        mIsClickEnabled = true;
    }

    public void setBarClickListener(BarClickListener listener) {
        this.mBarClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ScheduleViewHolder holder, final int position) {
        holder.mDayNameTextView.setText(String.valueOf(stringList.get(position).toUpperCase()));

        // Compares the position boxed as an Integer by value; for example, an index list of [0, 3]
        // fills rows 0 and 3.
        if (indexList.contains(position)) {
            holder.mVerticleProgressBar.setProgress(24);

        } else {
            holder.mVerticleProgressBar.setProgress(0);
            // A secondary progress of 24 draws the full track behind an empty bar for positions
            // not in the list.
            holder.mVerticleProgressBar.setSecondaryProgress(24);
        }

        // A new listener is attached on each bind and captures that bind's position, so it reports
        // the position as of the last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsClickEnabled) {
                    mBarClickListener.barClicked(position);
                }
            }
        });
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
            mVerticleProgressBar = itemView.findViewById(R.id.vertical_progressbar);
            mDayNameTextView = itemView.findViewById(R.id.day_name);
        }
    }

    /**
     * Callback that receives the position of the tapped bar.
     */
    public interface BarClickListener {
        void barClicked(int selectedPosition);
    }
}

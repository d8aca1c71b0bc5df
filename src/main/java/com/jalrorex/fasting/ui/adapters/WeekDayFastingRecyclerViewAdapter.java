/*
 * Draws one vertical bar per label in stringList. Positions listed in indexList show a full bar
 * with progress 24. All other positions show progress 0 and secondary progress 24. A row click
 * reaches the BarClickListener only after enableClicked has been called. Both lists are kept by
 * reference.
 */
package com.jalrorex.fasting.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;

import java.util.Calendar;
import java.util.List;

public class WeekDayFastingRecyclerViewAdapter
    extends RecyclerView.Adapter<WeekDayFastingRecyclerViewAdapter.ScheduleViewHolder> {


  public List<String> stringList;
  public List<Integer> indexList;
  private BarClickListener mBarClickListener;
  /**
   * Starts false. Only enableClicked changes it, and the shown code never sets it back.
   */
  private boolean mIsClickEnabled=false;

  public WeekDayFastingRecyclerViewAdapter(List<String> stringList, List<Integer> indexList, Calendar nextNDate) {
    this.stringList = stringList;
    this.indexList = indexList;
  }


  class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public TextView mDayNameTextView;
    public ProgressBar mVerticleProgressBar;

    public ScheduleViewHolder(View view) {
      super(view);
      mVerticleProgressBar = (ProgressBar) view.findViewById(R.id.vertical_progressbar);
      mDayNameTextView = (TextView) view.findViewById(R.id.day_name);
    }
  }

  @Override
  public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_plan_item, parent, false);
    return new ScheduleViewHolder(view);
  }

  public void enableClicked(){
    mIsClickEnabled=true;
  }

  public void setBarClickListener(BarClickListener barClickListener){
    mBarClickListener=barClickListener;
  }

  @Override
  public void onBindViewHolder(ScheduleViewHolder holder, final int position) {
    holder.mDayNameTextView.setText(String.valueOf(stringList.get(position).toUpperCase()));
    // contains boxes the position to an Integer, so a match means indexList holds that exact
    // position number.
    if (indexList.contains(position)) {
      holder.mVerticleProgressBar.setProgress(24);
    } else {
      holder.mVerticleProgressBar.setProgress(0);
      holder.mVerticleProgressBar.setSecondaryProgress(24);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Once clicks are enabled, setBarClickListener must already have been called, because the
        // listener is called without a null check.
        if(mIsClickEnabled){
          mBarClickListener.barClicked(position);
        }

      }
    });
  }

  @Override
  public int getItemCount() {
    return stringList.size();
  }


  public interface BarClickListener{
    void barClicked(int position);
  }
}

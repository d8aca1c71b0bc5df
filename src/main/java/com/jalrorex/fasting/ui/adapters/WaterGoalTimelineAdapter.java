/*
 * Shows one row per WaterData entry: its date, the count consumed and the "water_goal" preference.
 * A progress bar shows the count against that goal. The unit label is glass or bottle, chosen by
 * the "water_measure_type" preference. An entry with a count of zero swaps to a no-data layout
 * that shows only the date. Both preferences are read on every bind, so a changed setting appears
 * once rows are rebound.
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
import com.jalrorex.fasting.ui.db.WaterData;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

public class WaterGoalTimelineAdapter extends RecyclerView.Adapter<WaterGoalTimelineAdapter.WaterGoalViewHolder> {

  private Context mContext;

  public List<WaterData> mWaterDataList;

  public WaterGoalTimelineAdapter(Context context, List<WaterData> waterDataList) {
    this.mContext = context;
    mWaterDataList = waterDataList;
  }

  @Override
  public WaterGoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.water_goal_item, parent, false);
    return new WaterGoalViewHolder(view);
  }

  @Override
  public void onBindViewHolder(WaterGoalViewHolder holder, int position) {
    holder.mDayName.setText(mWaterDataList.get(position).date);
    // The goal comes from shared preferences with a default of 0 and becomes the bar maximum. A
    // count of 5 against a goal of 8 fills five eighths of the bar.
    holder.mProgressBar.setMax(Prefs.getInt("water_goal", 0));
    // A measure type of 0 gives glass labels. Any other value gives bottle labels. The consumed
    // text and the goal text always use the same unit.
    if (Prefs.getInt("water_measure_type", 0) == 0) {
      holder.mWaterConsumedTextView.setText(String.valueOf(mWaterDataList.get(position).numberOfGlass) + " " + mContext.getString(R.string.glass));
      holder.mWaterGoalTextView.setText(String.valueOf(Prefs.getInt("water_goal", 0)) + " " + mContext.getString(R.string.glass));
    } else {
      holder.mWaterGoalTextView.setText(String.valueOf(Prefs.getInt("water_goal", 0)) + " " + mContext.getString(R.string.bottle));
      holder.mWaterConsumedTextView.setText(String.valueOf(mWaterDataList.get(position).numberOfGlass) + " " + mContext.getString(R.string.bottle));
    }
    holder.mProgressBar.setProgress(mWaterDataList.get(position).numberOfGlass);
    // The date is also written into the no-data layout, so the day shows whichever layout is
    // visible.
    holder.mDayNameNoProgress.setText(mWaterDataList.get(position).date);

    // Both layouts get an explicit visibility in each branch because holders are recycled. Without
    // this, a row reused from a zero entry would stay on the no-data view.
    if (mWaterDataList.get(position).numberOfGlass == 0) {
      holder.mDataLayout.setVisibility(View.GONE);
      holder.mNoDataFound.setVisibility(View.VISIBLE);
    } else {
      holder.mDataLayout.setVisibility(View.VISIBLE);
      holder.mNoDataFound.setVisibility(View.GONE);
    }

  }

  @Override
  public int getItemCount() {
    return mWaterDataList.size();
  }

  /**
   * Caches the row views of water_goal_item, including both the progress layout and the no-data
   * layout that onBindViewHolder switches between.
   */
  class WaterGoalViewHolder extends RecyclerView.ViewHolder {
    public TextView mDayName;
    public ProgressBar mProgressBar;
    public TextView mWaterConsumedTextView;
    public TextView mWaterGoalTextView;
    public LinearLayout mNoDataFound;
    private TextView mDayNameNoProgress;
    private RelativeLayout mDataLayout;


    public WaterGoalViewHolder(View view) {
      super(view);
      mDayName = (TextView) view.findViewById(R.id.day_name);
      mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
      mWaterConsumedTextView = (TextView) view.findViewById(R.id.water_consumed);
      mWaterGoalTextView = (TextView) view.findViewById(R.id.water_goal);
      mNoDataFound = (LinearLayout) view.findViewById(R.id.no_data_found);
      mDayNameNoProgress = (TextView) view.findViewById(R.id.day_name_no_data);
      mDataLayout = (RelativeLayout) view.findViewById(R.id.progress_layout);
    }

  }
}

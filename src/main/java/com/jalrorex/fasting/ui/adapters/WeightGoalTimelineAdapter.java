/*
 * Lists WeightData entries, showing each entry's date, its recorded weight and the "target_weight"
 * preference. It reuses the water-goal holder and field names, but hides the progress bar. An
 * entry whose weight is zero shows the no-data layout with only the date.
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
import com.jalrorex.fasting.ui.db.WeightData;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

public class WeightGoalTimelineAdapter extends RecyclerView.Adapter<WeightGoalTimelineAdapter.WaterGoalViewHolder> {

  private Context mContext;

  /**
   * Holds WeightData entries despite its name. Binding reads date, weightValue and measureUnit
   * from each entry.
   */
  public List<WeightData> mWaterDataList;

  public WeightGoalTimelineAdapter(Context context, List<WeightData> waterDataList) {
    this.mContext = context;
    mWaterDataList = waterDataList;
  }

  @Override
  public WaterGoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weight_goal_item, parent, false);
    return new WaterGoalViewHolder(view);
  }

  @Override
  public void onBindViewHolder(WaterGoalViewHolder holder, int position) {
    holder.mDayName.setText(mWaterDataList.get(position).date);
    // The bar is hidden on every bind, so weight rows show numbers only.
    holder.mProgressBar.setVisibility(View.GONE);
    // The weight and the "target_weight" goal (default 0.0) are shown in the unit the entry was
    // saved in.
    holder.mWaterConsumedTextView.setText(String.valueOf(mWaterDataList.get(position).weightValue) + " " + mWaterDataList.get(position).measureUnit);
    holder.mWaterGoalTextView.setText(String.valueOf(Prefs.getFloat("target_weight", 0.0F)) + " " + mWaterDataList.get(position).measureUnit);
    holder.mDayNameNoProgress.setText(mWaterDataList.get(position).date);
    // A weight of exactly zero counts as no data for that day. Both visibilities are set each time
    // because rows are recycled.
    if (mWaterDataList.get(position).weightValue == 0) {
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
   * Looks up the same view ids as the water holder, so weight_goal_item has to define day_name,
   * progress_bar, water_consumed, water_goal, no_data_found, day_name_no_data and progress_layout.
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

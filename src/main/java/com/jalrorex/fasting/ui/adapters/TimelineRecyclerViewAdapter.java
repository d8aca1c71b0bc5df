/*
 * Binds a list of FastingDbModel records to timeline_item rows. Each row shows the plan label,
 * start and end times, the total fasting time, a smiley background, optional notes and an arc with
 * a percentage capped at 100. onCreateViewHolder inflates a row and SimpleViewHolder caches its
 * views once. onBindViewHolder then fills them from the record at that position. It computes time
 * and progress one way when the fasting method is "scheduled" and another way for every other
 * method. The list is kept by reference, so changes to it show only after the adapter is notified.
 */
package com.jalrorex.fasting.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.db.FastingDbModel;
import com.jalrorex.fasting.ui.home.InfoModal;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimelineRecyclerViewAdapter extends
        RecyclerView.Adapter<TimelineRecyclerViewAdapter.SimpleViewHolder> {


  private Context mContext;
  private List<FastingDbModel> fastingDbModelList;
  public HashMap<String, InfoModal> map;
  public ClickListenerPlans mClickListenerPlans;

  public TimelineRecyclerViewAdapter(Context context, List<FastingDbModel> plans) {
    this.fastingDbModelList = plans;
    this.mContext = context;
  }

  public void setClickListenerPlans(ClickListenerPlans clickListenerPlans) {
    this.mClickListenerPlans = clickListenerPlans;
  }

  /**
   * Looks up every view of a timeline_item row once, so that binding a recycled row does no
   * further findViewById calls.
   */
  class SimpleViewHolder extends RecyclerView.ViewHolder {
    public TextView mFastingType;
    public TextView mTotalTime;
    public TextView mStartTime;
    public TextView mEndTime;
    public ImageView mSmiley;
    public ImageView mDelete;
    public ArcProgress mArcView;
    public TextView mPlanType;
    public TextView mNotes;
    public TextView mPercentageText;

    public SimpleViewHolder(View view) {
      super(view);
      mFastingType = (TextView) view.findViewById(R.id.fasting_type_of_model);
      mTotalTime = (TextView) view.findViewById(R.id.total_time);
      mStartTime = (TextView) view.findViewById(R.id.start_time);
      mEndTime = (TextView) view.findViewById(R.id.end_time);
      mSmiley = (ImageView) view.findViewById(R.id.smiley);
      mDelete = (ImageView) view.findViewById(R.id.delete);
      mArcView = (ArcProgress) view.findViewById(R.id.arc_progress_timeline);
      mPlanType = (TextView) view.findViewById(R.id.plan_type);
      mNotes = (TextView) view.findViewById(R.id.notes);
      mPercentageText = (TextView) view.findViewById(R.id.percentage);
    }


  }

  @Override
  public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_item, parent, false);
    return new SimpleViewHolder(view);
  }

  private int index;

  @Override
  public void onBindViewHolder(SimpleViewHolder holder, final int position) {
    if (fastingDbModelList.get(position).getFastingType().equals("daily")) {
      String daily = mContext.getResources().getString(R.string.daily);
      holder.mPlanType.setText(daily + " " + mContext.getString(R.string.plan));
    } else {
      holder.mPlanType.setText(fastingDbModelList.get(position).getFastingType());
    }
    holder.mStartTime.setText(this.fastingDbModelList.get(position).getStartDateTime());
    holder.mEndTime.setText(this.fastingDbModelList.get(position).getEndDateTime());
    holder.mFastingType.setText(this.fastingDbModelList.get(position).getFastingType());
    // Duration in milliseconds. Both branches below divide it by 1000 for seconds and then by 3600
    // for hours.
    Long totalTime = this.fastingDbModelList.get(position).totalTime;
    // smilyId is used directly as a drawable resource id for the smiley background.
    holder.mSmiley.setBackgroundResource(this.fastingDbModelList.get(position).smilyId);

    // Notes show only when they are non-null and non-empty. Otherwise the view is set to GONE, so
    // a recycled row never keeps the notes of an earlier record.
    if (fastingDbModelList.get(position).getNotes() != null && !fastingDbModelList.get(position).getNotes().equals("")) {
      holder.mNotes.setVisibility(View.VISIBLE);
      holder.mNotes.setText(mContext.getString(R.string.notes) + ": " + this.fastingDbModelList.get(position).notes);
    } else {
      holder.mNotes.setVisibility(View.GONE);
    }
    if (this.fastingDbModelList.get(position).getFastingMethod().equals("scheduled")) {
      holder.mPlanType.setText(mContext.getString(R.string.weekly) + " " + mContext.getString(R.string.plan));
      int eatingTimeHour = fastingDbModelList.get(position).getEatingHours();
      // Example: 180,000,000 ms gives total 180000 s, hours 50 and minutes 0. With 8 eating hours,
      // the step below removes 8 × (50 / 24 = 2) = 16, which leaves 34 hours.
      int total = (int) (totalTime / 1000);
      int hours = total / 3600;
      int minutes = (total % 3600) / 60;
      // Subtract the eating window of every full day from the fasting hours
      hours = hours - eatingTimeHour * (hours / 24);
      String totalhours = String.valueOf(hours) + " " + mContext.getString(R.string.hours) + " " + String.valueOf(minutes) + " " + mContext.getString(R.string.mins);
      holder.mTotalTime.setText(totalhours);
      // For these three types the part after the colon is multiplied by 24 to give the arc
      // maximum. For "05:02" the maximum is 48, and 34 hours gives (34 × 100) / 48 = 70%, after
      // integer division.
      if (this.fastingDbModelList.get(position).getFastingType().equals("06:01") || this.fastingDbModelList.get(position).getFastingType().equals("05:02") ||
              this.fastingDbModelList.get(position).getFastingType().equals("04:03")) {
        String[] type = this.fastingDbModelList.get(position).getFastingType().split(":");
        holder.mArcView.setMax(24 * Integer.parseInt(type[1]));
        holder.mArcView.setProgress(hours);
        int per = (hours * 100) / (Integer.parseInt(type[1]) * 24);
        // The arc progress can go past its maximum, but the text is capped so it never reads more
        // than 100%.
        if (per > 100) {
          per = 100;
        }
        holder.mPercentageText.setText(per + "%");
      } else {
        // For any other scheduled type, the part before the colon times 7 is the maximum. For
        // "16:08" that is 112, and 34 hours gives 3400 / 112 = 30%.
        String[] type = this.fastingDbModelList.get(position).getFastingType().split(":");
        holder.mArcView.setMax(Integer.parseInt(type[0]) * 7);
        holder.mArcView.setProgress(hours);
        int per = (hours * 100) / (Integer.parseInt(type[0]) * 7);
        if (per > 100) {
          per = 100;
        }
        holder.mPercentageText.setText(per + "%");
      }

    } else {
      String fastingMethod = this.fastingDbModelList.get(position).fastingMethod;
      String cap = fastingMethod.substring(0, 1);
      String remainingLetters = fastingMethod.substring(1);
      cap = cap.toUpperCase();
      holder.mPlanType.setText(mContext.getResources().getString(R.string.daily) + " " + mContext.getString(R.string.plan));


      // Example: 5,400,000 ms gives total 5400, hours 1 and minutes 30, shown as "1 hours 30
      // mins". 2,700,000 ms gives total 2700 and shows only "45 mins".
      int total = (int) (totalTime / 1000);
      int hours = total / 3600;
      holder.mArcView.setProgress(hours);
      int minutes = (total % 3600) / 60;
      // Only totals of one hour or more show an hours part. Shorter totals show minutes alone.
      if (total >= 3600) {

        String time = String.valueOf(hours) + " " + mContext.getString(R.string.hours) + " " + minutes + " " + mContext.getString(R.string.mins);
        holder.mTotalTime.setText(time);
      } else {

        String min = String.valueOf(minutes) + " " + mContext.getString(R.string.mins);
        holder.mTotalTime.setText(min);
      }
      // In the daily branch the part before the colon is the arc maximum in hours. For "16:08", 12
      // hours gives (12 × 100) / 16 = 75%.
      String[] type = this.fastingDbModelList.get(position).getFastingType().split(":");
      holder.mArcView.setMax(Integer.parseInt(type[0]));
      int per = (hours * 100) / Integer.parseInt(type[0]);
      if (per > 100) {
        per = 100;
      }
      holder.mPercentageText.setText(per + "%");

    }

    // A new listener is set on each bind. It posts the FastingDbModel object itself to the default
    // EventBus, where subscribers for that type receive it.
    holder.mDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        EventBus.getDefault().post(fastingDbModelList.get(position));
      }
    });

  }

  @Override
  public int getItemCount() {
    return fastingDbModelList.size();
  }

  /**
   * Callback type that setClickListenerPlans stores. It takes the position of a row.
   */
  public interface ClickListenerPlans {
    void positionClicked(int position);
  }

}

/*
 * Turns weight log entries into a timeline where each row shows a weight, the change from the
 * entry in the next position and a sentence stating that change and the days between the two
 * dates. The constructor reverses the caller's list in place. As a result, the next position holds
 * the entry that came before this one in the caller's order, and the last row has no predecessor.
 * That last row shows its weight and log date instead and hides the dotted connector. Dates are
 * parsed as yyyy-MM-dd on every bind, and units and wording come from Prefs and string resources.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.ClickListener;
import com.jalrorex.healthydiet.model.WeightLogger;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WeightLoggerRecyclerViewAdapter extends RecyclerView.Adapter<WeightLoggerRecyclerViewAdapter.WeightViewHolder> {

    private final NumberFormat mNumberFormat;
    private ClickListener clicklistener = null;
    private Context mContext;
    private List<WeightLogger> mWeightLoggers;

    public WeightLoggerRecyclerViewAdapter(Context context, List<WeightLogger> weightLoggers) {
        this.mContext = context;
        this.mWeightLoggers = weightLoggers;
        // Reverses the passed list itself, so the caller's list is reordered as well, and building
        // two adapters on the same list flips it back.
        Collections.reverse(mWeightLoggers);
        mNumberFormat = NumberFormat.getNumberInstance();
    }

    @NonNull
    @Override
    public WeightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weight_logger_recycler_view_item, parent, false);
        return new WeightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WeightViewHolder holder, int position) {
        // The last row has no entry after it, so its connector is hidden. Visibility is set in
        // both branches because holders are recycled.
        if (position == mWeightLoggers.size() - 1) {
            holder.mDottedView.setVisibility(View.GONE);
        } else {
            holder.mDottedView.setVisibility(View.VISIBLE);
        }

        WeightLogger weightLogger = mWeightLoggers.get(position);
        float previousWeight;
        // The comparison weight comes from the next position, and the last row falls back to 0.
        if (mWeightLoggers.size() > position + 1) {
            previousWeight = mWeightLoggers.get(position + 1).getWeight();
        } else {
            previousWeight = 0;
        }


        Date date1 = null;
        Date date2 = null;

        try {
            // For the last row date2 stays null, which makes getDifferenceDays return 0.
            date1 = new SimpleDateFormat("yyyy-MM-dd").parse(weightLogger.getDate());
            if (mWeightLoggers.size() > position + 1)
                date2 = new SimpleDateFormat("yyyy-MM-dd").parse(mWeightLoggers.get(position + 1).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Builds the label from the day of month, the short month name in the default locale and
        // the four-digit year, joined by spaces.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String dayName = sdf.format(date1);

        sdf = new SimpleDateFormat("MMM");
        String month = sdf.format(date1);
        sdf = new SimpleDateFormat("yyyy");
        String year = sdf.format(date1);

        String loggedDate = dayName + " " + month + " " + year;

        float currentWeight = weightLogger.getWeight();

        // A positive value means weight went down since the earlier entry; for example, 80.5 then
        // 79.25 gives 1.25, shown as "-1.25" with the unit. Zero or a gain goes to the plus
        // branch, so no change shows "+0.00".
        float weightLoss = previousWeight - currentWeight;

        if (weightLoss > 0) {
            // %.2f follows the default locale, so the decimal separator may be a comma.
            holder.mWeightDate.setText("-" + String.format("%.2f", weightLoss) + "\n " + Prefs.getMeasureUnit(mContext));
        } else {
            holder.mWeightDate.setText("+" + String.format("%.2f", currentWeight - previousWeight) + "\n " + Prefs.getMeasureUnit(mContext));
        }
        // date1 is this row and date2 the earlier entry, so the result is usually negative, and
        // Math.abs is applied when it is shown.
        long daysInBetween = getDifferenceDays(date1, date2);

        int startingCircleRadius = 70;
        float radius = startingCircleRadius;
        int currentCircleRadius = (int) ((radius - currentWeight) * 100 / radius);

        currentCircleRadius = (currentCircleRadius * 350) / 100;

        // The oldest entry's previous weight is 0, so its change would equal its full weight; this
        // branch clears that text and shows the log date instead.
        if (position == mWeightLoggers.size() - 1) {
            holder.mWeight.setText(String.format("%.2f", weightLogger.getWeight()) + "\n" + Prefs.getMeasureUnit(mContext));
            holder.mWeightLossInfo.setText(mContext.getString(R.string.your_current_weight_is) + " " + String.format("%.2f", currentWeight) + " " + Prefs.getMeasureUnit(mContext) + " " + mContext.getString(R.string.logged_on) + " " + loggedDate);
            holder.mWeightDate.setText("");
        } else {
            if (weightLoss > 0) {
                holder.mWeightLossInfo.setText(mContext.getString(R.string.you_have_lost) + " " + String.format("%.2f", weightLoss) + " " + Prefs.getMeasureUnit(mContext) + " " + mContext.getString(R.string.in) + " " + Math.abs(daysInBetween) + " " + mContext.getString(R.string.days));
            } else {
                holder.mWeightLossInfo.setText(mContext.getString(R.string.you_have_gain) + " " + String.format("%.2f", currentWeight - previousWeight) + " " + Prefs.getMeasureUnit(mContext) + " " + mContext.getString(R.string.in) + " " + Math.abs(daysInBetween) + " " + mContext.getString(R.string.days));
            }
            holder.mWeight.setText(String.format("%.2f", weightLogger.getWeight()) + "\n" + Prefs.getMeasureUnit(mContext));
        }


    }

    @Override
    public int getItemCount() {
        return mWeightLoggers.size();
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.clicklistener = itemClickListener;
    }

    /**
     * Gives whole days from d1 to d2, negative when d2 is earlier and 0 when either date is null.
     * TimeUnit truncates toward zero, so two days minus one hour counts as 1.
     */
    public static long getDifferenceDays(Date d1, Date d2) {
        long diff = 0;
        if (d1 == null || d2 == null) {
            return diff;
        }
        diff = d2.getTime() - d1.getTime();

        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Caches one timeline row's views.
     */
    public class WeightViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        public TextView mWeightDate;
        public TextView mWeight;
        public TextView mWeightLossInfo;
        public LinearLayout mDottedView;

        public WeightViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.view);
            mWeightDate = itemView.findViewById(R.id.weight_date);
            mWeight = itemView.findViewById(R.id.weight);
            mWeightLossInfo = itemView.findViewById(R.id.weight_lost_info);
            mDottedView = itemView.findViewById(R.id.dotted_view);
        }
    }
}

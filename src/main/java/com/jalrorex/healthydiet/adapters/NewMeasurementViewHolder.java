package com.jalrorex.healthydiet.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;

/**
 * A row of the measurements list: the measurement's name, its latest value, the add/update button
 * and the link to its timeline.
 */
public class NewMeasurementViewHolder extends RecyclerView.ViewHolder {

    public TextView mTitle;
    public TextView mValue;
    public TextView mUpdateButton;
    public View mTimeLine;

    public NewMeasurementViewHolder(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.measurement_title);
        mValue = (TextView) itemView.findViewById(R.id.measurement_value);
        mUpdateButton = (TextView) itemView.findViewById(R.id.update_measurement);
        mTimeLine = itemView.findViewById(R.id.measurement_time_line);
    }
}

/*
 * Lists measurement names, one row each, and shows the latest recorded value for each name from
 * the map of histories. A row with history shows the newest value and unit with an "UPDATE"
 * button; a row without history shows "Not Added Yet" and "ADD". Taps on the button and on the
 * timeline are passed to the ClickListenerOfMeasurement with the row's position. That listener
 * must be set before any tap, because the click handlers call it without a null check.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.model.new_measurements.NewMeasurement;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NewMeasurementsRecyclerViewAdapter extends RecyclerView.Adapter<NewMeasurementViewHolder> {

    private Context mContext;

    private List<String> mMeasurements;

    /**
     * Maps each measurement name to its history, and the last element of each list is treated as
     * the newest entry.
     */
    private HashMap<String, List<NewMeasurement>> mMap;

    private final NumberFormat mNumberFormat;


    private ClickListenerOfMeasurement mClickListenerOfMeasurement;


    public interface ClickListenerOfMeasurement {

        void itemClicked(int position, float value);

        void timeLineClicked(int position);

    }


    public NewMeasurementsRecyclerViewAdapter(Context context, List<String> measurements, HashMap<String, List<NewMeasurement>> map) {
        this.mMeasurements = measurements;
        this.mMap = map;
        this.mContext = context;

        // The number format uses the default locale, so 71.5 shows as "71.5" or "71,5" depending
        // on the device.
        mNumberFormat = NumberFormat.getNumberInstance();
    }

    public void setClickListenerOfMeasurement(ClickListenerOfMeasurement clickListenerOfMeasurement) {
        this.mClickListenerOfMeasurement = clickListenerOfMeasurement;
    }

    @NonNull
    @Override
    public NewMeasurementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_measurement_adapter, parent, false);
        return new NewMeasurementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewMeasurementViewHolder holder, int position) {

        holder.mTitle.setText(mMeasurements.get(position));

        List<NewMeasurement> storedList = mMap.get(mMeasurements.get(position));
        // The history is copied before it is reversed, so the list stored in the map keeps its
        // order.
        List<NewMeasurement> newMeasurementList = storedList == null ? null : new ArrayList<>(storedList);


        if (newMeasurementList != null && newMeasurementList.size() > 0) {

            // After reversing, index 0 holds the stored list's last entry: [70, 72, 71] shows 71.
            Collections.reverse(newMeasurementList);

            NewMeasurement newMeasurement = newMeasurementList.get(0);

            holder.mValue.setText(mNumberFormat.format(newMeasurement.getValue()) + " " + newMeasurement.getUnit());
            holder.mUpdateButton.setText("UPDATE");

        } else {
            holder.mValue.setText("Not Added Yet");
            holder.mUpdateButton.setText("ADD");
        }


        holder.mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The handler captures the copy and the position from this bind, so a tap reports
                // the value that was shown when the row was bound.
                if (newMeasurementList != null && newMeasurementList.size() > 0) {

                    NewMeasurement newMeasurement = newMeasurementList.get(0);

                    mClickListenerOfMeasurement.itemClicked(position, newMeasurement.getValue());
                } else {
                    // A measurement with no history reports 0 as its value.
                    mClickListenerOfMeasurement.itemClicked(position, 0);
                }

            }
        });


        holder.mTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This passes the bind-time position, which indexes the measurement names list.
                mClickListenerOfMeasurement.timeLineClicked(position);

            }
        });


    }


    @Override
    public int getItemCount() {
        return mMeasurements.size();
    }


}

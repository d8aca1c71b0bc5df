/*
 * Shows report reasons as a single-choice list, each row with a label and a radio button.
 * mSelectedIndex records the chosen position and starts at -1. A row tap sets the index, redraws
 * all rows so only that radio is checked, and then reports the position to
 * ReportItemClickListener. The listener has to be set before any tap, because the handler calls it
 * without a null check.
 */
package com.jalrorex.healthydiet.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.SimpleViewHolder> {

    public List<String> stringList;

    /**
     * The value -1 means nothing is chosen, so every radio starts unchecked.
     */
    private int mSelectedIndex = -1;

    public ReportItemClickListener mReportItemClickListener;

    public void setReportItemClickListener(ReportItemClickListener reportItemClickListener) {
        this.mReportItemClickListener = reportItemClickListener;
    }

    public ReportAdapter(List<String> newList) {
        stringList = newList;
    }

    @NonNull
    @Override
    public ReportAdapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_adapter, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportAdapter.SimpleViewHolder holder, int position) {
        holder.mItem.setText(stringList.get(position));

        // The radio is set in both cases, because a recycled row may still show the last row's
        // check.
        if (position == mSelectedIndex) {
            holder.mReportRadio.setChecked(true);
        } else {
            holder.mReportRadio.setChecked(false);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSelectedIndex = position;
                // The full refresh rebinds every row, which unchecks the radio that was chosen
                // before.
                notifyDataSetChanged();
                mReportItemClickListener.itemClicked(position);

            }
        });

    }


    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        public TextView mItem;

        public RadioButton mReportRadio;

        public SimpleViewHolder(View view) {
            super(view);
            mItem = (TextView) view.findViewById(R.id.item);
            mReportRadio = (RadioButton) view.findViewById(R.id.report_radio);
        }

    }


    public interface ReportItemClickListener {
        void itemClicked(int position);
    }

}

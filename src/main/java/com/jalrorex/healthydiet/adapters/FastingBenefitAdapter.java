/*
 * Shows a list of fasting benefit strings in a RecyclerView, one row each, inflated from
 * fasting_benefit_adapter. The row text comes straight from the public stringList by position.
 */
package com.jalrorex.healthydiet.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;

import java.util.List;

public class FastingBenefitAdapter extends RecyclerView.Adapter<FastingBenefitAdapter.SimpleViewHolder> {

    public List<String> stringList;

    public FastingBenefitAdapter(List<String> newList) {
        stringList = newList;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; false leaves attaching the row to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fasting_benefit_adapter, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        holder.mItem.setText(stringList.get(position));

    }


    @Override
    public int getItemCount() {
        // The row count is read live from the public list, so any edit to it has to be followed by
        // a notify call on this adapter.
        return stringList.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        public TextView mItem;

        public SimpleViewHolder(View view) {
            super(view);
            mItem = (TextView) view.findViewById(R.id.item);

        }

    }

}

/*
 * Shows a numbered list of instruction strings, and each row has the text and its step number
 * counted from one.
 */
package com.jalrorex.fasting.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;

import java.util.List;

public class InstuctionAdapter extends RecyclerView.Adapter<InstuctionAdapter.SimpleViewHolder> {
    public List<String> stringList;

    public InstuctionAdapter(List<String> stringList) {
        this.stringList = stringList;
    }



    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ins_simple_recyclerview, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // The text comes straight from the list at this position.
        holder.mItem.setText(stringList.get(position));
        // Numbering adds one to the position, so position 0 shows "1" and position 4 shows "5";
        // the step numbers follow list order.
        holder.mStep.setText(String.valueOf(position+1));
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list that was passed in, so that list must be non-null.
        return stringList.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView mItem;
        public TextView mStep;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.item);
            mStep = itemView.findViewById(R.id.step);
        }
    }

}

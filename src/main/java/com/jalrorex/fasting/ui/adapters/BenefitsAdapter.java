/*
 * Shows each string of an array as one row inflated from benefit_item, with "#" put before the
 * text. The adapter keeps the array it is given, so the row count is that array's length.
 */
package com.jalrorex.fasting.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;

public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.SimpleViewHolder> {
    /**
     * Must be non-null before the list is first laid out, since getItemCount reads its length.
     */
    public String[] stringList;

    public BenefitsAdapter(String[] stringList) {
        this.stringList = stringList;
    }



    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.benefit_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // The position indexes the array directly, so it stays below its length; an entry "sleep"
        // is shown as "#sleep".
        holder.mItem.setText("#" + stringList[position]);
    }

    @Override
    public int getItemCount() {
        return stringList.length;
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView mItem;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            // The holder looks up the text view once, so each bind only sets the text.
            mItem = itemView.findViewById(R.id.item);
        }
    }

}

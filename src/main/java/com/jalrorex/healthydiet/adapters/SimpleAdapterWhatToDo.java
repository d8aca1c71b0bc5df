/*
 * Shows a list of strings, one per row, in the item text view of the simple_recyclerview layout.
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

/**
 * One text row per step of what to do on a plan.
 */
public class SimpleAdapterWhatToDo extends RecyclerView.Adapter<SimpleAdapterWhatToDo.SimpleViewHolder> {

    /**
     * Public and not copied, so a caller may swap or edit the list but must then notify the
     * adapter for the rows to update.
     */
    public List<String> stringList;

    public SimpleAdapterWhatToDo(List<String> newList) {
        stringList = newList;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_recyclerview, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // Each row's text is the string at its position, and the row count is the list's size.
        holder.mItem.setText(stringList.get(position));
    }

    @Override
    public int getItemCount() {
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

/*
 * Shows a list of strings, one per row, each in a single TextView. The row count always follows
 * the list's current size.
 */
package com.jalrorex.fasting.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;

import java.util.List;

public class SimpleRecyclerViewAdapter extends RecyclerView.Adapter<SimpleRecyclerViewAdapter.SimpleViewHolder> {



    /**
     * Held by reference, not copied. Changes to it must be followed by an adapter notify call
     * before the RecyclerView redraws.
     */
    public List<String> stringList;
    public SimpleRecyclerViewAdapter(List<String> list) {
        stringList=list;

    }

    @Override
    public SimpleRecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching lets RecyclerView apply its layout params
        // and add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_recyclerview, parent, false);
        return new SimpleRecyclerViewAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecyclerViewAdapter.SimpleViewHolder holder, int position) {

       holder.mItem.setText(stringList.get(position));
    }


    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        public TextView mItem;
        public SimpleViewHolder(View itemView) {
            super(itemView);

            mItem=(TextView)itemView.findViewById(R.id.item);



        }
    }




}

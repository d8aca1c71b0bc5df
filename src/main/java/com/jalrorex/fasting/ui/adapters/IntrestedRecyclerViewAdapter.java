/*
 * Shows strings as chips that can be toggled on and off. indexList holds the selected positions,
 * and selectedItems holds the matching strings. A tap flips membership in both lists and then
 * redraws every row. selectedItems starts as null, so setSelectedItems must be called before the
 * first tap. Callers read the choices through the getters, which return the same lists the adapter
 * changes.
 */
package com.jalrorex.fasting.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;

import java.util.List;

public class IntrestedRecyclerViewAdapter extends RecyclerView.Adapter<IntrestedRecyclerViewAdapter.SimpleViewHolder> {
    public List<String> stringList;

    public List<Integer> indexList;
    /**
     * Null until setSelectedItems is called, and the tap handler adds to it and removes from it.
     */
    public List<String> selectedItems ;

    public IntrestedRecyclerViewAdapter(List<String> stringList, List<Integer> integerList) {
        this.stringList = stringList;
        this.indexList = integerList;
    }



    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.why_are_you_intrested_fragment_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        holder.mItem.setText(stringList.get(position));
        // A selected position gets the filled chip with white text, and any other position gets
        // the hollow style.
        if(indexList.contains(position)){
            holder.mItem.setBackgroundResource(R.drawable.button_chip);
            holder.mItem.setTextColor(Color.WHITE);
        }else{
            holder.mItem.setBackgroundResource(R.drawable.holllow_button);
            holder.mItem.setTextColor(Color.parseColor("#445571"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(indexList.contains(position)){
                    // Integer.valueOf makes Java pick remove(Object), which removes the value. A
                    // plain int would remove by index instead, so for position 5 it would drop the
                    // sixth element.
                    indexList.remove(Integer.valueOf(position));
                    // This removes the first string equal to the label, so duplicate labels share
                    // one entry.
                    selectedItems.remove(stringList.get(position));
                    // Rebinding all rows updates this chip's style from the changed indexList.
                    notifyDataSetChanged();
                }else{
                    // Autoboxing stores the position as a value, which matches the contains and
                    // remove calls above.
                    indexList.add(position);
                    selectedItems.add(stringList.get(position));
                    notifyDataSetChanged();
                }
            }
        });
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView mItem;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.item);
        }
    }

}

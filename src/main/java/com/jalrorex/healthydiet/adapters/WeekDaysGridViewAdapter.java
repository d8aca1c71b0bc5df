/*
 * Renders day labels in a grid where selected positions get a filled label background with white
 * text and the others a hollow background with black text. Selection lives in a list that
 * setIndexArray toggles and getIndexArray exposes. Each toggle calls notifyDataSetChanged, so
 * getView redraws every cell from that list.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrorex.healthydiet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeekDaysGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<String> mWeekDaysArray;

    /**
     * Selected positions in the order they were added, with no duplicates, because setIndexArray
     * removes a present index instead of adding it again.
     */
    private ArrayList<Integer> mIndexArray = new ArrayList<Integer>();

    private String colorsArray[] = new String[]{
            "#EF4581",
            "#FCD837",
            "#2196F3",
            "#4CAF50"
    };

    public WeekDaysGridViewAdapter(Context context, List<String> weekDaysArray) {
        this.mContext = context;
        this.mWeekDaysArray = weekDaysArray;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mWeekDaysArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            rowView = mLayoutInflater.inflate(R.layout.diet_grid_item, null);
        }
        TextView mTextview = rowView.findViewById(R.id.item);
        mTextview.setText(mWeekDaysArray.get(position));
        // Both branches set the background and text color because convertView may come from a cell
        // that was in the other state.
        if (mIndexArray.contains(position)) {
            mTextview.setBackgroundResource(R.drawable.item_label_bg);
            // The cast requires item_label_bg to inflate to a GradientDrawable, which setColor
            // then tints.
            GradientDrawable drawable = (GradientDrawable) mTextview.getBackground();
            Random rand = new Random();
            int pos = 2;
            // Uses fixed entry 2 of the palette, so all selected cells share one color.
            drawable.setColor(Color.parseColor(colorsArray[pos]));
            mTextview.setTextColor(Color.WHITE);
        } else {
            mTextview.setBackgroundResource(R.drawable.hollow_bg);
            mTextview.setTextColor(Color.BLACK);
        }
        return rowView;
    }

    /**
     * Returns the live list itself, so callers see later toggles, and any change they make alters
     * what is drawn.
     */
    public ArrayList<Integer> getIndexArray() {
        return mIndexArray;
    }

    public void setIndexArray(int selectedIndex) {
        if (mIndexArray.contains(selectedIndex)) {
            // Integer.valueOf removes by value; remove(int) would remove by list position instead.
            mIndexArray.remove(Integer.valueOf(selectedIndex));
        } else {
            mIndexArray.add(selectedIndex);
        }
        notifyDataSetChanged();
    }
}

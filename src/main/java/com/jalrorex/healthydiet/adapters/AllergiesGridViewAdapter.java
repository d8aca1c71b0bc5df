/*
 * Feeds a grid of allergy labels, one cell per string in the array. Each position in mIndexArray
 * is drawn as a filled blue chip with white text, and every other cell is a white chip with black
 * text. setIndexArray toggles a position in or out of that set and redraws the grid.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrorex.healthydiet.R;

import java.util.ArrayList;

public class AllergiesGridViewAdapter extends BaseAdapter {

    /**
     * Holds the selected positions. Because setIndexArray toggles each position, every position
     * appears here at most once.
     */
    private ArrayList<Integer> mIndexArray = new ArrayList<>();

    private String[] mAllergiesArray;

    private String[] colorsArray = new String[]{"#EF4581", "#FCD837", "#2196F3", "#4CAF50"};

    private Context mContext;

    private LayoutInflater mLayoutInflater;


    public AllergiesGridViewAdapter(Context context, String[] allergiesArray) {
        this.mContext = context;
        this.mAllergiesArray = allergiesArray;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The cell count follows the array passed to the constructor, so that array must not be
        // null.
        return mAllergiesArray.length;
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

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.diet_grid_item_new, null);
        }

        TextView mDefaultText = (TextView) convertView.findViewById(R.id.item);
        // Both branches set the background and the text color, because a recycled view still
        // carries the last cell's look.
        if (mIndexArray.contains(position)) {
            mDefaultText.setBackgroundResource(R.drawable.filled_chip_blue);
            mDefaultText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            mDefaultText.setBackgroundResource(R.drawable.bigger_filled_chip_white);
            mDefaultText.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        mDefaultText.setText(mAllergiesArray[position]);

        return convertView;
    }

    public void setIndexArray(int index) {
        if (mIndexArray.contains(index)) {
            // Boxing the index makes this call remove(Object), which removes the matching value; a
            // bare int would remove the element at that position instead.
            mIndexArray.remove(Integer.valueOf(index));
        } else {
            mIndexArray.add(index);
        }
        notifyDataSetChanged();
    }

}

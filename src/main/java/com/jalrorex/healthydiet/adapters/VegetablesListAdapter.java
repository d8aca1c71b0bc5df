/*
 * Supplies an AdapterView with one row per string, shown with a leading "# ". It reuses
 * convertView when the host passes one and inflates only otherwise. A separate set of toggled
 * indexes is kept, and each toggle asks the host to redraw.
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
import java.util.List;

public class VegetablesListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<String> mDietArray;
    private int mSelctedIndex = -1;

    private ArrayList<Integer> mIndexArray = new ArrayList<Integer>();

    private String colorsArray[] = new String[] {
            "#EF4581",
            "#FCD837",
            "#2196F3",
            "#4CAF50"
    };

    public VegetablesListAdapter(Context context, List<String> dietArray) {
        this.mContext = context;
        this.mDietArray = dietArray;
        // Fetches the inflater once from the context and reuses it for every new row.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDietArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position, so callers have to read the
        // string list themselves.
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
            // Inflating with a null parent means the root layout parameters in the item XML are
            // not resolved against the grid.
            rowView = mLayoutInflater.inflate(R.layout.vegetable_grid_item, null);
        }
        TextView mTextview = rowView.findViewById(R.id.item);
        mTextview.setText("# " + mDietArray.get(position));
        return rowView;
    }

    /**
     * Toggles membership, removing an index that is present and adding one that is absent, so two
     * calls with the same value restore the set; it then records the index and redraws.
     */
    public void setIndexArray(int selectedIndex) {
        if (mIndexArray.contains(selectedIndex)) {
            // Integer.valueOf selects remove(Object), which removes by value; a plain int would
            // select remove(int) and remove by list position instead.
            mIndexArray.remove(Integer.valueOf(selectedIndex));
        } else {
            mIndexArray.add(selectedIndex);
        }
        mSelctedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}

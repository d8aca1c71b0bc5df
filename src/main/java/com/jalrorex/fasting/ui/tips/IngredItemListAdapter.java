/*
 * Lists ingredients as checkable rows, each showing the ingredient's weight in grams and in
 * ounces. The rows that are checked are tracked by position in mIndexArray. Callers toggle single
 * positions, or replace the whole list, and every change triggers a redraw.
 */
package com.jalrorex.fasting.ui.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.modals.Ingrediant;

import java.util.ArrayList;
import java.util.List;

public class IngredItemListAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private List<Ingrediant> mWeekDaysArray;
		private List<Integer> mIndexArray = new ArrayList<>();
		private Context mContext;
		private String[] colorsArray = {"#EF4581", "#FCD837", "#2196F3", "#4CAF50"};
		public IngredItemListAdapter(Context context,List<Ingrediant> weight) {
			this.mContext=context;
			this.mWeekDaysArray = weight;
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			if(convertView == null){
				// Recycled rows are reused, so every field below is set again on each call,
				// including the checkbox state in both branches.
				convertView = mLayoutInflater.inflate(R.layout.ingred_view_item, null);
			}

			TextView title = convertView.findViewById(R.id.day);
			// weight is stored as text; a value that Float.parseFloat cannot read throws
			// NumberFormatException and stops this row from being drawn.
			float grams = Float.parseFloat(mWeekDaysArray.get(position).weight);
			// Ounces are grams divided by 28.35, for example 100 gives "100.00g" and "3.53 Oz".
			// Formatting uses the default locale, so the decimal separator can vary.
			title.setText(mWeekDaysArray.get(position).text +" ("+String.format("%.2f", grams) +"g) or ( "+String.format("%.2f", (float) (grams/28.35)) +" Oz)");

			CheckBox appCompatCheckBox = convertView.findViewById(R.id.checkbox_day);
			if (mIndexArray.contains(position)) {
				appCompatCheckBox.setChecked(true);
			} else {
				appCompatCheckBox.setChecked(false);
			}
			return convertView;
		}

		/**
		 * Returns the live list, not a copy, so callers see later toggles.
		 */
		public List<Integer> getIndexArray() {
			return mIndexArray;
		}

		public void setIndexArray(List<Integer> mIndexArray) {
			this.mIndexArray = mIndexArray;
			notifyDataSetChanged();
		}

		public void setIndexArray(int mIndex) {
			if (mIndexArray.contains(mIndex)) {
				// Boxing to Integer makes remove delete the matching value rather than the element
				// at index mIndex.
				mIndexArray.remove(Integer.valueOf(mIndex));
			} else {
				mIndexArray.add(mIndex);
			}
			notifyDataSetChanged();
		}
}

/*
 * Shows a row of day circles starting from today. The item at position n shows the first letter of
 * the short weekday name n days from now. Positions in indexList get the filled circle and white
 * text, and all others get the gray circle and black text. stringList only sets the item count;
 * its strings are never displayed.
 */
package com.jalrorex.fasting.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WeekDayRecyclerViewAdapter extends RecyclerView.Adapter<WeekDayRecyclerViewAdapter.SimpleViewHolder> {

  public List<String> stringList;
  public List<Integer> indexList;

  public WeekDayRecyclerViewAdapter(List<String> stringList, List<Integer> indexList) {
    this.stringList = stringList;
    this.indexList = indexList;
  }

  class SimpleViewHolder extends RecyclerView.ViewHolder {
    public TextView mItem;

    public SimpleViewHolder(View view) {
      super(view);
      mItem = (TextView) view.findViewById(R.id.item);
    }
  }

  @Override
  public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.week_day_recycler_view_adater, parent, false);
    return new SimpleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(SimpleViewHolder holder, final int position) {
    // Example: if today is Monday, position 2 moves the calendar to Wednesday. In an English
    // locale, "EEE" then gives "Wed" and the circle shows "W".
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.DAY_OF_YEAR, position);
    SimpleDateFormat sdf = new SimpleDateFormat("EEE");
    String day = sdf.format(cal.getTime());
    // Only the first letter is kept, so names that start with the same letter, such as "Tue" and
    // "Thu" in English, look alike.
    holder.mItem.setText(String.valueOf(day.charAt(0)));
    if (indexList.contains(position)) {
      holder.mItem.setBackgroundResource(R.drawable.cirlce_shape);
      holder.mItem.setTextColor(Color.WHITE);
    } else {
      holder.mItem.setBackgroundResource(R.drawable.gray_circle);
      holder.mItem.setTextColor(Color.BLACK);
    }

  }

  @Override
  public int getItemCount() {
    return stringList.size();
  }
}

/*
 * Builds a two-level timeline. Each outer row shows a heading string and holds a nested
 * RecyclerView. That nested list's adapter shows the FastingDbModel entries stored in the map
 * under the same heading. stringList gives the order and count of headings, and the map gives each
 * heading's contents.
 */
package com.jalrorex.fasting.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.db.FastingDbModel;

import java.util.HashMap;
import java.util.List;

public class TimaLineMainAdapter extends RecyclerView.Adapter<TimaLineMainAdapter.SimpleViewHolder> {


    /**
     * Keys must match the strings in stringList exactly, since binding looks up each heading as
     * given.
     */
    public HashMap<String, List<FastingDbModel>> map;
    public List<String> stringList;
    private Context mContext;
    public TimaLineMainAdapter(Context context,List<String> list, HashMap<String, List<FastingDbModel>> hashMap) {
        stringList=list;
        map=hashMap;
        mContext=context;
    }

    @Override
    public TimaLineMainAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_line_main_adapter, parent, false);
        return new TimaLineMainAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimaLineMainAdapter.SimpleViewHolder holder, int position) {

       holder.mItem.setText(stringList.get(position));
        // A new nested adapter is built on every bind and replaces the one a recycled row held
        // before. A heading with no map entry passes null as its list.
        TimelineRecyclerViewAdapter timelineRecyclerViewAdapter=new TimelineRecyclerViewAdapter(mContext,map.get(stringList.get(position)));
        holder.mRecyclerView.setAdapter(timelineRecyclerViewAdapter);
    }


    @Override
    public int getItemCount() {
        // Only headings listed in stringList produce rows. Map entries whose key is not in it are
        // never shown.
        return stringList.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        public TextView mItem;
        public RecyclerView mRecyclerView;
        public SimpleViewHolder(View itemView) {
            super(itemView);

            mItem=(TextView)itemView.findViewById(R.id.item);
            mRecyclerView=(RecyclerView)itemView.findViewById(R.id.time_line_recyclerview);



        }
    }




}

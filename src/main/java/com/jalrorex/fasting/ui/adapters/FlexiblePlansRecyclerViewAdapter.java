/*
 * Shows one row per FastingModel, finding each model in the map by its position turned into a
 * string key ("0", "1", ...). Each row shows a title and a description. It shows a pro badge only
 * when the model is pro and the "app_purchased" preference is not true. It also holds a nested
 * week-day list built from the model's indexList. A tap reports the position that was bound to the
 * row through the listener passed to setClickListenerPlans.
 */
package com.jalrorex.fasting.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.plans.FastingModel;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FlexiblePlansRecyclerViewAdapter extends RecyclerView.Adapter<FlexiblePlansRecyclerViewAdapter.SimpleViewHolder> {
    /**
     * This field holds the caller's own list object, so the values the constructor adds show up in
     * that list too.
     */
    private List<Integer> mListOfIndex;
    public Context mContext;
    public HashMap<String,FastingModel> map  ;
    private int index;


    public FlexiblePlansRecyclerViewAdapter(Context context, HashMap<String,FastingModel> map, int index, List<Integer> mList) {
        this.map = map;
        this.index = index;
        this.mContext = context;
        mListOfIndex = mList;
        // These appends go to the caller's list, which must support add, or an
        // UnsupportedOperationException is thrown. Building a second adapter on the same list
        // appends 2 and 4 again.
        mListOfIndex.add(2);
        mListOfIndex.add(4);

    }

    public void setClickListenerPlans(ClickListenerPlans clickListenerPlans) {
        this.mClickListenerPlans = clickListenerPlans;
    }

    /**
     * Stays null until setClickListenerPlans is called, and every bound row's tap handler calls
     * it.
     */
    public ClickListenerPlans mClickListenerPlans;


    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flexible_plans_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int pos) {
        int position = pos;
        // Keys are decimal strings of the position, so the map must hold "0" through size()-1. A
        // missing key yields null, and the next line then throws a NullPointerException.
        FastingModel fastingModel = map.get(String.valueOf(position));
        holder.mTitle.setText(fastingModel.title);
        holder.mDesc.setText(fastingModel.desc);
        if(fastingModel.isPro){
            holder.mProImageView.setVisibility(View.VISIBLE);
        }else{
            holder.mProImageView.setVisibility(View.GONE);
        }

        // The purchase flag overrides the model: once app_purchased is true the badge is hidden,
        // even for pro plans.
        if(Prefs.getBoolean("app_purchased",false)){
            holder.mProImageView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row sends the position it had when it was bound. If no listener was set,
                // this throws a NullPointerException.
                mClickListenerPlans.positionClicked(position);
            }
        });
        // A fresh week-day adapter is made on each bind from the week_days string array, and the
        // model's indexList is passed to it.
        WeekDayRecyclerViewAdapter weekDayRecyclerViewAdapter = new WeekDayRecyclerViewAdapter(Arrays.asList(mContext.getResources().getStringArray(R.array.week_days)),fastingModel.indexList);
        holder.mDayRecyclerView.setAdapter(weekDayRecyclerViewAdapter);
    }

    @Override
    public int getItemCount() {
        // The row count is the map size, which is why the keys must run without gaps from "0".
        return map.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mBg;
        public TextView mTitle;
        public RecyclerView mDayRecyclerView;
        public TextView mDesc;
        private final ImageView mProImageView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.bg);
            mTitle = itemView.findViewById(R.id.title_text_view);
            mDesc = itemView.findViewById(R.id.desc);
            mDayRecyclerView = itemView.findViewById(R.id.fasting_day_recycler_view);
            mProImageView = itemView.findViewById(R.id.pro_image);

        }
    }

    public interface ClickListenerPlans{
        void positionClicked(int position);
    }
}

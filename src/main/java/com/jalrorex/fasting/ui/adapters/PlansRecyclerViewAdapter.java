/*
 * Shows fasting plans as list rows, each read from a map keyed by the row position as a decimal
 * string ("0", "1", …). Each row shows the model's title in both the title and heading views, its
 * description, and a pro badge. The badge appears only when the model is flagged pro and the
 * "app_purchased" preference is false. The index passed to the constructor picks one background
 * for every title view. Taps go to the listener set through setClickListenerPlans, which must be
 * set before any row can be tapped.
 */
package com.jalrorex.fasting.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.plans.FastingModel;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

public class PlansRecyclerViewAdapter extends RecyclerView.Adapter<PlansRecyclerViewAdapter.SimpleViewHolder> {


    /**
     * Picks the title background in onBindViewHolder: 3 gives the blue gradient and 2 gives teal.
     * Any other value leaves the background from the layout, the same for every row.
     */
    private int index;
    /**
     * Called by each row's click handler without a null check, so it must be assigned before the
     * user can tap a row.
     */
    public ClickListenerPlans mClickListenerPlans;
    public interface ClickListenerPlans{
        void positionClicked(int position);
    }



    /**
     * Keys must run from "0" to size()-1 with no gaps. getItemCount returns map.size(), and
     * binding looks up String.valueOf(position), so a missing key gives null and the bind fails on
     * fastingModel.title.
     */
    public HashMap<String ,FastingModel> map;

    public PlansRecyclerViewAdapter(HashMap<String,FastingModel> map,int index) {
        this.map=map;
        this.index=index;

    }
    public void setClickListenerPlans(ClickListenerPlans clickListenerPlans){
        this.mClickListenerPlans=clickListenerPlans;
    }

    @Override
    public PlansRecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // params and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plans_item, parent, false);
        return new PlansRecyclerViewAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlansRecyclerViewAdapter.SimpleViewHolder holder, final int position) {

        // Row 2 reads key "2", so a map holding "0", "1" and "2" gives three rows in key order.
        FastingModel fastingModel=map.get(String.valueOf(position));

        holder.mTitle.setText(fastingModel.title);
       holder.mNewHeading.setText(fastingModel.title);
        holder.mDesc.setText(fastingModel.desc);
        if (index == 3){
            holder.mTitle.setBackgroundResource(R.drawable.blue_gradiant);
        }
        else if(index==2){
            holder.mTitle.setBackgroundResource(R.drawable.teal_bg);
        }

        // Both branches set visibility, so a recycled holder never keeps the badge state of the
        // row it showed before.
        if(fastingModel.isPro){
            holder.mProImageView.setVisibility(View.VISIBLE);
        }
        else {
            holder.mProImageView.setVisibility(View.GONE);
        }
        // Read from shared preferences on every bind, defaulting to false. When true it overrides
        // the isPro result and hides the badge on all rows.
        if(Prefs.getBoolean("app_purchased",false)) {

            holder.mProImageView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which is the map key this row was
                // read from.
                mClickListenerPlans.positionClicked(position);
            }
        });

    }



    @Override
    public int getItemCount() {
        return map.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mBg;
        public TextView mTitle;

        public TextView mDesc;
        public ImageView mProImageView;
        public TextView mNewHeading;
        public SimpleViewHolder(View itemView) {
            super(itemView);

            mBg=(RelativeLayout)itemView.findViewById(R.id.bg);
            mTitle=(TextView)itemView.findViewById(R.id.title_text_view);

            mDesc=(TextView)itemView.findViewById(R.id.desc);

            mProImageView=(ImageView)itemView.findViewById(R.id.pro_image);
          mNewHeading=(TextView)itemView.findViewById(R.id.title_text_view_heading);



        }
    }




}

/*
 * Lists InfoModal entries found by their position as a string key, showing the title and short
 * description in info_item rows. For positions 0 to 4 it also sets both the icon and the row
 * background by position. A tap forwards the bound position to the listener set through
 * setClickListenerPlans.
 */
package com.jalrorex.fasting.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.home.InfoModal;

import java.util.HashMap;

public class InfoRecyclerViewAdapter extends RecyclerView.Adapter<InfoRecyclerViewAdapter.SimpleViewHolder> {

    /**
     * Keys must run "0" through size()-1 without gaps, since both the count and the lookup use the
     * position.
     */
    public HashMap<String,InfoModal> map  ;
    private int index;


    public InfoRecyclerViewAdapter(HashMap<String,InfoModal> map, int index) {
        this.map = map;
        this.index = index;
    }

    public void setClickListenerPlans(ClickListenerPlans clickListenerPlans) {
        this.mClickListenerPlans = clickListenerPlans;
    }

    public ClickListenerPlans mClickListenerPlans;


    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int pos) {
        int position = pos;
        // An absent key returns null, and the setText call right after then throws a
        // NullPointerException.
        InfoModal infoModal = map.get(String.valueOf(position));
        holder.mTitle.setText(infoModal.title);
        holder.mDesc.setText(infoModal.shortDesc);
        // Backgrounds alternate by position: 0 is teal, 1 and 3 are blue, 2 and 4 are red. From
        // position 5 on, neither the image nor the background is set, so a reused view keeps its
        // earlier look.
        if(position == 0){
            holder.mImage.setBackgroundResource(R.drawable.symptoms);
            holder.mBg.setBackgroundResource(R.drawable.teal_bg);

        }else if(position == 1){
            holder.mImage.setBackgroundResource(R.drawable.salad);
            holder.mBg.setBackgroundResource(R.drawable.blue_gradiant);

        }else if(position == 2){
            holder.mImage.setBackgroundResource(R.drawable.water_info_tab);
            holder.mBg.setBackgroundResource(R.drawable.red_gradiant);

        }
        else if(position == 3){
            holder.mImage.setBackgroundResource(R.drawable.hunger);
            holder.mBg.setBackgroundResource(R.drawable.blue_gradiant);

        }else if(position == 4){
            holder.mImage.setBackgroundResource(R.drawable.unicorn);
            holder.mBg.setBackgroundResource(R.drawable.red_gradiant);

        }

        // The click handler holds the position from this bind, not a value read when the tap
        // happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setClickListenerPlans to have been called first, or the tap throws a
                // NullPointerException.
                mClickListenerPlans.positionClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the map size, so extra entries past 4 appear with text only.
        return map.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mBg;
        public TextView mTitle;
        public TextView mDesc;
        public ImageView mImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.bg);
            mTitle = itemView.findViewById(R.id.title_text_view);
            mDesc = itemView.findViewById(R.id.desc);
            mImage = itemView.findViewById(R.id.image);

        }
    }

    public interface ClickListenerPlans{
        void positionClicked(int position);
    }
}

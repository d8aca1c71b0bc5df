/*
 * Lists InfoModal entries taken from a map keyed by position strings. Each row shows the title,
 * the short description and a drawable chosen by position alone. Images are set only for positions
 * 0 to 13, so a later row keeps whatever background its reused view last had. A tap reports the
 * bound position through the listener given to setClickListenerPlans.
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

public class InfoAdapterForAllAdapter extends RecyclerView.Adapter<InfoAdapterForAllAdapter.SimpleViewHolder> {

    /**
     * Keys must be "0" through size()-1, because onBindViewHolder turns the position into the key.
     */
    public HashMap<String,InfoModal> map  ;
    private int index;


    public InfoAdapterForAllAdapter(HashMap<String,InfoModal> map, int index) {
        this.map = map;
        this.index = index;
    }

    public void setClickListenerPlans(ClickListenerPlans clickListenerPlans) {
        this.mClickListenerPlans = clickListenerPlans;
    }

    /**
     * Null until setClickListenerPlans is called, and every row's tap needs it set.
     */
    public ClickListenerPlans mClickListenerPlans;


    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item_for_all, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int pos) {
        int position = pos;
        // A key that is missing gives null here, and the title line then throws a
        // NullPointerException.
        InfoModal infoModal = map.get(String.valueOf(position));
        holder.mTitle.setText(infoModal.title);
        holder.mDesc.setText(infoModal.shortDesc);
        // The image depends on the position, not on the InfoModal, so changing the order of the
        // map's entries changes the text but not the pictures. For example, position 3 always
        // shows hunger. Some drawables repeat: salad is used at positions 1, 6, 8 and 10, unicorn
        // at 4 and 9, and fasting_buy_now at 5 and 12.
        if(position == 0){
            holder.mImage.setBackgroundResource(R.drawable.symptoms);

        }else if(position == 1){
            holder.mImage.setBackgroundResource(R.drawable.salad);
        }else if(position == 2){
            holder.mImage.setBackgroundResource(R.drawable.water_info_tab);
        }
        else if(position == 3){
            holder.mImage.setBackgroundResource(R.drawable.hunger);
        }else if(position == 4){
            holder.mImage.setBackgroundResource(R.drawable.unicorn);
        }
        else if(position == 5){
             holder.mImage.setBackgroundResource(R.drawable.fasting_buy_now);
        }
        else if(position == 6){
            holder.mImage.setBackgroundResource(R.drawable.salad);
        }
        else if(position == 7){
            holder.mImage.setBackgroundResource(R.drawable.excercise);
        }
        else if(position == 8){
            holder.mImage.setBackgroundResource(R.drawable.salad);
        }
        else if(position == 9){
            holder.mImage.setBackgroundResource(R.drawable.unicorn);
        }
        else if(position == 10){
            holder.mImage.setBackgroundResource(R.drawable.salad);
        }
        else if(position == 11){
            holder.mImage.setBackgroundResource(R.drawable.drink);

        }
        else if(position == 12){
            holder.mImage.setBackgroundResource(R.drawable.fasting_buy_now);

        }
        else if(position == 13){
            holder.mImage.setBackgroundResource(R.drawable.muscle);

        }

        // The anonymous listener captures the position from this bind and passes that same value
        // to the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener was set, this throws a NullPointerException on tap.
                mClickListenerPlans.positionClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // If the map has more than 14 entries, rows past position 13 get no image set by the chain
        // above.
        return map.size();
    }

    /**
     * The holder caches the views of info_item_for_all so that binding does not search the view
     * tree each time.
     */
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

/*
 * Shows info cards read from a map keyed by the row position as a decimal string. Each card shows
 * a title and short description, with a picture chosen by position and set as the image view's
 * background. getItemCount is fixed at 3, so only keys "0" to "2" are read and only the first
 * three picture branches run. Taps go to the listener set through setClickListenerPlans, which is
 * called without a null check.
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
import com.jalrorex.fasting.ui.home.InfoModal;

import java.util.HashMap;

public class SimpleInfoAdapter extends RecyclerView.Adapter<SimpleInfoAdapter.SimpleViewHolder> {


    private int index;
    /**
     * Must be set before any card is tapped, since the click handler calls it directly.
     */
    public ClickListenerPlans mClickListenerPlans;
    public interface ClickListenerPlans{
        void positionClicked(int position);
    }



    /**
     * Must contain "0", "1" and "2". A missing key gives null, and the bind fails when reading the
     * title.
     */
    public HashMap<String , InfoModal> map;

    public SimpleInfoAdapter(HashMap<String,InfoModal> map, int index) {
        this.map=map;
        this.index=index;

    }
    public void setClickListenerPlans(ClickListenerPlans clickListenerPlans){
        this.mClickListenerPlans=clickListenerPlans;
    }

    @Override
    public SimpleInfoAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item_new, parent, false);
        return new SimpleInfoAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleInfoAdapter.SimpleViewHolder holder, final int position) {

        InfoModal infoModal=map.get(String.valueOf(position));

        holder.mTitle.setText(infoModal.title);
        holder.mDesc.setText(infoModal.shortDesc);

        // There is no else branch, so any position above 4 would keep the background its recycled
        // view last had. The branches for 3 and 4 run only if the count grows beyond 3.
        if (position==0){
            holder.mImage.setBackgroundResource(R.drawable.symptoms);
        }

        else if (position==1){
            holder.mImage.setBackgroundResource(R.drawable.salad);
        }

        else if (position==2){
            holder.mImage.setBackgroundResource(R.drawable.water_info_tab);
        }

        else if (position==3){
            holder.mImage.setBackgroundResource(R.drawable.hunger);
        }
        else if (position==4){
            holder.mImage.setBackgroundResource(R.drawable.unicorn);

        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bind-time position, which matches the map key of the tapped card.
                mClickListenerPlans.positionClicked(position);
            }
        });

    }



    @Override
    public int getItemCount() {
        // Fixed at three, so a larger map shows only its first three entries and a smaller one
        // fails when binding.
        return 3;
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mBg;
        public TextView mTitle;
        public TextView mDesc;
        public ImageView mImage;
        public SimpleViewHolder(View itemView) {
            super(itemView);

            mBg=(RelativeLayout)itemView.findViewById(R.id.bg);
            mTitle=(TextView)itemView.findViewById(R.id.title_text_view);

            mDesc=(TextView)itemView.findViewById(R.id.desc);

            mImage=(ImageView)itemView.findViewById(R.id.image);





        }
    }




}

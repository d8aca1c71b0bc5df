/*
 * Lists ingredients, and each row shows the ingredient text with its weight in grams and in
 * ounces, both rounded to two decimals. The weight is stored as a string and parsed on every bind.
 */
package com.jalrorex.fasting.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.modals.Ingrediant;

import java.util.List;

public class IngredAdapter extends RecyclerView.Adapter<IngredAdapter.SimpleViewHolder> {
    public List<Ingrediant> stringList;

    public IngredAdapter(List<Ingrediant> stringList) {
        this.stringList = stringList;
    }



    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ingred_adapter, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // Float.parseFloat throws a NumberFormatException for text that is not numeric and a
        // NullPointerException for null, so every weight must be a number string.
        float weight = Float.parseFloat(stringList.get(position).weight);
        // Dividing by 28.35 turns grams into ounces. For example, weight "56.7" with text "Oats"
        // shows "Oats (56.70g) or ( 2.00 Oz)". String.format uses the default locale, so the
        // decimal mark may be a comma.
        holder.mStep.setText( stringList.get(position).text +  " (" + String.format("%.2f",weight) +"g" + ")" + " or "
                + "( " + String.format("%.2f",(float)(weight/28.35)) + " Oz)");
    }

    @Override
    public int getItemCount() {
        // The count follows the list's size, so the list must be non-null.
        return stringList.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView mItem;
        public TextView mStep;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.item);
            mStep = itemView.findViewById(R.id.step);
        }
    }

}

/*
 * Lists the foods of a meal being built, naming and counting each with
 * FoodListRecyclerViewAdapter's static helpers so the figures match the logged-food list. The edit
 * and delete buttons pass the row's position to the ClickListenerForMeals. The owner of the list
 * must notify the adapter after changing it.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.utils.CalUtils;

import java.util.List;

/**
 * The foods of a meal being built, each with edit and delete buttons that report the row's
 * position to the ClickListenerForMeals.
 */
public class MealsFoodAdapter extends RecyclerView.Adapter<MealsFoodAdapter.MealFoodViewHolder> {

    private Context mContext;
    private List<FoodDetail> mFoodDetails;
    /**
     * Called without a null check, so it must be set before any edit or delete button can be
     * tapped.
     */
    private ClickListenerForMeals mClickListenerForMeals;

    public MealsFoodAdapter(Context context, List<FoodDetail> foodDetails) {
        this.mContext = context;
        this.mFoodDetails = foodDetails;
    }

    public void setClickListenerForMeals(ClickListenerForMeals clickListenerForMeals) {
        this.mClickListenerForMeals = clickListenerForMeals;
    }

    @NonNull
    @Override
    public MealFoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meals_food_item, parent, false);
        return new MealFoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MealFoodViewHolder holder, int position) {
        FoodDetail foodDetail = mFoodDetails.get(position);
        holder.mFoodName.setText(FoodListRecyclerViewAdapter.getName(foodDetail));
        // Truncated to int before unit conversion, as in the logged-food list.
        int calorie = CalUtils.getConvertedCalorie(mContext, (int) FoodListRecyclerViewAdapter.getCalorie(foodDetail));
        holder.mCalorie.setText(calorie + " " + CalUtils.getCalUnit(mContext));
        // The position is read when the button is tapped, so after a delete the rows below still
        // report their current index, as long as the owner notified the adapter.
        holder.mEdit.setOnClickListener(v -> mClickListenerForMeals.editItem(holder.getAdapterPosition()));
        holder.mDelete.setOnClickListener(v -> mClickListenerForMeals.deleteItem(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mFoodDetails.size();
    }

    /**
     * Both methods get an adapter position, which is an index into the list given to the
     * constructor.
     */
    public interface ClickListenerForMeals {
        void deleteItem(int position);

        void editItem(int position);
    }

    class MealFoodViewHolder extends RecyclerView.ViewHolder {

        public TextView mFoodName;
        public TextView mCalorie;
        public View mEdit;
        public View mDelete;

        public MealFoodViewHolder(View view) {
            super(view);
            mFoodName = (TextView) view.findViewById(R.id.food_name);
            mCalorie = (TextView) view.findViewById(R.id.food_calorie);
            mEdit = view.findViewById(R.id.edit_food);
            mDelete = view.findViewById(R.id.delete_food);
        }
    }
}

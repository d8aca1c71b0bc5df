/*
 * Binds each logged food to a row that shows its name, its calories in the user's unit and, for
 * recipe entries, a picture loaded with Glide. The two static helpers take the name and the
 * calorie count from whichever source the entry holds, testing the sources in the same order.
 * MealsFoodAdapter reuses both helpers, so the two lists show the same figures. A tap is forwarded
 * with the row's current position and its image view, which the receiver can use for a
 * shared-element transition.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.ClickListener;
import com.jalrorex.healthydiet.model.FatSecret.Food;
import com.jalrorex.healthydiet.model.FatSecret.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.utils.CalUtils;
import com.jalrorex.healthydiet.utils.ServingsUtils;

import java.util.List;

/**
 * The foods logged for one meal: name and calories per row, with the picture for recipes. A tap
 * goes to the ClickListener, if one is set.
 */
public class FoodListRecyclerViewAdapter extends RecyclerView.Adapter<FoodListRecyclerViewAdapter.FoodViewHolder> {

    /**
     * Read when a tap happens, so a listener set after rows are bound still gets their taps; while
     * it is null, taps do nothing.
     */
    private ClickListener clicklistener = null;
    private Context mContext;
    /**
     * Held by reference, not copied, so whoever changes this list must notify the adapter.
     */
    private List<FoodDetail> mFoodDetails;

    public FoodListRecyclerViewAdapter(Context context, List<FoodDetail> foodDetails) {
        this.mContext = context;
        this.mFoodDetails = foodDetails;
    }

    @NonNull
    @Override
    public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_list_item, parent, false);
        return new FoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FoodViewHolder holder, int position) {
        FoodDetail foodDetail = mFoodDetails.get(position);
        holder.mFoodName.setText(getName(foodDetail));
        // getCalorie returns a double that is truncated here before CalUtils converts it to the
        // chosen unit, so 375.9 becomes 375 before conversion.
        int calorie = CalUtils.getConvertedCalorie(mContext, (int) getCalorie(foodDetail));
        holder.mCalorie.setText(calorie + " " + CalUtils.getCalUnit(mContext));
        // Uses the same recipe test as getName. Clearing the view in the other case also cancels
        // any pending load, so a recycled row never keeps the picture of the recipe it showed
        // before.
        if (foodDetail.getUri() == null && foodDetail.getHits() != null && foodDetail.getHits().getRecipe() != null) {
            Glide.with(mContext).load(foodDetail.getHits().getRecipe().getImage()).into(holder.mFoodImage);
        } else {
            Glide.with(mContext).clear(holder.mFoodImage);
        }
        // Recipe detail opens with a shared-element transition from this image.
        ViewCompat.setTransitionName(holder.mFoodImage, "name");

        holder.itemView.setOnClickListener(v -> {
            if (clicklistener == null) {
                return;
            }
            // getAdapterPosition gives the row's position at the moment of the tap, which stays
            // right if rows above it were inserted or removed after binding.
            clicklistener.itemClicked(v, holder.getAdapterPosition(), holder.mFoodImage);
        });
    }

    @Override
    public int getItemCount() {
        return mFoodDetails.size();
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.clicklistener = itemClickListener;
    }

    /**
     * The name of whatever the entry holds: a meal, a FatSecret food, a custom food, a recipe, or
     * a searched food.
     */
    static String getName(FoodDetail foodDetail) {
        // The sources are tested in this order, so an entry holding both a meal and a FatSecret
        // food is named by the meal.
        if (foodDetail.getMeal() != null) {
            return foodDetail.getMeal().getMealName();
        } else if (foodDetail.getFatsecretfood() != null) {
            return foodDetail.getFatsecretfood().getFoodName();
        } else if (foodDetail.getCustomFood() != null) {
            return foodDetail.getCustomFood().getCustomfood();
        } else if (foodDetail.getUri() == null && foodDetail.getHits() != null && foodDetail.getHits().getRecipe() != null) {
            return foodDetail.getHits().getRecipe().getLabel();
        }
        return foodDetail.getFood();
    }

    /**
     * Counted as the meal card counts its total: a meal by its ratio, a FatSecret food by its
     * chosen serving (0 when that serving is missing), a custom food as stored, a recipe per
     * serving times the servings in newdata or else whole, otherwise the stored calories.
     */
    static double getCalorie(FoodDetail foodDetail) {
        if (foodDetail.getMeal() != null) {
            return foodDetail.getMeal().getCalorie() * foodDetail.getMeal().getRatio();
        } else if (foodDetail.getFatsecretfood() != null) {
            Food food = foodDetail.getFatsecretfood();
            ServingItem servingItem = ServingsUtils.getSelectedServing(food.getSelectedMeasure(), food);
            if (servingItem == null) {
                return 0;
            }
            // Example: a serving of "250" calories with a ratio factor of 1.5 gives 375; the int
            // cast drops any fraction, which the other branches keep.
            return (int) (Float.parseFloat(servingItem.getCalories()) * foodDetail.getRatioFactor());
        } else if (foodDetail.getCustomFood() != null) {
            return foodDetail.getCustomFood().getCalorie();
        } else if (foodDetail.getUri() == null) {
            if (foodDetail.getHits() == null || foodDetail.getHits().getRecipe() == null) {
                return 0;
            }
            if (foodDetail.getNewdata() != null) {
                double recipeYield = foodDetail.getHits().getRecipe().getYield();
                // Calories per serving times the servings eaten: 2000 calories over a yield of 4,
                // with newdata "2", gives 1000.
                return foodDetail.getHits().getRecipe().getCalories() / recipeYield * Float.parseFloat(foodDetail.getNewdata());
            }
            return foodDetail.getHits().getRecipe().getCalories();
        }
        return foodDetail.getCalories();
    }

    /**
     * Finds the three views once per holder, so each rebind reuses them.
     */
    class FoodViewHolder extends RecyclerView.ViewHolder {

        public ImageView mFoodImage;
        public TextView mFoodName;
        public TextView mCalorie;

        public FoodViewHolder(View view) {
            super(view);
            mFoodImage = (ImageView) view.findViewById(R.id.food_image);
            mFoodName = (TextView) view.findViewById(R.id.food_name);
            mCalorie = (TextView) view.findViewById(R.id.food_calorie);
        }
    }
}

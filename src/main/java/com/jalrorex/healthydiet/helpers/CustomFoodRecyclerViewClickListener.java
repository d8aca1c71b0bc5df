package com.jalrorex.healthydiet.helpers;

import android.view.View;
import android.widget.ImageView;

/**
 * Row tap in a list of custom foods.
 */
public interface CustomFoodRecyclerViewClickListener {
    void customFoodItemClicked(View v, int position, ImageView image);
}

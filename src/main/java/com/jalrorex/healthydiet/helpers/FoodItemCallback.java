package com.jalrorex.healthydiet.helpers;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.util.List;

/**
 * Receives the food entries read from the diary.
 */
public interface FoodItemCallback {
    void savedFood(List<FoodDetail> foodDetails);
}

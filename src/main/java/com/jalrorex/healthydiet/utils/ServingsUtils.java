package com.jalrorex.healthydiet.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.healthydiet.model.FatSecret.Food;
import com.jalrorex.healthydiet.model.FatSecret.ServingItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * FatSecret sends a food's servings either as one object or as an array.
 */
public class ServingsUtils {

    /**
     * The serving whose description is the given measure. For an array, no match gives null; a
     * single serving is returned whatever its description.
     */
    public static ServingItem getSelectedServing(String measure, Food food) {
        Gson gson = new Gson();
        // Round-tripped through JSON, since the parsed value may be a list or a single object.
        String jsonString = gson.toJson(food.getServings().getServing());
        try {
            Type listType = new TypeToken<List<ServingItem>>() {
            }.getType();
            List<ServingItem> servingItemList = gson.fromJson(jsonString, listType);
            if (servingItemList != null) {
                for (ServingItem servingItem : servingItemList) {
                    if (servingItem.getServingDescription().equals(measure)) {
                        return servingItem;
                    }
                }
            }
            return null;
        } catch (JsonSyntaxException e) {
            // Not an array: the single serving.
            return gson.fromJson(jsonString, ServingItem.class);
        }
    }
}

package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of the food nutrients request: the foods asked for, each in a measure and quantity.
 */
public class FoodJsonBody {
    @SerializedName("ingredients")
    private List<Ingredient> ingredients;

    public FoodJsonBody(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public static class Ingredient {
        @SerializedName("quantity")
        private float quantity;
        @SerializedName("measureURI")
        private String measureURI;
        @SerializedName("foodId")
        private String foodId;

        public Ingredient(float quantity, String measureURI, String foodId) {
            this.quantity = quantity;
            this.measureURI = measureURI;
            this.foodId = foodId;
        }
    }
}

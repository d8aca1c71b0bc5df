package com.jalrorex.healthydiet.model.upc;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the FatSecret bar code request: the id of the food found, "0" when none.
 */
public class FatSecretUPCResponse {
    @SerializedName("food_id")
    private FoodId foodId;

    public FoodId getFoodId() {
        return foodId;
    }

    public static class FoodId {
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }
}

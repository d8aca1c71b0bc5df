package com.jalrorex.healthydiet.model.search_new;

import com.google.gson.annotations.SerializedName;

/**
 * A food found by the food search, with its nutrients per 100 g.
 */
public class Food {
    @SerializedName("label")
    private String label;
    @SerializedName("nutrients")
    private Nutrients nutrients;

    public String getLabel() {
        return label;
    }

    public Nutrients getNutrients() {
        return nutrients;
    }

    public static class Nutrients {
        @SerializedName("ENERC_KCAL")
        private double eNERCKCAL;

        public double getENERCKCAL() {
            return eNERCKCAL;
        }
    }
}

package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;
import com.jalrorex.fasting.ui.modals.TotalNutrients;

import java.io.Serializable;

/**
 * A recipe of a recipe search. calories and totalNutrients are for the whole dish, yield is the
 * number of servings and totalWeight is in grams.
 */
public class RecipeHitsDetail implements Serializable {
    @SerializedName("label")
    public String label;
    @SerializedName("image")
    public String image;
    @SerializedName("yield")
    public float yield;
    @SerializedName("calories")
    public float calories;
    @SerializedName("totalWeight")
    public float totalWeight;
    @SerializedName("totalNutrients")
    public TotalNutrients totalNutrients;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImage() {
        return image;
    }

    public float getYield() {
        return yield;
    }

    public float getCalories() {
        return calories;
    }

    public float getTotalWeight() {
        return totalWeight;
    }

    public TotalNutrients getTotalNutrients() {
        return totalNutrients;
    }
}

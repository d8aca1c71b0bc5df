package com.jalrorex.fasting.ui.modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A recipe as read from assets/Recipes.json. calories and totalNutrients are totals for the whole
 * dish; callers divide by yield, the number of servings, so yield must not be 0. totalWeight is in
 * grams and totalTime in minutes (0 hides the time row).
 */
public class RecipeHitsDetail implements Serializable {
    @SerializedName("label")
    public String label;
    @SerializedName("image")
    public String image;
    @SerializedName("url")
    public String url;
    @SerializedName("yield")
    public float yield;
    @SerializedName("calories")
    public float calories;
    @SerializedName("totalWeight")
    public float totalWeight;
    @SerializedName("totalTime")
    public float totalTime;
    @SerializedName("dietLabels")
    public List<String> dietLabels;
    @SerializedName("ingredientLines")
    public List<String> ingredientLines;
    @SerializedName("ingredients")
    public List<Ingrediant> ingredients;
    @SerializedName("totalNutrients")
    public TotalNutrients totalNutrients;

    public String getLabel() {
        return label;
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

    public float getTotalTime() {
        return totalTime;
    }

    public List<String> getDietLabels() {
        return dietLabels;
    }

    public List<String> getIngredientLines() {
        return ingredientLines;
    }

    public List<Ingrediant> getIngredients() {
        return ingredients;
    }

    public TotalNutrients getTotalNutrients() {
        return totalNutrients;
    }
}

/*
 * Carries one recipe result plus per-item metadata between screens and through Gson. The six
 * annotated fields map to fixed JSON keys, while key and factor are serialized under their own
 * field names. Every field is public and most also have accessors, so both paths read and write
 * the same state; foodType has a setter but no getter.
 */
package com.jalrorex.fasting.ui.modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecipeHitsForFragment implements Serializable {
    @SerializedName("recipe")
    public RecipeHitsDetail recipe;
    @SerializedName("bookmarked")
    public String bookmarked;
    @SerializedName("day")
    public String day;
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("queryItem")
    public String queryItem;
    @SerializedName("foodType")
    public String foodType;
    /**
     * Stays 0 with either constructor unless setKey is called or JSON supplies a value.
     */
    public int key = 0;
    /**
     * Defaults to 0.0f; no constructor sets it, so it stays 0.0f until setFactor runs or Gson
     * fills it.
     */
    public float factor;


    public float getFactor() {
        return factor;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    /**
     * Leaves day, identifier and foodType null, key at 0 and factor at 0.0f.
     */
    public RecipeHitsForFragment(RecipeHitsDetail recipe, String bookmarked, String queryItem) {
        this.recipe = recipe;
        this.bookmarked = bookmarked;
        this.queryItem = queryItem;
    }
    /**
     * Gson calls a no-arg constructor when one exists, so the initializer that sets key to 0 still
     * runs before JSON values are assigned.
     */
    public RecipeHitsForFragment() {
    }

    public RecipeHitsDetail getRecipe() {
        return recipe;
    }

    public void setRecipe(RecipeHitsDetail recipe) {
        this.recipe = recipe;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public String getQueryItem() {
        return queryItem;
    }

    public void setQueryItem(String queryItem) {
        this.queryItem = queryItem;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}

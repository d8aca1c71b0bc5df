package com.jalrorex.healthydiet.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One recipe hit of a recipe search, also a row of the Hits table. The recipe, stored as JSON, is
 * the key.
 */
@Entity
public class Hits implements Serializable {
    @PrimaryKey
    @NonNull
    @SerializedName("recipe")
    public RecipeHitsDetail recipe;
    @SerializedName("bookmarked")
    public String bookmarked;
    @SerializedName("queryItem")
    public String queryItem;
    public float factor;
    @SerializedName("foodType")
    public String foodType;
    public String numberplate;

    public RecipeHitsDetail getRecipe() {
        return recipe;
    }

    public float getFactor() {
        return factor;
    }
}

package com.jalrorex.healthydiet.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One recipe hit as stored in RecipesDb. queryItem is the request it came from and foodType the
 * list it was fetched for; key is 0 until the row is inserted, so Room assigns the next key.
 */
@Entity
public class RecipeHitsForFragment implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int key;
    @SerializedName("recipe")
    public RecipeHitsDetail recipe;
    public String queryItem;
    public String foodType;

    public RecipeHitsDetail getRecipe() {
        return recipe;
    }

    public void setRecipe(RecipeHitsDetail recipe) {
        this.recipe = recipe;
    }

    public void setQueryItem(String queryItem) {
        this.queryItem = queryItem;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }
}

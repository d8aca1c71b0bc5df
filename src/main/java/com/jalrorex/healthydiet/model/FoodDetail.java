package com.jalrorex.healthydiet.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.jalrorex.fasting.ui.modals.TotalNutrients;
import com.jalrorex.healthydiet.model.meal.Meal;

import java.io.Serializable;
import java.util.List;

/**
 * One logged food, also the answer of the food nutrients request. tag is "<yyyy-MM-dd>$<meal>".
 * Which of fatsecretfood, customFood, meal, hits or uri is set tells what kind of entry it is.
 * key is 0 until the row is inserted, so Room assigns the next key.
 */
@Entity
public class FoodDetail implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int key;
    @SerializedName("uri")
    public String uri;
    @SerializedName("yield")
    public int yield;
    @SerializedName("calories")
    public int calories;
    @SerializedName("healthLabels")
    public List<String> healthLabels;
    @SerializedName("totalNutrients")
    public TotalNutrients totalNutrients;
    public String food;
    public String tag;
    public Hits hits;
    public String date;
    public String week;
    public String month;
    @SerializedName("ingredients")
    public List<Object> ingredients;
    public float ratioFactor;
    public CustomFood customFood;
    public String measure;
    public String image;
    public HintsNew hints;
    @SerializedName("totalWeight")
    public Float totalWeight;
    public String newdata;
    @SerializedName("cautions")
    public List<String> cautions;
    public String isfavorite;
    public com.jalrorex.healthydiet.model.FatSecret.Food fatsecretfood;
    public Meal meal;

    public String getUri() {
        return uri;
    }

    public int getCalories() {
        return calories;
    }

    public TotalNutrients getTotalNutrients() {
        return totalNutrients;
    }

    public String getFood() {
        return food;
    }

    public String getTag() {
        return tag;
    }

    public Hits getHits() {
        return hits;
    }

    public float getRatioFactor() {
        return ratioFactor;
    }

    public CustomFood getCustomFood() {
        return customFood;
    }

    public String getNewdata() {
        return newdata;
    }

    public com.jalrorex.healthydiet.model.FatSecret.Food getFatsecretfood() {
        return fatsecretfood;
    }

    public Meal getMeal() {
        return meal;
    }
}

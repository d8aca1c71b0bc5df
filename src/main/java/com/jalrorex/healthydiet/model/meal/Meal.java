package com.jalrorex.healthydiet.model.meal;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.io.Serializable;
import java.util.List;

/**
 * A meal or recipe the user put together from foods, with its totals (calorie, carb, protein, fat)
 * for one portion; ratio is the number of portions eaten. key is 0 until the row is inserted, so
 * Room assigns the next key.
 */
@Entity
public class Meal implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int key;
    public String mealName;
    public boolean isrecipe;
    public List<FoodDetail> foodDetailList;
    public float calorie;
    public float carb;
    public float protein;
    public float fat;
    public float ratio;

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public void setIsrecipe(boolean isrecipe) {
        this.isrecipe = isrecipe;
    }

    public List<FoodDetail> getFoodDetailList() {
        return foodDetailList;
    }

    public void setFoodDetailList(List<FoodDetail> foodDetailList) {
        this.foodDetailList = foodDetailList;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getCarb() {
        return carb;
    }

    public void setCarb(float carb) {
        this.carb = carb;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}

package com.jalrorex.healthydiet.model.search_new;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One food found and the measures it can be logged in.
 */
public class HintsItem {
    @SerializedName("food")
    private Food food;
    @SerializedName("measures")
    private List<MeasuresItem> measures;

    public Food getFood() {
        return food;
    }

    public List<MeasuresItem> getMeasures() {
        return measures;
    }
}

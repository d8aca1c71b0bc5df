package com.jalrorex.fasting.ui.modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One nutrient total of a whole recipe, e.g. quantity 32.5 with unit "g". Callers divide the
 * quantity by the recipe's yield for a per-serving value.
 */
public class Nutrients implements Serializable {
    @SerializedName("quantity")
    public double quantity;
    @SerializedName("unit")
    public String unit;

    public double getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }
}

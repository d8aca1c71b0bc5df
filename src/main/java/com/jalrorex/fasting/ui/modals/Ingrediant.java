package com.jalrorex.fasting.ui.modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ingredient of a recipe. weight is in grams, kept as text; the adapters parse it with
 * Float.parseFloat, so it must hold a number.
 */
public class Ingrediant implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("weight")
    public String weight;
}

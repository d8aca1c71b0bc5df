package com.jalrorex.healthydiet.model.FatSecret;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A food of the FatSecret food request, with the serving the user picked (selectedMeasure, a
 * serving description) and the unit it was entered in (inputUnit).
 */
public class Food implements Serializable {
    @SerializedName("food_name")
    private String foodName;
    @SerializedName("servings")
    private Servings servings;
    private String selectedMeasure;
    private String inputUnit;

    public String getFoodName() {
        return foodName;
    }

    public Servings getServings() {
        return servings;
    }

    public String getSelectedMeasure() {
        return selectedMeasure;
    }

    public String getInputUnit() {
        return inputUnit;
    }

    /**
     * serving is one ServingItem object or an array of them, so it is kept as Gson read it.
     */
    public static class Servings implements Serializable {
        @SerializedName("serving")
        private Object serving;

        public Object getServing() {
            return serving;
        }
    }
}

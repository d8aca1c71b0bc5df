/*
 * Gson fills each private field from the JSON key named in its SerializedName, and the getters
 * read the values back; there are no setters. A key missing from the JSON leaves its field null.
 * Callers must parse the nutrient strings into numbers themselves.
 */
package com.jalrorex.healthydiet.model.FatSecret;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One serving of a FatSecret food. The nutrient values are numbers sent as strings.
 */
public class ServingItem implements Serializable {
    /**
     * The serving's text, the value that Food keeps as selectedMeasure.
     */
    @SerializedName("serving_description")
    private String servingDescription;
    @SerializedName("measurement_description")
    private String measurementDescription;
    @SerializedName("calories")
    private String calories;
    @SerializedName("carbohydrate")
    private String carbohydrate;
    @SerializedName("protein")
    private String protein;
    @SerializedName("fat")
    private String fat;

    public String getServingDescription() {
        return servingDescription;
    }

    public String getMeasurementDescription() {
        return measurementDescription;
    }

    public String getCalories() {
        return calories;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public String getProtein() {
        return protein;
    }

    public String getFat() {
        return fat;
    }
}

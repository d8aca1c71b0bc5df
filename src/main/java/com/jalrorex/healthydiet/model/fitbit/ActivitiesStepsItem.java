package com.jalrorex.healthydiet.model.fitbit;

import com.google.gson.annotations.SerializedName;

/**
 * The steps of one day; value is a number sent as a string.
 */
public class ActivitiesStepsItem {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}

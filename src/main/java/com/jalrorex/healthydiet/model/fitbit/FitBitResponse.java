package com.jalrorex.healthydiet.model.fitbit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the Fitbit daily steps request: one item per day asked for.
 */
public class FitBitResponse {
    @SerializedName("activities-steps")
    private List<ActivitiesStepsItem> activitiesSteps;

    public List<ActivitiesStepsItem> getActivitiesSteps() {
        return activitiesSteps;
    }
}

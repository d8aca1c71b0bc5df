package com.jalrorex.healthydiet.helpers;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.util.List;

/**
 * Receives the diet plan entries read for a day.
 */
public interface DietPlanCallback {
    void getDietTypeData(List<DietAndExercisePlan> dietAndExercisePlans);
}

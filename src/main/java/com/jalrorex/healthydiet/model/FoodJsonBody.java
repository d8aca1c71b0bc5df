package com.jalrorex.healthydiet.model;

/**
 * Request body of the food nutrients request.
 */
public class FoodJsonBody {
}

package com.jalrorex.healthydiet.model;

/**
 * Response of the food search when read as a SearchedFood.
 */
public class SearchedFood {
}

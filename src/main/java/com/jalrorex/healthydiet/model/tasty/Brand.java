package com.jalrorex.healthydiet.model.tasty;

/**
 * The brand of a recipe.
 */
public class Brand {
}

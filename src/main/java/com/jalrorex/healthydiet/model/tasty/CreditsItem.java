package com.jalrorex.healthydiet.model.tasty;

/**
 * One credit of a recipe.
 */
public class CreditsItem {
}

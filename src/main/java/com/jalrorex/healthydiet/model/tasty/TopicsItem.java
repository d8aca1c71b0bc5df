package com.jalrorex.healthydiet.model.tasty;

/**
 * One topic of a recipe.
 */
public class TopicsItem {
}

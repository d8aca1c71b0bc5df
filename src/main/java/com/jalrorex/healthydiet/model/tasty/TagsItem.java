package com.jalrorex.healthydiet.model.tasty;

/**
 * One tag of a recipe.
 */
public class TagsItem {
}

package com.jalrorex.healthydiet.model.tasty;

/**
 * The show a recipe belongs to.
 */
public class Show {
}

package com.jalrorex.healthydiet.model;

/**
 * A food of a food search hint.
 */
public class Food {
}

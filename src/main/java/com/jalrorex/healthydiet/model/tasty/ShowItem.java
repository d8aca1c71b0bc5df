package com.jalrorex.healthydiet.model.tasty;

/**
 * One show of a compilation.
 */
public class ShowItem {
}

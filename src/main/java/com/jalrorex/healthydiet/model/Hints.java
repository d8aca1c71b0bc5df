package com.jalrorex.healthydiet.model;

/**
 * A food search hint: the food found.
 */
public class Hints {
    private Food food;

    public void setFood(Food food) {
        this.food = food;
    }
}

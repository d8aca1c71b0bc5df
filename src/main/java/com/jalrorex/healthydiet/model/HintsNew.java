package com.jalrorex.healthydiet.model;

import java.io.Serializable;
import java.util.List;

/**
 * A food search hint handed to the food detail screens: the food and the measures it can be
 * logged in.
 */
public class HintsNew implements Serializable {
    private FoodNew food;
    private List<Measures> measures;

    public void setFood(FoodNew food) {
        this.food = food;
    }

    public void setMeasures(List<Measures> measures) {
        this.measures = measures;
    }
}

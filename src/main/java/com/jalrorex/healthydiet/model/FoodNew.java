package com.jalrorex.healthydiet.model;

import java.io.Serializable;

/**
 * A food of a food search hint, filled by Gson from the JSON of a search_new.Food.
 */
public class FoodNew implements Serializable {
}

/*
 * Holds one meal's recipe id, read only through its getter.
 */
package com.jalrorex.healthydiet.model;

public class Dinner {

	private String recipeId;

	public String getRecipeId(){
		return recipeId;
	}
}

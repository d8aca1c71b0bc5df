/*
 * Holds nutrition figures as whole ints, plus an update stamp kept as a String, unlike the int
 * stamps elsewhere in this package.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

public class Nutrition {

	/**
	 * A missing or null JSON value leaves each figure at 0, so a 0 can't be told apart from absent
	 * data; a fractional value like 2.5 makes Gson throw.
	 */
	@SerializedName("fiber")
	private int fiber;

	@SerializedName("protein")
	private int protein;

	@SerializedName("carbohydrates")
	private int carbohydrates;

	@SerializedName("sugar")
	private int sugar;

	@SerializedName("fat")
	private int fat;

	@SerializedName("calories")
	private int calories;

	@SerializedName("updated_at")
	private String updatedAt;

	public int getCarbohydrates(){
		return carbohydrates;
	}

	public int getFiber(){
		return fiber;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public int getProtein(){
		return protein;
	}

	public int getFat(){
		return fat;
	}

	public int getCalories(){
		return calories;
	}

	public int getSugar(){
		return sugar;
	}
}

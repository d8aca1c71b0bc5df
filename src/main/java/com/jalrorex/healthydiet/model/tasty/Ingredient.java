/*
 * Carries an ingredient's name with singular and plural display forms, plus an id and int created
 * and updated times, all set by Gson from JSON keys.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

public class Ingredient {

	@SerializedName("display_plural")
	private String displayPlural;

	@SerializedName("display_singular")
	private String displaySingular;

	@SerializedName("name")
	private String name;

	/**
	 * Stored as int, so Gson rejects a time value that does not fit 32 bits instead of truncating
	 * it.
	 */
	@SerializedName("created_at")
	private int createdAt;

	@SerializedName("id")
	private int id;

	@SerializedName("updated_at")
	private int updatedAt;

	public int getUpdatedAt(){
		return updatedAt;
	}

	public String getName(){
		return name;
	}

	public int getCreatedAt(){
		return createdAt;
	}

	public String getDisplayPlural(){
		return displayPlural;
	}

	public String getDisplaySingular(){
		return displaySingular;
	}

	public int getId(){
		return id;
	}
}

/*
 * Describes one component of a recipe section: its raw text, an optional comment, the parsed
 * Ingredient and a list of MeasurementsItem amounts, all filled by Gson through the
 * @SerializedName keys.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComponentsItem {

	@SerializedName("raw_text")
	private String rawText;

	@SerializedName("extra_comment")
	private String extraComment;

	@SerializedName("ingredient")
	private Ingredient ingredient;

	@SerializedName("id")
	private int id;

	/**
	 * Left at 0 when the key is absent, so 0 can't tell a first position from a missing one.
	 */
	@SerializedName("position")
	private int position;

	@SerializedName("measurements")
	private List<MeasurementsItem> measurements;

	public String getRawText(){
		return rawText;
	}

	public String getExtraComment(){
		return extraComment;
	}

	public Ingredient getIngredient(){
		return ingredient;
	}

	public int getId(){
		return id;
	}

	public int getPosition(){
		return position;
	}

	public List<MeasurementsItem> getMeasurements(){
		return measurements;
	}
}

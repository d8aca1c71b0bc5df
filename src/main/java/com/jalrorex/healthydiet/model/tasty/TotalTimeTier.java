/*
 * Holds a tier string and its display_tier text, both set by Gson and read through getters.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

public class TotalTimeTier {

	@SerializedName("display_tier")
	private String displayTier;

	@SerializedName("tier")
	private String tier;

	public String getTier(){
		return tier;
	}

	public String getDisplayTier(){
		return displayTier;
	}
}

/*
 * Describes a measuring unit with a name, abbreviation, system and singular and plural display
 * strings, all Strings filled by Gson from the matching JSON keys.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

public class Unit {

	@SerializedName("display_plural")
	private String displayPlural;

	@SerializedName("display_singular")
	private String displaySingular;

	@SerializedName("name")
	private String name;

	/**
	 * Kept as free text; no set of allowed systems is checked here.
	 */
	@SerializedName("system")
	private String system;

	@SerializedName("abbreviation")
	private String abbreviation;

	public String getSystem(){
		return system;
	}

	public String getName(){
		return name;
	}

	public String getDisplayPlural(){
		return displayPlural;
	}

	public String getDisplaySingular(){
		return displaySingular;
	}

	public String getAbbreviation(){
		return abbreviation;
	}
}

/*
 * Groups a recipe's ComponentsItem entries under a position and a name typed Object, which Gson
 * fills as a String, a map or null depending on the JSON.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionsItem {

	@SerializedName("name")
	private Object name;

	@SerializedName("position")
	private int position;

	@SerializedName("components")
	private List<ComponentsItem> components;

	public List<ComponentsItem> getComponents(){
		return components;
	}

	public Object getName(){
		return name;
	}

	public int getPosition(){
		return position;
	}
}

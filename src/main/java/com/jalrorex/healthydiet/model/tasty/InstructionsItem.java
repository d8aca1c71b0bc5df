/*
 * Represents one step of a recipe: display text, position, int start and end times, and appliance
 * and temperature values whose JSON shape is left open as Object.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

public class InstructionsItem {

	@SerializedName("display_text")
	private String displayText;

	/**
	 * Gson gives a map for a JSON object, a String for text, and null when the key is absent; test
	 * with instanceof before use.
	 */
	@SerializedName("appliance")
	private Object appliance;

	@SerializedName("end_time")
	private int endTime;

	@SerializedName("temperature")
	private Object temperature;

	@SerializedName("id")
	private int id;

	@SerializedName("position")
	private int position;

	@SerializedName("start_time")
	private int startTime;

	public int getStartTime(){
		return startTime;
	}

	public Object getAppliance(){
		return appliance;
	}

	public int getEndTime(){
		return endTime;
	}

	public Object getTemperature(){
		return temperature;
	}

	public int getId(){
		return id;
	}

	public int getPosition(){
		return position;
	}

	public String getDisplayText(){
		return displayText;
	}
}

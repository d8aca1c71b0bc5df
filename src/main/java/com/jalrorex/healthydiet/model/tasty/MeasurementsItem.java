/*
 * Pairs a quantity, kept as text rather than a number, with its Unit and an id.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

public class MeasurementsItem {

	@SerializedName("quantity")
	private String quantity;

	@SerializedName("unit")
	private Unit unit;

	@SerializedName("id")
	private int id;

	public Unit getUnit(){
		return unit;
	}

	public String getQuantity(){
		return quantity;
	}

	public int getId(){
		return id;
	}
}

/*
 * Wraps a single Data object; getData returns null until the field is filled.
 */
package com.jalrorex.healthydiet.model;

public class DietDataItem {

	private Data data;

	public Data getData(){
		return data;
	}
}

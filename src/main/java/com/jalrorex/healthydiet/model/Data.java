/*
 * Groups one breakfast, lunch and dinner entry with an int index; nothing here sets them.
 */
package com.jalrorex.healthydiet.model;

public class Data {

	private Lunch lunch;

	/**
	 * Stays 0 unless filled from outside.
	 */
	private int index;

	private Breakfast breakfast;

	private Dinner dinner;

	public Lunch getLunch(){
		return lunch;
	}

	public int getIndex(){
		return index;
	}

	public Breakfast getBreakfast(){
		return breakfast;
	}

	public Dinner getDinner(){
		return dinner;
	}
}

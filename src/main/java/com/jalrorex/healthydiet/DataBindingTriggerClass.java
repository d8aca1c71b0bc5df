/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.jalrorex.healthydiet;

public class DataBindingTriggerClass {
    public DataBindingTriggerClass(){}
}

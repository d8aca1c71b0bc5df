package com.jalrorex.fasting.ui.tips

const val TAG = "BasicHistoryApi"
/**
 * These are file-level lists shared across the process, not per instance.
 */
internal val listOfSteps: ArrayList<Int> = ArrayList()
internal val listOfDays: ArrayList<String> = ArrayList()
private val pairListSteps =
    ArrayList<Pair<String, Float>>()

/**
 * Returns the live list itself, so callers' changes affect shared state.
 */
fun getPairListSteps(): ArrayList<Pair<String, Float>> {
    return pairListSteps
}

/*
 * Enumerates three fitness-data actions: insert and read, update and read, and delete.
 */
package com.jalrorex.fasting.ui.tips

enum class FitActionRequestCode {
    INSERT_AND_READ_DATA,
    UPDATE_AND_READ_DATA,
    DELETE_DATA
}

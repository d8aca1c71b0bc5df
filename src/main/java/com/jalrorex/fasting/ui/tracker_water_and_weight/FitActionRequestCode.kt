package com.jalrorex.fasting.ui.tracker_water_and_weight

//for requesting gFit
enum class FitActionRequestCode {
    /**
     * One value per Google Fit action that may need a permission request.
     */
    SUBSCRIBE,
    READ_DATA
}

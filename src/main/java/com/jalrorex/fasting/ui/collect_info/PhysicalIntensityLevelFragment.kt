/*
 * Collects the user's activity level on one step of the information-gathering flow. Tapping Next
 * turns that level, with weight, height, age and sex read from Prefs, into a daily calorie goal
 * saved back to Prefs. Each of the four radio listeners stores a multiplier in
 * physicalIntesityLevel and sets isSelected. The Next button reads both, converts weight from
 * pounds when needed, calls calculateDailyCalorie, logs analytics events and asks the host
 * activity to advance. Until a level is tapped, Next only shows a toast.
 */
package com.jalrorex.fasting.ui.collect_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs

class PhysicalIntensityLevelFragment : Fragment() {
    /**
     * Any radio listener sets this and nothing clears it, so once a level is tapped Next always
     * proceeds.
     */
    private var isSelected: Boolean = false
    /**
     * Stays 0.0f until a level is chosen; the isSelected check keeps that zero from reaching
     * calculateDailyCalorie.
     */
    private var physicalIntesityLevel: Float = 0.0f
    private var isMale: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.physical_intensity_level_new, container, false)
        FirebaseEventHandler.sentSimpleEvent(requireContext(),"physical_intensity_level")

        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(),requireActivity().localClassName,"Physical Intensity Class")

        // Each listener sets its multiplier, checks the tapped button and unchecks the other three
        // by hand, so only one level shows as chosen.
        rootView.findViewById<RadioButton>(R.id.not_very_active_radio_button).setOnClickListener {
            physicalIntesityLevel = 1.2f
            isSelected = true
            rootView.findViewById<RadioButton>(R.id.not_very_active_radio_button).isChecked =
                true
            rootView.findViewById<RadioButton>(R.id.lightly_active_btn).isChecked = false
            rootView.findViewById<RadioButton>(R.id.active_radio_button).isChecked =false
            rootView.findViewById<RadioButton>(R.id.very_active_radio_button).isChecked = false
        }
        rootView.findViewById<RadioButton>(R.id.lightly_active_btn).setOnClickListener {
            physicalIntesityLevel = 1.375f
            isSelected = true
            rootView.findViewById<RadioButton>(R.id.not_very_active_radio_button).isChecked = false
            rootView.findViewById<RadioButton>(R.id.lightly_active_btn).isChecked = true
            rootView.findViewById<RadioButton>(R.id.active_radio_button).isChecked = false
            rootView.findViewById<RadioButton>(R.id.very_active_radio_button).isChecked = false
        }
        rootView.findViewById<RadioButton>(R.id.active_radio_button).setOnClickListener {
            physicalIntesityLevel = 1.465f
            isSelected = true
            rootView.findViewById<RadioButton>(R.id.not_very_active_radio_button).isChecked = false
            rootView.findViewById<RadioButton>(R.id.lightly_active_btn).isChecked = false
            rootView.findViewById<RadioButton>(R.id.active_radio_button).isChecked = true
            rootView.findViewById<RadioButton>(R.id.very_active_radio_button).isChecked = false
        }
        rootView.findViewById<RadioButton>(R.id.very_active_radio_button).setOnClickListener {
            physicalIntesityLevel = 1.55f
            isSelected = true
            rootView.findViewById<RadioButton>(R.id.not_very_active_radio_button).isChecked = false
            rootView.findViewById<RadioButton>(R.id.lightly_active_btn).isChecked = false
            rootView.findViewById<RadioButton>(R.id.active_radio_button).isChecked = false
            rootView.findViewById<RadioButton>(R.id.very_active_radio_button).isChecked = true
        }
        rootView.findViewById<Button>(R.id.go_to_next_btn).setOnClickListener {
            if (isSelected) {
                val isMale = Prefs.getBoolean("is_male", true)
                var weight: Float = Prefs.getFloat("weight", 0f)
                 // When the saved unit string matches the lbs resource, weight is divided by
                 // 2.20462 to get kilograms; for example, 154 lbs becomes about 69.85.
                 if(Prefs.getString("is_kg_selected","")==getString(R.string.lbs)){
                     weight= (weight/2.20462).toFloat()
                }
                // Age is stored as a string and defaults to "30" when absent; toInt throws
                // NumberFormatException if the stored text is not a whole number.
                val age:Int = Prefs.getString("age","30").toInt()
                val height: Int = Prefs.getInt("height", 0)

                // This runs before moveToNext, so the daily_calorie preference is written before
                // the flow advances.
                calculateDailyCalorie(weight, height.toDouble(), physicalIntesityLevel,age, isMale)

                val bundle = Bundle();
                bundle.putString("pi_level", physicalIntesityLevel.toString())
                FirebaseEventHandler.sentEvent(
                    requireActivity().applicationContext, "pi_level", bundle
                );
                // The next line casts the host to ColectInformationActivity, so any other host
                // throws ClassCastException.
                FirebaseEventHandler.sentSimpleEvent(requireContext(),"physical_intensity_level_next")
                (requireActivity() as ColectInformationActivity).moveToNext()
            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.please_select_physical_intensity_level),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
        return rootView
    }

    /**
     * Picks the male or female base formula, multiplies it by the activity factor, logs the result
     * and saves it truncated to Int. For example, a male with weight 70, height 175, age 30 and
     * factor 1.2 gives 66.47 + 959 + 875 − 204 = 1696.47; times 1.2 that is about 2035.76, stored
     * as 2035.
     */
    fun calculateDailyCalorie(
        weight: Float,
        height: Double,
        mPhysicalActivityIntenstity: Float,
        age: Int,
        isMaleSelected: Boolean
    ) {
        // Basal metabolic rate scaled by the activity factor
        var dailyCalorie: Double = 0.0
        if (isMaleSelected) {
            dailyCalorie = 66.47 + (13.7 * weight) + (5 * height) - (6.8 * age)
        } else {
            dailyCalorie = 655.1 + (9.6 * weight) + (1.8 * height) - (4.7 * age)
        }
        dailyCalorie = dailyCalorie * mPhysicalActivityIntenstity
        val bundle = Bundle();
        bundle.putString("daily_calorie_goal", dailyCalorie.toString())
        FirebaseEventHandler.sentEvent(
            requireActivity().applicationContext, "kcal_goal", bundle
        );
        Prefs.putInt("daily_calorie", dailyCalorie.toInt())

    }
}

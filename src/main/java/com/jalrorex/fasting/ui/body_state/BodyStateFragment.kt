/*
 * Builds one page of the body-state pager. newInstance stores an index in the arguments, and
 * onCreateView reads it back, clamps it and fills the image, title, hour band and description from
 * four parallel arrays at that index. The arrays must keep the same length and order, since
 * STATE_COUNT comes from TITLES alone and sets the pager's page count.
 */
package com.jalrorex.fasting.ui.body_state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalrorex.fasting.R

/**
 * One body state of a fast, picked by the "state_index" argument: 0 to 5, in the order and with
 * the hour bands of the dashboards' updateBodyStatus. Built without arguments, as
 * BodyStateActivity does, it shows the first state.
 */
class BodyStateFragment : Fragment() {

    companion object {
        const val STATE_INDEX = "state_index"

        private val TITLES = intArrayOf(
            R.string.blood_sugar_rises,
            R.string.blood_sugar_drops,
            R.string.blood_sugar_normal,
            R.string.partial_ketosis,
            R.string.ketosis_and_fat_burning,
            R.string.autophagy
        )
        private val IMAGES = intArrayOf(
            R.drawable.blood_sugar_rise,
            R.drawable.blood_level_decrease,
            R.drawable.blood_level_normal,
            R.drawable.partial_ketosis,
            R.drawable.fat_burning,
            R.drawable.autophagy
        )
        /**
         * Each hour band ends in a space before the localized hours word, so index 3 shows "12 -
         * 18 " followed by that string.
         */
        private val HOURS = arrayOf("0 - 4 ", "04 - 08 ", "08 - 12 ", "12 - 18 ", "18 - 28 ", "28 - 48 ")
        private val DESCRIPTIONS = intArrayOf(
            R.string.blood_sugar_rise_desc,
            R.string.blood_sugar_drop_desc,
            R.string.blood_sugar_normal_desc,
            R.string.partial_ketosis_desc,
            R.string.fat_burning_desc,
            R.string.autophagy_desc
        )

        /**
         * Derived from TITLES alone, so adding a state means adding an entry to all four arrays at
         * the same position.
         */
        val STATE_COUNT = TITLES.size

        fun newInstance(stateIndex: Int): BodyStateFragment {
            val fragment = BodyStateFragment()
            val arguments = Bundle()
            arguments.putInt(STATE_INDEX, stateIndex)
            // The index is kept in the arguments rather than a field, so it survives when the
            // system recreates the fragment.
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.body_state_fragment, container, false)
        // An index outside 0..5 shows the nearest state.
        val index = (arguments?.getInt(STATE_INDEX, 0) ?: 0).coerceIn(0, STATE_COUNT - 1)
        root.findViewById<ImageView>(R.id.body_state_image).setBackgroundResource(IMAGES[index])
        root.findViewById<TextView>(R.id.body_state).text = getString(TITLES[index])
        root.findViewById<TextView>(R.id.hour_according_to_fasting_state).text =
            HOURS[index] + getString(R.string.hours)
        root.findViewById<TextView>(R.id.desc_body_state).text = getString(DESCRIPTIONS[index])
        return root
    }
}

/*
 * Shows the intermittent-fasting explanation step of the info-collection flow: a list built from
 * the benefit_of_if string array through SimpleRecyclerViewAdapter, plus a button that moves the
 * flow on. Analytics logs the screen when the view is created and sends a separate event when the
 * button is pressed.
 */
package com.jalrorex.fasting.ui.collect_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter
import com.jalrorex.fasting.ui.events.FirebaseEventHandler

class WhatIsInterMittentFastingFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.what_is_intermittent_fasting, container, false)
        FirebaseEventHandler.sentSimpleEvent(
            requireContext(),
            "why_intermittent_fasting_screen"
        )
        FirebaseEventHandler.logFirebaseScreenEvents(
            requireContext(),
            requireActivity().localClassName,
            "What Is Intermittent Fatsing"
        )
        val data = resources.getStringArray(R.array.benefit_of_if).toMutableList()
        val adapter = SimpleRecyclerViewAdapter(data)
        root.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The host activity is cast to ColectInformationActivity before calling moveToNext. If
        // this fragment is placed in any other activity, the cast throws ClassCastException.
        root.findViewById<Button>(R.id.go_to_goal).setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "why_intermittent_fasting_screen_next"
            )
            (requireActivity() as ColectInformationActivity).moveToNext()
        }
        return root
    }
}

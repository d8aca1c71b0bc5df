/*
 * Runs the goal-selection step of the info-collection flow, showing the goal_array strings through
 * IntrestedRecyclerViewAdapter. The next button moves on only when the adapter reports at least
 * one selection; otherwise a toast is shown and the step stays. On moving on, the selected items
 * are turned into JSON twice, once for an analytics event and once for Prefs under goal_array, and
 * then ColectInformationActivity.moveToNext is called.
 */
package com.jalrorex.fasting.ui.collect_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.IntrestedRecyclerViewAdapter
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs

class WhyAreYouIntrestedFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.why_are_you_intrested_fragment, container, false)
        FirebaseEventHandler.sentSimpleEvent(
            requireContext(),
            "why_you_intrested_screen"
        )
        FirebaseEventHandler.logFirebaseScreenEvents(
            requireContext(),
            requireActivity().localClassName,
            "Why You Intrested Fragment"
        )

        val data = resources.getStringArray(R.array.goal_array).toMutableList()
        // An empty Int list is passed here and setSelectedItems also gets an empty list.
        // goal_array is never read back from Prefs, so the screen does not restore an earlier
        // choice.
        val adapter =
            IntrestedRecyclerViewAdapter(
                data, arrayListOf<Int>()
            )
        root.findViewById<RecyclerView>(R.id.why_intrested_recycler_view).adapter = adapter
        adapter.setSelectedItems(arrayListOf())
        root.findViewById<Button>(R.id.go_to_profile).setOnClickListener {

            // Whether anything is selected is judged by the size of getIndexList, so an empty list
            // shows the toast. The data that is saved comes from getSelectedItems instead.
            if (adapter.getIndexList() != null && adapter.getIndexList().size > 0
            ) {


                val bundle = Bundle()
                FirebaseEventHandler.sentSimpleEvent(
                    requireContext(),
                    "why_you_intrested_screen_next"
                )

                // The same JSON text goes into the event bundle under why_you_intrested and into
                // Prefs under goal_array.
                bundle.putString("why_you_intrested", Gson().toJson(adapter.getSelectedItems()))
                FirebaseEventHandler.sentEvent(
                    requireActivity().applicationContext,
                    "goal_array", bundle
                )
                Prefs.putString(
                    "goal_array",
                    Gson().toJson(adapter.getSelectedItems())
                )
                (requireActivity() as ColectInformationActivity).moveToNext()
            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.select_one_item_atleast),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        return root
    }
}

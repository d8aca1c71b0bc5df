/*
 * Asks the user for health concerns during information collection, filling a selectable list from
 * the health_concern_array string resource. When Next is tapped, the adapter's indexList decides
 * the route. With nothing selected, a toast is shown. When index 0 is the only entry, the
 * selection is logged, saved as JSON in Prefs and the host ColectInformationActivity moves on. Any
 * other selection opens RiskActivity instead.
 */
package com.jalrorex.fasting.ui.collect_info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.IntrestedRecyclerViewAdapter
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs

class HealthConcernFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.why_are_you_intrested_fragment, container, false)
        // The layout is shared with the interest screen, so only the heading text is replaced
        // here.
        root.findViewById<TextView>(R.id.type).text = getString(R.string.any_health_concern)

        FirebaseEventHandler.sentSimpleEvent(requireContext(), "health_concern_screen")
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(),requireActivity().localClassName,"Health Concern Fragment")
        val intrestedList = resources.getStringArray(R.array.health_concern_array).toMutableList()
        // An empty list is passed as the adapter's second argument.
        val additionalList = ArrayList<Int>()
        val intrestedRecyclerViewAdapter =
            IntrestedRecyclerViewAdapter(intrestedList, additionalList)



        val intrestedRecyclerView =
            root.findViewById<RecyclerView>(R.id.why_intrested_recycler_view)

        intrestedRecyclerView!!.setAdapter(intrestedRecyclerViewAdapter)

        // An empty list is handed to the adapter as its selection before any tap; the Next handler
        // later reads the adapter's selectedItems.
        val selectedItem = mutableListOf<String>()

        intrestedRecyclerViewAdapter.setSelectedItems(selectedItem)

        root.findViewById<Button>(R.id.go_to_profile).setOnClickListener {

            val listIndex = intrestedRecyclerViewAdapter.indexList;
            val size = listIndex.size
            // Zero entries means nothing was chosen, so the flow stops here with a toast.
            if (size == 0) {
                Toast.makeText(
                    activity, getString(R.string.please_select_at_least_one),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            // Because size 0 already returned, this branch runs only when indexList is exactly the
            // single index 0.
            if (size <= 1 && listIndex.contains(0)) {
                FirebaseEventHandler.sentSimpleEvent(requireContext(), "health_concern_screen_risk_free_next")
                val bundle = Bundle()
                bundle.putString(
                    "health_concern",
                    Gson().toJson(intrestedRecyclerViewAdapter.selectedItems)
                )
                FirebaseEventHandler.sentEvent(
                    requireActivity().applicationContext, "health_concern",
                    bundle
                )
                // The same JSON sent with the analytics event is saved under
                // "health_concern_array", and the cast on the next line throws unless the host
                // activity is a ColectInformationActivity.
                Prefs.putString(
                    "health_concern_array",
                    Gson().toJson(intrestedRecyclerViewAdapter.selectedItems)
                )
                (requireActivity() as ColectInformationActivity).moveToNext()
                return@setOnClickListener
            }

            // Reached for any other selection, such as two entries or a single nonzero index;
            // nothing is saved to Prefs on this path before RiskActivity starts.
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "health_concern_screen_risk_next")
            navigateToRiskActivity()

        }

        return root
    }

    private fun navigateToRiskActivity() {
        val intent = Intent(activity, RiskActivity::class.java)
        startActivity(intent)
    }
}

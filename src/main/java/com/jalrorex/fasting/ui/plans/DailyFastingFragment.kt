/*
 * Shows three lists of fixed daily fasting plans, grouped as beginner, intermediate and advanced.
 * Each list is built as a LinkedHashMap keyed "0", "1" and so on, and handed to a
 * PlansRecyclerViewAdapter. A tap looks up the plan by its position as a string and opens
 * PlanDetailActivity with the plan under "fastingmodel". In the intermediate and advanced lists, a
 * plan flagged isPro opens a purchase screen instead while the "app_purchased" preference is
 * false. The beginner map is kept in a field so the "select this plan" button can reuse its 16:08
 * entry.
 */
package com.jalrorex.fasting.ui.plans

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.PlansRecyclerViewAdapter
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs
import java.util.HashMap
import java.util.LinkedHashMap

class DailyFastingFragment : Fragment() {
    /**
     * Insertion order is kept, so keys "0" to "3" follow the list order; setBeginnerRecyclerView
     * fills this map, and the select button reads it later.
     */
    private val mapDaily: HashMap<String, FastingModel> = LinkedHashMap()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.daily_plan_fragment, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(
            requireContext(),
            requireActivity().localClassName,
            "Daily Fasting Fragment"
        )
        FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_fasting_fragment")
        // The beginner list must be built before any click on select_this_plan, or mapDaily["3"]
        // would be null.
        setBeginnerRecyclerView(view)
        setIntermidiateRecyclerView(view)
        setAdvancedRecyclerViewAdapter(view)
        view.findViewById<TextView>(R.id.select_this_plan).setOnClickListener {
            // Key "3" is the 16:08 plan added in setBeginnerRecyclerView.
            val model = mapDaily["3"]
            val yPActivity1 = Intent(requireActivity(), PlanDetailActivity::class.java)
            yPActivity1.putExtra("fastingmodel", model)
            startActivity(yPActivity1)
        }
        return view
    }

    private fun setAdvancedRecyclerViewAdapter(view: View) {
        // All advanced plans share the sixteen_hour_fasting_benefit strings.
        val stringArrayBlank = resources.getStringArray(R.array.sixteen_hour_fasting_benefit)
        val map: HashMap<String, FastingModel> = LinkedHashMap()
        // The two numbers repeat the label's split of the day, 21 and 3 making 24. The fifth
        // argument is true for every advanced and intermediate plan and false for every beginner
        // plan.
        map["0"] =
            FastingModel("21:03", getString(R.string.twenty_one_hr_fasting), 21, 3, true, stringArrayBlank)
        map["1"] =
            FastingModel("22:02", getString(R.string.twenty_two_hr_fasting), 22, 2, true, stringArrayBlank)
        map["2"] =
            FastingModel("23:01", getString(R.string.twenty_three_hr_fasting), 23, 1, true, stringArrayBlank)

        // All three lists pass the same second argument, 2, to the adapter.
        val recycleradapter = PlansRecyclerViewAdapter(map, 2)
        recycleradapter.setClickListenerPlans(object : PlansRecyclerViewAdapter.ClickListenerPlans {
            override fun positionClicked(pos: Int) {
                // Positions map to keys by toString, e.g. position 1 gives "1", the 22:02 plan; a
                // position with no key gives null and the !! throws.
                val fastingModel = map[pos.toString()]
                // The purchase screen opens only when the plan is pro and the purchase preference,
                // defaulting to false, is unset.
                if ((fastingModel!!.isPro) &&
                    !Prefs.getBoolean("app_purchased", false)) {
                    // The purchase activity is found by its fully qualified name at run time, not
                    // through a compile-time class reference.
                    val yPActivity = Intent(
                        requireActivity(),
                        Class.forName("com.jalrorex.healthydiet.activities.BuyAppActivity")
                    )
                    startActivity(yPActivity)
                } else {
                    val yPActivity1 = Intent(requireActivity(), PlanDetailActivity::class.java)
                    yPActivity1.putExtra("fastingmodel", fastingModel)
                    startActivity(yPActivity1)
                }
            }

        })
        val recyclerViewWeek = view.findViewById<RecyclerView>(R.id.recycler_view_advanced)
        recyclerViewWeek.adapter = recycleradapter
    }

    private fun setIntermidiateRecyclerView(view: View) {
        // Intermediate plans share the flexible_fasting_benefit strings.
        val stringArrayBlank = resources.getStringArray(R.array.flexible_fasting_benefit)
        val map: HashMap<String, FastingModel> = LinkedHashMap()
        map["0"] =
            FastingModel("17:07", getString(R.string.seventeen_hr_fasting), 17, 7, true, stringArrayBlank)
        map["1"] =
            FastingModel("18:06", getString(R.string.eighteen_hr_fasting), 18, 6, true, stringArrayBlank)
        map["2"] =
            FastingModel("19:05", getString(R.string.ninteen_hr_fasting), 19, 5, true, stringArrayBlank)
        map["3"] =
            FastingModel("20:04", getString(R.string.twenty_hr_fasting), 20, 4, true, stringArrayBlank)

        val recycleradapter = PlansRecyclerViewAdapter(map, 2)
        recycleradapter.setClickListenerPlans(object : PlansRecyclerViewAdapter.ClickListenerPlans {
            override fun positionClicked(pos: Int) {
                val fastingModel = map[pos.toString()]
                if ((fastingModel!!.isPro) &&
                    !Prefs.getBoolean("app_purchased", false)) {
                    val yPActivity = Intent(
                        requireActivity(),
                        Class.forName("com.jalrorex.healthydiet.activities.BuyAppActivity")
                    )
                    startActivity(yPActivity)
                } else {
                    val yPActivity1 = Intent(requireActivity(), PlanDetailActivity::class.java)
                    yPActivity1.putExtra("fastingmodel", fastingModel)
                    startActivity(yPActivity1)
                }
            }

        })
        val recyclerViewWeek = view.findViewById<RecyclerView>(R.id.recycler_view_intermitaite)
        recyclerViewWeek.adapter = recycleradapter
    }

    private fun setBeginnerRecyclerView(view: View) {
        // These entries are written into the mapDaily field under fixed keys, so building the view
        // again replaces them instead of adding duplicates.
        val stringArrayBlank = resources.getStringArray(R.array.blank_array)
        mapDaily["0"] =
            FastingModel("12:12", getString(R.string.twelve_hr_fasting), 12, 12, false, stringArrayBlank)
        mapDaily["1"] =
            FastingModel("14:10", getString(R.string.fourteen_hr_fasting), 14, 10, false, stringArrayBlank)
        mapDaily["2"] =
            FastingModel("15:09", getString(R.string.fifteen_hr_fasting), 15, 9, false, stringArrayBlank)
        mapDaily["3"] =
            FastingModel("16:08", getString(R.string.sixteen_hr_fasting), 16, 8, false, stringArrayBlank)
        val recycleradapter = PlansRecyclerViewAdapter(mapDaily, 2)
        recycleradapter.setClickListenerPlans(object : PlansRecyclerViewAdapter.ClickListenerPlans {
            override fun positionClicked(pos: Int) {
                // Beginner plans skip the purchase check and always open the detail screen.
                val fastingModel = mapDaily[pos.toString()]
                val yPActivity = Intent(requireActivity(), PlanDetailActivity::class.java)
                yPActivity.putExtra("fastingmodel", fastingModel)
                startActivity(yPActivity)
            }

        })
        val recyclerViewWeek = view.findViewById<RecyclerView>(R.id.recycler_view_beginner)
        recyclerViewWeek.adapter = recycleradapter
    }
}

/*
 * Builds three lists of fasting plans, each shown in its own RecyclerView, and turns taps into
 * activity launches that carry the chosen FastingModel as a Serializable extra. Beginner plans
 * (12:12 to 16:08) and the weekly plans held in mapWeekly (18:06 to 22:02) open
 * ScheduledPlanActivity. The weekly plans and the select button also send only_one_meal_enabled.
 * Flexible plans open DayWisePlanActivity, or a purchase screen when the plan is pro and the
 * app_purchased preference is false. Keys are positions written as strings, so each click handler
 * gets its model with position.toString().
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
import com.jalrorex.fasting.ui.adapters.FlexiblePlansRecyclerViewAdapter
import com.jalrorex.fasting.ui.adapters.PlansRecyclerViewAdapter
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class WeeklyFastingFragment : Fragment() {


    /**
     * Held as a field because both the weekly list and the select button read it. The
     * LinkedHashMap keeps insertion order, so key "0" is the first row. A recreated view writes
     * the same keys again and does not add duplicates.
     */
    var mapWeekly: HashMap<String, FastingModel> = LinkedHashMap<String, FastingModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.weekly_plan_fragment, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(),requireActivity().localClassName,"Weekly Fasting Fragment")
        setBeginnerRecyclerView(view)
        setIntermidiateRecyclerView(view)
        setFlexibleRecyclerViewAdapter(view)



        view.findViewById<TextView>(R.id.select_this_plan_weekly).setOnClickListener {

            val intent = Intent(requireActivity(), ScheduledPlanActivity::class.java)

            // Key "0" is filled by setIntermidiateRecyclerView during onCreateView, before any
            // click can happen, so this launches the 18:06 plan.
            val fastingModel = mapWeekly["0"]
            intent.putExtra("fastingmodel", fastingModel as Serializable?)
            intent.putExtra("only_one_meal_enabled", true)

            startActivity(intent)
        }
        return view
    }

    /**
     * Each flexible plan is built first and then given its own indexList. That list is carried
     * along when the model is serialized into the DayWisePlanActivity intent.
     */
    private fun setFlexibleRecyclerViewAdapter(view: View) {
        val description = resources.getStringArray(R.array.flexible_fasting_benefit)
        val planList = LinkedHashMap<String, FastingModel>()
        val fastingModel =
            FastingModel("06:01", getString(R.string.six_into_one), 21, 3, false, description)
        val f1IndexList = ArrayList<Int>()
        f1IndexList.add(3)
        fastingModel.indexList = f1IndexList
        planList["0"] = fastingModel


        val fastingModel1 =
            FastingModel("05:02", getString(R.string.five_into_two), 21 ,3, true, description)
        val f2IndexList = ArrayList<Int>()
        f2IndexList.add(2)
        f2IndexList.add(4)
        fastingModel1.indexList = f2IndexList
        planList["1"] = fastingModel1



        val fastingModel2 =
            FastingModel("04:03", getString(R.string.alternate_day_fasting), 21, 3, true, description)
        val f3IndexList = ArrayList<Int>()
        f3IndexList.add(1)
        f3IndexList.add(3)
        f3IndexList.add(5)
        fastingModel2.indexList = f3IndexList
        planList["2"] = fastingModel2

        val plansRecyclerViewAdapter =
            FlexiblePlansRecyclerViewAdapter(requireActivity(), planList,3, ArrayList())

        plansRecyclerViewAdapter.setClickListenerPlans(object :
            FlexiblePlansRecyclerViewAdapter.ClickListenerPlans {
            override fun positionClicked(position: Int) {
                // The !! holds because the adapter is built from this same three-entry map, so
                // positions 0 to 2 match the keys.
                val fastingModel = planList[position.toString()]!!

                fastingModel.let {

                    // Only this list checks the pro flag. In this list only the first plan is
                    // false, so it always opens directly, while the other two need app_purchased
                    // to be true.
                    if (it.isPro && !Prefs.getBoolean("app_purchased", false)) {
                        // The purchase screen is resolved by class name at run time. If that class
                        // is absent from the app, Class.forName throws ClassNotFoundException.
                        val intent = Intent(
                            requireActivity(),
                            Class.forName("com.jalrorex.healthydiet.activities.BuyAppActivity")
                        )

                        startActivity(intent)
                    } else {
                        val intent = Intent(requireActivity(), DayWisePlanActivity::class.java)
                        intent.putExtra("fastingmodel", it as Serializable)
                        startActivity(intent)
                    }
                }
            }
        }
        )
        val recyclerView1 = view.findViewById<RecyclerView>(R.id.recycler_view_flexible)
        recyclerView1.adapter = plansRecyclerViewAdapter
    }


    private fun setIntermidiateRecyclerView(view: View) {
        val description = resources.getStringArray(R.array.sixteen_hour_fasting_benefit)
        // All five weekly plans are created with the pro flag set to true. The pair of numbers
        // matches the label, for example 18 and 6 for "18:06".
        mapWeekly["0"] = FastingModel(
            "18:06",
            getString(R.string.eighteen_hr_fasting_weekly), 18,6, true, description
        )
        mapWeekly["1"] = FastingModel(
            "19:05",
            getString(R.string.ninteen_hr_fasting_weekly), 19, 5, true, description
        )
        mapWeekly["2"] = FastingModel(
            "20:04",
            getString(R.string.twenty_hr_fasting_weekly), 20, 4, true, description
        )

        mapWeekly["3"] = FastingModel(
            "21:03",
            getString(R.string.twenty_one_hr_fasting_weekly), 21, 3, true, description
        )

        mapWeekly["4"] = FastingModel(
            "22:02",
            getString(R.string.twenty_two_hr_fasting_weekly), 22, 2, true, description
        )



        val plansRecyclerViewAdapter = PlansRecyclerViewAdapter(mapWeekly,3)

        plansRecyclerViewAdapter.setClickListenerPlans(object :
            PlansRecyclerViewAdapter.ClickListenerPlans {
            override fun positionClicked(position: Int) {
                val intent = Intent(requireActivity(), ScheduledPlanActivity::class.java)

                // The lookup is by string position, so row 2 yields the 20:04 model. A missing key
                // would put a null extra, since the cast allows null.
                val fastingModel = mapWeekly[position.toString()]
                intent.putExtra("fastingmodel", fastingModel as Serializable?)

                // This flag is sent only by the weekly list and the select button. Beginner taps
                // leave it out.
                intent.putExtra("only_one_meal_enabled", true)
                startActivity(intent)
            }
        }
        )
        val recyclerView1 = view.findViewById<RecyclerView>(R.id.recycler_view_intermitaite)
        recyclerView1.adapter = plansRecyclerViewAdapter
    }

    /**
     * The beginner plans reuse the flexible benefit text and all have the pro flag set to false.
     */
    private fun setBeginnerRecyclerView(view: View) {
        val description = resources.getStringArray(R.array.flexible_fasting_benefit)
        val planList = LinkedHashMap<String, FastingModel>()
        planList["0"] = FastingModel(
            "12:12",
            getString(R.string.twelve_hr_fasting_weekly), 12, 12, false, description
        )
        planList["1"] = FastingModel(
            "14:10",
            getString(R.string.fourteen_hr_fasting_weekly), 14, 10, false, description
        )
        planList["2"] = FastingModel(
            "15:09",
            getString(R.string.fifteen_hr_fasting_weekly), 15, 9, false, description
        )
        planList["3"] = FastingModel(
            "16:08",
            getString(R.string.sixteen_hr_fasting_weekly), 16, 8, false, description
        )

        val plansRecyclerViewAdapter = PlansRecyclerViewAdapter(planList,3)

        plansRecyclerViewAdapter.setClickListenerPlans(object :
            PlansRecyclerViewAdapter.ClickListenerPlans {
            override fun positionClicked(position: Int) {
                val intent = Intent(requireActivity(), ScheduledPlanActivity::class.java)
                // The map is local to this method, but the listener captures it, so it stays
                // reachable for as long as the adapter is.
                val fastingModel = planList[position.toString()]
                intent.putExtra("fastingmodel", fastingModel as Serializable?)
                startActivity(intent)
            }
        }
        )
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_beginner)
        recyclerView.adapter = plansRecyclerViewAdapter
    }



}

/*
 * Shows a list of fourteen fasting tips and opens the chosen one in a bottom sheet. onCreateView
 * inflates the layout and fills the list through setBeginnerRecyclerView. It also sets the weekly
 * tab to swap this fragment for RecipeFragment in the activity's container. Each tip is an
 * InfoModal built from string, string-array and drawable resources and stored under its position
 * as a string key; the click callback turns the clicked position back into that key to find the
 * tip. The button layout is hidden for any default locale whose language is not English.
 */
package com.jalrorex.fasting.ui.tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.InfoAdapterForAllAdapter
import com.jalrorex.fasting.ui.home.DisplayInfoBottomSheetFragment
import com.jalrorex.fasting.ui.home.InfoModal
import java.util.Locale

class InsightFragment : Fragment() {
    /**
     * Set in onCreateView before setBeginnerRecyclerView runs, which looks up the RecyclerView
     * through it.
     */
    private lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so layout parameters declared on the layout's root element
        // are not resolved against the container.
        root = inflater.inflate(R.layout.all_tips_activity, null)

        setBeginnerRecyclerView()

        // The weekly tab replaces this fragment in R.id.container with a new RecipeFragment,
        // tagged by its class's simple name. The transaction is not added to the back stack.
        root.findViewById<TextView>(R.id.weekly).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val fragment = RecipeFragment()
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, fragment.javaClass.simpleName)
                    .commit()
            }

        })

        val locale: Locale = Locale.getDefault()
        // Only the language code is compared, so every English variant, such as en-GB, keeps the
        // button visible while any other language hides it.
        if (locale.language != "en") {
            val button: LinearLayout = root.findViewById(R.id.button_layout)
            button.visibility = View.GONE
        }
        return root
    }

    private fun setBeginnerRecyclerView() {
        // A LinkedHashMap keeps insertion order, so iterating it yields keys "0" to "13" in the
        // order they are put. The click handler finds a tip by the string form of its adapter
        // position, so keys must stay consecutive from "0" and follow the order the list shows
        // them in.
        var mListForBeginner: HashMap<String, InfoModal> = LinkedHashMap()
        // Every entry passes six values in the same order: three strings, a string array, a
        // further string and a drawable id.
        mListForBeginner.put("0", InfoModal(getString(R.string.symtoms_during_fasting), getString(R.string.short_desc_symtoms_in_fasting), getString(R.string.long_desc), resources.getStringArray(
            R.array.symtoms_array), getString(R.string.below_are_the_symtoms), R.drawable.symptoms))
        mListForBeginner.put("1", InfoModal(getString(R.string.how_to_break_fast), getString(R.string.short_desc_beaking_a_fast), getString(R.string.long_desc_breaking_fast), resources.getStringArray(
            R.array.break_fast_array),getString(R.string.here_are_some_recommendation),R.drawable.salad))
        // From here on, most entries pass the same resource as both the second and the third
        // string.
        mListForBeginner.put("2",InfoModal(getString(R.string.water_in_fasting), getString(R.string.water_dont_break_fast),getString(R.string.water_dont_break_fast), resources.getStringArray(
            R.array.water_in_fasting_array),getString(R.string.does_water_break_your_fast),R.drawable.water_info_tab))
        mListForBeginner.put("3",InfoModal(getString(R.string.curb_your_hunger), getString(R.string.curb_your_hunger_sub_heading),getString(R.string.curb_your_hunger_sub_heading), resources.getStringArray(
            R.array.curb_hunger_in_fasting_array),getString(R.string.here_are_some_recommendation), R.drawable.hunger))

        mListForBeginner.put("4",InfoModal(getString(R.string.what_to_eat_before_fast), getString(R.string.what_to_eat_sub_heading),getString(R.string.what_to_eat_sub_heading), resources.getStringArray(
            R.array.what_to_eat_array),getString(R.string.here_are_some_recommendation), R.drawable.unicorn))

        mListForBeginner.put("5",InfoModal(getString(R.string.prepare_for_fasting), getString(R.string.what_to_eat_sub_heading),getString(R.string.what_to_eat_sub_heading), resources.getStringArray(
            R.array.prepare_fasting_array),getString(R.string.here_are_some_recommendation), R.drawable.fasting_buy_now))


        mListForBeginner.put("6",InfoModal(getString(R.string.what_to_eat_in_eating_window), getString(R.string.what_to_eat_in_eating_sub_heading),getString(R.string.what_to_eat_in_eating_sub_heading), resources.getStringArray(
            R.array.what_to_eat_in_eating_array),getString(R.string.here_are_some_recommendation), R.drawable.salad))

        mListForBeginner.put("7",InfoModal(getString(R.string.can_i_exercise_in_fasting), getString(R.string.can_i_exercise_sub_heading),getString(R.string.can_i_exercise_sub_heading), resources.getStringArray(
            R.array.can_i_exercise_array),getString(R.string.here_are_some_recommendation), R.drawable.excercise))


        mListForBeginner.put("8",InfoModal(getString(R.string.do_i_need_to_count_calories), getString(R.string.do_i_need_to_count_cal_subheading),getString(R.string.do_i_need_to_count_cal_subheading), resources.getStringArray(
            R.array.do_i_need_to_count_array),getString(R.string.here_are_some_recommendation), R.drawable.fasting_buy_now))

        mListForBeginner.put("9",InfoModal(getString(R.string.can_i_chew_gum), getString(R.string.can_i_chew_subheading),getString(R.string.can_i_chew_subheading), resources.getStringArray(
            R.array.can_i_chew_array),getString(R.string.here_are_some_recommendation), R.drawable.fasting_buy_now))

        mListForBeginner.put("10",InfoModal(getString(R.string.food_to_avoid_while_fasting), getString(R.string.food_to_avoid_subheading),getString(R.string.food_to_avoid_subheading), resources.getStringArray(
            R.array.food_to_avoid_array),getString(R.string.here_are_some_recommendation_food_avoid), R.drawable.salad))

        mListForBeginner.put("11",InfoModal(getString(R.string.can_i_drink_alcohal_while_fasting), getString(R.string.can_drink_alcohal_subheading),getString(R.string.can_drink_alcohal_subheading), resources.getStringArray(
            R.array.can_i_drink_array),getString(R.string.here_are_some_recommendation_can_i_drink), R.drawable.drink))

        // This entry passes an empty literal as its third value instead of a resource.
        mListForBeginner.put("12",InfoModal(getString(R.string.why_does_intermittent_fasting_help_to_lose_weight), getString(R.string.how_intermittent_fasting_lose_weight_subheading),"", resources.getStringArray(
            R.array.why_intermittent_fasting_lose_weight_array),getString(R.string.here_are_some_recommendation_why_lose_weight), R.drawable.fasting_buy_now))

        mListForBeginner.put("13",InfoModal(getString(R.string.how_to_build_muslce_during_fasting), getString(R.string.how_to_build_muslce_during_fasting_subheading),getString(R.string.how_to_build_muslce_during_fasting_subheading), resources.getStringArray(
            R.array.build_muscle_array),getString(R.string.here_are_some_recommendation), R.drawable.muscle))


        val infoAdapterForAllAdapter =
            InfoAdapterForAllAdapter(
                mListForBeginner,
                1
            )
        infoAdapterForAllAdapter.setClickListenerPlans(object : InfoAdapterForAllAdapter.ClickListenerPlans {
            override fun positionClicked(position: Int) {
                // The position becomes a map key again. A position with no entry gives null, and
                // the !! below then throws NullPointerException.
                val mListForBeginnerInfo = mListForBeginner.get(position.toString())
                val displayInfoBottomSheetFragment: DisplayInfoBottomSheetFragment =
                    DisplayInfoBottomSheetFragment(mListForBeginnerInfo!!)
                // Shown on the activity's fragment manager with an empty tag. Nothing here checks
                // for a sheet already showing, so each tap shows a new one.
                displayInfoBottomSheetFragment.show(
                    requireActivity().supportFragmentManager,
                    ""
                )
            }

        })
        val allPlansRecyclerView: RecyclerView = root.findViewById(R.id.recycler_view_info)
        allPlansRecyclerView.adapter = infoAdapterForAllAdapter
    }
}

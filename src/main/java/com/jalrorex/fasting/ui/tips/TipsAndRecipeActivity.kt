/*
 * Shows three lists of fasting tips and a button that opens RecipesActivity. Each list is a
 * RecyclerView with its own InfoRecyclerViewAdapter over five InfoModal entries, built from
 * string, string-array and drawable resources. onCreate inflates the layout first, because each
 * set…RecyclerView method finds its RecyclerView with findViewById, and that would fail before
 * setContentView. In every list the entries are stored under the keys "0" to "4". This lets the
 * click position the adapter reports, turned into a string, find the entry to show in a
 * DisplayInfoBottomSheetFragment. All three lists are built from the same resources.
 */
package com.jalrorex.fasting.ui.tips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.InfoRecyclerViewAdapter
import com.jalrorex.fasting.ui.home.DisplayInfoBottomSheetFragment
import com.jalrorex.fasting.ui.home.InfoModal

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class TipsAndRecipeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tips_recipe_activity)

        // Each call builds its own map, adapter and listener, so the three lists share no state
        // and could be filled in any order.
        setBeginnerRecyclerView()
        setLoseRecyclerView()
        setEatRecyclerView()

        // The Intent is built with the application context, but the launch goes through this
        // activity's startActivity.
        findViewById<Button>(R.id.recipes).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    RecipesActivity::class.java
                )
            )
        }
    }

    /**
     * Fills recycler_view_info_basic. baseStringSub is read once and passed as both the second and
     * the third text of entry "3".
     */
    private fun setBeginnerRecyclerView() {
        val baseString = getString(R.string.below_are_the_symtoms)
        val baseStringSub = getString(R.string.curb_your_hunger_sub_heading)

        // Declared as HashMap but created as LinkedHashMap, so it keeps the insertion order "0" to
        // "4". The keys must stay consecutive position numbers starting at zero, because the click
        // listener finds entries with position.toString().
        val mapBasic: HashMap<String, InfoModal> = LinkedHashMap()
        mapBasic["0"] = InfoModal(
            getString(R.string.symtoms_during_fasting),
            getString(R.string.short_desc_symtoms_in_fasting),
            getString(R.string.long_desc),
            resources.getStringArray(R.array.symtoms_array),
            baseString,
            R.drawable.symptoms
        )
        mapBasic["1"] = InfoModal(
            getString(R.string.how_to_break_fast),
            getString(R.string.short_desc_beaking_a_fast),
            getString(R.string.long_desc_breaking_fast),
            resources.getStringArray(R.array.break_fast_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.salad
        )
        // The water entry passes the same string as both its second and its third text.
        mapBasic["2"] = InfoModal(
            getString(R.string.water_in_fasting),
            getString(R.string.water_dont_break_fast),
            getString(R.string.water_dont_break_fast),
            resources.getStringArray(R.array.water_in_fasting_array),
            getString(R.string.does_water_break_your_fast),
            R.drawable.water_info_tab
        )
        mapBasic["3"] = InfoModal(
            getString(R.string.curb_your_hunger),
            baseStringSub,
            baseStringSub,
            resources.getStringArray(R.array.curb_hunger_in_fasting_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.hunger
        )
        mapBasic["4"] = InfoModal(
            getString(R.string.what_to_eat_before_fast),
            getString(R.string.what_to_eat_sub_heading),
            getString(R.string.what_to_eat_sub_heading),
            resources.getStringArray(R.array.what_to_eat_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.unicorn
        )

        // The adapter receives the map itself, the same object the click listener reads from.
        var infoRecyclerViewAdapter = InfoRecyclerViewAdapter(mapBasic, 1)

        infoRecyclerViewAdapter.setClickListenerPlans(object :
            InfoRecyclerViewAdapter.ClickListenerPlans {
            override fun positionClicked(position: Int) {
                // A click at position 2 looks up key "2" and shows the water entry. A position
                // with no matching key makes !! throw a NullPointerException.
                val infoModal = mapBasic[position.toString()]!!
                // Each click builds a new bottom sheet around the entry it looked up and adds it
                // through supportFragmentManager with an empty tag.
                DisplayInfoBottomSheetFragment(infoModal).show(
                    supportFragmentManager,
                    ""
                )
            }
        })
        val recyclerViewBeginner = findViewById<RecyclerView>(R.id.recycler_view_info_basic)
        recyclerViewBeginner.adapter = infoRecyclerViewAdapter
    }

    /**
     * Fills recycler_view_info_weight_loss with the same five entries as the beginner list, read
     * again from the resources.
     */
    private fun setLoseRecyclerView() {
        val baseString = getString(R.string.below_are_the_symtoms)


        val mapBasic: HashMap<String, InfoModal> = LinkedHashMap()
        mapBasic["0"] = InfoModal(
            getString(R.string.symtoms_during_fasting),
            getString(R.string.short_desc_symtoms_in_fasting),
            getString(R.string.long_desc),
            resources.getStringArray(R.array.symtoms_array),
            baseString,
            R.drawable.symptoms
        )
        mapBasic["1"] = InfoModal(
            getString(R.string.how_to_break_fast),
            getString(R.string.short_desc_beaking_a_fast),
            getString(R.string.long_desc_breaking_fast),
            resources.getStringArray(R.array.break_fast_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.salad
        )
        mapBasic["2"] = InfoModal(
            getString(R.string.water_in_fasting),
            getString(R.string.water_dont_break_fast),
            getString(R.string.water_dont_break_fast),
            resources.getStringArray(R.array.water_in_fasting_array),
            getString(R.string.does_water_break_your_fast),
            R.drawable.water_info_tab
        )
        mapBasic["3"] = InfoModal(
            getString(R.string.curb_your_hunger),
            getString(R.string.curb_your_hunger_sub_heading),
            getString(R.string.curb_your_hunger_sub_heading),
            resources.getStringArray(R.array.curb_hunger_in_fasting_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.hunger
        )
        mapBasic["4"] = InfoModal(
            getString(R.string.what_to_eat_before_fast),
            getString(R.string.what_to_eat_sub_heading),
            getString(R.string.what_to_eat_sub_heading),
            resources.getStringArray(R.array.what_to_eat_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.unicorn
        )

        var infoRecyclerViewAdapter = InfoRecyclerViewAdapter(mapBasic, 1)

        infoRecyclerViewAdapter.setClickListenerPlans(object :
            InfoRecyclerViewAdapter.ClickListenerPlans {
            // Same lookup as in the beginner list: the clicked position must match one of the keys
            // "0" to "4".
            override fun positionClicked(position: Int) {
                val infoModal = mapBasic[position.toString()]!!
                DisplayInfoBottomSheetFragment(infoModal).show(
                    supportFragmentManager,
                    ""
                )
            }
        })

        val recyclerViewWeightLoss =
            findViewById<RecyclerView>(R.id.recycler_view_info_weight_loss)
        recyclerViewWeightLoss.adapter = infoRecyclerViewAdapter
    }

    /**
     * Fills recycler_view_info_eat with the same five entries, again keyed "0" to "4" in insertion
     * order.
     */
    private fun setEatRecyclerView() {
        val baseString = getString(R.string.below_are_the_symtoms)
        val mapBasic: HashMap<String, InfoModal> = LinkedHashMap()
        mapBasic["0"] = InfoModal(
            getString(R.string.symtoms_during_fasting),
            getString(R.string.short_desc_symtoms_in_fasting),
            getString(R.string.long_desc),
            resources.getStringArray(R.array.symtoms_array),
            baseString,
            R.drawable.symptoms
        )
        mapBasic["1"] = InfoModal(
            getString(R.string.how_to_break_fast),
            getString(R.string.short_desc_beaking_a_fast),
            getString(R.string.long_desc_breaking_fast),
            resources.getStringArray(R.array.break_fast_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.salad
        )
        mapBasic["2"] = InfoModal(
            getString(R.string.water_in_fasting),
            getString(R.string.water_dont_break_fast),
            getString(R.string.water_dont_break_fast),
            resources.getStringArray(R.array.water_in_fasting_array),
            getString(R.string.does_water_break_your_fast),
            R.drawable.water_info_tab
        )
        mapBasic["3"] = InfoModal(
            getString(R.string.curb_your_hunger),
            getString(R.string.curb_your_hunger_sub_heading),
            getString(R.string.curb_your_hunger_sub_heading),
            resources.getStringArray(R.array.curb_hunger_in_fasting_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.hunger
        )
        mapBasic["4"] = InfoModal(
            getString(R.string.what_to_eat_before_fast),
            getString(R.string.what_to_eat_sub_heading),
            getString(R.string.what_to_eat_sub_heading),
            resources.getStringArray(R.array.what_to_eat_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.unicorn
        )

        var infoRecyclerViewAdapter = InfoRecyclerViewAdapter(mapBasic, 1)

        infoRecyclerViewAdapter.setClickListenerPlans(object :
            InfoRecyclerViewAdapter.ClickListenerPlans {
            override fun positionClicked(position: Int) {
                val infoModal = mapBasic[position.toString()]!!
                DisplayInfoBottomSheetFragment(infoModal).show(
                    supportFragmentManager,
                    ""
                )
            }
        })
        val recyclerViewEat =
            findViewById<RecyclerView>(R.id.recycler_view_info_eat)
        recyclerViewEat.adapter = infoRecyclerViewAdapter
    }

    /**
     * Wraps the base context with ViewPump before the activity uses it, so ViewPump can step into
     * view inflation for this activity. newBase!! throws if the framework passes null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}

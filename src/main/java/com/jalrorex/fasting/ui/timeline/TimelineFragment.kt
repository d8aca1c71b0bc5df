/*
 * Builds the fasting timeline screen from saved fasts: it loads every record through the DAO,
 * converts each duration to hours, groups fasts by the date they ended for the RecyclerView
 * adapter, fills the summary figures and charts up to the newest 15 fasts. onCreateView does the
 * first build, and onMessageEvent deletes a posted fast and repeats the same steps. The hour,
 * label-pair and colour lists are fields that animateBarChart appends to, so each build clears
 * them first. Events arrive only between onStart and onStop, which follow onCreateView, so root
 * and the DAO are already set when they do.
 */
package com.jalrorex.fasting.ui.timeline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.db.williamchart.view.BarChartView
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.account.AccountFragment
import com.jalrorex.fasting.ui.adapters.TimaLineMainAdapter
import com.jalrorex.fasting.ui.db.FastingDbDao
import com.jalrorex.fasting.ui.db.FastingDbHandler
import com.jalrorex.fasting.ui.db.FastingDbModel
import com.jalrorex.fasting.ui.db.WeightDao
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.utils.DateUtils.convertDateIntoFormattedDateOnly
import com.jalrorex.fasting.ui.utils.DateUtils.convertStringIntoDate

import java.text.DecimalFormat
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimelineFragment : Fragment() {
    /**
     * One colour per bar, kept index-aligned with pairListFasts so each bar gets its own colour.
     */
    private var barChartColorList: ArrayList<Int> = ArrayList()
    private var barChartColorListWater: ArrayList<Int> = ArrayList()
    /**
     * Chart entries: the first three characters of a fast's formatted end date, paired with its
     * hours.
     */
    val pairListFasts: ArrayList<Pair<String, Float>> = ArrayList()
    private var listOfFastingHours = ArrayList<Float>()
    /**
     * One formatted end date per fast, at the same index as listOfFastingHours; animateBarChart
     * pairs the two lists by index.
     */
    var listOfdates = ArrayList<String>()
    private lateinit var weightDao: WeightDao
    /**
     * Assigned in onCreateView; onMessageEvent relies on that with !!.
     */
    private var fastingDbDao: FastingDbDao? = null
    private lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        root = inflater.inflate(R.layout.fragment_notifications, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(), requireActivity().localClassName,
            "Timeline Fragment")

        requireActivity().window.statusBarColor = resources.getColor(R.color.new_bg_color)

        fastingDbDao = FastingDbHandler.getFastingDbDao(requireActivity().applicationContext)

        // These fields outlive the view, and onCreateView can run again for the same instance, so
        // stale entries are dropped before the lists are rebuilt.
        listOfFastingHours.clear()
        listOfdates.clear()
        pairListFasts.clear()
        barChartColorList.clear()

        val data = fastingDbDao!!.savedFasting

        var listHoursFasting = data

        val map = HashMap<String, List<FastingDbModel>>()

        var hoursFasted: Float = 0.0F

        for (i in listHoursFasting.indices) {
            val element = listHoursFasting[i]
            // Converts one fast's duration from milliseconds to hours: 5,400,000 ms (90 minutes)
            // gives 1.5.
            hoursFasted = element.totalTime / 1000f / 3600
            listOfFastingHours.add(hoursFasted)
            listOfdates.add(
                convertDateIntoFormattedDateOnly(
                    convertStringIntoDate(requireContext(), element.endDateTime)
                )
            )
        }

        // toSet keeps the first-seen order of dates, so this yields each end date once in the
        // order the DAO returned the fasts.
        val listWithoutDuplicates = listOfdates.toSet().toList()

        Collections.reverse(listWithoutDuplicates)

        // Group the saved fasts by the date they ended on
        for (i in listWithoutDuplicates) {

            // Each distinct date rescans every fast and re-parses its end date; fasts ending on A,
            // A, B give A mapped to two fasts and B to one.
            val listOfPairs = ArrayList<FastingDbModel>()
            for (j in listHoursFasting) {
                if (i == convertDateIntoFormattedDateOnly(
                        convertStringIntoDate(
                            requireContext(),
                            j.endDateTime
                        )
                    )
                ) {
                    listOfPairs.add(j)
                }
            }
            map.put(i, listOfPairs)
        }


        // With no saved fasts no adapter is attached, and the no-data layout keeps the visibility
        // it has in the layout.
        if (listWithoutDuplicates.size > 0) {

            updateUI(listOfFastingHours)

            root.findViewById<LinearLayout>(R.id.no_data_found_layout).visibility = View.GONE

            val timaLineMainAdapter =
                TimaLineMainAdapter(requireContext(), listWithoutDuplicates, map)
            val recyclerView =
                root.findViewById<RecyclerView>(R.id.time_line_recyclerview_with_date)
            recyclerView.adapter = timaLineMainAdapter

        }

        root.findViewById<ImageView>(R.id.stats).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The stats icon here and the stats button below open the same screen through an
                // explicit Intent.
                startActivity(Intent(activity, StatsFragment::class.java))
            }

        })

        root.findViewById<Button>(R.id.stats_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, StatsFragment::class.java))
            }

        })


        root.findViewById<ImageView>(R.id.settings).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment = AccountFragment()
                // add, not replace, puts the account screen over this one in R.id.container, and
                // no back-stack entry is recorded.
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(
                        R.id.container,
                        fragment,
                        fragment.javaClass.simpleName
                    ).commit()
            }

        })



        // Runs even with no fasts; animateBarChart then hides the chart because it has fewer than
        // two entries.
        animateBarChart(listOfdates, listOfFastingHours)

        System.out.println("map " + map.toString())

        return root
    }

    /**
     * The first argument is the per-fast date list, not the distinct one; it must be at least as
     * long as the hours list, and each date needs at least three characters for substring.
     */
    private fun animateBarChart(listWithoutDuplicates: List<String>, listOfFastingHours: ArrayList<Float>) {
        for (i in listOfFastingHours.indices) {
            val dateTime = listWithoutDuplicates.get(i)
            val dateTimeResult: String = dateTime.substring(0, 3)
            val pair = Pair(dateTimeResult, listOfFastingHours[i])
            // Fasts under six hours get one colour and longer fasts another, so 5.9 hours uses
            // reply_blue_50 and 6.0 uses teal_700.
            if (listOfFastingHours[i] < 6) {
                barChartColorList.add(resources.getColor(R.color.reply_blue_50))
            } else {
                barChartColorList.add(resources.getColor(R.color.teal_700))
            }
            pairListFasts.add(pair)
        }

        // Only the most recent 15 fasts are charted
        if (pairListFasts.size > 15) {
            // With 20 entries, frm is 5 and to is 20, so indices 5 to 19 (the last 15) are
            // charted; colours are sliced with the same bounds so they stay aligned.
            val frm = pairListFasts.size - 15
            val to = pairListFasts.size 
            val temp = pairListFasts.subList(frm, to)
            val listColor = barChartColorList.subList(frm, to)
            root.findViewById<BarChartView>(R.id.bar_chart_timeline)
                .barsColorsList = listColor
            root.findViewById<BarChartView>(R.id.bar_chart_timeline).animate(temp)
            root.findViewById<TextView>(R.id.last_fifteen_fast).visibility = View.VISIBLE
        } else {
            root.findViewById<BarChartView>(R.id.bar_chart_timeline)
                .barsColorsList = barChartColorList
            root.findViewById<BarChartView>(R.id.bar_chart_timeline)
                .animate(pairListFasts)
        }

        // With fewer than two fasts the chart and goal layout are hidden and the placeholder is
        // shown; nothing here makes them visible again.
        if (pairListFasts.size < 2) {
            root.findViewById<LinearLayout>(R.id.no_data_found_layout_recent_fast).visibility =
                View.VISIBLE
            root.findViewById<BarChartView>(R.id.bar_chart_timeline).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.goal_layout_fasts).visibility = View.GONE
        }
    }

    /**
     * Fills the longest, average and total hour figures, or writes "0" for each when the list is
     * empty; a null list leaves them untouched.
     */
    private fun updateUI(listOfFastingHours: ArrayList<Float>?) {
        if (listOfFastingHours != null) {
            if (listOfFastingHours.size == 0) {
                root.findViewById<TextView>(R.id.longest_hours).text = "0"
                root.findViewById<TextView>(R.id.avg_hours).text = "0"
                root.findViewById<TextView>(R.id.total_hours).text = "0"
            } else {

                val sum = listOfFastingHours.sum()
                // "#.#" prints at most one decimal and drops a trailing zero: hours 2.5, 16 and 13
                // show as 16 longest, 10.5 average and 31.5 total.
                val df = DecimalFormat("#.#")

                root.findViewById<TextView>(R.id.longest_hours).text =
                    listOfFastingHours.max()?.let { df.format(it) }
                root.findViewById<TextView>(R.id.avg_hours).text =
                    df.format(listOfFastingHours.average())
                root.findViewById<TextView>(R.id.total_hours).text = df.format(sum)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with unregister in onStop, so events posted while the fragment is stopped are not
        // delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every FastingDbModel posted on the default bus is taken as a request to delete that fast;
     * delivery on the main thread lets the handler update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(model: FastingDbModel) {

        // Deleting first means the reload below already leaves out the removed fast.
        fastingDbDao!!.deleteData(model)

        val data = fastingDbDao!!.savedFasting

        // listOfdates is not cleared here because it is replaced wholesale below.
        listOfFastingHours.clear()
        pairListFasts.clear()
        barChartColorList.clear()

        var listOfDatesFasting = ArrayList<String>()



        val map = HashMap<String, List<FastingDbModel>>()

        for (i in data) {
            listOfFastingHours.add(i.totalTime / 1000f / 3600)
            listOfDatesFasting.add(
                convertDateIntoFormattedDateOnly(
                    convertStringIntoDate(requireContext(), i.endDateTime)
                )
            )
        }

        val listWithoutDuplicates = listOfDatesFasting.toSet().toList()

        Collections.reverse(listWithoutDuplicates)

        for (i in listWithoutDuplicates) {
            val listOfPairs = ArrayList<FastingDbModel>()
            for (j in data) {
                if (i == convertDateIntoFormattedDateOnly(
                        convertStringIntoDate(
                            requireContext(),
                            j.endDateTime
                        )
                    )
                ) {
                    listOfPairs.add(j)
                }
            }
            map[i] = listOfPairs
        }

        // Keeps the shared date field in step with the rebuilt hours list.
        listOfdates = listOfDatesFasting
        updateUI(listOfFastingHours)
        // Receives the per-fast date list so labels stay aligned with hours by index.
        animateBarChart(listOfDatesFasting, listOfFastingHours)


        if (listWithoutDuplicates.size > 0) {

            root.findViewById<LinearLayout>(R.id.no_data_found_layout).visibility = View.GONE

            // A new adapter replaces the old one rather than updating it in place.
            val timaLineMainAdapter =
                TimaLineMainAdapter(requireContext(), listWithoutDuplicates, map)
            val recyclerView =
                root.findViewById<RecyclerView>(R.id.time_line_recyclerview_with_date)
            recyclerView.adapter = timaLineMainAdapter

        } else {
            // Once the last fast is deleted, the placeholder replaces the list.
            root.findViewById<LinearLayout>(R.id.no_data_found_layout).visibility = View.VISIBLE
            root.findViewById<RecyclerView>(R.id.time_line_recyclerview_with_date).visibility =
                View.GONE
        }
    }

}

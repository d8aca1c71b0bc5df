/*
 * Builds a statistics screen as an activity that reads saved fasts, weight entries and water
 * entries from the local database and draws them as charts. onCreate gets the DAOs first. It turns
 * each fast into a date label and a whole-hour duration and hands both to animateBarChart. It
 * passes the weight rows to animateLineChart and lets updateWaterChart query the water rows
 * itself. Each chart method fills its own pair list, and the two bar charts also fill a color list
 * in step with it, so the same index range can be cut from both. A chart with fewer than two
 * points is swapped for a no-data layout.
 */
package com.jalrorex.fasting.ui.timeline

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.db.williamchart.view.BarChartView
import com.db.williamchart.view.LineChartView
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.db.FastingDbDao
import com.jalrorex.fasting.ui.db.FastingDbHandler
import com.jalrorex.fasting.ui.db.WeightDao
import com.jalrorex.fasting.ui.db.WeightData
import com.jalrorex.fasting.ui.utils.DateUtils
import com.pixplicity.easyprefs.library.Prefs
import java.util.Date

class StatsFragment : AppCompatActivity() {
    /**
     * Bar colors for the fasting chart, appended in step with pairListFasts so that index i colors
     * bar i.
     */
    private var barChartColorList: ArrayList<Int> = ArrayList()
    /**
     * Bar colors for the water chart, appended in step with pairListWater in the same one-per-bar
     * way.
     */
    private var barChartColorListWater: ArrayList<Int> = ArrayList()
    private var fastingDbDao: FastingDbDao? = null
    private var weightDao: WeightDao? = null
    /**
     * Whole-hour fast durations, filled in onCreate in the same order as the date labels and then
     * passed to animateBarChart.
     */
    private var listOfFastingHours: ArrayList<Float> = ArrayList()
    /**
     * Chart points as (label, value) pairs; the shown code only appends to these lists, so they
     * hold data from the single onCreate pass.
     */
    val pairListFasts = ArrayList<Pair<String, Float>>()
    val pairListWeight = ArrayList<Pair<String, Float>>()
    val pairListWater = ArrayList<Pair<String, Float>>()

    private val barSet = listOf(
        "JAN" to 4f,
        "FEB" to 7f,
        "MAR" to 2f,
        "MAY" to 2.3f,
        "APR" to 5f ,
        "JAN" to 4f,
        "FEB" to 7f,
        "MAR" to 2f,
        "MAY" to 2.3f,
        "APR" to 5f ,
        "APR" to 5f ,
        "JUN" to 4f

    )
    private val lineSet = listOf(
        "label1" to 5f,
        "label2" to 4.5f,
        "label3" to 4.7f,
        "label4" to 3.5f,
        "label5" to 3.6f,
        "label6" to 7.5f,
        "label7" to 7.5f,
        "label8" to 10f,
        "label9" to 5f,
        "label10" to 6.5f,
        "label11" to 3f,
        "label12" to 4f,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stats_fragment)
        window.statusBarColor = resources.getColor(R.color.new_bg_color)
        // The DAOs are fetched before any chart is built; the !! calls below throw if either one
        // is null.
        fastingDbDao = FastingDbHandler.getFastingDbDao(applicationContext)
        weightDao = FastingDbHandler.getWeightDao(applicationContext)
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.statistics)
        val fastData = fastingDbDao!!.getSavedFasting()
        // Holds one formatted date per fast, duplicates included, at the same index as the
        // matching duration in listOfFastingHours.
        var listOfUniqueDate = ArrayList<String>()
        var uniqueDateMap = HashMap<Date, ArrayList<Double>>()
        for (i in fastData) {
            // whole hours: milliseconds are divided with integer division before conversion
            var durationOfFast = ((i.totalTime / 1000) / 3600).toFloat()
            listOfFastingHours.add(durationOfFast)
            var dateTime = DateUtils.convertStringIntoDate(applicationContext, i.endDateTime)
            listOfUniqueDate.add(
                DateUtils.convertDateIntoFormattedDateOnly(
                    dateTime
                )
            )
        }
        animateBarChart(listOfUniqueDate, listOfFastingHours)
        val listOfWeight = weightDao!!.getWeightDataList()
        animateLineChart(listOfWeight)
        updateWaterChart()
        // Each label joins the localized title, a colon and the value with its unit as stored in
        // preferences.
        findViewById<TextView>(R.id.target_weight_label).text =
            getString(R.string.goal) + ":" + Prefs.getString("target_weight_with_unit", "")
        findViewById<TextView>(R.id.current_weight_label).text =
            getString(R.string.current_weight) + ":" + Prefs.getString("weight_with_unit", "")

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    }

    /**
     * Reads the water rows directly and colors each bar against the stored water_goal. It labels
     * each bar with the first three characters of the date's string form and shows at most the
     * last 15 bars.
     */
    private fun updateWaterChart() {
        val waterDao = FastingDbHandler.getWaterDao(applicationContext)
        val waterList = waterDao.getWaterDataList()


        waterList.forEach {
            // The goal is read again for every row; when none is stored it is 0, so any
            // non-negative glass count gets teal_700. With a goal of 8, 5 glasses gives
            // new_bg_color and 8 glasses gives teal_700.
            val goal = Prefs.getInt("water_goal", 0)
            if (it.numberOfGlass < goal) {
                barChartColorListWater.add(resources.getColor(R.color.new_bg_color))
            } else {
                barChartColorListWater.add(resources.getColor(R.color.teal_700))
            }
            var date = it.date
            var day = date.toString().substring(0, 3)
            val pair: Pair<String, Float> = (day to it.numberOfGlass.toFloat())
            pairListWater.add(pair)
        }

        // With 20 entries, beginIndex is 5 and subList(5, 20) keeps the last 15 bars; the colors
        // are cut with the same bounds so each bar keeps its own color.
        if (pairListWater.size > 15) {
            val beginIndex = pairListWater.size - 15
            val size = pairListWater.size
            val listBeanList = pairListWater.subList(beginIndex, size)
            val listBeanListColor = barChartColorListWater.subList(beginIndex, size)
            findViewById<BarChartView>(R.id.barchart_water).barsColorsList = listBeanListColor 
            findViewById<BarChartView>(R.id.barchart_water).animate(listBeanList)
            findViewById<TextView>(R.id.last_fifteen_days).visibility = View.VISIBLE
        } else {
            findViewById<BarChartView>(R.id.barchart_water).barsColorsList = barChartColorListWater 
            findViewById<BarChartView>(R.id.barchart_water).animate(pairListWater)
        }
        // With zero or one entry, the no-data layout replaces the chart and its goal row, even
        // though the chart was already animated above.
        if (pairListWater.size < 2) {
            findViewById<LinearLayout>(R.id.no_data_found_layout_water).visibility = View.VISIBLE
            findViewById<BarChartView>(R.id.barchart_water).visibility = View.GONE
            findViewById<LinearLayout>(R.id.goal_layout_water).visibility=View.GONE
        }
    }

    private fun animateLineChart(listOfWeight: List<WeightData>) {
        // An empty list gives the range 0..-1, so the loop does not run and the chart gets no
        // points.
        for (i in 0..(listOfWeight.size - 1)) {
            var date = listOfWeight[i].date
            var day = date.substring(0, 3)
            val pair: Pair<String, Float> = (day to listOfWeight[i].weightValue)
            pairListWeight.add(pair)
        }
        // With fewer than two weights the line chart is hidden and the no-data layout is shown;
        // this chart has no 15-entry cap.
        if (pairListWeight.size < 2) {
            findViewById<LinearLayout>(R.id.no_data_found_layout_weight).visibility = View.VISIBLE
            findViewById<LineChartView>(R.id.lineChart).visibility = View.GONE
        }

        findViewById<LineChartView>(R.id.lineChart).animate(pairListWeight)
    }

    /**
     * Pairs each date label with the fast duration at the same index, so both lists need equal
     * length; onCreate builds them in one loop, which keeps that true.
     */
    private fun animateBarChart(
        listWithoutDuplicates: List<String> ,
        listOfFastingHours: ArrayList<Float>
    ) {

        var day:String
        for (i in 0..(listOfFastingHours.size - 1)) {
            var x = listWithoutDuplicates[i]
            day =  x.substring(0, 3)
            val y = (listOfFastingHours[i])
            val pair: Pair<String, Float> = (day to y)
            // Fasts under 6 hours get reply_blue_50 and the rest get teal_700, so 5.0 is drawn
            // blue and 6.0 teal.
            if (listOfFastingHours[i] < 6) {
                barChartColorList.add(resources.getColor(R.color.reply_blue_50))
            } else {
                barChartColorList.add(resources.getColor(R.color.teal_700))
            }
            pairListFasts.add(pair)

        }
        // Uses the same last-15 window as the water chart, with the color list cut by the same
        // indices.
        if (pairListFasts.size > 15) {
            val beginIndex = pairListFasts.size - 15
            val size = pairListFasts.size
            val listBeanList = pairListFasts.subList(beginIndex, size)
            val listBeanListColor = barChartColorList.subList(beginIndex, size)
            findViewById<BarChartView>(R.id.barChart).barsColorsList = listBeanListColor 
            findViewById<BarChartView>(R.id.barChart).animate(listBeanList)
            findViewById<TextView>(R.id.last_fifteen_fast).visibility = View.VISIBLE
        } else {
            findViewById<BarChartView>(R.id.barChart).barsColorsList = barChartColorList
            findViewById<BarChartView>(R.id.barChart).animate(pairListFasts)
        }
        if (pairListFasts.size < 2) {
            findViewById<LinearLayout>(R.id.no_data_found_layout_recent_fast).visibility = View.VISIBLE
            findViewById<BarChartView>(R.id.barChart).visibility = View.GONE
            findViewById<LinearLayout>(R.id.goal_layout_fasts).visibility = View.GONE
        }

    }





    private fun setUpRecyclerViewForDate(
        recyclerView: RecyclerView ,
        context: Context
    ) {
        val linearLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this , LinearLayoutManager.HORIZONTAL , false)
        recyclerView.layoutManager = linearLayoutManager
        val itemDecoration: DividerItemDecoration =
            DividerItemDecoration(recyclerView.context , DividerItemDecoration.HORIZONTAL)
        val drawable: Drawable =
            ContextCompat.getDrawable(this , R.drawable.line_divider)!!
        itemDecoration.setDrawable(drawable)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.setHasFixedSize(false)
    }

}

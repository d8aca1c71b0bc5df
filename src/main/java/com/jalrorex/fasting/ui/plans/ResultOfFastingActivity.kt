/*
 * Works out and shows the projected result of a fasting plan. The FastingModel arrives in the
 * intent, and two preference values drive the numbers: the daily calorie figure and the unit
 * choice. updateWeightLossInfo fills the calorie, progress and weekly-loss views. updateGraphInfo
 * turns the same per-day deficit into a weeks-to-target count, writes it into weekResultInString
 * and then animates a line chart from one of four fixed point lists that read that string.
 * onCreate must set fastingModel before either update runs, because both read it through lateinit.
 */
package com.jalrorex.fasting.ui.plans

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter
import com.pixplicity.easyprefs.library.Prefs
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.result_of_fasting_activity.*

class ResultOfFastingActivity : AppCompatActivity() {
    private lateinit var fastingModel: FastingModel
    // Never read in the shown code; weekResultInString below is the value that feeds the chart
    // labels.
    var weekTimeline:Float = 0.0f
    var weekResultInString:String = ""

    // A getter rather than a stored list, so every access builds a new list with the current
    // weekResultInString as the last label; updateGraphInfo sets that string before calling
    // animate. Only the first and last points are labelled, and the y values are fixed.
    private val lineSet get() = listOf("week1" to 75f,
        " " to 72f,
            " " to 70f,
            " " to 69f,
        " " to 69f,
        " " to 68f,
        " " to 65f,
        " " to 64f,
        weekResultInString to 62f)
    private val lineSet2 get() = listOf(
        "week1" to 75f,
        " " to 72f,
        " " to 70f,
        " " to 69f,
        " " to 69f,
        " " to 68f,
        weekResultInString to 62f)
    private val lineSet3 get() = listOf(
        "week1" to 75f,
        " " to 72f,
        " " to 70f,
        " " to 70f,
        weekResultInString to 62f)
    private val lineSet4 get() = listOf(
        "week1" to 75f,
        " " to 72f,
        weekResultInString to 62f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.result_of_fasting_activity)
        setToolbar()
        // Throws a ClassCastException if the extra is missing or of another type, so callers must
        // put a FastingModel under this key.
        fastingModel = intent.getSerializableExtra("fastingmodel") as FastingModel
        updateWeightLossInfo()
        updateGraphInfo()
        window.statusBarColor = this.resources.getColor(R.color.teal_700)

        lineChart.gradientFillColors = intArrayOf(
            Color.parseColor("#ff7e5f"),
            Color.TRANSPARENT
        )

        lineChart.animation.duration = 1000L

        // An empty listener; touches on data points do nothing.
        lineChart.onDataPointTouchListener = { _, _, _ -> }

        // A fixed series that does not depend on the user's data.
        gradientChart.setChartValues(arrayOf(
            30.0f, 29.0f, 28.0f, 27.0f, 25.0f, 26.0f, 25.0f, 25.0f, 25.0f, 24.0f, 24.0f, 23.0f, 22.0f, 21.0f, 20.0f, 19.0f, 18.0f, 18.0f, 18.0f, 17.0f, 17.0f, 16.0f, 16.0f, 15.0f, 14.0f, 13.0f
        ))

        val array = resources.getStringArray(R.array.prepare_fasting_array)
        val items: MutableList<String> = array.toMutableList()
        val adapter = SimpleRecyclerViewAdapter(items)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_result)
        recyclerView.adapter = adapter
    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        toolbar.setTitleTextColor(android.graphics.Color.BLACK)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener { v -> finish() }
    }

    @SuppressLint("SetTextI18n")
    private fun updateGraphInfo() {
        // A missing daily_calorie reads as 0, which gives a zero weekly loss below; the float
        // division then yields Infinity, or NaN when the two weights are equal, and toInt turns
        // those into Int.MAX_VALUE or 0.
        val caloriePerDay = Prefs.getInt("daily_calorie", 0)
        val hour = fastingModel.fastingHours
        val unitKgorLB = Prefs.getString("is_kg_selected", "")

        val total_callorie_week: Float
        val total_callorie_per_kg_or_lb: Float
        // calories per kg or per lb of body weight
        if(hour < 18){
            total_callorie_week = (caloriePerDay / (if (hour == 14) 3.5f else if(hour == 15) 3.2f else 3.0f)) * 7
            total_callorie_per_kg_or_lb = if(unitKgorLB == getString(R.string.kg)) 7100f else 3500f
        }else{
            total_callorie_week = (caloriePerDay / (if (hour == 18) 2.8f else if(hour == 19) 2.6f else if(hour == 20) 2.5f else if(hour == 21) 2.3f else if(hour == 22) 2.2f else 2.0f)) * 7
            total_callorie_per_kg_or_lb = if(unitKgorLB == getString(R.string.kg)) 7100f else 3500f
        }

        // Example: 2000 kcal at 16 hours gives 2000 / 3.0 * 7 ≈ 4667 kcal a week, and 4667 / 7100
        // ≈ 0.66 kg a week.
        val total_weight_loss = total_callorie_week / total_callorie_per_kg_or_lb

        val weightInPrefs = Prefs.getFloat("weight", 0.0f)

        val targetWeightPreds = Prefs.getFloat("target_weight", 0.0f)


        if(unitKgorLB == getString(R.string.kg)){
            target_weight.text = targetWeightPreds.toString() + " " + getString(R.string.kg)
        }else{
            target_weight.text = targetWeightPreds.toString() + " " + getString(R.string.lbs)
        }
        // Continuing the example, 80 kg down to 70 kg gives 10 / 0.66 ≈ 15.2, shown as week 15.
        val weeksToTarget = (1 / total_weight_loss) * (weightInPrefs - targetWeightPreds)
        weekResultInString = getString(R.string.week)+ " " + weeksToTarget.toInt()
        end_week.text = weekResultInString

        // The checks do not exclude each other, and each one calls animate: a value below 5 calls
        // it three times, in order, ending with lineSet4. A value of exactly 10 matches none of
        // them.
        if(weeksToTarget > 10){
            lineChart.animate(lineSet)

        }

        if(weeksToTarget < 10){
            lineChart.animate(lineSet2)
        }

        if(weeksToTarget < 7){
            lineChart.animate(lineSet3)
        }

        if(weeksToTarget < 5){
            lineChart.animate(lineSet4)
        }

        target_weight_time.text = getString(R.string.by)+ " " + weeksToTarget.toInt()
    }

    @SuppressLint("SetTextI18n")
    private fun updateWeightLossInfo(){
        val caloriePerDay = Prefs.getInt("daily_calorie", 0)
        val hour = fastingModel.fastingHours
        val unitKgorLB = Prefs.getString("is_kg_selected", "")
        // Hour 18 counts as partial ketosis here, but the factor branch below uses < 18, so an
        // 18-hour fast shows partial-ketosis text with the 2.8 factor.
        if (hour <= 18){
            hour_according_to_fasting.text = "12 - 18 " + getString(R.string.hours)
            weather_description.text = getString(R.string.partial_ketosis)
            weather_temperature.text = getString(R.string.partial_ketosis_desc)
        }else{
            hour_according_to_fasting.text = "18 - 28 " + getString(R.string.hours)
            weather_description.text = getString(R.string.ketosis_and_fat_burning)
            weather_temperature.text = getString(R.string.fat_burning_desc)
        }
        if(hour < 18){
            val fastingFactor = if (hour == 14) 3.5f else if(hour == 15) 3.2f else 3.0f
            val unitKgorLB = Prefs.getString("is_kg_selected", "")
            val based_caloriePerDay = caloriePerDay.toFloat()
            val calorieDifference = based_caloriePerDay / fastingFactor
            // Drops to the hundreds, then adds 100: for example, 666.67 gives 6 * 100 + 100 = 700,
            // so the label is always a multiple of 100 above the raw figure.
            val calorieDefictRoundDown = (calorieDifference / 100).toInt() * 100 + 100
            calorie_defict_label.text = "$calorieDefictRoundDown" + " " + getString(R.string.calories)
            calorie_goal_label.text = "$caloriePerDay" + " " + getString(R.string.calories)
            kcl_depict_desc.text = "$calorieDefictRoundDown" + " " + getString(R.string.calories_differnce_desc)
            progress_bar_calorie_goal.max = caloriePerDay
            // The bar shows calories left after the deficit: 2000 - 666.67 gives progress 1333 out
            // of 2000.
            progress_bar_calorie_goal.progress = (based_caloriePerDay - calorieDifference).toInt()
            val total_calporie_one_week = calorieDifference * 7
            if(unitKgorLB == getString(R.string.kg)){
                weight_result.text = "%.2f".format(total_calporie_one_week / 7100).toString() + " " + getString(R.string.kg)
            }else{
                weight_result.text = "%.2f".format(total_calporie_one_week / 3500).toString() + " " + getString(R.string.lbs)
            }
        }else{
            val caloriePerDayBased = caloriePerDay.toFloat()
            // The name says per week, but this is a per-day deficit; it is multiplied by 7 further
            // down.
            val total_callorie_per_week = caloriePerDayBased / if (hour == 18) 2.8f else if(hour == 19) 2.6f else if(hour == 20) 2.5f else if(hour == 21) 2.3f else if(hour == 22) 2.2f else 2.0f
            val calorieDefictRoundDown = (total_callorie_per_week / 100).toInt() * 100 + 100
            calorie_defict_label.text = "$calorieDefictRoundDown" + " " + getString(R.string.calories)
            calorie_goal_label.text = "$caloriePerDay" + " " + getString(R.string.calories)
            kcl_depict_desc.text = "$calorieDefictRoundDown" + " " + getString(R.string.calories_differnce_desc)
            progress_bar_calorie_goal.max = caloriePerDay
            progress_bar_calorie_goal.progress = (caloriePerDay - total_callorie_per_week).toInt()
            val total_calporie_one_week = total_callorie_per_week * 7
            if(unitKgorLB == getString(R.string.kg)){
                weight_result.text = "%.2f".format(total_calporie_one_week / 7100).toString() + " " + getString(R.string.kg)
            }else{
                weight_result.text = "%.2f".format(total_calporie_one_week / 3500).toString() + " " + getString(R.string.lbs)
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through its interceptors; the !! throws if the framework passes null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}

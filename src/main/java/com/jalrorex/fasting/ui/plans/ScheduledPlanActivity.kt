/*
 * Shows the detail screen for one weekly fasting plan and turns the user's meal times into an
 * editable day-by-day schedule that can then be started. onCreate reads the FastingModel and the
 * one-meal flag from the launching intent and loads meal times with setMealTimes. It then calls
 * updateChart, which picks the fasting start from the chosen meal and passes start and end to
 * createDataForFasting to fill map and schedulePlan and bind the list. The meal and skip buttons
 * change fastingType or isSkipDinner and rerun updateChart; single-day edits come back through
 * onActivityResult under request code 999 and patch map. The start button saves schedulePlan and
 * the start and end times to Prefs, cancels earlier work, opens the main screen and schedules
 * reminders.
 */
package com.jalrorex.fasting.ui.plans

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.fdev.backgroundchart.GradientChart
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.BenefitsAdapter
import com.jalrorex.fasting.ui.adapters.SchedulePlanInfoRecyclerViewAdapter
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.utils.DateDeserializer
import com.jalrorex.fasting.ui.utils.DateUtils
import com.jalrorex.fasting.ui.utils.Workmanagerhandlers
import com.pixplicity.easyprefs.library.Prefs
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale

/**
 * Schedule state lives in fields shared by updateChart, createDataForFasting, the click listeners
 * and onActivityResult. setMealTimes must run before updateChart, because updateChart reads the
 * lateinit meal time strings.
 */
class ScheduledPlanActivity : AppCompatActivity() {

    /**
     * These are defaults only. onCreate overwrites both from the FastingModel before the first
     * updateChart, and fastingHour is the number of hours added to each day's start to get its
     * end.
     */
    var fastingHour = 20
    var eatingHours = 10
    /**
     * Formatted start date and the start and end clock times of the first fast, refreshed on every
     * updateChart call.
     */
    private var startTimeDate: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * The meal chosen in one-meal mode; updateChart treats any value other than Breakfast or Lunch
     * as dinner.
     */
    var fastingType: String = "Breakfast"
    /**
     * Only read when isOnlyOneMeal is false: true bases the start on lunch, false on dinner.
     */
    var isSkipDinner = false
    var isOnlyOneMeal = false
    /**
     * Start of the first fast. updateChart sets it and a repeat edit in onActivityResult replaces
     * it; the start button reads it, which is safe to do only because onCreate calls updateChart
     * before that button can be tapped.
     */
    private lateinit var dateStartFasting: Date
    /**
     * Formatted clock times from setMealTimes. updateChart appends them to today's date and parses
     * the result back, so their text must be readable by DateUtils.convertStringIntoDate.
     */
    lateinit var breakfastTime: String
    lateinit var lunchTime: String
    lateinit var dinnerTime: String

    /**
     * Day entries keyed by formatted start date. createDataForFasting replaces it together with
     * schedulePlan, while onActivityResult edits single entries in it.
     */
    private lateinit var map: HashMap<String, SchedulePlanModel>
    private lateinit var schedulePlan: SchedulePlan

    /**
     * Comes from the fastingmodel extra; the non-null cast in onCreate fails if that extra is
     * missing or has another type.
     */
    private lateinit var fastingModel: FastingModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.schedule_plan_activity)

        setMealTimes()

        window.setStatusBarColor(resources.getColor(R.color.teal_700))
        FirebaseEventHandler.sentSimpleEvent(applicationContext,"weekly_plan_detail")
        val prepareFastingRecyclerView: RecyclerView = findViewById(R.id.recycler_view)
        val gradientChart = findViewById<GradientChart>(R.id.gradientChart)
        // A fixed series of 26 values, drawn the same for every plan; updateChart does not touch
        // this chart.
        gradientChart.setChartValues(arrayOf(30f, 29f, 28f, 27f, 25f, 26f, 27f, 28f, 29f, 30f, 29f, 27f,
                26f, 30f, 29f, 28f, 27f, 25f, 26f, 27f, 28f, 29f, 30f, 29f, 27f, 26f))
        val benefitsArray: Array<String> = resources.getStringArray(R.array.prepare_fasting_array)
        val benefitsList: MutableList<String> = benefitsArray.toMutableList()
        val simpleRecyclerViewAdapter = SimpleRecyclerViewAdapter(benefitsList)
        prepareFastingRecyclerView.adapter = simpleRecyclerViewAdapter
        fastingModel = intent.getSerializableExtra("fastingmodel") as FastingModel
        val titleTextView = findViewById<TextView>(R.id.title_text_view)
        titleTextView.setText(fastingModel.title)

        val descTextView = findViewById<TextView>(R.id.desc)
        descTextView.setText(fastingModel.desc)

        // Copied before the first updateChart so the initial schedule uses the plan's own fasting
        // length.
        fastingHour = fastingModel.fastingHours
        eatingHours = fastingModel.eatingHours

        // Defaults to false when the extra is absent, which keeps the skip-breakfast/skip-dinner
        // choice and hides the one-meal choice.
        isOnlyOneMeal = intent.getBooleanExtra("only_one_meal_enabled",false)

        if (isOnlyOneMeal){
            var skipLayout : RelativeLayout = findViewById(R.id.skip_layout)
            skipLayout.visibility = View.GONE
        }else{
            var skipLayout : RelativeLayout = findViewById(R.id.only_one_meal_layout)
            skipLayout.visibility = View.GONE
        }

        /**
         * Adding data to the benefits adapter
         */
        val benefitsAdapter: BenefitsAdapter = BenefitsAdapter(fastingModel.getBenefitArray())
        val benefitRecyclerView: RecyclerView = findViewById(R.id.benefit_recycler_view)
        benefitRecyclerView.adapter = benefitsAdapter

        // Builds the initial schedule from the field defaults: a dinner-based start when not in
        // one-meal mode (isSkipDinner false), or a breakfast-based start in one-meal mode
        // (fastingType Breakfast).
        updateChart()

        // Moves the start to two hours after dinner, rebuilds the schedule, and restyles the pair
        // so the tapped button shows as selected.
        findViewById<TextView>(R.id.skip_breakfast).setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(applicationContext,"skip_breakfast_clicked")
            isSkipDinner = false
            updateChart()
            findViewById<TextView>(R.id.skip_breakfast).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.skip_breakfast).setBackgroundResource(R.drawable.button_blue_large_radius)
            findViewById<TextView>(R.id.skip_dinner).setTextColor(resources.getColor(R.color.black_text))
            findViewById<TextView>(R.id.skip_dinner).setBackgroundResource(R.drawable.holllow_button_large_radius)
            findViewById<TextView>(R.id.skip_breakfast).elevation = 1F
            findViewById<TextView>(R.id.skip_dinner).elevation = 0F
            findViewById<TextView>(R.id.skip_breakfast).setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.teal_700)))
            findViewById<TextView>(R.id.skip_dinner).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.white)))
        }

        findViewById<TextView>(R.id.skip_dinner).setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(applicationContext,"skip_dinner_clicked")
            // Two hours after lunch becomes the start. updateChart runs between the restyling
            // steps, but the styling has no effect on its result.
            isSkipDinner = true
            findViewById<TextView>(R.id.skip_dinner).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.skip_dinner).setBackgroundResource(R.drawable.button_blue_large_radius)

            findViewById<TextView>(R.id.skip_breakfast).setTextColor(resources.getColor(R.color.black_text))
            findViewById<TextView>(R.id.skip_breakfast).setBackgroundResource(R.drawable.holllow_button_large_radius)
            updateChart()
            findViewById<TextView>(R.id.skip_dinner).elevation = 1F
            findViewById<TextView>(R.id.skip_breakfast).elevation = 0F
            findViewById<TextView>(R.id.skip_dinner).setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.teal_700)))
            findViewById<TextView>(R.id.skip_breakfast).setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.white)))
        }

        /**
         * Meal type selection for the one meal mode
         */
        findViewById<TextView>(R.id.btn1).setOnClickListener {
            // Each of the three one-meal buttons sets fastingType, rebuilds the schedule from that
            // meal's time, and highlights itself while resetting the other two.
            fastingType = "Breakfast"
            updateChart()

            findViewById<TextView>(R.id.btn1).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.btn1).setBackgroundResource(R.drawable.button_blue_large_radius)
            findViewById<TextView>(R.id.btn2).setTextColor(resources.getColor(R.color.black_text))
            findViewById<TextView>(R.id.btn2).setBackgroundResource(R.drawable.holllow_button_large_radius)
            findViewById<TextView>(R.id.btn3).setTextColor(resources.getColor(R.color.black_text))
            findViewById<TextView>(R.id.btn3).setBackgroundResource(R.drawable.holllow_button_large_radius)

            findViewById<TextView>(R.id.btn1).elevation = 2F
            findViewById<TextView>(R.id.btn2).elevation = 1F
            findViewById<TextView>(R.id.btn3).elevation = 0F
            findViewById<TextView>(R.id.btn1).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.teal_700)))
            findViewById<TextView>(R.id.btn2).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.white)))
            findViewById<TextView>(R.id.btn3).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.white)))
        }
        findViewById<TextView>(R.id.btn2).setOnClickListener {
            fastingType = "Lunch"
            updateChart()

            findViewById<TextView>(R.id.btn2).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.btn2).setBackgroundResource(R.drawable.button_blue_large_radius)
            findViewById<TextView>(R.id.btn1).setTextColor(resources.getColor(R.color.black_text))
            findViewById<TextView>(R.id.btn1).setBackgroundResource(R.drawable.holllow_button_large_radius)
            findViewById<TextView>(R.id.btn3).setTextColor(resources.getColor(R.color.black_text))
            findViewById<TextView>(R.id.btn3).setBackgroundResource(R.drawable.holllow_button_large_radius)

            findViewById<TextView>(R.id.btn1).elevation = 0F
            findViewById<TextView>(R.id.btn2).elevation = 2F
            findViewById<TextView>(R.id.btn3).elevation = 0F
            findViewById<TextView>(R.id.btn2).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.teal_700)))
            findViewById<TextView>(R.id.btn1).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.white)))
            findViewById<TextView>(R.id.btn3).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.white)))

        }

        findViewById<TextView>(R.id.btn3).setOnClickListener {
            fastingType = "Dinner"
            updateChart()

            findViewById<TextView>(R.id.btn3).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.btn3).setBackgroundResource(R.drawable.button_blue_large_radius)
            findViewById<TextView>(R.id.btn2).setTextColor(resources.getColor(R.color.black_text))
            findViewById<TextView>(R.id.btn2).setBackgroundResource(R.drawable.holllow_button_large_radius)
            findViewById<TextView>(R.id.btn1).setTextColor(resources.getColor(R.color.black_text))
            findViewById<TextView>(R.id.btn1).setBackgroundResource(R.drawable.holllow_button_large_radius)

            findViewById<TextView>(R.id.btn1).elevation = 0F
            findViewById<TextView>(R.id.btn2).elevation = 1F
            findViewById<TextView>(R.id.btn3).elevation = 2F
            findViewById<TextView>(R.id.btn3).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.teal_700)))
            findViewById<TextView>(R.id.btn1).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.white)))
            findViewById<TextView>(R.id.btn2).setBackgroundTintList(
                ColorStateList.valueOf(resources.getColor(R.color.white)))

        }

        // The results button is shown only for pro plans.
        if (fastingModel.isPro) {
            findViewById<TextView>(R.id.see_result_btn).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.see_result_btn).visibility = View.GONE
        }

        findViewById<TextView>(R.id.see_result_btn).setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(applicationContext,"see_result_clicked")
            // This retargets the activity's own launch intent rather than a copy, so
            // ResultOfFastingActivity receives every extra this screen was started with, including
            // fastingmodel.
            val intent = intent
            intent.setClass(applicationContext, ResultOfFastingActivity::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.start).setOnClickListener {
            val isFastingOnGoing = Prefs.getBoolean("is_fasting_ongoing", false)
            // Starting needs both no running fast and a plan that is free or already bought.
            // Otherwise, an unbought pro plan opens the purchase screen even while a fast is
            // running. Every remaining case, a running fast on a free or bought plan, shows the
            // ongoing-fasting dialog.
            if (!isFastingOnGoing && (!fastingModel.isPro || Prefs.getBoolean("app_purchased",false))) {
                FirebaseEventHandler.sentSimpleEvent(applicationContext,"weekly_fasting_start")
                val cal = Calendar.getInstance(Locale.getDefault())
                cal.time = dateStartFasting

                // Clears earlier reminders and every WorkManager job of the app before the new
                // plan is saved, so jobs from a previous plan cannot run next to the reminders
                // scheduled at the end of this branch.
                Workmanagerhandlers.cancelAllWorkmanagers(applicationContext)
                Workmanagerhandlers.cancelNewAlarms(applicationContext)
                WorkManager.getInstance(applicationContext).cancelAllWork()
                Workmanagerhandlers.cancelAllWorkmanagersScheduled(this)

                // setStartTime gets the moment of the tap, while planStartDate keeps the computed
                // start of the first fast.
                schedulePlan.setStartTime(Date())
                schedulePlan.title = fastingModel.title

                // The current epoch milliseconds, as text, become the plan's unique tag.
                val timeStamp = Date().time
                schedulePlan.uniqueTag = timeStamp.toString()
                // Saved as JSON only after title and uniqueTag are set, so the stored copy
                // includes both.
                Prefs.putString("schedule_plan_model", Gson().toJson(schedulePlan))

                Prefs.putString("activated_fasting_type", "scheduled")
                // start_time holds the computed start of the first fast, not the time of the tap.
                Prefs.putLong("start_time", dateStartFasting.time)

                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.time = dateStartFasting
                // 168 hours is seven days. For example, a start at 23:00 gives an end_time at
                // 23:00 on the same weekday one week later.
                calendar.add(Calendar.HOUR, 168)
                Prefs.putLong("end_time", calendar.timeInMillis)

                Prefs.putBoolean("is_fasting_ongoing", true)

                // The class is loaded by name, so Class.forName throws if it is absent at runtime.
                // The extras of the incoming intent are copied onto this one as well.
                val intent = Intent(applicationContext, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
                intent.putExtra("is_from_fasting", true)
                intent.putExtras(getIntent())
                startActivity(intent)


                // Reminders are scheduled from the same schedulePlan object that was just saved to
                // Prefs.
                Workmanagerhandlers.setRemindersForScheduledPlan(applicationContext, schedulePlan)
            } else if (fastingModel.isPro && !Prefs.getBoolean("app_purchased",false)){
                val intent = Intent(applicationContext, Class.forName("com.jalrorex.healthydiet.activities.BuyAppActivity"))
                startActivity(intent)
            } else {
                raiseDialogFastingOnGoing("")
            }
        }

        // Toolbar navigation only closes this screen and starts nothing.
        val toolbar : Toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })


    }

    /**
     * Each meal time is either restored from Prefs, where it is stored as a JSON date decoded with
     * DateDeserializer, or defaulted to 09:00, 14:00 or 21:00. One calendar is reused for all
     * three, but only the text from convertDateIntoFormattedTime is kept, so the calendar's date
     * part does not matter.
     */
    private fun setMealTimes(){
        val calendar = Calendar.getInstance(Locale.getDefault())

        val breakfast = Prefs.getString("breakfast_time", "")
        val lunch = Prefs.getString("lunch_time", "")
        val dinner = Prefs.getString("dinner_time", "")

        // An empty string is the Prefs default and means the time was never stored.
        if (breakfast != ""){
            val gs = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .create()
            val date = gs.fromJson(breakfast, Date::class.java)
            calendar.time = date
            val currentTimeString = DateUtils.convertDateIntoFormattedTime(this,calendar.time)
            // The non-null assertion throws if the formatter returns null; the same holds for the
            // other five branches.
            breakfastTime = currentTimeString!!
        } else{
            calendar.set(Calendar.HOUR_OF_DAY,9)
            calendar.set(Calendar.MINUTE,0)
            var currentTimeString = DateUtils.convertDateIntoFormattedTime(this,calendar.time)
            breakfastTime = currentTimeString!!
        }

        if (lunch != ""){
            val gs = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .create()
            val date = gs.fromJson(lunch, Date::class.java)
            calendar.time = date
            val currentTimeString = DateUtils.convertDateIntoFormattedTime(this,calendar.time)
            lunchTime = currentTimeString!!
        } else{
            calendar.set(Calendar.HOUR_OF_DAY,14)
            calendar.set(Calendar.MINUTE,0)
            var currentTimeString = DateUtils.convertDateIntoFormattedTime(this,calendar.time)
            lunchTime = currentTimeString!!
        }

        if (dinner != ""){
            val gs = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .create()
            val date = gs.fromJson(dinner, Date::class.java)
            calendar.time = date
            val currentTimeString = DateUtils.convertDateIntoFormattedTime(this,calendar.time)
            dinnerTime = currentTimeString!!
        } else{
            calendar.set(Calendar.HOUR_OF_DAY,21)
            calendar.set(Calendar.MINUTE,0)
            var currentTimeString = DateUtils.convertDateIntoFormattedTime(this,calendar.time)
            dinnerTime = currentTimeString!!
        }

    }

    /**
     * Recomputes the schedule. The start is the chosen meal time on today's date plus two hours,
     * moved forward a day if that moment has passed, and the end is the start plus fastingHour.
     * Example: dinner 21:00, now 22:30, 16 fasting hours gives 23:00 today to 15:00 tomorrow; at
     * 23:30 the start becomes 23:00 tomorrow.
     */
    private fun updateChart() {

        val fastingModelWeekly = FastingModelWeekly()

        val cal = Calendar.getInstance(Locale.getDefault())

        val currentDate = DateUtils.convertDateIntoFormattedDateOnly(Date())
        var fastingTimeString: String
        // One-meal mode starts after the selected meal. Otherwise, skipping dinner starts after
        // lunch and skipping breakfast starts after dinner.
        if (isOnlyOneMeal){
            fastingTimeString = if (fastingType == "Breakfast"){
                currentDate + " " + breakfastTime
            }else if (fastingType == "Lunch"){
                currentDate + " " + lunchTime
            }else {
                currentDate + " " + dinnerTime
            }

        } else {
            fastingTimeString = if (isSkipDinner) {
                currentDate + " " + lunchTime
            } else {
                currentDate + " " + dinnerTime
            }
        }

        var dateDinner = DateUtils.convertStringIntoDate(this, fastingTimeString)
        cal.time = dateDinner
        cal.add(Calendar.HOUR, 2)

        var dateForCalculation = cal.time
        // Adding a single day is enough, because the candidate is at most two hours past a time on
        // today's date and so can lie at most one day in the past.
        if (dateForCalculation.time < Date().time) {
            cal.add(Calendar.HOUR,24)
        }

        dateForCalculation = cal.time
        // Kept in the field so the start button and onActivityResult use the same start the list
        // shows.
        dateStartFasting = dateForCalculation

        cal.add(Calendar.HOUR, fastingHour)
        val hour = cal.get(Calendar.HOUR)
        val dateEndFasting = cal.time

        startTimeDate = DateUtils.convertDateIntoFormattedDate(
            this,
            dateStartFasting
        )
        startTime = DateUtils.convertDateIntoFormattedTime(this, dateStartFasting)
        endTime = DateUtils.convertDateIntoFormattedTime(this, dateEndFasting)

        // Rebuilds map, schedulePlan and the list adapter from scratch, so any per-day edits made
        // before are discarded.
        createDataForFasting(dateStartFasting, dateEndFasting)

        println("starttime = ${dateStartFasting.toString()} end_time ${dateEndFasting}")
    }

    /**
     * Builds eight entries (i from 0 to 7) into a fresh LinkedHashMap, so the list shows days in
     * creation order. Each later day is shifted 24 hours from the one before and records that
     * earlier day's start and end in previousStartTime and fastingEndTimeOfCurrentDay.
     */
    private fun createDataForFasting(dateStartFasting: Date, dateEndFasting: Date) {
        val calendarStart = Calendar.getInstance(Locale.getDefault())
        val calendarEnd = Calendar.getInstance(Locale.getDefault())

        schedulePlan = SchedulePlan()
        schedulePlan.planStartDate = dateStartFasting
        map = LinkedHashMap<String, SchedulePlanModel>()

        /**
         * One entry per day of the plan, keyed by the formatted start date
         */
        for (i in 0..7) {
            // The first entry takes the given times unchanged. It is the only entry marked
            // isFirstDay and given planStartDate, and its previous fields point at its own start
            // and end.
            if (i == 0) {
                calendarStart.time = dateStartFasting
                calendarEnd.time = dateEndFasting
                val startTimeDate = DateUtils.convertDateIntoFormattedDateOnly(
                    calendarStart.time
                )
                val scheduleplanModel = SchedulePlanModel()
                scheduleplanModel.title = fastingModel.title
                scheduleplanModel.isFirstDay = true
                scheduleplanModel.planStartDate = calendarStart.time
                scheduleplanModel.isOneDayBreak = false
                scheduleplanModel.startDate = calendarStart.time
                scheduleplanModel.endDate = calendarEnd.time
                scheduleplanModel.fastingEndTimeOfCurrentDay = dateEndFasting
                scheduleplanModel.previousStartTime = calendarStart.time
                // Duration in milliseconds; for example, 23:00 to 15:00 the next day is 57,600,000
                // (16 hours).
                val fastingTimeInMs = (calendarEnd.timeInMillis - calendarStart.timeInMillis)
                scheduleplanModel.fastingTimeofTheDay = (fastingTimeInMs)
                scheduleplanModel.fastingHours = fastingHour

                if (isOnlyOneMeal)
                {
                    scheduleplanModel.isOnlyOneMeal = true
                    scheduleplanModel.mealType = fastingType
                }else{
                    scheduleplanModel.isOnlyOneMeal = false
                    scheduleplanModel.isSkipDinner = isSkipDinner
                }

                map[startTimeDate] = scheduleplanModel
            } else {
                val scheduleplanModel = SchedulePlanModel()

                // These are captured before the 24-hour shift, so they hold the previous day's end
                // and start. Example: with a first fast from 23:00 to 15:00, entry 1 gets that
                // fast's start and end as its previous values, then its own 23:00 start and 15:00
                // end one day later.
                scheduleplanModel.fastingEndTimeOfCurrentDay = calendarEnd.time
                scheduleplanModel.previousStartTime = calendarStart.time

                calendarStart.add(Calendar.HOUR, 24)
                calendarEnd.add(Calendar.HOUR, 24)

                val startTimeDate = DateUtils.convertDateIntoFormattedDateOnly(
                    calendarStart.time
                )
                scheduleplanModel.title = fastingModel.title
                scheduleplanModel.isFirstDay = false
                scheduleplanModel.isOneDayBreak = false
                scheduleplanModel.startDate = calendarStart.time
                scheduleplanModel.endDate = calendarEnd.time
                scheduleplanModel.fastingHours = fastingHour
                scheduleplanModel.fastingTimeofTheDay = (calendarEnd.timeInMillis
                        - calendarStart.timeInMillis)

                if (isOnlyOneMeal)
                {
                    scheduleplanModel.isOnlyOneMeal = true
                    scheduleplanModel.mealType = fastingType
                }else{
                    scheduleplanModel.isOnlyOneMeal = false
                    scheduleplanModel.isSkipDinner = isSkipDinner
                }

                // planEndDate is the end of entry 6, which is dateEndFasting plus 144 hours; entry
                // 7 is still added to the map after it.
                if (i == 6) {
                    schedulePlan.planEndDate = calendarEnd.time
                }

                map[startTimeDate] = scheduleplanModel
            }

        }

        schedulePlan.map = map
        // The last argument is false here; the rebuild after a single-day edit in onActivityResult
        // passes true.
        val simpleRecyclerViewAdapter = SchedulePlanInfoRecyclerViewAdapter(
            applicationContext, map, dateStartFasting,
            false
        )
        // Tapping edit sends that day's model as JSON plus its key. The answer returns to
        // onActivityResult under request code 999.
        simpleRecyclerViewAdapter.setEditFastingListener(object : SchedulePlanInfoRecyclerViewAdapter.EditFastingListener{
            override fun editFasting(key: String) {
                val intent = Intent(applicationContext,ChangeFastingTimeActivity::class.java)
                val value = map.get(key)
                intent.putExtra("schedule_plan_model", Gson().toJson(value))
                intent.putExtra("day",key)
                startActivityForResult(intent,999)

            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_plans)
        recyclerView.adapter = simpleRecyclerViewAdapter
    }

    /**
     * Sets up a vertical list with line_divider drawn between rows; the non-null assertion throws
     * if that drawable cannot be loaded.
     */
    private fun setUpRecyclerViewForDate(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(
            this@ScheduledPlanActivity, LinearLayoutManager.VERTICAL,
            false
        )
        val decoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.HORIZONTAL)
        decoration.setDrawable(
            ContextCompat.getDrawable(
                this@ScheduledPlanActivity,
                R.drawable.line_divider
            )!!
        )
        recyclerView.addItemDecoration(decoration)
        recyclerView.setHasFixedSize(false)
    }


    /**
     * Handles only request code 999 that comes back with data. The result code is not checked, so
     * any returned data is applied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && data != null){
            // is_repeat applies the new time to every day by rebuilding the whole schedule;
            // otherwise only the returned day is replaced.
            val isRepeat = data.getBooleanExtra("is_repeat",false)
            if (isRepeat){
                val startDate = data.getSerializableExtra("start") as Date
                val fastingMins = data.getIntExtra("fasting_mins",0)
                val fastingHour = data.getIntExtra("fasting_hour",0)

                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.time = startDate

                // Only the hour and minute of the returned start are kept, placed on the plan's
                // start date. Example: planStartDate 23:00 on day one, returned start 06:30,
                // fasting_mins 960 gives 06:30 to 22:30 on day one, which createDataForFasting
                // then repeats for every day.
                val startTimeHr = calendar.get(Calendar.HOUR_OF_DAY)
                val startTimeMin = calendar.get(Calendar.MINUTE)

                calendar.time = schedulePlan.planStartDate
                calendar.set(Calendar.HOUR_OF_DAY, startTimeHr)
                calendar.set(Calendar.MINUTE, startTimeMin)

                val updatedStartDate = calendar.time
                dateStartFasting = updatedStartDate

                calendar.add(Calendar.MINUTE, fastingMins)
                val updatedEndDate = calendar.time

                createDataForFasting(updatedStartDate, updatedEndDate)
            }else {
                val modelString = data.getStringExtra("schedule_plan_model")
                val key = data.getStringExtra("day")

                val model: SchedulePlanModel = Gson().fromJson(modelString,SchedulePlanModel::class.java)

                // Recomputed from the returned start and end, so the stored duration matches the
                // edited times.
                val fastingTime = model.endDate.time - model.startDate.time
                model.fastingTimeofTheDay = fastingTime

                // key!! throws if the day extra is missing.
                map[key!!] = model

                // Keys are parsed and sorted as dates to find the edited day's position among its
                // neighbours.
                val listOfDays: ArrayList<String> = ArrayList(map.keys)
                val sortedlist: ArrayList<String> = sortDates(listOfDays)

                val indexKey = sortedlist.indexOf(key)
                // Editing the earliest day moves the plan start to that model's planStartDate.
                if (indexKey == 0){
                    schedulePlan.planStartDate = model.planStartDate
                }
                // The following day's previous fields are reset to the edited day's start and end,
                // keeping the chain built by createDataForFasting. Editing the last day changes no
                // other entry.
                if (indexKey + 1 < sortedlist.size){
                    val keyNext = sortedlist.get(indexKey + 1)
                    val modelNext = map.get(keyNext)
                    modelNext!!.fastingEndTimeOfCurrentDay = model.endDate
                    modelNext!!.previousStartTime = model.startDate

                    map[keyNext] = modelNext
                }

                // A new adapter is built over the patched map, this time with the last argument
                // true.
                val simpleRecyclerViewAdapter = SchedulePlanInfoRecyclerViewAdapter(
                    applicationContext, map, dateStartFasting,
                    true
                )
                simpleRecyclerViewAdapter.setEditFastingListener(object : SchedulePlanInfoRecyclerViewAdapter.EditFastingListener{
                    override fun editFasting(key: String) {
                        val intent = Intent(applicationContext,ChangeFastingTimeActivity::class.java)
                        val value = map.get(key)
                        intent.putExtra("schedule_plan_model", Gson().toJson(value))
                        intent.putExtra("day",key)
                        startActivityForResult(intent,999)

                    }
                })

                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_plans)
                recyclerView.adapter = simpleRecyclerViewAdapter

            }
        }
    }


    /**
     * Sorts in place and returns the same list. Each key is parsed with the pattern dd MMM yyyy in
     * the default locale, and a key that fails to parse aborts the sort with
     * IllegalArgumentException.
     */
    private fun sortDates(listOfDays: ArrayList<String>): ArrayList<String> {
        Collections.sort(listOfDays, object : Comparator<String> {
            var f = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            override fun compare(o1: String, o2: String): Int {
                return try {
                    f.parse(o1).compareTo(f.parse(o2))
                } catch (e: ParseException) {
                    throw IllegalArgumentException(e)
                }
            }
        })
        return listOfDays
    }

    /**
     * Shows a dialog that back presses cannot dismiss. Its only button opens the main screen with
     * is_from_fasting set and then dismisses the dialog.
     */
    fun raiseDialogFastingOnGoing(msgString: String) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val view: View = LayoutInflater.from(this).inflate(R.layout.ongoing_fasting_dialog, null)
        builder.setView(view)
        val okButton: TextView = view.findViewById(R.id.yes_btn)
        val subMsg: TextView = view.findViewById(R.id.sub_msg)
        val dialog = builder.create()
        okButton.setOnClickListener {
            val intent = Intent(
                applicationContext,
                Class.forName("com.jalrorex.healthydiet.activities.MainActivity")
            )
            intent.putExtra("is_from_fasting", true)
            startActivity(intent)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Wraps the base context with ViewPump so view inflation in this activity passes through its
     * interceptors; newBase!! throws if the framework passes null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}

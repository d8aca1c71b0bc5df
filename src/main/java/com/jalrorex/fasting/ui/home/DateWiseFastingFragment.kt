/*
 * Shows a date-based fasting plan, read as a DayWiseModel from the JSON stored in Prefs under
 * date_wise_model. It shows either a running fasting clock for today or a countdown to the next
 * fasting date. onCreateView looks up the views and wires the clicks. Then updateUI parses the
 * model and picks the mode, and updateChart, which reads that parsed model, fills the
 * fasting-window label and the seven-day strip. The two timers post a Runnable on handler once a
 * second, share seconds and runnable with updateUI, and call updateUI again when they run out, so
 * the screen moves to its next state. Ending the plan, whether the user asks or the plan has
 * expired, goes through a dialog that updates fasting keys in Prefs and opens the save screen or
 * another activity.
 */
package com.jalrorex.fasting.ui.home

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.lzyzsd.circleprogress.ArcProgress
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.SimpleInfoAdapter
import com.jalrorex.fasting.ui.adapters.WeekDayFastingRecyclerViewAdapter
import com.jalrorex.fasting.ui.body.WeatherActivity
import com.jalrorex.fasting.ui.db.FastingDbModel
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.plans.DayWiseModel
import com.jalrorex.fasting.ui.plans.FastingModelWeekly
import com.jalrorex.fasting.ui.plans.FastingPlansActivity
import com.jalrorex.fasting.ui.save_to_db.SaveFastingScreenActivity
import com.jalrorex.fasting.ui.tips.AllTipsActivity
import com.jalrorex.fasting.ui.utils.DateDeserializer
import com.jalrorex.fasting.ui.utils.DateUtils
import com.jalrorex.fasting.ui.utils.Workmanagerhandlers
import com.pixplicity.easyprefs.library.Prefs
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Fragment that owns the plan screen. All its views are looked up from root, so root must be
 * inflated before any helper that calls root.findViewById runs.
 */
class DateWiseFastingFragment : Fragment() {
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var root: View
    private lateinit var countDownTimerTextView: TextView
    private lateinit var fastingType: Button
    private lateinit var startFasting: Button
    private lateinit var end: Button
    private lateinit var arcProgress: ArcProgress
    private lateinit var startTimeTextView: TextView
    private lateinit var endTimeTextView: TextView
    private lateinit var bodyStateImage: ImageView
    private lateinit var bodyStateTextView: TextView
    private lateinit var fastingOrNot: TextView
    private lateinit var startFastingTimeLayout: LinearLayout
    private lateinit var endFastingTimeLayout: LinearLayout
    private lateinit var bloodSugarRiseImageView: ImageView
    private lateinit var bloodSugarDropImageView: ImageView
    private lateinit var fastingStartingDay: TextView
    private lateinit var fastingEndDay: TextView
    private lateinit var stateCardView: LinearLayout
    /**
     * Parsed plan; set only in updateUI when stored JSON exists, and read by updateChart, the
     * timers, getTotalTimeOfPlans and navigateToSaveScreen.
     */
    private lateinit var fastingModel: DayWiseModel
    /**
     * Seconds left until the next fasting date starts at midnight; set by updateUI and counted
     * down by runTimerForLastFasting.
     */
    private var timeRemainingInNextFasting = 0
    /**
     * Handler() binds to the looper of the thread that builds the fragment, so both timers run
     * their ticks on that thread.
     */
    val handler = Handler()
    /**
     * Holds whichever timer was started last, so that timer can stop itself and onDestroy can
     * remove its pending callback.
     */
    private var runnable: Runnable? = null
    /**
     * Shared counter. It holds seconds since midnight while fasting today, or seconds since the
     * plan start date while waiting. Both timers advance it and updateUI resets it.
     */
    private var seconds = 0
    private var animationStarted = false
    val FASTING_STATE = "fasting_state"
    val FASTING_WILL_START_STATE = "fasting_will_start"
    val EATING_STATE = "eating_state"
    /**
     * Index of the current body stage (0 to 5) from updateBodyStatus; the state card passes it to
     * WeatherActivity as state_index.
     */
    private var selectedStateIndex = 0;
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        root = inflater.inflate(R.layout.day_wise_schedule_fragment_dashboard, container, false)
        requireActivity().window.statusBarColor =
            resources.getColor(R.color.white)
        countDownTimerTextView = root.findViewById(R.id.timer)
        fastingType = root.findViewById(R.id.fasting_type)

        fastingType.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "weekly_fasting_edit_clicked"
            )
            // The plan picker is added as a fragment over R.id.container and put on the back
            // stack, so Back returns to this screen.
            val weeklyFastingTypes = FastingPlansActivity()
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.container, weeklyFastingTypes, weeklyFastingTypes.javaClass.simpleName)
                .addToBackStack(null)
                .commit()
        }

        arcProgress = root.findViewById(R.id.arc_progress)

        startTimeTextView = root.findViewById(R.id.start_time)
        endTimeTextView = root.findViewById(R.id.end_time)
        bodyStateImage = root.findViewById(R.id.body_state_image)
        bodyStateTextView = root.findViewById(R.id.body_state)

        fastingOrNot = root.findViewById(R.id.fasting_or_not)
        startFastingTimeLayout = root.findViewById(R.id.start_fasting_time_layout)
        endFastingTimeLayout = root.findViewById(R.id.end_fasting_time_layout)

        bloodSugarRiseImageView = root.findViewById(R.id.blood_sugar_rises_image)
        // This works before the image fields are assigned because hideImagesFromProgress looks
        // each image up from root rather than using the fields.
        hideImagesFromProgress()
        bloodSugarDropImageView = root.findViewById(R.id.blood_sugar_drop_image)


        fastingStartingDay = root.findViewById(R.id.fasting_starting_day)
        fastingEndDay = root.findViewById(R.id.fasting_end_day)

        startFasting = root.findViewById(R.id.start_fasting)
        end = root.findViewById(R.id.end_fasting)
        end.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "weekly_fasting_end_clicked"
            )
            // The dialog text and what Yes does depend on getTotalTimeOfPlans, which is worked out
            // inside raiseDialogForEndPlan.
            raiseDialogForEndPlan(getString(R.string.are_you_sure_to_delete))

        }
        stateCardView = root.findViewById(R.id.card_view_state_date)
        stateCardView.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "weekly_fasting_state_card_clicked"
            )
            val intent = Intent(activity, WeatherActivity::class.java)
            // selectedStateIndex is only updated by the fasting timer, so when waiting for a later
            // date this stays at its last value (0 at first).
            intent.putExtra("state_index", selectedStateIndex)
            startActivity(intent)
        }



        val seeAllText = root.findViewById<TextView>(R.id.see_all_date_wise)
        seeAllText.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "weekly_fasting_see_all_clicked"
            )
            val intent = Intent(activity, AllTipsActivity::class.java)
            startActivity(intent)


        }

        // updateUI has to run before updateChart, because updateChart reads
        // fastingModel.startDateTime, which updateUI parses from Prefs.
        updateUI()
        updateChart()

        val recyclerView: RecyclerView =
            root.findViewById(R.id.recycler_view_plans_date_wise)
        // updateChart has already set the adapter on this same RecyclerView; this call adds the
        // horizontal layout manager and the divider.
        setUpRecyclerViewForDate(recyclerView, requireContext())

        setBeginnerRecyclerView()



        return root
    }

    /**
     * Builds a FastingDbModel for the finished plan and opens the save screen with it. Its start
     * comes from Prefs start_time and its end is now; with no stored start_time the default 0
     * gives the epoch as the start date.
     */
    private fun navigateToSaveScreen() {
        val intent = Intent(
            requireActivity(),
            SaveFastingScreenActivity::class.java
        )
        val fastingComplteted = FastingDbModel()
        fastingComplteted.fastingType = fastingModel.title
        fastingComplteted.shortDesc = ""
        val endTime = Date().time
        // Read before start_time is reset to 0 below; the reset must stay after this read or the
        // record would lose its start.
        val startTime = Prefs.getLong("start_time", 0)
        fastingComplteted.fastingMethod = "scheduled"
        // Total is the time counted by getTotalTimeOfPlans (full past days plus whole hours of
        // today), not the gap between startTime and endTime.
        fastingComplteted.totalTime = getTotalTimeOfPlans()
        val startDate = DateUtils.convertDateIntoFormattedDate(requireContext(), Date(startTime))
        val endDate = DateUtils.convertDateIntoFormattedDate(requireContext(), Date(endTime))
        fastingComplteted.startDateTime = startDate
        fastingComplteted.endDateTime = endDate
        intent.putExtra(
            "fasting_db_model",
            fastingComplteted as Serializable
        )
        startActivity(intent)
        // finish() only asks the activity to close, so the Prefs writes below still run in this
        // call.
        requireActivity().finish()
        Prefs.putBoolean("is_fasting_end", true)
        Prefs.putLong("fasting_end_time", Date().time)
        Prefs.putLong("start_time", 0)
        Prefs.putString("activated_fasting_type", "daily")

    }

    private fun setBeginnerRecyclerView() {
        // Keys are position strings "0" to "4" in insertion order; the click handler finds the
        // tapped item with map[position.toString()], so keys and adapter positions must match.
        val map: HashMap<String, InfoModal> = LinkedHashMap()
        map["0"] = InfoModal(
            getString(R.string.symtoms_during_fasting),
            getString(R.string.short_desc_symtoms_in_fasting),
            getString(R.string.long_desc),
            resources.getStringArray(R.array.symtoms_array),
            getString(R.string.below_are_the_symtoms),
            R.drawable.symptoms
        )
        map["1"] = InfoModal(
            getString(R.string.how_to_break_fast),
            getString(R.string.short_desc_beaking_a_fast),
            getString(R.string.long_desc_breaking_fast),
            resources.getStringArray(R.array.break_fast_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.salad
        )
        map["2"] = InfoModal(
            getString(R.string.water_in_fasting),
            getString(R.string.water_dont_break_fast),
            getString(R.string.water_dont_break_fast),
            resources.getStringArray(R.array.water_in_fasting_array),
            getString(R.string.does_water_break_your_fast),
            R.drawable.water_info_tab
        )
        map["3"] = InfoModal(
            getString(R.string.curb_your_hunger),
            getString(R.string.curb_your_hunger_sub_heading),
            getString(R.string.curb_your_hunger_sub_heading),
            resources.getStringArray(R.array.curb_hunger_in_fasting_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.hunger
        )
        map["4"] = InfoModal(
            getString(R.string.what_to_eat_before_fast),
            getString(R.string.what_to_eat_sub_heading),
            getString(R.string.what_to_eat_sub_heading),
            resources.getStringArray(R.array.what_to_eat_array),
            getString(R.string.here_are_some_recommendation),
            R.drawable.unicorn
        )

        val adapter = SimpleInfoAdapter(map, 1);
        adapter.setClickListenerPlans(object :
            SimpleInfoAdapter.ClickListenerPlans {
            override fun positionClicked(position: Int) {
                FirebaseEventHandler.sentSimpleEvent(
                    requireContext(),
                    "weekly_fasting_info_item_clicked"
                )
                val modal = map[position.toString()]
                // Guards against clicks arriving after the fragment is detached, when
                // requireContext and the fragment manager would not be usable.
                if (isAdded) {
                    val fm: FragmentManager? = fragmentManager
                    fm?.let {
                        // A position with no matching key gives a null modal, and then no sheet is
                        // shown.
                        modal?.let { it1 ->
                            val displayInfoBottomSheetFragment = DisplayInfoBottomSheetFragment(it1)
                            displayInfoBottomSheetFragment.show(it, "")
                        }
                    }
                }
            }
        })

        val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view_info)
        recyclerView.adapter = adapter


    }

    /**
     * Fasting window: it starts one hour after dinner_time and lasts 24 hours. Without a stored
     * dinner time, the default is 21:30, written in the form convertStringIntoDate reads.
     */
    private fun updateChart() {
        // Only primaryProgress and secondaryProgress are changed below; the other constructor
        // values are fixed.
        val model = FastingModelWeekly(11, "Am", 10, "Am", 20, 4)

        val calendar = Calendar.getInstance()
        val dateOnlyString = DateUtils.convertDateIntoFormattedDateOnly(Date())
        // Dinner time is stored as JSON for a Date and read back through DateDeserializer; an
        // empty string means none was saved.
        var dinnerTime = Prefs.getString("dinner_time", "")
        if (dinnerTime.equals("")) {
            calendar.set(Calendar.HOUR_OF_DAY, 21)
            calendar.set(Calendar.MINUTE, 30)
            dinnerTime = DateUtils.convertDateIntoFormattedTime(requireContext(), calendar.time)
        } else {
            val dinnerDate = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create().fromJson(dinnerTime, Date::class.java)
            dinnerTime = DateUtils.convertDateIntoFormattedTime(requireContext(), dinnerDate)
        }
        println("Dinner Time "+dinnerTime)
        // Joins today's date with the dinner time so the result parses back into a full Date for
        // today.
        val fullTime = "$dateOnlyString $dinnerTime"
        val date = DateUtils.convertStringIntoDate(requireContext(), fullTime)
        calendar.time = date
        // Start of the window is dinner plus one hour. For the default 21:30 the start is 22:30.
        calendar.add(Calendar.HOUR, 1)
        // Builds a 24-hour value from the 12-hour field. At 22:30, HOUR is 10 and the time is PM,
        // so startHour is 22 and primaryProgress is 2. If dinner is 23:00, the start is 00:00,
        // startHour is 0 and primaryProgress is 24.
        var startHour = calendar.get(Calendar.HOUR)
        if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            startHour = (calendar.get(Calendar.HOUR) + 12)
        }
        model.primaryProgress = (24 - startHour)
        val startTime = calendar.time
        // The end is the same clock time one day later, so with the default dinner it is 22:30
        // tomorrow.
        calendar.add(Calendar.HOUR, 24)

        // Same 24-hour conversion, except that an AM HOUR of 0 becomes 12. An end at 00:00 gives
        // endHour 12 and secondaryProgress 12, while an end at 22:30 gives 22 and 2.
        var endHour = calendar.get(Calendar.HOUR)
        if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            endHour = (calendar.get(Calendar.HOUR) + 12)
        } else if (endHour == 0) {
            endHour = 12
        }
        val endTime = calendar.time

        val startFormattedTime =
            DateUtils.convertDateIntoFormattedTime(requireContext(), startTime)
        val endFormattedTime =
            DateUtils.convertDateIntoFormattedTime(requireContext(), endTime)
        val fastingStartAndEndTime =
            root.findViewById<TextView>(R.id.fasting_start_and_end_time_dashboard)
        fastingStartAndEndTime.text =
            getString(R.string.from_label) + " " + startFormattedTime + getString(
                R.string.to_label
            ) + " " + endFormattedTime
        model.secondaryProgress = (24 - endHour)

        // The seven-day strip starts at the plan's start date, not today; indexList and today's
        // Calendar go to the adapter along with the days.
        val startDate = DateUtils.convertStringIntoDateWithoutTime(fastingModel.startDateTime)
        val startCalendar = Calendar.getInstance()
        startCalendar.time = startDate
        val list1 = DateUtils.getSevenDaysList(startCalendar)
        val list = list1.toMutableList();
        val list2 = fastingModel.indexList
        val todayCalendar = Calendar.getInstance()

        val adapter = WeekDayFastingRecyclerViewAdapter(list, list2, todayCalendar)
        val recyclerView: RecyclerView =
            root.findViewById(R.id.recycler_view_plans_date_wise)
        recyclerView.adapter = adapter

    }

    /**
     * Class.forName throws ClassNotFoundException when the named MainActivity class is not in the
     * app.
     */
    @Throws(ClassNotFoundException::class)
    private fun startFastingNow() {
        Prefs.putBoolean("is_first_fasting_started", true)
        Prefs.putBoolean("is_fasting_end", false)

        val calendar = Calendar.getInstance()
        val millis = calendar.timeInMillis
        Prefs.putLong("start_time", millis)
        // HOUR is the 12-hour field and the default Calendar is lenient, so 12 rolls over. At
        // 09:40 this gives 12:40 the same day; at 15:40 it gives 00:40 the next day.
        calendar.set(Calendar.HOUR, 12)
        Prefs.putLong("end_time", calendar.timeInMillis)
        val intent = Intent(activity, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
        intent.putExtra("is_from_fasting", true)
        startActivity(intent)

    }

    /**
     * Adds up how much of the plan's fasting dates has already passed. A past date that is not
     * today adds one full day (86,400,000 ms), today adds the whole hours since midnight, and
     * future dates add nothing. The result is never null.
     */
    private fun getTotalTimeOfPlans(): Long? {
        var time_in_millis_to_reduce = 0L
        for (dates in fastingModel.fastingDates) {
            val date = DateUtils.convertStringIntoDateWithoutTime(dates)
            val dayDate = DateUtils.convertDateIntoFormattedDateOnly(date)
            val todayDate = DateUtils.convertDateIntoFormattedDateOnly(Date())
            if (dayDate == todayDate) {
                val calendar = Calendar.getInstance(Locale.getDefault())
                // Only the hour field is zeroed, so minutes and seconds keep their current values.
                // At 14:25 the calendar reads 00:25 and exactly 14 hours (50,400,000 ms) are
                // added.
                calendar[Calendar.HOUR_OF_DAY] = 0
                val timeNow = calendar.timeInMillis
                val timeInFirstDay = Date().time
                time_in_millis_to_reduce += (timeInFirstDay - timeNow)
            } else {
                // Date().after(date) compares against the parsed instant, so a date later today
                // than now would add nothing, but today is handled above.
                if (Date().after(date)) {
                    time_in_millis_to_reduce += AlarmManager.INTERVAL_DAY
                }
            }
        }
        return time_in_millis_to_reduce
    }

    /**
     * Picks the screen mode from the stored plan and starts the matching timer. The loop below
     * reads fastingModel, so a stored date_wise_model is needed before this runs. The timers also
     * call this method again when they run out.
     */
    private fun updateUI() {
        val jsonString = Prefs.getString("date_wise_model", "")
        if (jsonString.isNotEmpty()) {
            fastingModel = Gson().fromJson(jsonString, DayWiseModel::class.java)
            fastingType.text = fastingModel.title
            // The starting arc max is the plan's fasting length in seconds (16 hours is 57,600);
            // the loop branches replace it.
            arcProgress.setMax(fastingModel.fastingHours * 60 * 60)
        }
        val nowCalendar = Calendar.getInstance()
        val currentMillis = nowCalendar.timeInMillis
        // Dates are walked in stored order. The first date that is still ahead, or today while its
        // fasting hours last, sets up the screen and ends the loop. Other dates are passed over.
        for (dates in fastingModel.fastingDates) {
            val date = DateUtils.convertStringIntoDateWithoutTime(dates)
            val dayDate = DateUtils.convertDateIntoFormattedDateOnly(date)
            val todayDate = DateUtils.convertDateIntoFormattedDateOnly(Date())
            // Checks the whole list on every pass. When no date is within 24 hours of its parsed
            // start, it shows the expired dialog and stops without starting a timer.
            if (checkForExpire(fastingModel.fastingDates)) {
                raiseDialogForEndExpired(getString(R.string.end_plan_desc))
                return
            } else if (dayDate != todayDate) {
                if (date.after(Date())) {
                    //FASTING LATER
                    val newCalender = Calendar.getInstance()
                    newCalender.time = date
                    // HOUR 0 with AM_PM set to AM gives 00:00:00 on that date; milliseconds are
                    // left as they were.
                    newCalender.set(Calendar.HOUR, 0)
                    newCalender.set(Calendar.MINUTE, 0)
                    newCalender.set(Calendar.SECOND, 0)
                    newCalender.set(Calendar.AM_PM, Calendar.AM)
                    val newDate = newCalender.time
                    // The arc covers the plan start up to this date's midnight. With a start of
                    // Monday 00:00 and a next date of Wednesday, the max is 172,800 seconds.
                    val oneDayTime =
                        newDate.time - DateUtils.convertStringIntoDateWithoutTime(fastingModel.startDateTime).time
                    arcProgress.setMax((oneDayTime / 1000).toInt())
                    val time_in_millis_since_fasted =
                        currentMillis - DateUtils.convertStringIntoDateWithoutTime(
                            fastingModel.startDateTime
                        ).time
                    // Continuing that example at Monday 18:00, 30 hours remain, so the value is
                    // 108,000 seconds, and seconds (the time since the start) is 64,800.
                    timeRemainingInNextFasting =
                        ((newCalender.timeInMillis - currentMillis) / 1000).toInt()
                    seconds = (time_in_millis_since_fasted / 1000).toInt()

                    root.findViewById<ImageView>(R.id.down_arrow_date_wise).visibility = View.GONE
                    // When this countdown passes zero it calls updateUI again, which then finds
                    // the date is today and switches to fasting mode.
                    runTimerForLastFasting()
                    root.findViewById<TextView>(R.id.fasting_or_not).text = getString(R.string.eating)
                    root.findViewById<TextView>(R.id.elapsed_time_label).text =
                        getString(R.string.time_remaining)
                    root.findViewById<LinearLayout>(R.id.card_view_state_date).visibility = View.GONE
                    root.findViewById<RelativeLayout>(R.id.time_layout_date_wise).visibility =
                        View.GONE
                    hideImagesFromProgress()
                    break
                }
            } else {
                // NOW FASTING TODAY
                val midnightCalendar = Calendar.getInstance()
                midnightCalendar.set(Calendar.HOUR, 0)
                midnightCalendar.set(Calendar.MINUTE, 0)
                midnightCalendar.set(Calendar.SECOND, 0)
                midnightCalendar.set(Calendar.AM_PM, Calendar.AM)
                val midNightDate = midnightCalendar.time
                // Seconds since today's midnight. At 10:30 this is 37,800, which is 10 whole
                // hours.
                val currentTIme =
                    (currentMillis - midNightDate.time) / 1000
                seconds = currentTIme.toInt()
                // When today's fasting hours are already over (for example 16 hours at 17:00),
                // today is skipped and the loop looks for a later date.
                if (seconds / 3600 >= fastingModel.fastingHours) continue
                // The arc max is a full day, so a 16-hour fast fills about two thirds of the arc
                // when the timer stops.
                arcProgress.setMax(24 * 60 * 60)
                runTimer()
                root.findViewById<ImageView>(R.id.down_arrow_date_wise).visibility = View.VISIBLE
                root.findViewById<TextView>(R.id.fasting_or_not).text = getString(R.string.fasting)
                root.findViewById<TextView>(R.id.elapsed_time_label).text =
                    getString(R.string.elapsed_time)
                root.findViewById<LinearLayout>(R.id.card_view_state_date).visibility = View.VISIBLE
                root.findViewById<RelativeLayout>(R.id.time_layout_date_wise).visibility = View.GONE
                hideImagesFromProgress()
                break
            }
        }
        // Also runs when the loop ended without a match. If end_time was never stored, the default
        // 0 makes this true and the expired dialog is shown.
        if (currentMillis > Prefs.getLong("end_time", 0)) {
            raiseDialogForEndExpired(getString(R.string.end_plan_desc))
        }
    }


    /**
     * Returns true only when no date is still within 24 hours of its parsed instant; an empty list
     * counts as expired.
     */
    private fun checkForExpire(fastingDates: List<String>): Boolean {
        var expired = true;
        for (dates in fastingDates) {
            val date = DateUtils.convertStringIntoDateWithoutTime(dates)
            var startCalendar =
                Calendar.getInstance(Locale.getDefault())
            startCalendar[Calendar.HOUR] = 0
            startCalendar[Calendar.MINUTE] = 0
            startCalendar[Calendar.SECOND] = 0
            // Setting time replaces every field, so the 24 hours are counted from the parsed date
            // itself.
            startCalendar.time = date
            startCalendar.add(Calendar.HOUR, 24)
            if (Date().before(startCalendar.time)) {
                expired = false
            }
        }
        return expired
    }

    /**
     * Hides all six stage markers on the progress arc together; showImagesFromProgress makes the
     * same six visible.
     */
    private fun hideImagesFromProgress() {
        root.findViewById<ImageView>(R.id.blood_sugar_rises_image).visibility = View.GONE
        root.findViewById<ImageView>(R.id.blood_sugar_drop_image).visibility = View.GONE
        root.findViewById<ImageView>(R.id.blood_sugar_normal_image).visibility = View.GONE
        root.findViewById<ImageView>(R.id.partial_ketosis_image).visibility = View.GONE
        root.findViewById<ImageView>(R.id.fat_burning_image).visibility = View.GONE
        root.findViewById<ImageView>(R.id.autophagy_image).visibility = View.GONE
    }

    private fun showImagesFromProgress() {
        root.findViewById<ImageView>(R.id.blood_sugar_rises_image).visibility = View.VISIBLE
        root.findViewById<ImageView>(R.id.blood_sugar_drop_image).visibility = View.VISIBLE
        root.findViewById<ImageView>(R.id.blood_sugar_normal_image).visibility = View.VISIBLE
        root.findViewById<ImageView>(R.id.partial_ketosis_image).visibility = View.VISIBLE
        root.findViewById<ImageView>(R.id.fat_burning_image).visibility = View.VISIBLE
        root.findViewById<ImageView>(R.id.autophagy_image).visibility = View.VISIBLE
    }


    /**
     * Sets the start-day label to today, yesterday, or a "dd MMM" date in the default locale.
     */
    private fun setStartingDay(calender: Calendar) {
        val isToday =
            android.text.format.DateUtils.isToday(calender.timeInMillis)
        if (isToday) {
            fastingStartingDay.text = getString(R.string.today)
        }
        // Adding one day and landing on today means the calendar is yesterday; the later checks
        // run after the earlier ones, so a later match sets the final text.
        val isYesterday =
            android.text.format.DateUtils.isToday(calender.timeInMillis + android.text.format.DateUtils.DAY_IN_MILLIS)
        if (isYesterday) {
            fastingStartingDay.text = getString(R.string.yesterday)
        }
        if (!isToday && !isYesterday) {
            val sdf = SimpleDateFormat("dd MMM")
            val time = sdf.format(calender.time).toString()
            fastingStartingDay.text = time
        }
    }

    /**
     * Same as setStartingDay, plus a tomorrow case, which is found by subtracting a day and
     * landing on today.
     */
    private fun setEndDay(calender: Calendar) {
        val isToday =
            android.text.format.DateUtils.isToday(calender.timeInMillis)
        if (isToday) {
            fastingEndDay.text = getString(R.string.today)
        }
        val isYesterday =
            android.text.format.DateUtils.isToday(calender.timeInMillis + android.text.format.DateUtils.DAY_IN_MILLIS)
        if (isYesterday) {
            fastingEndDay.text = getString(R.string.yesterday)
        }
        val isTomorrow =
            android.text.format.DateUtils.isToday(calender.timeInMillis - android.text.format.DateUtils.DAY_IN_MILLIS)
        if (isTomorrow) {
            fastingEndDay.text = getString(R.string.tomorrow)
        }
        if (!isToday && !isYesterday && !isTomorrow) {
            val sdf = SimpleDateFormat("dd MMM")
            val time = sdf.format(calender.time).toString()
            fastingEndDay.text = time
        }
    }

    /**
     * Counts elapsed fasting time up from seconds, once a second. On each tick it updates the arc,
     * the HH:MM:SS text and the body stage. When whole hours reach fastingHours it stops and calls
     * updateUI, which then moves past today.
     */
    private fun runTimer() {
        runnable = object : Runnable {
            override fun run() {
                // The counter goes up before it is shown, so the first tick displays one second
                // past the value set in updateUI.
                seconds++
                arcProgress.setProgress(seconds)
                val totalSeconds: Int = seconds
                val hours: Int = totalSeconds / 3600
                // Fractional hours feed updateBodyStatus so that stage changes happen at exact
                // boundaries; 4.5 hours already counts as the second stage.
                val h: Float = seconds.toFloat() / 3600
                updateBodyStatus(h)
                val minutes: Int = totalSeconds % 3600 / 60
                val secs: Int = totalSeconds % 60
                // For example, with fastingHours 16, the tick that takes seconds from 57,599 to
                // 57,600 stops the timer and does not schedule another tick.
                if (hours >= fastingModel.fastingHours) {
                    handler.removeCallbacks(runnable!!)
                    updateUI()
                } else {
                    val time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
                    countDownTimerTextView.text = time
                    handler.postDelayed(this, 1000)
                }

            }
        }
        handler.post(runnable as Runnable)
    }

    /**
     * Counts down to the next fasting date. The arc shows the time since the plan start, and the
     * text shows the remaining time as HH:MM:SS.
     */
    private fun runTimerForLastFasting() {
        runnable = object : Runnable {
            override fun run() {
                // Progress is drawn before the increment, the reverse of the order in runTimer.
                arcProgress.setProgress(seconds)
                seconds++
                timeRemainingInNextFasting--
                if (timeRemainingInNextFasting < 0) {
                    handler.removeCallbacks(runnable!!)
                    updateUI()
                } else {
                    val totalSeconds: Int = timeRemainingInNextFasting
                    val hours: Int = totalSeconds / 3600
                    val minutes: Int = timeRemainingInNextFasting % 3600 / 60
                    val secs: Int = timeRemainingInNextFasting % 60
                    val time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
                    countDownTimerTextView.text = time
                    handler.postDelayed(this, 1000)
                }

            }
        }
        handler.post(runnable as Runnable)
    }


    /**
     * Maps fasting hours to one of six body stages and sets the text, the image, the range label
     * and selectedStateIndex. Upper bounds are inclusive, so exactly 4.0 hours is still stage 0.
     * Above 48 hours nothing changes, and the last stage stays on screen.
     */
    private fun updateBodyStatus(hours: Float) {
        if (hours <= 4) {
            bodyStateTextView.text = getString(R.string.blood_sugar_rises)
            bodyStateImage.setBackgroundResource(R.drawable.blood_sugar_rise)
            selectedStateIndex = 0
            root.findViewById<TextView>(R.id.hour_according_to_fasting_state_date).text = "0 - 4 "
        } else if (hours > 4 && hours <= 8) {
            bodyStateTextView.text = getString(R.string.blood_sugar_drops)
            bodyStateImage.setBackgroundResource(R.drawable.blood_level_decrease)
            selectedStateIndex = 1
            root.findViewById<TextView>(R.id.hour_according_to_fasting_state_date).text = "04 - 08 "

        } else if (hours > 8 && hours <= 12) {
            bodyStateTextView.text = getString(R.string.blood_sugar_normal)
            bodyStateImage.setBackgroundResource(R.drawable.blood_level_normal)
            selectedStateIndex = 2
            root.findViewById<TextView>(R.id.hour_according_to_fasting_state_date).text = "08 - 12 "

        } else if (hours > 12 && hours <= 18) {
            bodyStateTextView.text = getString(R.string.partial_ketosis)
            bodyStateImage.setBackgroundResource(R.drawable.partial_ketosis)
            selectedStateIndex = 3
            root.findViewById<TextView>(R.id.hour_according_to_fasting_state_date).text = "12 - 18 "

        } else if (hours > 18 && hours <= 28) {
            bodyStateTextView.text = getString(R.string.ketosis_and_fat_burning)
            bodyStateImage.setBackgroundResource(R.drawable.fat_burning)
            selectedStateIndex = 4
            root.findViewById<TextView>(R.id.hour_according_to_fasting_state_date).text = "18 - 28 "

        } else if (hours > 28 && hours <= 48) {
            bodyStateTextView.text = getString(R.string.autophagy)
            bodyStateImage.setBackgroundResource(R.drawable.autophagy)
            selectedStateIndex = 5
            root.findViewById<TextView>(R.id.hour_according_to_fasting_state_date).text = "28 - 48 "
        }


    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending tick so that no callback touches this fragment's views after it is
        // destroyed.
        runnable?.let { handler.removeCallbacks(it) }
    }


    /**
     * Sets up the plan-days list to scroll horizontally with a custom line drawable as its
     * divider; the adapter is set separately by updateChart.
     */
    private fun setUpRecyclerViewForDate(
        mRecyclerView: RecyclerView,
        context: Context
    ) {
        // Set the layout manager to arrange the RecyclerView 
        mRecyclerView.layoutManager = LinearLayoutManager(
            requireActivity(),
            RecyclerView.HORIZONTAL, false
        )
        // Set divider line
        val dividerItemDecoration = DividerItemDecoration(
            mRecyclerView.context,
            RecyclerView.HORIZONTAL
        )
        val dividerLineDrawable =
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.line_divider
            )
        dividerItemDecoration.setDrawable(dividerLineDrawable!!)

        // Add it to the RecyclerView
        mRecyclerView.addItemDecoration(dividerItemDecoration)
        // With setHasFixedSize(false), content changes may resize the list.
        mRecyclerView.setHasFixedSize(false)
    }


    /**
     * Confirm dialog for ending the plan by choice. The time counted by getTotalTimeOfPlans
     * decides both the message and what Yes does.
     */
    @SuppressLint("MissingInflatedId")
    fun raiseDialogForEndPlan(msgString: String) {
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        // Set some properties of the dialog
        dialogBuilder.setCancelable(false)
        val inflater =
            LayoutInflater.from(requireActivity())
        val dialogLayout = inflater.inflate(
            R.layout.end_plan_dialog,
            null
        )
        dialogBuilder.setView(dialogLayout)
        val yesButton = dialogLayout.findViewById<TextView>(R.id.yes_btn)
        val noButton = dialogLayout.findViewById<TextView>(R.id.no_btn)
        val text = dialogLayout.findViewById<TextView>(R.id.sub_msg)
        // Worked out once when the dialog is built, so the Yes handler uses this value even if the
        // user waits before tapping.
        val timeToReduce = getTotalTimeOfPlans()
        // Below one hour (3,600,000 ms) of counted fasting, the dialog shows the short-notice
        // message.
        if (timeToReduce!! < 60_000 * 60) {
            text.text = getString(R.string.ending_very_soon)
        } else {
            text.text = msgString
        }

        val dialog = dialogBuilder.create()
        yesButton.setOnClickListener {

            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "weekly_fasting_ended_clicked"
            )
            // Under one hour, Yes clears the fasting keys and opens MainActivity without saving a
            // record. Otherwise it opens the save screen through navigateToSaveScreen.
            if (timeToReduce!! < 60_000 * 60) {
                dialog.dismiss()
                // Scheduled background work is cancelled in both branches, before the flags change
                // and before leaving the screen.
                Workmanagerhandlers.cancelAllWorkmanagersScheduled(requireContext())
                Prefs.putBoolean("is_fasting_ongoing", false)
                Prefs.putBoolean("is_fasting_end", true)
                Prefs.putLong("fasting_end_time", Date().time)
                Prefs.putLong("start_time", 0)
                Prefs.putString("activated_fasting_type", "daily")

                // This looks up the MainActivity class by its name, the same way startFastingNow
                // does, and throws ClassNotFoundException if it is not in the app.
                val intent =
                    Intent(
                        activity,
                        Class.forName("com.jalrorex.healthydiet.activities.MainActivity")
                    )
                intent.putExtra("is_from_fasting", true)
                startActivity(intent)

            } else {
                FirebaseEventHandler.sentSimpleEvent(
                    requireContext(),
                    "weekly_fasting_ended_clicked"
                )
                dialog.dismiss()
                Prefs.putBoolean("is_fasting_ongoing", false)
                Workmanagerhandlers.cancelAllWorkmanagersScheduled(requireContext())
                // navigateToSaveScreen reads start_time before resetting it and finishes the host
                // activity.
                navigateToSaveScreen()

            }
        }
        noButton.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "weekly_fasting_end_no_clicked"
            )
            dialog.dismiss()
        }
        dialog.show()

    }

    /**
     * Dialog shown when the plan has run out. It cannot be cancelled and its No button is hidden,
     * so the only way out is Yes, which saves the plan.
     */
    @SuppressLint("MissingInflatedId")
    fun raiseDialogForEndExpired(msgString: String) {
        FirebaseEventHandler.sentSimpleEvent(
            requireContext(),
            "weekly_fasting_plan_expired_dialog"
        )
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        // Set some properties of the dialog
        dialogBuilder.setCancelable(false)
        val inflater =
            LayoutInflater.from(requireActivity())
        val dialogLayout = inflater.inflate(
            R.layout.end_plan_dialog,
            null
        )
        dialogBuilder.setView(dialogLayout)
        val yesButton = dialogLayout.findViewById<TextView>(R.id.yes_btn)
        val noButton = dialogLayout.findViewById<TextView>(R.id.no_btn)
        noButton.visibility = View.GONE
        val text = dialogLayout.findViewById<TextView>(R.id.sub_msg)
        text.text = msgString
        val dialog = dialogBuilder.create()
        yesButton.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "weekly_fasting_plan_expired_dialog_yes"
            )
            Prefs.putBoolean("is_fasting_ongoing", false)
            // This opens the save screen and finishes the host activity; the dialog is dismissed
            // afterwards.
            navigateToSaveScreen()
            dialog.dismiss()
        }
        noButton.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "weekly_fasting_plan_expired_dialog_no"
            )
            dialog.dismiss()
        }
        dialog.show()
    }

}

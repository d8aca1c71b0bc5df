package com.jalrorex.fasting.ui.home

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.lzyzsd.circleprogress.ArcProgress
import com.google.gson.Gson
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.db.FastingDbModel
import com.jalrorex.fasting.ui.plans.FastingPlansActivity
import com.jalrorex.fasting.ui.plans.SchedulePlan
import com.jalrorex.fasting.ui.plans.SchedulePlanModel
import com.jalrorex.fasting.ui.save_to_db.SaveFastingScreenActivity
import com.jalrorex.fasting.ui.utils.DateUtils
import com.jalrorex.fasting.ui.utils.Workmanagerhandlers
import com.pixplicity.easyprefs.library.Prefs
import java.io.Serializable
import java.util.Date
import java.util.Locale

/**
 * Dashboard for the weekly plan that ScheduledPlanActivity stores as JSON under
 * "schedule_plan_model", with "start_time" (the first day's start) and "end_time" (the plan's end).
 * Every day of the plan has its own fasting window. Inside a window the timer counts the elapsed
 * time up; between windows it counts down to the next start. When either runs out, updateUI picks
 * the next state, so the screen moves through the plan by itself.
 */
class ScheduleFastingFragment : Fragment() {

    private lateinit var root: View
    private lateinit var countDownTimerTextView: TextView
    private lateinit var arcProgress: ArcProgress
    private var schedulePlan: SchedulePlan? = null
    val handler = Handler()
    private var runnable: Runnable? = null
    private var seconds = 0
    // Start of the window the screen shows; an expired plan keeps the plan's start.
    private var windowStart = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The date-wise dashboard's layout has every view this screen needs.
        root = inflater.inflate(R.layout.day_wise_schedule_fragment_dashboard, container, false)
        requireActivity().window.statusBarColor = resources.getColor(R.color.white)
        countDownTimerTextView = root.findViewById(R.id.timer)
        arcProgress = root.findViewById(R.id.arc_progress)

        root.findViewById<Button>(R.id.fasting_type).setOnClickListener {
            val plansFragment = FastingPlansActivity()
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.container, plansFragment, plansFragment.javaClass.simpleName)
                .addToBackStack(null)
                .commit()
        }
        root.findViewById<Button>(R.id.end_fasting).setOnClickListener {
            raiseDialogForEndPlan(getString(R.string.are_you_sure_to_delete), false)
        }

        // A scheduled plan starts each day by itself, and this screen shows only the day's window.
        val unused = intArrayOf(
            R.id.down_arrow_date_wise, R.id.card_view_state_date,
            R.id.recycler_view_plans_date_wise, R.id.see_all_date_wise, R.id.recycler_view_info
        )
        for (id in unused) {
            root.findViewById<View>(id).visibility = View.GONE
        }
        return root
    }

    /**
     * The screen is rebuilt from Prefs on every resume and its timer stopped on every pause.
     */
    override fun onResume() {
        super.onResume()
        updateUI()
    }

    override fun onPause() {
        super.onPause()
        runnable?.let { handler.removeCallbacks(it) }
    }

    private fun updateUI() {
        runnable?.let { handler.removeCallbacks(it) }
        val jsonString = Prefs.getString("schedule_plan_model", "")
        if (jsonString.isEmpty()) {
            return
        }
        val plan = Gson().fromJson(jsonString, SchedulePlan::class.java)
        schedulePlan = plan
        windowStart = Prefs.getLong("start_time", 0)
        root.findViewById<Button>(R.id.fasting_type).text = plan.title

        // The map is keyed by date strings in insertion order; the days are put in time order.
        val days: List<SchedulePlanModel> = plan.map.values
            .filter { it.startDate != null && it.endDate != null }
            .sortedBy { it.startDate }
        val now = Date().time
        // The current day is the first one whose window has not ended yet.
        val index = days.indexOfFirst { now < it.endDate.time }
        if (index == -1 || now > Prefs.getLong("end_time", 0)) {
            raiseDialogForEndPlan(getString(R.string.end_plan_desc), true)
            return
        }

        val day = days[index]
        val start = day.startDate.time
        val end = day.endDate.time
        windowStart = start
        root.findViewById<TextView>(R.id.fasting_start_and_end_time_dashboard).text =
            getString(R.string.day) + " " + (index + 1) + ": " + getString(R.string.from_label) +
                    " " + DateUtils.convertDateIntoFormattedTime(requireContext(), day.startDate) +
                    getString(R.string.to_label) + " " +
                    DateUtils.convertDateIntoFormattedTime(requireContext(), day.endDate)

        val fastingOrNot = root.findViewById<TextView>(R.id.fasting_or_not)
        val elapsedTimeLabel = root.findViewById<TextView>(R.id.elapsed_time_label)
        if (now >= start) {
            // Inside the day's window: elapsed time since its start, out of the window's length.
            fastingOrNot.text = getString(R.string.fasting)
            elapsedTimeLabel.text = getString(R.string.elapsed_time)
            seconds = ((now - start) / 1000).toInt()
            runTimer(((end - start) / 1000).toInt(), false)
        } else {
            // Before the window: time left until it starts, counted from the end of the day
            // before, or for the first day from the moment the plan was started.
            val waitStart = if (index > 0) {
                days[index - 1].endDate.time
            } else {
                plan.startTime?.time ?: now
            }
            fastingOrNot.text = getString(R.string.eating)
            elapsedTimeLabel.text = getString(R.string.time_remaining)
            seconds = ((now - waitStart) / 1000).toInt().coerceAtLeast(0)
            runTimer(((start - waitStart) / 1000).toInt(), true)
        }
    }

    /**
     * Ticks once a second until seconds passes limit, then updateUI picks the next state. The text
     * shows the seconds passed, or with countDown the seconds left, as HH:MM:SS.
     */
    private fun runTimer(limit: Int, countDown: Boolean) {
        arcProgress.max = limit
        runnable = object : Runnable {
            override fun run() {
                val passed = seconds.coerceAtMost(limit)
                arcProgress.progress = passed
                val shown = if (countDown) limit - passed else passed
                countDownTimerTextView.text = String.format(
                    Locale.getDefault(), "%02d:%02d:%02d",
                    shown / 3600, shown % 3600 / 60, shown % 60
                )
                seconds++
                if (seconds > limit) {
                    updateUI()
                } else {
                    handler.postDelayed(this, 1000)
                }
            }
        }
        handler.post(runnable!!)
    }

    /**
     * Not cancelable. For an expired plan only yes is offered. Yes ends the plan; under one hour
     * since the shown window's start nothing is saved, as on the other dashboards.
     */
    private fun raiseDialogForEndPlan(msgString: String, isExpired: Boolean) {
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        dialogBuilder.setCancelable(false)
        val dialogLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.end_plan_dialog, null)
        dialogBuilder.setView(dialogLayout)
        val yesButton = dialogLayout.findViewById<TextView>(R.id.yes_btn)
        val noButton = dialogLayout.findViewById<TextView>(R.id.no_btn)
        val text = dialogLayout.findViewById<TextView>(R.id.sub_msg)
        val isLongEnough = Date().time - windowStart >= 60 * 60 * 1000
        text.text = if (isLongEnough) msgString else getString(R.string.ending_very_soon)
        if (isExpired) {
            noButton.visibility = View.GONE
        }

        val dialog = dialogBuilder.create()
        yesButton.setOnClickListener {
            dialog.dismiss()
            endPlan(isLongEnough)
        }
        noButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Cancels the plan's reminders and resets the prefs to the eating state with the daily type.
     * A plan worth saving goes to the save screen, with the time since the shown window's start as
     * totalTime and the daily eating hours, which the save screen and the timeline take off for
     * each full day.
     */
    private fun endPlan(save: Boolean) {
        Workmanagerhandlers.cancelNewAlarms(requireContext())
        Workmanagerhandlers.cancelAllWorkmanagersScheduled(requireContext())
        val startTime = windowStart
        val endTime = Date().time
        Prefs.putBoolean("is_fasting_ongoing", false)
        Prefs.putBoolean("is_fasting_end", true)
        Prefs.putLong("fasting_end_time", endTime)
        Prefs.putLong("start_time", 0)
        Prefs.putString("activated_fasting_type", "daily")

        val plan = schedulePlan
        if (save && plan != null) {
            val fastingHours = plan.map.values.firstOrNull()?.fastingHours ?: 0
            val fastingDbModel = FastingDbModel()
            fastingDbModel.fastingType = plan.title
            fastingDbModel.shortDesc = ""
            fastingDbModel.fastingMethod = "scheduled"
            fastingDbModel.totalTime = endTime - startTime
            fastingDbModel.fastingHours = fastingHours
            fastingDbModel.eatingHours = 24 - fastingHours
            fastingDbModel.startDateTime =
                DateUtils.convertDateIntoFormattedDate(requireContext(), Date(startTime))
            fastingDbModel.endDateTime =
                DateUtils.convertDateIntoFormattedDate(requireContext(), Date(endTime))
            val intent = Intent(requireActivity(), SaveFastingScreenActivity::class.java)
            intent.putExtra("fasting_db_model", fastingDbModel as Serializable)
            startActivity(intent)
            requireActivity().finish()
        } else {
            val intent = Intent(activity, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
            intent.putExtra("is_from_fasting", true)
            startActivity(intent)
        }
    }
}

/*
 * Shows the details of one fasting plan passed in the intent and lets the user start it now or at
 * a chosen future time. onCreate reads the FastingModel, fills the texts and lists, and sets the
 * start to the current time and the end fastingHours later. FutureStartTimeBottomSheet can then
 * replace the start through setStartDate, which recomputes both labels. The calender field holds
 * the chosen start and is shared by setStartDate and the start button. Starting clears earlier
 * scheduled work and alarms, schedules reminders, stores the plan and its times in Prefs and opens
 * the main screen; if a fast is already marked ongoing, a dialog offers to open the main screen
 * instead.
 */
package com.jalrorex.fasting.ui.plans

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.BenefitsAdapter
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter
import com.jalrorex.fasting.ui.background.AlarmHandler
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.utils.DateUtils
import com.jalrorex.fasting.ui.utils.Workmanagerhandlers
import com.pixplicity.easyprefs.library.Prefs
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PlanDetailActivity : AppCompatActivity() {

    /**
     * Chosen fasting start: set in onCreate, replaced by setStartDate and advanced by fastingHours
     * when the plan is started.
     */
    private lateinit var calender: Calendar
    private lateinit var fastingStartingDay: TextView
    private lateinit var fastingEndDay: TextView
    /**
     * Plan received through the "fastingmodel" extra; setStartDate and the start button both read
     * it, so both rely on onCreate having run.
     */
    private lateinit var fastingModel: FastingModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plan_detail_activity)
        FirebaseEventHandler.sentSimpleEvent(applicationContext, "daily_plan_detail")
        window.statusBarColor = resources.getColor(R.color.color_yellow_green)
        // The extra must hold a FastingModel; if it is missing, the null result fails the cast to
        // this non-nullable type and throws.
        fastingModel = intent.getSerializableExtra("fastingmodel") as FastingModel
        findViewById<TextView>(R.id.title_text_view).text = fastingModel.title
        findViewById<TextView>(R.id.desc).text = fastingModel.desc
        val prepareRv = findViewById<RecyclerView>(R.id.recycler_view)
        val prepareArray =
            resources.getStringArray(R.array.prepare_fasting_array).toMutableList()
        val adapter = SimpleRecyclerViewAdapter(prepareArray)
        prepareRv.adapter = adapter
        val startTimeTv = findViewById<TextView>(R.id.start_time)
        val endTimeTv = findViewById<TextView>(R.id.end_time)
        fastingStartingDay = findViewById(R.id.fasting_starting_day)
        fastingEndDay = findViewById(R.id.fasting_end_day)


        calender = Calendar.getInstance(Locale.getDefault())
        setStartingDay(calender)
        startTimeTv.text = DateUtils.convertDateIntoFormattedTime(this, calender.time)


        val endCal = Calendar.getInstance(Locale.getDefault())
        // End defaults to now plus the plan's hours; for example, 16 hours from 20:00 gives 12:00
        // the next day, which setEndDay labels tomorrow.
        endCal.add(Calendar.HOUR, fastingModel.fastingHours)
        setEndDay(endCal)
        endTimeTv.text = DateUtils.convertDateIntoFormattedTime(this, endCal.time)


        findViewById<Button>(R.id.start).setOnClickListener {
            // Only one fast may be ongoing: this flag is set to true at the end of this branch and
            // is checked here first.
            if (!Prefs.getBoolean("is_fasting_ongoing", false)) {
                FirebaseEventHandler.sentSimpleEvent(this.applicationContext, "daily_fasting_plan_started")
                // Previous scheduled work and the start, end and half-way alarms are cancelled
                // before setReminders schedules new ones below.
                Workmanagerhandlers.cancelAllWorkmanagers(this.applicationContext)
                Workmanagerhandlers.cancelAllWorkmanagersScheduled(this)

                val alarmHandler = AlarmHandler()
                alarmHandler.cancelAlarm(applicationContext, AlarmHandler.START_FASTING_REQUEST_CODE)
                alarmHandler.cancelAlarm(applicationContext, AlarmHandler.END_FASTING_REQUEST_CODE)
                alarmHandler.cancelAlarm(applicationContext, AlarmHandler.HALF_FASTING_REQUEST_CODE)

                // A copy of the start goes to setReminders, so whatever that call does to its
                // Calendar leaves calender unchanged for the start_time value stored below.
                val cal = Calendar.getInstance(Locale.getDefault())
                cal.time = calender.time
                Workmanagerhandlers.cancelNewAlarms(applicationContext)
                Workmanagerhandlers.setReminders(cal, applicationContext, fastingModel.fastingHours)

                Prefs.putString("saved_fasting_model", Gson().toJson(fastingModel))
                Prefs.putBoolean("is_first_fasting_started", true)
                Prefs.putBoolean("is_fasting_end", false)
                Prefs.putString("activated_fasting_type", "daily")
                // start_time must be stored before the add below, because that add moves calender
                // itself to the end; for a 16-hour plan starting at 08:00, start_time holds 08:00
                // and end_time 00:00 the next day.
                Prefs.putLong("start_time", calender.timeInMillis)
                calender.add(Calendar.HOUR, fastingModel.fastingHours)
                Prefs.putLong("end_time", calender.timeInMillis)
                Prefs.putBoolean("is_fasting_ongoing", true)
                // The main activity is resolved by class name at run time; Class.forName throws
                // ClassNotFoundException if no such class is present.
                val intent = Intent(applicationContext, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
                intent.putExtra("is_from_fasting", true)
                startActivity(intent)
                // Finishing closes this screen, so calender, now moved to the end time, is not
                // used again for display.
                finish()
            } else {
                raiseDialogFastingOnGoing("")
            }


        }

        findViewById<ImageView>(R.id.edit_time).setOnClickListener {
            // The sheet calls back into setStartDate when the user saves a time.
            val dialog = FutureStartTimeBottomSheet()
            dialog.show(supportFragmentManager, "")
        }

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        val benefitsList = fastingModel.getBenefitArray()
        val benefitsAdapter = BenefitsAdapter(benefitsList)
        findViewById<RecyclerView>(R.id.benefit_recycler_view_daily).apply {
            this.adapter = benefitsAdapter
        }
    }



    /**
     * Sets the start label to today, to yesterday when adding one day lands on today, or otherwise
     * to a day-and-month date. The third check excludes both earlier cases, so exactly one text is
     * written.
     */
    private fun setStartingDay(calender: Calendar) {
        if (android.text.format.DateUtils.isToday(calender.timeInMillis)) {
            fastingStartingDay.text = this.getString(R.string.today)
        }

        if (android.text.format.DateUtils.isToday(calender.timeInMillis + android.text.format.DateUtils.DAY_IN_MILLIS)) {
            fastingStartingDay.text = this.getString(R.string.yesterday)
        }
        if (!android.text.format.DateUtils.isToday(calender.timeInMillis) && !android.text.format.DateUtils.isToday(
                calender.timeInMillis + android.text.format.DateUtils.DAY_IN_MILLIS
            )
        ) {
            fastingStartingDay.text =
                DateUtils.convertDateIntoDayAndMonthFormat(calender.time)
        }
    }
    /**
     * Works like setStartingDay with a tomorrow case added. For 12:00 tomorrow, subtracting one
     * day gives 12:00 today, so only that check passes and the text is tomorrow. The final branch
     * covers every time further away, showing a day-and-month date.
     */
    private fun setEndDay(calender: Calendar) {
        if (android.text.format.DateUtils.isToday(calender.timeInMillis)) {
            fastingEndDay.text = this.getString(R.string.today)
        }

        if (android.text.format.DateUtils.isToday(calender.timeInMillis + android.text.format.DateUtils.DAY_IN_MILLIS)) {
            fastingEndDay.text = this.getString(R.string.yesterday)
        }
        if (android.text.format.DateUtils.isToday(calender.timeInMillis - android.text.format.DateUtils.DAY_IN_MILLIS)) {
            fastingEndDay.text = this.getString(R.string.tomorrow)
        }
        if (!android.text.format.DateUtils.isToday(calender.timeInMillis) &&
            !android.text.format.DateUtils.isToday(calender.timeInMillis + android.text.format.DateUtils.DAY_IN_MILLIS) &&
            !android.text.format.DateUtils.isToday(calender.timeInMillis - android.text.format.DateUtils.DAY_IN_MILLIS)
        ) {
            fastingEndDay.text =
                DateUtils.convertDateIntoDayAndMonthFormat(calender.time)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context with ViewPump lets its interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Called by FutureStartTimeBottomSheet with the picked time. It updates calender, so a later
     * press of start uses this time, and recomputes the end as the picked time plus fastingHours.
     */
    fun setStartDate(time: Date) {
        calender.time = time
        setStartingDay(calender)
        val startTimeTv = findViewById<TextView>(R.id.start_time)
        startTimeTv.text = DateUtils.convertDateIntoFormattedTime(this, calender.time)

        // A separate Calendar is used for the end so that calender keeps the start.
        val endCal = Calendar.getInstance()
        endCal.time = time
        endCal.add(Calendar.HOUR, fastingModel.fastingHours)
        setEndDay(endCal)
        val endTimeTv = findViewById<TextView>(R.id.end_time)
        endTimeTv.text = DateUtils.convertDateIntoFormattedTime(this, endCal.time)

    }

    /**
     * Shown when a fast is already ongoing. The dialog is not cancelable, so it is dismissed from
     * the yes button, which first opens the main screen.
     */
    fun raiseDialogFastingOnGoing(msgString: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(false)
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.ongoing_fasting_dialog, null)
        dialogBuilder.setView(dialogView)
        val yesBtn = dialogView.findViewById<TextView>(R.id.yes_btn)
        val subMsg = dialogView.findViewById<TextView>(R.id.sub_msg)
        val alertDialog = dialogBuilder.create()
        // Unlike the start path, this activity is not finished here, so it stays in the back stack
        // under the main screen.
        yesBtn.setOnClickListener {
            val intent = Intent(applicationContext, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
            intent.putExtra("is_from_fasting", true)
            startActivity(intent)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
}

/*
 * Takes a schedule plan passed in as JSON, shows its start and end times, and lets the user change
 * either one through an EditFastingTimeBottomSheet. The chosen dates come back as DateEvent
 * messages over EventBus, which are delivered only between onStart and onStop. The handler updates
 * both the working dates and the model. Save copies the working dates into the model, adds it to
 * the launching intent as JSON, and returns it with result code 999. When the repeat switch is on,
 * it also returns the start date and the fast length in minutes.
 */
package com.jalrorex.fasting.ui.plans

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.jalrorex.fasting.DateEvent
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.utils.DateUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChangeFastingTimeActivity : AppCompatActivity() {
    /**
     * Parsed from the "schedule_plan_model" extra in onCreate; the click listeners and the event
     * handler all read and change it after that.
     */
    private lateinit var schedulePlanModel : SchedulePlanModel
    /**
     * Working copies of the plan's times; they start from the model and are replaced by each
     * DateEvent.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.change_fasting_time)
        val model = intent.getStringExtra("schedule_plan_model")
        // A missing extra counts as true, so the repeat row is hidden only when the caller passes
        // false.
        val isRepeat = intent.getBooleanExtra("repeat_show", true)
        if (!isRepeat) {
            val layout = findViewById<RelativeLayout>(R.id.repeat_layout)
            layout.visibility = View.GONE
        }
        schedulePlanModel = Gson().fromJson(model, SchedulePlanModel::class.java)
        startDate = schedulePlanModel.startDate
        endDate = schedulePlanModel.endDate
        findViewById<TextView>(R.id.start_time).text = DateUtils.convertDateIntoDayAndMonthFormatWithTimeNoNextLine(
          this, schedulePlanModel.startDate)
        findViewById<TextView>(R.id.end_time).text = DateUtils.convertDateIntoDayAndMonthFormatWithTimeNoNextLine(
          this, schedulePlanModel.endDate)
        // The start sheet gets the current start, the fasting length and the first-day flag; its
        // fragment tag is "Start".
        findViewById<ImageView>(R.id.edit_start_time).setOnClickListener {
            val editFastingTimeBottomSheet = EditFastingTimeBottomSheet()
            val bundle = Bundle()
            bundle.putSerializable("start", schedulePlanModel.startDate)
            bundle.putInt("fasting_hours", schedulePlanModel.fastingHours)
            bundle.putBoolean("is_first", schedulePlanModel.isFirstDay)
            editFastingTimeBottomSheet.arguments = bundle
            editFastingTimeBottomSheet.show(supportFragmentManager, "Start")
        }
        // The end sheet gets the end date in place of the first-day flag; its tag is "End".
        findViewById<ImageView>(R.id.edit_end_image).setOnClickListener {
            val editFastingTimeBottomSheet = EditFastingTimeBottomSheet()
            val bundle = Bundle()
            bundle.putSerializable("start", schedulePlanModel.startDate)
            bundle.putInt("fasting_hours", schedulePlanModel.fastingHours)
            bundle.putSerializable("end", schedulePlanModel.endDate)
            editFastingTimeBottomSheet.arguments = bundle
            editFastingTimeBottomSheet.show(supportFragmentManager, "End")
        }
        findViewById<TextView>(R.id.save).setOnClickListener {
            val repeat = findViewById<Switch>(R.id.repeat_fasting)
            // Repeat also returns the fast length in minutes, e.g. ends 16 hours apart give
            // 57,600,000 ms, which is 57,600 s and then 960 minutes.
            if (repeat.isChecked) {
                schedulePlanModel.startDate = startDate
                schedulePlanModel.endDate = endDate
                val diff = endDate!!.time - startDate!!.time
                val minutes = (diff.toInt() / 1000) / 60
                // Extras go onto the intent that started this activity, so the incoming
                // "schedule_plan_model" is overwritten with the updated JSON.
                intent.putExtra("is_repeat", true)
                intent.putExtra("start", startDate)
                intent.putExtra("fasting_mins", minutes)
                intent.putExtra("schedule_plan_model", Gson().toJson(schedulePlanModel))
                setResult(999, intent)
                finish()
            } else {
                schedulePlanModel.startDate = startDate
                schedulePlanModel.endDate = endDate
                // Only a first-day plan records its new start as previousStartTime.
                if(schedulePlanModel.isFirstDay) {
                    schedulePlanModel.previousStartTime = startDate
                }
                intent.putExtra("schedule_plan_model", Gson().toJson(schedulePlanModel))
                setResult(999, intent)
                finish()
            }
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A start event moves the end to start plus fastingHours, e.g. 20:00 with 16 hours gives 12:00
     * the next day. An end event changes only the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DateEvent?) {
        if (event!!.isStart()) {
            // On the first day the plan's own start date follows the edited start.
            if(schedulePlanModel.isFirstDay){
                schedulePlanModel.planStartDate = event.date
            }
            startDate = event.date
            schedulePlanModel.startDate = startDate
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = startDate as Date
            cal.add(Calendar.HOUR, schedulePlanModel.fastingHours)
            endDate = cal.time
            schedulePlanModel.endDate = endDate
            findViewById<TextView>(R.id.end_time).text = DateUtils.convertDateIntoDayAndMonthFormatWithTimeNoNextLine(
              this, endDate)
            findViewById<TextView>(R.id.start_time).text = DateUtils.convertDateIntoDayAndMonthFormatWithTimeNoNextLine(
              this, event.date)
        } else {
            endDate = event.date
            schedulePlanModel.endDate = endDate
            findViewById<TextView>(R.id.end_time).text = DateUtils.convertDateIntoDayAndMonthFormatWithTimeNoNextLine(
              this, event.date)
        }
    }

    /**
     * Wrapping the base context routes this activity's view inflation through ViewPump.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}

/*
 * Shows a fasting plan passed in by Intent and lets the user choose fasting days on a seven-day
 * bar list, then schedules reminders and saves the plan. onCreate fills the title, description,
 * chart and benefit list, and wires the buttons that edit listOfIndexs. listOfIndexs is the same
 * list object the WeekDayFastingRecyclerViewAdapter draws from, so each edit calls
 * notifyDataSetChanged. setFasting turns each chosen index into a day offset from today, sets an
 * alarm for 7:30 on that day, stores a Gson-serialized DayWiseModel in Prefs and opens the main
 * activity. If Prefs already marks a fast as ongoing, setFasting shows a blocking dialog instead.
 */
package com.jalrorex.fasting.ui.plans

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fdev.backgroundchart.GradientChart
import com.google.gson.Gson
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.BenefitsAdapter
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter
import com.jalrorex.fasting.ui.adapters.WeekDayFastingRecyclerViewAdapter
import com.jalrorex.fasting.ui.background.AlarmHandler
import com.jalrorex.fasting.ui.utils.DateUtils
import com.jalrorex.fasting.ui.utils.Workmanagerhandlers
import com.pixplicity.easyprefs.library.Prefs

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.util.Calendar
import java.util.Date
import java.util.Locale

class DayWisePlanActivity : AppCompatActivity() {

    /**
     * Seven day labels from DateUtils, starting from today; every value in listOfIndexs is used as
     * a position in this list by getDaysSelected.
     */
    private var daysList = arrayListOf<String>()
    private lateinit var fastingModel:FastingModel
    /**
     * Chosen fasting days as offsets from today (0 = today). The adapter keeps this same object,
     * so changes show only after notifyDataSetChanged.
     */
    private var listOfIndexs = arrayListOf<Int>()
    /**
     * Refilled in place by getDaysSelected and stored as the model's day names.
     */
    private var listOfDays = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.day_wise_plan_activity)

        window.statusBarColor = resources.getColor(R.color.teal_700)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val arrray = resources.getStringArray(R.array.prepare_fasting_array)
        val adapter = SimpleRecyclerViewAdapter(arrray.toMutableList())
        recyclerView.adapter = adapter

        val gradientChart = findViewById<GradientChart>(R.id.gradientChart)
        // Fixed chart values that do not depend on the plan shown.
        val values = arrayOf(30f, 29f, 28f, 27f, 25f, 26f,27f, 28f, 29f, 30f, 29f, 27f, 26f,30f, 29f, 28f, 27f, 25f, 26f,27f, 28f, 29f, 30f, 29f, 27f, 26f)
        gradientChart.setChartValues(values)

        // The activity needs a FastingModel under the "fastingmodel" extra. The cast throws if the
        // extra is absent or of another type.
        val fastingModel = intent.getSerializableExtra("fastingmodel") as FastingModel

        this.fastingModel = fastingModel;

        // The limit is read once from the incoming plan. Later clears shrink listOfIndexs but
        // never lower this cap.
        val maxItems = fastingModel.indexList.size;

        val titleTextView = findViewById<TextView>(R.id.title_text_view)
        titleTextView.text = fastingModel.title

        val descTextView = findViewById<TextView>(R.id.desc)
        descTextView.text = fastingModel.desc

        val recyclerViewDayWiseFirst = findViewById<RecyclerView>(R.id.recycler_view_plans_day_wise)
        setUpRecyclerViewForDate(recyclerViewDayWiseFirst,this)

        // The cast does not copy, so edits to listOfIndexs also change fastingModel.indexList. The
        // adapter below receives this same list.
        this.listOfIndexs = fastingModel.indexList as ArrayList<Int>;

        daysList = DateUtils.getSevenDaysList(Calendar.getInstance()) as ArrayList<String>
        val adapterDayWise = WeekDayFastingRecyclerViewAdapter(daysList.toMutableList(), listOfIndexs, Calendar.getInstance())
        adapterDayWise.setBarClickListener(object: WeekDayFastingRecyclerViewAdapter.BarClickListener {
            // With maxItems 3, the list [0,2] becomes [0,2,5] after tapping 5, and tapping 6 then
            // replaces the last pick, giving [0,2,6]. Positions are not checked for duplicates, so
            // a tapped day can be added twice.
            override fun barClicked(position: Int) {
                if (maxItems == 4 && listOfIndexs.size == maxItems) {
                    // Plans with four fasting days can't be changed by tapping once all four are chosen
                } else {
                    if (listOfIndexs.size < maxItems) {
                        listOfIndexs.add(position)
                        adapterDayWise.notifyDataSetChanged()
                    } else if (listOfIndexs.size == maxItems) {
                        listOfIndexs.removeAt(listOfIndexs.size - 1)
                        listOfIndexs.add(position);
                        adapterDayWise.notifyDataSetChanged();
                    }
                }
            }
        });
        val recyclerViewDayWise = findViewById<RecyclerView>(R.id.recycler_view_plans_day_wise)
        recyclerViewDayWise.adapter = adapterDayWise

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)

        val setFastingBtn = findViewById<Button>(R.id.start_day_wise_fasting)
        setFastingBtn.setOnClickListener(View.OnClickListener {
            setFasting()
        })

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            finish()
        })

        val editFastingBtn = findViewById<Button>(R.id.edit_fasting);
        // Empties the selection and calls enableClicked on the adapter so bars can be tapped
        // again. It also shows the tap-to-edit hint.
        editFastingBtn.setOnClickListener(View.OnClickListener {
            listOfIndexs.clear()
            listOfIndexs.clear()
            adapterDayWise.notifyDataSetChanged()
            adapterDayWise.enableClicked();
            findViewById<View>(R.id.tap_to_edit_label).setVisibility(View.VISIBLE);
        })

        val startFromToday = findViewById<Button>(R.id.start_from_today);
        // Picks alternate days starting today, offsets 0, 2, 4 and 6, whatever maxItems is. No
        // enableClicked call is made here.
        startFromToday.setOnClickListener {
            listOfIndexs.clear()
            listOfIndexs.clear()
            listOfIndexs.add(0);
            listOfIndexs.add(2);
            listOfIndexs.add(4);
            listOfIndexs.add(6);
            adapterDayWise.notifyDataSetChanged();
        }

        val retBtn = findViewById<Button>(R.id.reset);
        // Does the same as the edit button: clears all picks, re-enables taps and shows the hint.
        retBtn.setOnClickListener {
            listOfIndexs.clear()
            listOfIndexs.clear()
            adapterDayWise.notifyDataSetChanged()
            adapterDayWise.enableClicked();
            findViewById<View>(R.id.tap_to_edit_label).setVisibility(View.VISIBLE);
        }

        val benefitsAdapter = BenefitsAdapter(fastingModel.getBenefitArray())
        val benefitRecyclerView = findViewById<RecyclerView>(R.id.benefit_recycler_view_date_wise)
        benefitRecyclerView.adapter = benefitsAdapter;
    }

    private fun setFasting() {

        // Only one fast may be active, and the ongoing flag is set to true at the end of this
        // branch.
        if (!Prefs.getBoolean("is_fasting_ongoing", false)) {
            val context = applicationContext
            // Clears alarms scheduled earlier before new reminders are set.
            Workmanagerhandlers.cancelNewAlarms(context)
            val fastingLists = arrayListOf<String>()
            // For the list [1,3,5,6], reminders go to today+1, +3, +5 and +6 at 7:30 with codes
            // 1011, 1013, 1015 and 87877. The fourth and any later pick share 87877. An empty list
            // sets no alarms and saves empty fastingDates.
            for (i in 0..listOfIndexs.size - 1) {
                val index = listOfIndexs[i];
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, index)
                calendar[Calendar.HOUR_OF_DAY] = 7
                calendar[Calendar.MINUTE] = 30
                val requestCode = if (i == 0) {
                    1011
                } else if (i == 1) {
                    1013
                } else if (i == 2){
                    1015
                } else {
                    87877
                }
                val alarmHandler = AlarmHandler()
                alarmHandler.startFastingReminder(applicationContext, calendar, getString(R.string.today_is_fasting_day), requestCode)
                fastingLists.add(DateUtils.convertDateIntoFormattedDate(this,calendar.getTime()))
            }
            val dayWiseModel = DayWiseModel();
            val startDate = DateUtils.convertDateIntoFormattedDate(this,Date())
            val endCal =  Calendar.getInstance()
            // The plan spans seven days from now, matching the seven labels in daysList.
            endCal.add(Calendar.DAY_OF_YEAR, 7)
            val endtDate = DateUtils.convertDateIntoFormattedDate(this,endCal.getTime())
            dayWiseModel.fastingDates = fastingLists
            dayWiseModel.startDateTime = startDate
            dayWiseModel.endDateTime = endtDate
            dayWiseModel.title = fastingModel.title
            dayWiseModel.fastingHours = 24
            dayWiseModel.indexList = listOfIndexs

            listOfDays = getDaysSelected();
            dayWiseModel.dayeList = listOfDays

            val gson = Gson()
            val daywiseModelJson = gson.toJson(dayWiseModel)
            Prefs.putString("activated_fasting_type", "flexible")
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = Date()
            // end_time is exactly 168 hours after start_time, both in epoch milliseconds.
            cal.add(Calendar.HOUR, 7 * 24)
            Prefs.putLong("start_time", Date().time)
            Prefs.putLong("end_time", cal.timeInMillis)
            Prefs.putString("date_wise_model", daywiseModelJson)
            Prefs.putBoolean("is_fasting_ongoing", true)
            // The target class is loaded by name at run time. Class.forName throws
            // ClassNotFoundException if it is not in the app.
            val i = Intent(this, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
            i.putExtra("is_from_fasting", true);
            startActivity(i)
            finish()
        } else {
            raiseDialogFastingOnGoing("")
        }
    }

    /**
     * Lays the list out horizontally with a drawable divider between items. The !! throws if
     * line_divider cannot be loaded.
     */
    private fun setUpRecyclerViewForDate(recyclerView: RecyclerView,context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        val itemDecoration = DividerItemDecoration(
            recyclerView.context, RecyclerView.HORIZONTAL
        )
        val divider = ContextCompat.getDrawable(this,R.drawable.line_divider)
        itemDecoration.setDrawable(divider!!)
        recyclerView.addItemDecoration(itemDecoration)

        recyclerView.setHasFixedSize(false)
    }

    /**
     * The dialog cannot be cancelled, so its yes button is the only way out. That button opens the
     * main activity and closes this screen.
     */
    fun raiseDialogFastingOnGoing(msgString:String) {
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(false)
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.ongoing_fasting_dialog, null)
        dialogBuilder.setView(dialogView)

        val yes_btn = dialogView.findViewById<TextView>(R.id.yes_btn)
        val subMsg = dialogView.findViewById<TextView>(R.id.sub_msg)

        val dialog: AlertDialog = dialogBuilder.create()

        yes_btn.setOnClickListener {
            val i = Intent(applicationContext, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
            i.putExtra("is_from_fasting", true);
            startActivity(i)
            finish()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Maps each chosen offset to its label in daysList, in the order picked. With daysList d0..d6
     * and picks [0,2] the result is [d0, d2]. Returns the listOfDays field itself, not a copy, and
     * any index of 7 or more throws.
     */
    private fun getDaysSelected() : ArrayList<String> {
        listOfDays.clear()
        for (i in 0..listOfIndexs.size - 1) {
            val index = listOfIndexs[i]
            val day = daysList[index];
            listOfDays.add(day)
        }
        return listOfDays
    }

    /**
     * Wraps the base context with ViewPump so view inflation in this activity passes through its
     * interceptors. It fails with a NullPointerException if the system passes null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}

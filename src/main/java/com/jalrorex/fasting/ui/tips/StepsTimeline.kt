/*
 * Reads step counts for the last seven days from the fitness history and lists them one row per
 * day. readStepsHistory sends one query per day built by queryStepsOfDay, sums each answer with
 * countSteps, and calls showSteps once all seven have completed. showSteps copies the results into
 * the module-level listOfDays and listOfSteps, which the adapter receives directly, so these lists
 * are shared with any other code in the module that reads them. getPairListSteps hands out the
 * private pair list itself rather than a copy.
 */
package com.jalrorex.fasting.ui.tips

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.StepsTimeLineAdapter
import com.jalrorex.fasting.ui.utils.DateUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

const val TAG = "BasicHistoryApi"
/**
 * Refilled by showSteps on each load; the adapter holds these same list objects.
 */
internal val listOfSteps: ArrayList<Int> = ArrayList()
internal val listOfDays: ArrayList<String> = ArrayList()
private val pairListSteps =
    ArrayList<Pair<String, Float>>()

/**
 * Returns the list itself, so a caller that changes it changes the shared state.
 */
fun getPairListSteps(): ArrayList<Pair<String, Float>> {
    return pairListSteps
}

/**
 * Steps history opened from the tracker, which starts it only while fitness is connected. It shows
 * one row per day for the last DAYS_SHOWN days, newest first, each read from the fitness history.
 */
class StepsTimeline : AppCompatActivity() {

    companion object {
        private const val DAYS_SHOWN = 7
    }

    /**
     * Assigned in onCreate before readStepsHistory runs, and read only from showSteps, which runs
     * after that.
     */
    private lateinit var mStepsRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The water timeline layout holds what this list needs: a toolbar and a RecyclerView.
        setContentView(R.layout.water_goal_progress)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.steps_timeline)
        toolbar.setTitleTextColor(Color.BLACK)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // Every day gets a row, with 0 steps when nothing was recorded, so the placeholder is not
        // needed.
        findViewById<View>(R.id.no_data_found_layout_water_time_line).visibility = View.GONE
        mStepsRecyclerView = findViewById(R.id.water_goal_recyclerview)
        mStepsRecyclerView.layoutManager = LinearLayoutManager(this)
        readStepsHistory()
    }

    /**
     * Reads each day on its own and shows the list once every day has answered. A day whose read
     * fails shows 0 steps.
     */
    private fun readStepsHistory() {
        val days = ArrayList<String>()
        // Indexed by loop position, so results land in day order whatever order the callbacks
        // arrive in. A failed day keeps the array's initial 0.
        val steps = IntArray(DAYS_SHOWN)
        // Task completion listeners added without an executor run on the main thread, so this
        // counter is only touched from that thread.
        var answered = 0
        val calendar = Calendar.getInstance()
        for (i in 0 until DAYS_SHOWN) {
            // Index 0 is the current day. The calendar moves back one day after each query, so
            // index 6 is six days ago.
            val date = calendar.time
            days.add(DateUtils.convertDateIntoFormattedDateOnly(date))
            Fitness.getHistoryClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .readData(queryStepsOfDay(date))
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        steps[i] = countSteps(task.result)
                    } else {
                        Log.w(TAG, "There was a problem reading the steps.", task.exception)
                    }
                    answered++
                    if (answered == DAYS_SHOWN) {
                        showSteps(days, steps)
                    }
                }
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
    }

    /**
     * The step deltas of one whole local day, 00:00:00.000 to 23:59:59.999, as the food diary
     * reads them.
     */
    private fun queryStepsOfDay(date: Date): DataReadRequest {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startTime = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        // The end is one millisecond before the next local midnight. For a date at 14:30, the
        // range runs from 00:00:00.000 to 23:59:59.999 that day. Adding a calendar day keeps local
        // midnight, so a day with a daylight-saving change spans 23 or 25 hours.
        val endTime = calendar.timeInMillis - 1

        // Reads the derived estimated_steps stream published by Google Play services rather than
        // any single sensor's raw stream.
        val estimatedStepDeltas = DataSource.Builder()
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build()
        // Buckets by activity segment with a 1 ms minimum duration, so one day can come back as
        // several buckets; countSteps adds them all.
        return DataReadRequest.Builder()
            .aggregate(estimatedStepDeltas, DataType.AGGREGATE_STEP_COUNT_DELTA)
            .bucketByActivitySegment(1, TimeUnit.MILLISECONDS)
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Sums FIELD_STEPS over every data point of every data set in every bucket, and a null
     * response counts as 0. For example, buckets of 1200 and 3400 steps give 4600.
     */
    private fun countSteps(response: DataReadResponse?): Int {
        var total = 0
        if (response == null) {
            return total
        }
        for (bucket in response.buckets) {
            for (dataSet in bucket.dataSets) {
                for (dataPoint in dataSet.dataPoints) {
                    total += dataPoint.getValue(Field.FIELD_STEPS).asInt()
                }
            }
        }
        return total
    }

    private fun showSteps(days: List<String>, steps: IntArray) {
        // The last callback can complete after the user has left. Returning here skips setting an
        // adapter on a finishing or destroyed activity.
        if (isFinishing || isDestroyed) {
            return
        }
        listOfDays.clear()
        listOfDays.addAll(days)
        listOfSteps.clear()
        listOfSteps.addAll(steps.toList())
        // A new adapter is set on each load, built over the shared lists that were just refilled.
        mStepsRecyclerView.adapter = StepsTimeLineAdapter(this, listOfDays, listOfSteps)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity. A null base context throws at the !!.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}

/*
 * Shows the user's breakfast, lunch and dinner times and opens an editor for each one. Each time
 * is kept in Prefs as a JSON-serialised Date and parsed back with Gson and DateDeserializer. When
 * nothing is stored, it falls back to 9:00, 14:00 or 21:00. The labels are rebuilt in onResume and
 * whenever a String event arrives on the default EventBus, which can only happen between onStart
 * and onStop.
 */
package com.jalrorex.fasting.ui.plans

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.GsonBuilder
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.utils.DateDeserializer
import com.jalrorex.fasting.ui.utils.DateUtils
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.android.synthetic.main.set_meal_time.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SetMealTimeActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.set_meal_time)

        toolbar.title = getString(R.string.set_meal_timing)

        findViewById<ImageView>(R.id.edit_breakfast).setOnClickListener {
            //Edit breakfast item
            val bottomSheetFragment = SetMealTimeDialog("breakfast_time")
            // The dialog gets the same Prefs key that usersSetTime reads for this meal.
            bottomSheetFragment.show(supportFragmentManager, "")
        }

        findViewById<ImageView>(R.id.edit_lunch).setOnClickListener {
            //Edit lunch item
            val bottomSheetFragment = SetMealTimeDialog("lunch_time")
            bottomSheetFragment.show(supportFragmentManager, "")
        }

        findViewById<ImageView>(R.id.edit_dinner).setOnClickListener {
            //Edit dinner item
            val bottomSheetFragment = SetMealTimeDialog("dinner_time")
            bottomSheetFragment.show(supportFragmentManager, "")
        }

        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        usersSetTime()
    }
    private fun usersSetTime() {
        // A single Calendar is shared by all three meals. After a stored time is parsed into it, a
        // later default keeps that stored date and only resets hour and minute; seconds and
        // milliseconds stay from whatever was last in it.
        val cal = Calendar.getInstance(Locale.getDefault())
        val userSetBreakfastTime = Prefs.getString("breakfast_time", "")
        val userSetLunchTime = Prefs.getString("lunch_time", "")
        val userSetDinnerTime = Prefs.getString("dinner_time", "")
        val jsonObject = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()

        val formattedBreakfast: String
        // An empty string means no time has been saved; anything else is passed straight to Gson,
        // and a malformed value makes fromJson throw.
        if(userSetBreakfastTime != ""){
            val breakfastDateTime = jsonObject.fromJson(userSetBreakfastTime, Date::class.java)
            cal.time = breakfastDateTime
            formattedBreakfast = DateUtils.convertDateIntoFormattedTime(this, cal.time)
        }else{
            cal.set(Calendar.HOUR_OF_DAY, 9)
            cal.set(Calendar.MINUTE, 0)
            formattedBreakfast = DateUtils.convertDateIntoFormattedTime(this, cal.time)
        }

        val formattedLunch: String
        if(userSetLunchTime != ""){
            val lunchDateTime = jsonObject.fromJson(userSetLunchTime, Date::class.java)
            cal.time = lunchDateTime
            formattedLunch = DateUtils.convertDateIntoFormattedTime(this, cal.time)
        }else{
            cal.set(Calendar.HOUR_OF_DAY, 14)
            cal.set(Calendar.MINUTE, 0)
            formattedLunch = DateUtils.convertDateIntoFormattedTime(this, cal.time)
        }

        val formattedDinner: String
        if(userSetDinnerTime != ""){
            val dinnerDateTime = jsonObject.fromJson(userSetDinnerTime, Date::class.java)
            cal.time = dinnerDateTime
            formattedDinner = DateUtils.convertDateIntoFormattedTime(this, cal.time)
        }else{
            cal.set(Calendar.HOUR_OF_DAY, 21)
            cal.set(Calendar.MINUTE, 0)
            formattedDinner = DateUtils.convertDateIntoFormattedTime(this, cal.time)
        }

        findViewById<TextView>(R.id.breakfast_time).text = formattedBreakfast
        findViewById<TextView>(R.id.lunch_time).text = formattedLunch
        findViewById<TextView>(R.id.dinner_time).text = formattedDinner

    }
    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the subscriber active only while the
        // activity is visible. Events posted while it is stopped are missed, but onResume
        // refreshes the labels anyway.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Any String posted on the default bus triggers a refresh; the payload is ignored, and
     * delivery runs on the main thread because the views are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventString: String?) {
        usersSetTime()
    }

}

/*
 * Shows the BMI intro screen, but first sends users who already have a nonzero daily calorie value
 * stored in Prefs on to MainActivity or CalculateDailyCalorieActivity. That redirect check is
 * skipped when the launching intent carries "is_from_goals" set to true. Otherwise the screen logs
 * an analytics event, and its calculate button marks a new version in Prefs and opens
 * WeightGoalActivity.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalrorex.healthydiet.R
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler
import com.jalrorex.healthydiet.prefs.Prefs
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class WhyToBMIActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.why_to_bmi_activity)

        // A missing extra reads as false, so a plain launch runs the redirect check.
        val isCalledFromGoals = intent.getBooleanExtra("is_from_goals", false)

        // finish() inside checkForGoals does not stop onCreate, so onCreate returns early on a
        // redirect.
        if (!isCalledFromGoals) {
            checkForGoals()
            if (isFinishing) return
        }

        FireBaseAnalyticsHandler.logEvent("bmi_screen","bmi_screen")

        findViewById<View>(R.id.calculate_bmi).setOnClickListener {
            FireBaseAnalyticsHandler.logEvent("bmi_screen_calculated_clicked","bmi_calclated_clicked")

            Prefs.setIsNewVersion(applicationContext, true)
            val intent = Intent(applicationContext, WeightGoalActivity::class.java)
            intent.putExtra("is_fresh", true)
            startActivity(intent)
            // Finishing removes this screen from the back stack, so Back from WeightGoalActivity
            // does not return here.
            finish()
        }
    }

    private fun checkForGoals() {
        val dailyCalorieValue = Prefs.getDailyCalorieValue(applicationContext)
        // A stored value of 0 means no calorie goal yet, and the screen stays open; with 1800 and
        // a selected daily goal, MainActivity gets "slected_goals_cal" = 1800.
        if (dailyCalorieValue != 0) {
            val isDailyGoalSelected = Prefs.getIsDailyCalorieGoalSelected(applicationContext)
            if (isDailyGoalSelected) {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("slected_goals_cal", dailyCalorieValue)
                startActivity(intent)
                finish()
            } else if (Prefs.getWeightLossType(applicationContext) == "lose_weight"
                || Prefs.getWeightLossType(applicationContext) == "gain_weight"
            ) {
                val intent = Intent(this, CalculateDailyCalorieActivity::class.java)
                intent.putExtra("selected_weight_goal", Prefs.getWeightLossType(this))
                intent.putExtra("daily_cal", dailyCalorieValue)
                startActivity(intent)
                finish()
            } else {
                // Any weight-loss type other than the two above also goes to MainActivity, but
                // with the same extra keys as the calculate branch rather than the selected-goal
                // key.
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("selected_weight_goal", Prefs.getWeightLossType(this))
                intent.putExtra("daily_cal", dailyCalorieValue)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here, before any inflation, lets ViewPump intercept every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}

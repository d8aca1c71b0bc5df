/*
 * Shows a finished fast passed in through the intent and lets the user pick a mood, add notes and
 * correct the end time before writing the record to the database. The end-time sheet posts a Date
 * over EventBus, which onMessageEvent receives between onStart and onStop. It rewrites endDateTime
 * and totalTime on the shared fastingDbModel and redraws through updateUi. The save button then
 * copies the mood drawable and notes into that same model, inserts it and returns to the main
 * screen, so edits made before saving are the ones stored.
 */
package com.jalrorex.fasting.ui.save_to_db

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.codemybrainsout.ratingdialog.RatingDialog
import com.fdev.backgroundchart.GradientChart
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.db.FastingDbHandler
import com.jalrorex.fasting.ui.db.FastingDbModel
import com.pixplicity.easyprefs.library.Prefs

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SaveFastingScreenActivity : AppCompatActivity() {
    var selectedSmileyType : String = "OK"
    private var ratingDialog: RatingDialog? = null
    /**
     * Set from the intent in onCreate before anything reads it; onMessageEvent and the save button
     * both change this one instance.
     */
    private lateinit var fastingDbModel : FastingDbModel
    /**
     * Drawable id of the chosen mood; it stays the smile icon, matching the default "OK" choice,
     * until a mood layout is tapped.
     */
    var smilyId : Int = R.drawable.smile
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.save_fasting_db_activity)
        window.statusBarColor = resources.getColor(R.color.teal_700)

        // The unchecked cast throws if the "fasting_db_model" extra is missing or of another type,
        // so callers must put it.
        fastingDbModel = intent.getSerializableExtra("fasting_db_model") as FastingDbModel
        updateUi(fastingDbModel)
        val chart = findViewById<GradientChart>(R.id.gradientChart)
        // A fixed set of 26 values drawn as the background chart; nothing here ties it to the
        // fast's data.
        val array: Array<Float> = arrayOf(
            30f, 29f, 28f, 27f, 25f, 26f, 27f, 28f, 29f, 30f,
            29f, 27f, 26f, 30f, 29f, 28f, 27f, 25f, 26f, 27f,
            28f, 29f, 30f, 29f, 27f, 26f
        )
        chart.setChartValues(array)

        findViewById<Button>(R.id.save_fasting).setOnClickListener {
            val db = FastingDbHandler.getFastingDbDao(applicationContext)
            fastingDbModel.smilyId = smilyId
            fastingDbModel.notes = findViewById<EditText>(R.id.add_notes).text.toString()
            db.insert(fastingDbModel)
            // The preference is cleared only after insert returns, so if the insert throws it
            // keeps its old value and the screen stays open.
            Prefs.putString("activated_fasting_type", null)
            Toast.makeText(applicationContext , "Saved" , Toast.LENGTH_LONG ).show()
            // The main activity is resolved by its fully qualified name at run time, so
            // Class.forName throws ClassNotFoundException if that class is not in the app;
            // finish() then removes this screen from the back stack.
            val intent = Intent(applicationContext, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
            intent.putExtra("is_from_fasting",true)
            startActivity(intent)
            finish()
        }
        // Each mood layout colours its own icon and label teal_700, greys the other two, and sets
        // the drawable id that the save button stores.
        findViewById<LinearLayout>(R.id.okok_layout).setOnClickListener {
            selectedSmileyType = "Ok"
            smilyId = R.drawable.smile
            findViewById<ImageView>(R.id.ok_smiley).setColorFilter(ContextCompat.getColor(applicationContext , R.color.teal_700 ) , android.graphics.PorterDuff.Mode.MULTIPLY);
            findViewById<TextView>(R.id.ok_ok_label).setTextColor(resources.getColor(R.color.teal_700))
            findViewById<ImageView>(R.id.hard_smiley).setColorFilter(ContextCompat.getColor(applicationContext, R.color.reply_black_900_alpha_060 ) , android.graphics.PorterDuff.Mode.MULTIPLY)
            findViewById<TextView>(R.id.hard_label).setTextColor(resources.getColor(R.color.reply_black_900_alpha_060 ))
            findViewById<ImageView>(R.id.easy_smiley).setColorFilter(ContextCompat.getColor(applicationContext, R.color.reply_black_900_alpha_060) , android.graphics.PorterDuff.Mode.MULTIPLY)
            findViewById<TextView>(R.id.easy_textview).setTextColor(resources.getColor(R.color.reply_black_900_alpha_060 ))
        }
        findViewById<LinearLayout>(R.id.hard_layout).setOnClickListener {
            selectedSmileyType = "Hard"
            smilyId = R.drawable.sad
            findViewById<ImageView>(R.id.hard_smiley).setColorFilter(ContextCompat.getColor(applicationContext, R.color.teal_700) , android.graphics.PorterDuff.Mode.MULTIPLY)
            findViewById<TextView>(R.id.hard_label).setTextColor(resources.getColor(R.color.teal_700))
            findViewById<ImageView>(R.id.ok_smiley).setColorFilter(ContextCompat.getColor(applicationContext, R.color.reply_black_900_alpha_060) , android.graphics.PorterDuff.Mode.MULTIPLY)
            findViewById<TextView>(R.id.ok_ok_label).setTextColor(resources.getColor(R.color.reply_black_900_alpha_060))
            findViewById<ImageView>(R.id.easy_smiley).setColorFilter(ContextCompat.getColor(applicationContext, R.color.reply_black_900_alpha_060) , android.graphics.PorterDuff.Mode.MULTIPLY)
            findViewById<TextView>(R.id.easy_textview).setTextColor(resources.getColor(R.color.reply_black_900_alpha_060))
        }
        findViewById<LinearLayout>(R.id.easy_layout).setOnClickListener {
            selectedSmileyType = "Easy"
            smilyId = R.drawable.happy
            findViewById<ImageView>(R.id.easy_smiley).setColorFilter(ContextCompat.getColor(applicationContext, R.color.teal_700) , android.graphics.PorterDuff.Mode.MULTIPLY)
            findViewById<TextView>(R.id.easy_textview).setTextColor(resources.getColor(R.color.teal_700))
            findViewById<ImageView>(R.id.hard_smiley).setColorFilter(ContextCompat.getColor(applicationContext, R.color.reply_black_900_alpha_060) , android.graphics.PorterDuff.Mode.MULTIPLY)
            findViewById<TextView>(R.id.hard_label).setTextColor(resources.getColor(R.color.reply_black_900_alpha_060))
            findViewById<ImageView>(R.id.ok_smiley).setColorFilter(ContextCompat.getColor(applicationContext, R.color.reply_black_900_alpha_060) , android.graphics.PorterDuff.Mode.MULTIPLY)
            findViewById<TextView>(R.id.ok_ok_label).setTextColor(resources.getColor(R.color.reply_black_900_alpha_060))
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // The sheet returns its chosen time through onMessageEvent, not through this call.
        findViewById<ImageView>(R.id.edit_end_time).setOnClickListener {
            val sheet = EditEndTimeForFasting()
            sheet.show(supportFragmentManager, "")
        }
    }
    /**
     * Writes the start and end strings as given and replaces the title with the duration; the
     * fastingType text set first is overwritten in both branches.
     */
    private fun updateUi(fastingDbModel: FastingDbModel) {
        findViewById<TextView>(R.id.title_text_view).setText(fastingDbModel.fastingType)
        val startTime = fastingDbModel.startDateTime
        val endTime = fastingDbModel.endDateTime
        findViewById<TextView>(R.id.start_time).setText(startTime)
        findViewById<TextView>(R.id.end_time).setText(endTime)
        val totalTimeMilisec = fastingDbModel.totalTime
        if (fastingDbModel.fastingMethod == "scheduled") {
            val eatingHours = fastingDbModel.eatingHours
            // Integer division truncates: 90,000,000 ms gives 90,000 s, which is 25 hours and 0
            // minutes.
            val totalinSeconds = totalTimeMilisec / 1000
            val hours = totalinSeconds / (60 * 60)
            val minutes = (totalinSeconds % (60 * 60)) / 60
            // Leave out the eating window for each full day
            var hours1 = hours - (eatingHours * (hours / 24))
            // With eatingHours 8, that 25-hour total becomes 25 - 8 × (25 / 24) = 25 - 8 = 17
            // hours; totals under 24 hours keep all their hours because the day count is 0.
            findViewById<TextView>(R.id.title_text_view).setText(hours1.toString() + " " + getString(R.string.hours) + " " + minutes.toString() + " " + getString(R.string.mins))

        } else {
            // For example, 2,700,000 ms is 2,700 s, giving 0 hours and 45 minutes, so only "45
            // mins" is shown; 9,000,000 ms shows 2 hours 30 mins.
            val totalinSeconds = totalTimeMilisec / 1000
            val hours = totalinSeconds / (60 * 60)
            val minutes = (totalinSeconds % (60 * 60)) / 60

            // Hours are shown from one hour up, so 45 minutes shows just the minutes.
            if (totalinSeconds >= 60 * 60)
                findViewById<TextView>(R.id.title_text_view).setText(hours.toString() + " " + getString(R.string.hours) + " " + minutes + " " + getString(R.string.mins))
            else
                findViewById<TextView>(R.id.title_text_view).setText(minutes.toString() + " " + getString(R.string.mins))
        }
    }
    /**
     * Builds and shows a rating prompt with session count 3 and a threshold of 3; picking a rating
     * and submitting the form both set "is_rating_done" to true.
     */
    fun ratingDialogPopUp() {
         ratingDialog = RatingDialog.Builder(this)
            .session(3)
            .threshold(3f)
            .title("How was your experience with us?")
            .titleTextColor(R.color.black)
            .positiveButtonText("Not Now")
            .negativeButtonText("Rate")
            .positiveButtonTextColor(R.color.black_text)
            .negativeButtonTextColor(R.color.color_yellow_green)
            .negativeButtonTextColor(R.color.grey_500)
            .formTitle("Submit Feedback")
            .formHint("Tell us where we can improve")
            .formSubmitText("Submit")
            .formCancelText("Cancel")
            .ratingBarColor(R.color.color_yellow_green)
            .playstoreUrl("https://play.google.com/store/apps/details?id=com.jalrorex.fasting")
            .onRatingChanged(object : RatingDialog.Builder.RatingDialogListener {
                override fun onRatingSelected(rating: Float, thresholdCleared: Boolean) {
                    Prefs.putBoolean("is_rating_done" , true)
                }
            }

            ).onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                // The feedback text is attached to Crashlytics as a custom key, and a non-fatal
                // RuntimeException is recorded so that the key reaches a report.
                override fun onFormSubmitted(feedback: String) {
                    Prefs.putBoolean("is_rating_done" , true)
                    val firebase = FirebaseCrashlytics.getInstance()
                    val extraValue = CustomKeysAndValues.Builder()
                        .putString("feedback", feedback)
                        .build()
                    firebase.setCustomKeys(extraValue)
                    val e = RuntimeException("Feedback")
                    firebase.recordException(e)
                }
            })
            .build()
        ratingDialog?.show()
    }
    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so a Date posted while the activity is
        // stopped is not delivered here.
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(ParseException::class)
    fun onMessageEvent(endTime: Date) {
        // Formatting and parsing use the same pattern in the default locale, so startDateTime must
        // match "dd MMM yyyy HH:mm" or parse throws ParseException.
        val endTimeFormatted = SimpleDateFormat("dd MMM yyyy HH:mm").format(endTime)
        val startDate = SimpleDateFormat("dd MMM yyyy HH:mm").parse(fastingDbModel.startDateTime)
        // An end earlier than the start gives a negative total: 30 minutes before gives -1,800,000
        // ms, which updateUi shows in the unscheduled branch as "-30 mins".
        fastingDbModel.totalTime = endTime.time - startDate.time
        fastingDbModel.endDateTime = endTimeFormatted
        updateUi(fastingDbModel)
    }
    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so the ViewPump library can intercept view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}

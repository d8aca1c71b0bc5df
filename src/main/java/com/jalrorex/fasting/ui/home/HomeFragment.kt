/*
 * Shows the home screen of a daily fasting timer, driven by shared preferences (start_time,
 * end_time, is_fasting_end, fasting_end_time, is_first_fasting_started) and a FastingModel plan
 * saved there as JSON. On each onResume, updateUI loads the plan and fills the start and end
 * labels, then handleState asks getSate for one of four states and sets up that state's views and
 * ticking timer. Timers are Runnables posted once a second on one Handler. Each run method removes
 * the previous runnable first, and all of them share the seconds counter. Ending a fast or editing
 * its times rewrites the prefs, cancels scheduled reminders and opens either the save screen or
 * the main activity. Time edits arrive as StartTimeChanged events on the EventBus while the
 * fragment is started.
 */
package com.jalrorex.fasting.ui.home

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.github.lzyzsd.circleprogress.ArcProgress
import com.google.gson.Gson
import com.jalrorex.fasting.IntermiMainActivity
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.StartTimeChanged
import com.jalrorex.fasting.ui.adapters.SimpleInfoAdapter
import com.jalrorex.fasting.ui.body.WeatherActivity
import com.jalrorex.fasting.ui.db.FastingDbModel
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.plans.FastingModel
import com.jalrorex.fasting.ui.plans.FastingPlansActivity
import com.jalrorex.fasting.ui.save_to_db.SaveFastingScreenActivity
import com.jalrorex.fasting.ui.tips.AllTipsActivity
import com.jalrorex.fasting.ui.utils.DateUtils
import com.jalrorex.fasting.ui.utils.Workmanagerhandlers.Companion.cancelAllWorkmanagers
import com.jalrorex.fasting.ui.utils.Workmanagerhandlers.Companion.setReminders
import com.pixplicity.easyprefs.library.Prefs
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * View references are lateinit fields bound in onCreateView, so any method that touches them must
 * run after onCreateView has assigned them.
 */
class HomeFragment : Fragment() {

    /**
     * State names returned by getSate and compared with == in handleState; they are only compared
     * inside this class.
     */
    val FASTING_NOT_STARTED_YES_STATE = "fasting_not_started_yet"
    val FASTING_STATE = "fasting_state"
    val FASTING_WILL_START_STATE = "fasting_will_start"
    val EATING_STATE = "eating_state"

    /**
     * Plan loaded from the "saved_fasting_model" JSON in updateUI. It is null until a plan has
     * been saved, yet most state handlers and the event paths dereference it with !!, so they need
     * a saved plan whenever a fast has been started.
     */
    var fastingModel: FastingModel? = null
    private lateinit var root: View
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var countDownTimerTextView: TextView
    private lateinit var fastingType: TextView
    private lateinit var arcProgress: ArcProgress
    private lateinit var startTimeTextView: TextView
    private lateinit var endTimeTextView: TextView
    private lateinit var bodyStateImage: ImageView
    private lateinit var bodyStateTextView: TextView
    private lateinit var fastingOrNot: TextView
    /**
     * Shared tick counter for whichever timer is running: elapsed seconds while fasting or eating,
     * and the arc progress value during the pre-start countdown. Each state handler seeds it
     * before starting its runnable.
     */
    private var seconds = 0
    /**
     * Seconds left before a scheduled future start; only runTimerForLastFasting counts it down.
     */
    private var timeRemainingInNextFasting = 0
    private lateinit var startFastingTimeLayout: LinearLayout
    private lateinit var endFastingTimeLayout: LinearLayout
    private lateinit var bloodSugarRiseImageView: ImageView
    private lateinit var bloodSugarDropImageView: ImageView
    private lateinit var fastingStartingDay: TextView
    private lateinit var fastingEndDay: TextView
    private lateinit var startFasting: Button
    private lateinit var end: TextView
    private lateinit var stateCardView: LinearLayout
    /**
     * Index of the body-state band last chosen by updateBodyStatus (0 to 5), sent as "state_index"
     * when the state card opens WeatherActivity.
     */
    private var selectedStateIndex = 0
    /**
     * The no-argument constructor binds this handler to the looper of the thread that created the
     * fragment, here the main thread. Every timer tick and every removeCallbacks call goes through
     * this one instance.
     */
    val handler = Handler()
    /**
     * The timer currently posted. Each run method removes the old one before replacing it, so only
     * one tick is pending at a time.
     */
    private var runnable: Runnable? = null
    private var animationStarted = false
    var isEndTimeEdited = false
    private var isStopRunnable = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        homeViewModel =
                ViewModelProvider(this).get(HomeViewModel::class.java)
        // Every findViewById below reads from this root, so it must be assigned before them.
        root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        requireActivity().window.statusBarColor = resources.getColor(R.color.white)

        FirebaseEventHandler.logFirebaseScreenEvents(
            requireContext(),
            requireActivity().localClassName,
            "Home Fragment"
        )
        countDownTimerTextView = root.findViewById(R.id.timer)
        fastingType = root.findViewById(R.id.fasting_type)
        arcProgress = root.findViewById(R.id.arc_progress)
        startTimeTextView = root.findViewById(R.id.start_time)
        endTimeTextView = root.findViewById(R.id.end_time)
        bodyStateImage = root.findViewById(R.id.body_state_image)
        bodyStateTextView = root.findViewById(R.id.body_state)
        fastingOrNot = root.findViewById(R.id.fasting_or_not)
        startFastingTimeLayout = root.findViewById(R.id.start_fasting_time_layout)
        endFastingTimeLayout = root.findViewById(R.id.end_fasting_time_layout)
        bloodSugarRiseImageView = root.findViewById(R.id.blood_sugar_rises_image)
        bloodSugarDropImageView = root.findViewById(R.id.blood_sugar_drop_image)
        fastingStartingDay = root.findViewById(R.id.fasting_starting_day)
        fastingEndDay = root.findViewById(R.id.fasting_end_day)
        startFasting = root.findViewById(R.id.start_fasting)
        end = root.findViewById(R.id.end_fasting)
        // Asks for confirmation first; raiseDialogForFastingDelete then picks between a quick
        // reset (under one hour) and the save screen.
        end.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_fasting_end_clicked")
            raiseDialogForFastingDelete(getString(R.string.are_you_sure_to_delete))
        }
        stateCardView = root.findViewById(R.id.card_view_state)
        // Opens the body-state detail screen for the band currently shown, using the index last
        // set by the fasting timer.
        stateCardView.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "daily_state_cardview_clicked"
            )
            val intent = Intent(activity, WeatherActivity::class.java)
            intent.putExtra("state_index", selectedStateIndex)
            startActivity(intent)
        }
        root.findViewById<TextView>(R.id.remind_later).setOnClickListener({
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_remind_me_clicked")
            // fragmentManager is nullable when the fragment is detached, and the let skips showing
            // the sheet in that case.
            fragmentManager?.let { ReminderBottomSheetDialog().show(it, "") }
        })


        // Starts the fast now with the loaded plan; startFastingNow leaves this screen when it is
        // done.
        root.findViewById<Button>(R.id.start_fasting).setOnClickListener({
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_start_fasting_now_clicked")
            startFastingNow()
        })
        root.findViewById<Button>(R.id.start_fasting_view).setOnClickListener({
            SetPastTimeBottomSheetDialog().show(requireActivity().supportFragmentManager, "");
        })
        // Replaces the container's content with the plans fragment and records the transaction on
        // the back stack, so Back returns here.
        fastingType.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_fasting_edit_clicked")
            val plansFragment: Fragment = FastingPlansActivity()
            requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.container, plansFragment, plansFragment.javaClass.simpleName)
                    .addToBackStack(null)
                    .commit()
        }
        // Same destination as above, but add stacks the plans fragment on top of the current
        // content instead of replacing it.
        root.findViewById<LinearLayout>(R.id.fasting_type_layout).setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_fasting_edit_clicked")
            val plansFragment: Fragment
            plansFragment = FastingPlansActivity()
            requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.container, plansFragment, plansFragment.javaClass.simpleName)
                    .addToBackStack(null)
                    .commit()
        }
        root.findViewById<Button>(R.id.start_first_fasting).setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_fresh_start_fasting_clicked")
            val plansFragment: Fragment = FastingPlansActivity()
            requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.container, plansFragment, plansFragment.javaClass.simpleName)
                    .addToBackStack(null)
                    .commit()
        }
        root.findViewById<ImageView>(R.id.edit_start_time).setOnClickListener({
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_start_fasting_edit_clicked")
            SetPastTimeBottomSheetDialog().show(requireActivity().supportFragmentManager, "");
        })
        // Hidden when the view is created; the click listener below stays attached in case the
        // icon is made visible.
        root.findViewById<ImageView>(R.id.edit_end_time).visibility = View.GONE
        root.findViewById<ImageView>(R.id.edit_end_time).setOnClickListener({
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_end_fasting_edit_clicked")
            EditEndTimeDialog().show(requireActivity().supportFragmentManager, "");
        })
        root.findViewById<TextView>(R.id.see_all).setOnClickListener({
            FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_see_all_clicked")
            startActivity(Intent(activity, AllTipsActivity::class.java))
        })
        // Fills the tips list once per view creation; it does not depend on the fasting state.
        setBeginnerRecyclerView()


        return root
    }


    /**
     * Rereads everything from prefs each time the screen returns to the foreground, so changes
     * made on other screens appear here.
     */
    override fun onResume() {
        super.onResume()
        updateUI()
    }


    private fun navigateToPlans() {
        (requireActivity() as IntermiMainActivity).selectPlans()
    }


    /**
     * Builds a FastingDbModel for a fast ending now and hands it to the save screen. totalTime is
     * now minus start_time in milliseconds; for example, a start at 08:00 and an end at 00:30 the
     * next day gives 59,400,000 (16.5 h). The prefs are reset after the screen is launched.
     * is_fasting_end true and start_time 0 make getSate return EATING_STATE, and fasting_end_time
     * becomes the base of the eating timer.
     */
    private fun navigateToSaveScreen() {
        val intent = Intent(requireActivity(), SaveFastingScreenActivity::class.java)
        val fastingDbModel = FastingDbModel()

        fastingDbModel.fastingType = fastingModel!!.title
        fastingDbModel.shortDesc = fastingModel!!.desc
        fastingDbModel.fastingMethod = "daily"
        val endDate = Date().time
        val startDate = Prefs.getLong("start_time", 0L)
        fastingDbModel.totalTime = endDate - startDate
        val startdateFormat = DateUtils.convertDateIntoFormattedDate(requireContext(), Date(startDate))
        val endDateDateFormat = DateUtils.convertDateIntoFormattedDate(requireContext(), Date(endDate))
        fastingDbModel.startDateTime = startdateFormat
        fastingDbModel.endDateTime = endDateDateFormat
        intent.putExtra("fasting_db_model", fastingDbModel)
        startActivity(intent)
        // Clears the reminders scheduled for the fast being ended.
        cancelAllWorkmanagers(requireContext())
        Prefs.putBoolean("is_fasting_end", true)
        Prefs.putLong("fasting_end_time", Date().time)
        Prefs.putLong("start_time", 0)

    }

    /**
     * Builds the five beginner tips under the string keys "0" to "4". LinkedHashMap keeps
     * insertion order, and the click handler looks items up by position.toString(), so each key
     * must equal its list position.
     */
    private fun setBeginnerRecyclerView() {
        val beginerInfo = LinkedHashMap<String, InfoModal>()
        beginerInfo.put(
                "0", InfoModal(
                getString(R.string.symtoms_during_fasting),
                getString(R.string.short_desc_symtoms_in_fasting),
                getString(R.string.long_desc),
                resources.getStringArray(R.array.symtoms_array),
                getString(R.string.below_are_the_symtoms),
                R.drawable.symptoms
        )
        )
        beginerInfo.put(
                "1", InfoModal(
                getString(R.string.how_to_break_fast), getString(R.string.short_desc_beaking_a_fast),
                getString(R.string.long_desc_breaking_fast),
                resources.getStringArray(R.array.break_fast_array),
                getString(R.string.here_are_some_recommendation),
                R.drawable.salad
        )
        )
        beginerInfo.put(
                "2", InfoModal(
                getString(R.string.water_in_fasting),
                getString(R.string.water_dont_break_fast),
                getString(R.string.water_dont_break_fast),
                resources.getStringArray(R.array.water_in_fasting_array),
                getString(R.string.does_water_break_your_fast),
                R.drawable.water_info_tab
        )
        )
        beginerInfo.put(
                "3", InfoModal(
                getString(R.string.curb_your_hunger),
                getString(R.string.curb_your_hunger_sub_heading),
                getString(R.string.curb_your_hunger_sub_heading),
                resources.getStringArray(R.array.curb_hunger_in_fasting_array),
                getString(R.string.here_are_some_recommendation),
                R.drawable.hunger
        )
        )

        beginerInfo.put(
                "4", InfoModal(
                getString(R.string.what_to_eat_before_fast),
                getString(R.string.what_to_eat_sub_heading),
                getString(R.string.what_to_eat_sub_heading),
                resources.getStringArray(R.array.what_to_eat_array),
                getString(R.string.here_are_some_recommendation),
                R.drawable.unicorn
        )
        )

        val simpleInfoAdapter = SimpleInfoAdapter(beginerInfo, 1)
        simpleInfoAdapter.setClickListenerPlans(object : SimpleInfoAdapter.ClickListenerPlans {
            override fun positionClicked(position: Int) {
                FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_fasting_info_item_clicked")
                val infoModal = beginerInfo[position.toString()]
            // Ignores clicks that arrive after the fragment has left its activity, when
            // fragmentManager would be null.
            if (isAdded && fragmentManager != null && infoModal != null) {
                val displayInfoBottomSheetFragment = DisplayInfoBottomSheetFragment(infoModal)
                displayInfoBottomSheetFragment.show(fragmentManager!!, "")

            }
            }

        })
        root.findViewById<RecyclerView>(R.id.recycler_view_info).adapter=simpleInfoAdapter
    }



    /**
     * Starts a fast at the current moment. start_time is saved before the add because add changes
     * startTime in place. The same Calendar, moved forward by fastingHours, then gives end_time;
     * for example, 20:00 with a 16-hour plan stores 12:00 the next day. Old reminders are
     * cancelled before new ones are set. This needs fastingModel to be loaded.
     */
    private fun startFastingNow() {
        Prefs.putBoolean("is_fasting_ongoing", true)
        val startTime = Calendar.getInstance()
        Prefs.putBoolean("is_first_fasting_started", true)
         Prefs.putBoolean("is_fasting_end", false)
        Prefs.putString("activated_fasting_type", "daily")


        cancelAllWorkmanagers(requireContext())
        setReminders(startTime, requireContext(), fastingModel!!.fastingHours)

        Prefs.putLong("start_time", startTime.timeInMillis)
        startTime.add(Calendar.HOUR, fastingModel!!.fastingHours)
        Prefs.putLong("end_time", startTime.timeInMillis)
        // Loads the main activity by class name at runtime, so a missing class throws
        // ClassNotFoundException here. The host activity is finished afterwards.
        val intent = Intent(activity, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
        intent.putExtra("is_from_fasting", true)
        startActivity(intent)
        requireActivity().finish()
    }


    /**
     * Reloads the plan from prefs and sets the arc maximum to the plan length in seconds (a
     * 16-hour plan gives 57,600). It then fills the start and end labels and lets handleState
     * choose the state. With no saved plan, getString returns the "" default and fastingModel
     * keeps its previous value, which is null on a fresh fragment.
     */
    private fun updateUI() {
        val fastingModelInString = Prefs.getString("saved_fasting_model", "")
        if (fastingModelInString.isNotEmpty()) {
            fastingModel = Gson().fromJson(fastingModelInString, FastingModel::class.java)
            fastingType.text = fastingModel!!.title

            val totalSeconds = fastingModel!!.fastingHours * 60 * 60

            arcProgress.setMax(totalSeconds)

        } else {
            root.findViewById<Button>(R.id.start_fasting_view).visibility = View.GONE
        }
        setUIOnly(fastingModel)

        handleState()
    }

    /**
     * Dispatches on getSate's result. getSate may already have opened the "still fasting" dialog
     * as a side effect before this branch runs.
     */
    private fun handleState() {
        val sate = getSate()
        if (sate == FASTING_NOT_STARTED_YES_STATE) {
            // No fast has ever started, so the plan header and background card are hidden before
            // the fresh-screen layout is set.
            root.findViewById<LinearLayout>(R.id.white_bg).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.fasting_type_layout).visibility = View.GONE
            handleFreshScreen()
        } else if (sate == FASTING_STATE) {
            handleFastingState()
        } else if (sate == FASTING_WILL_START_STATE) {
            handleFutureFasting()
            root.findViewById<TextView>(R.id.end_fasting).visibility = View.VISIBLE

        } else if (sate == EATING_STATE) {
            handleEatingState()
        }
    }

    /**
     * Eating state: the timer counts up from the end of the last fast. For example, a
     * fasting_end_time 90 minutes ago seeds 5,400 seconds, and the first tick adds one and shows
     * 01:30:01. runEatingTimer scales the arc to eatingHours. This needs a loaded plan because of
     * the !!.
     */
    private fun handleEatingState() {
        fastingOrNot.text = getString(R.string.eating)
        root.findViewById<TextView>(R.id.elapsed_time_label).text =
                getString(R.string.time_since_last_fasting)
        val lastFastingEndDate = Prefs.getLong("fasting_end_time", 0)
        val seconds = ((Date().time - lastFastingEndDate) / 1000).toInt()
        this.seconds = seconds
        hideImagesFromProgress()

        runEatingTimer(fastingModel!!)
        root.findViewById<TextView>(R.id.remind_later).visibility = View.VISIBLE
        startFastingTimeLayout.visibility = View.GONE
        endFastingTimeLayout.visibility = View.GONE
        root.findViewById<Button>(R.id.start_fasting_view).visibility = View.VISIBLE
        root.findViewById<LinearLayout>(R.id.card_view_state).visibility = View.GONE
        root.findViewById<TextView>(R.id.end_fasting).visibility = View.GONE
        root.findViewById<ImageView>(R.id.down_arrow).visibility = View.GONE
        root.findViewById<TextView>(R.id.started_label_home).text = getString(R.string.start)
    }

    /**
     * The start time is in the future. seconds and timeRemainingInNextFasting are both seeded with
     * the time left, and the arc maximum gets the same value; for example, a start 2 hours away
     * gives 7,200. runTimerForLastFasting then counts the remainder down.
     */
    private fun handleFutureFasting() {
        val currentTime = Calendar.getInstance()
        val currentDate = currentTime.timeInMillis
        val startTime = Prefs.getLong("start_time", 0)
        val diffInMillis = startTime - currentDate
        val seconds = (diffInMillis / 1000).toInt()
        arcProgress.max = seconds
        this.seconds = seconds
        timeRemainingInNextFasting = seconds
        runTimerForLastFasting()
        root.findViewById<TextView>(R.id.elapsed_time_label).text =
                getString(R.string.time_remaining)
        stateCardView.visibility = View.GONE
        root.findViewById<Button>(R.id.start_fasting_view).visibility = View.GONE
        root.findViewById<Button>(R.id.start_fasting).visibility = View.GONE
        root.findViewById<TextView>(R.id.end_fasting).visibility = View.VISIBLE
        root.findViewById<ImageView>(R.id.down_arrow).visibility = View.GONE
        root.findViewById<TextView>(R.id.started_label_home).text = getString(R.string.start)
        hideImagesFromProgress()
    }

    /**
     * Fasting state: the seconds elapsed since start_time seed the count-up timer, and the arc
     * maximum is the plan length. The percentage uses Long integer division; for example, 2 hours
     * into a 16-hour plan gives 7,200 × 100 / 57,600 = 12 (12.5 truncated).
     */
    private fun handleFastingState() {
        val currentTime = Calendar.getInstance()
        val currentDate = currentTime.timeInMillis
        val startTime = Prefs.getLong("start_time", 0)
        end.visibility = View.VISIBLE
        startFasting.visibility = View.GONE
        val diffInMillis = currentDate - startTime
        val seconds = diffInMillis / 1000
        this.seconds = seconds.toInt()
        fastingOrNot.text = getString(R.string.you_are_fasting)
        hideImagesFromProgress()
        root.findViewById<TextView>(R.id.elapsed_time_label).text = getString(R.string.elapsed_time)
        root.findViewById<ImageView>(R.id.down_arrow).visibility = View.VISIBLE
        root.findViewById<LinearLayout>(R.id.card_view_state).visibility = View.VISIBLE
        root.findViewById<ArcProgress>(R.id.arc_progress).max =
                fastingModel!!.fastingHours * 60 * 60

        root.findViewById<Button>(R.id.start_fasting_view).visibility = View.GONE
        root.findViewById<TextView>(R.id.started_label_home).text = getString(R.string.started)
        val percentage =
                ((seconds * 100) / (fastingModel!!.fastingHours * 60 * 60).toLong()).toInt()
        // Above 100 % the label is hidden, although its text is still set below.
        if (percentage > 100) {
            requireView().findViewById<TextView>(R.id.percentage_done).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.percentage_done).visibility = View.VISIBLE
        }
        val percentageText = "$percentage% ${getString(R.string.done)}"
        requireView().findViewById<TextView>(R.id.percentage_done).text = "$percentageText"

        runFastingTimer()
    }

    /**
     * Same layout as handleFastingState, but elapsed time is measured up to the given instant
     * rather than now, and the percentage label is not touched.
     */
    private fun handleFastingStateWithEditTime(timeMills: Long) {
        val startTime = Prefs.getLong("start_time", 0)
        end.visibility = View.VISIBLE
        startFasting.visibility = View.GONE
        val diffInMillis = timeMills - startTime
        val seconds = (diffInMillis / 1000).toInt()
        this.seconds = seconds
        fastingOrNot.text = getString(R.string.you_are_fasting)
        hideImagesFromProgress()
        root.findViewById<TextView>(R.id.elapsed_time_label).text = getString(R.string.elapsed_time)
        root.findViewById<ImageView>(R.id.down_arrow).visibility = View.VISIBLE
        root.findViewById<LinearLayout>(R.id.card_view_state).visibility = View.VISIBLE
        root.findViewById<ArcProgress>(R.id.arc_progress).max =
                fastingModel!!.fastingHours * 60 * 60

        root.findViewById<Button>(R.id.start_fasting_view).visibility = View.GONE
        root.findViewById<TextView>(R.id.started_label_home).text = getString(R.string.started)

        runFastingTimer()
    }

    /**
     * Layout for a user who has never started a fast: the first-start button is shown, plus the
     * start-from-past button when a plan is loaded. The timer text and its label are blanked.
     */
    private fun handleFreshScreen() {
        startFastingTimeLayout.visibility = View.GONE
        endFastingTimeLayout.visibility = View.GONE
        fastingType.visibility = View.VISIBLE
        stateCardView.visibility = View.GONE
        if (fastingModel != null) {
            root.findViewById<Button>(R.id.start_fasting_view).visibility = View.VISIBLE
        }
        root.findViewById<Button>(R.id.start_fasting).visibility = View.GONE
        root.findViewById<TextView>(R.id.end_fasting).visibility = View.GONE
        root.findViewById<Button>(R.id.start_first_fasting).visibility = View.VISIBLE
        root.findViewById<TextView>(R.id.fasting_type).visibility = View.GONE

        root.findViewById<TextView>(R.id.elapsed_time_label).text = ""
        root.findViewById<TextView>(R.id.timer).text = ""
        root.findViewById<ImageView>(R.id.down_arrow).visibility = View.GONE
        hideImagesFromProgress()
    }

    /**
     * Reads the state from prefs in a fixed order. "Never started" wins first. Then a non-zero
     * start in the past means fasting and a non-zero start in the future means waiting. Anything
     * else, including start_time 0 after a fast was ended, means eating. For example, start 06:00,
     * end 22:00 and now 23:00 returns FASTING_STATE and also opens the end-confirmation dialog,
     * because the planned end has passed.
     */
    private fun getSate(): String {
        val currentTime = Calendar.getInstance()
        val currentDate = currentTime.timeInMillis
        val startTime = Prefs.getLong("start_time", 0)
        val isFastingEnd = Prefs.getBoolean("is_fasting_end", false)
        val endTime = Prefs.getLong("end_time", 0)
        val isFirstFastingStarted = Prefs.getBoolean("is_first_fasting_started", false)
        if (!isFirstFastingStarted) {
            return FASTING_NOT_STARTED_YES_STATE
        }

        // Both comparisons are strict, so a start exactly equal to now matches neither branch and
        // falls through to EATING_STATE.
        if (startTime != 0L && currentDate > startTime) {
            if (currentDate > endTime) {
                // Raised every time the state is evaluated while the fast is overdue, which
                // includes each onResume.
                raiseDialogForFastingDeleteWithEndTime(getString(R.string.are_you_still_fasting))
            }
            return FASTING_STATE
        } else if (startTime != 0L && currentDate < startTime) {
            return FASTING_WILL_START_STATE

        } else if (isFastingEnd && isFirstFastingStarted) {
            return EATING_STATE
        }
        return EATING_STATE
    }

    /**
     * Countdown to a future start. Each tick sets arcProgress to seconds, adds one to seconds,
     * subtracts one from timeRemainingInNextFasting and shows the remainder as HH:MM:SS; for
     * example, 3,725 left shows 01:02:05. The tick reposts itself while the remainder is zero or
     * more. Once it drops below zero it stops and calls handleState, which rereads the prefs and
     * returns the fasting state once start_time has passed.
     */
    private fun runTimerForLastFasting() {
        // Clears the flag that onMessageEvent sets when a new start time arrives.
        isStopRunnable = false
        runnable?.let { handler.removeCallbacks(it) }

        runnable = object : Runnable {
            override fun run() {
                //update progress bar
                arcProgress.progress = seconds
                seconds++
                timeRemainingInNextFasting--
                val hours: Int = timeRemainingInNextFasting / 3600
                val minutes: Int = timeRemainingInNextFasting % 3600 / 60
                val secs: Int = timeRemainingInNextFasting % 60

                val timeText = String.format(
                        Locale.getDefault(),
                        "%02d:%02d:%02d", hours, minutes, secs
                )
                countDownTimerTextView.text = timeText
                if (timeRemainingInNextFasting >= 0) {
                    handler.postDelayed(this, 1000)
                } else if (timeRemainingInNextFasting < 0) {
                    runnable?.let { handler.removeCallbacks(it) }
                    handleState()
                }
            }
        }
        handler.post(runnable!!)
    }

    /**
     * Fills the start and end labels from start_time and end_time in prefs. Each gets a day word
     * or a day-and-month date, plus the time formatted by DateUtils.
     */
    fun setUIOnly(fastingModel: FastingModel?) {
        val currentTime = Calendar.getInstance()
        val currentDate = currentTime.timeInMillis
        val startTime = Prefs.getLong("start_time", 0)
        val endTime = Prefs.getLong("end_time", 0)
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = Date(startTime)
        setStartingDay(calendar)
        startTimeTextView.text = DateUtils.convertDateIntoFormattedTime(requireContext(), calendar.time)
        calendar.time = Date(endTime)
        setEndDay(calendar)
        endTimeTextView.text = DateUtils.convertDateIntoFormattedTime(requireContext(), calendar.time)
    }

    /**
     * Hides all six body-stage icons around the progress arc; every state handler calls it.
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
     * Picks the label by shifting the instant. If the time itself is today, it shows today. If
     * adding 24 hours lands in today, the start was yesterday. Otherwise it shows a day-and-month
     * date. For example, 22:00 yesterday plus 24 h is 22:00 today, so the label reads yesterday.
     */
    private fun setStartingDay(calender: Calendar) {
        val today = android.text.format.DateUtils.isToday(calender.timeInMillis)
        if (today) {
            fastingStartingDay.text = getString(R.string.today)
        }

        val yesterday = android.text.format.DateUtils.isToday(calender.timeInMillis + 24 * 60 * 60 * 1000)
        if (yesterday) {
            fastingStartingDay.text = getString(R.string.yesterday)
        }

        if (!today && !yesterday) {
            val dateInDayAndMonth = DateUtils.convertDateIntoDayAndMonthFormat(calender.time)
            fastingStartingDay.text = "$dateInDayAndMonth"
        }
    }


    /**
     * Same checks as setStartingDay, plus a tomorrow case: if subtracting 24 hours lands in today,
     * the end is tomorrow. For example, a 16-hour fast started at 20:00 ends at 12:00 tomorrow.
     * The checks are not exclusive, so the last one that matches sets the text.
     */
    private fun setEndDay(calender: Calendar) {
        val today = android.text.format.DateUtils.isToday(calender.timeInMillis)
        if (today) {
            fastingEndDay.text = getString(R.string.today)
        }

        val yesterday = android.text.format.DateUtils.isToday(calender.timeInMillis + 24 * 60 * 60 * 1000)
        if (yesterday) {
            fastingEndDay.text = getString(R.string.yesterday)
        }


        val tomorrow = android.text.format.DateUtils.isToday(calender.timeInMillis - 24 * 60 * 60 * 1000)
        if (tomorrow) {
            fastingEndDay.text = getString(R.string.tomorrow)
        }
        if (!today && !yesterday && !tomorrow) {
            val dateInDayMonth = DateUtils.convertDateIntoDayAndMonthFormat(calender.time)
            fastingEndDay.text = "$dateInDayMonth"
        }
    }


    /**
     * Count-up while fasting. Each tick adds one second, converts the total to fractional hours
     * for updateBodyStatus (5,400 s gives 1.5 h) and shows HH:MM:SS. Past the arc maximum,
     * progress is pinned at the plan length, so a 16-hour plan at 17 hours stays full while the
     * text keeps counting. The isAdded checks skip view work once the fragment has left its
     * activity.
     */
    private fun runFastingTimer() {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = object : Runnable {
            override fun run() {
                seconds++
                val hours: Int = seconds / 3600
                val hourToTrigger = seconds.toFloat() / 3600
                if (isAdded) updateBodyStatus(hourToTrigger)
                val minutes: Int = seconds % 3600 / 60
                val secs: Int = seconds % 60

                val timeText = String.format(
                        Locale.getDefault(),
                        "%02d:%02d:%02d", hours, minutes, secs
                )
                if (isAdded) {
                    countDownTimerTextView.visibility = View.VISIBLE
                    root.findViewById<TextView>(R.id.elapsed_time_label).visibility = View.VISIBLE
                countDownTimerTextView.text = timeText
                if (seconds > arcProgress.max) {
                    arcProgress.progress = fastingModel!!.fastingHours * 60 * 60
                } else {
                    arcProgress.progress = seconds
                }
            }
                // Reposts on every tick, even when isAdded is false. It stops only when
                // removeCallbacks runs in onDestroy, in onMessageEvent or in the next run method.
                handler.postDelayed(this, 1000)
            }
        }
        handler.post(runnable!!)
    }


    /**
     * Count-up for the eating window. The arc maximum is eatingHours in seconds (8 hours gives
     * 28,800), and each tick shows the time elapsed since the last fast ended.
     */
    private fun runEatingTimer(fastingModel: FastingModel) {
        root.findViewById<ArcProgress>(R.id.arc_progress).max =
                fastingModel.eatingHours * 60 * 60
        runnable?.let { handler.removeCallbacks(it) }
        runnable = object : Runnable {
            override fun run() {
                seconds++
                //update progress bar
                arcProgress.progress = seconds
                val hours: Int = seconds / 3600
                val minutes: Int = seconds % 3600 / 60
                val secs: Int = seconds % 60
                val timeText = String.format(
                        Locale.getDefault(),
                        "%02d:%02d:%02d", hours, minutes, secs
                )
                countDownTimerTextView.text = timeText
                // Has no stop condition of its own; it ends only when the runnable is removed from
                // the handler.
                handler.postDelayed(this, 1000)
            }
        }
        handler.post(runnable!!)
    }

    /**
     * Maps fractional fasting hours onto six bands (0–4, 4–8, 8–12, 12–18, 18–28, 28–48). Each
     * band sets the title, picture, hour-range text, description and a selectedStateIndex from 0
     * to 5. Upper bounds are inclusive: exactly 4.0 h is still band 0, and 4.01 h is band 1.
     * Beyond 48 h no branch matches, so the previous display stays.
     */
    private fun updateBodyStatus(hourToTrigger: Float) {
        when {
            hourToTrigger <= 4 -> {
                bodyStateTextView.text = getString(R.string.blood_sugar_rises)
                bodyStateImage.setBackgroundResource(R.drawable.blood_sugar_rise)
                selectedStateIndex = 0
                root.findViewById<TextView>(R.id.hour_according_to_fasting_state).setText("0 - 4 ")
                root.findViewById<TextView>(R.id.desc_body_state).setText(getString(R.string.blood_sugar_rise_desc))
            }
            hourToTrigger > 4 && hourToTrigger <= 8 -> {
                bodyStateTextView.text = getString(R.string.blood_sugar_drops)
                bodyStateImage.setBackgroundResource(R.drawable.blood_level_decrease)
                selectedStateIndex = 1
                root.findViewById<TextView>(R.id.hour_according_to_fasting_state).setText("04 - 08 ")
                root.findViewById<TextView>(R.id.desc_body_state).setText(getString(R.string.blood_sugar_drop_desc))

            }
            hourToTrigger > 8 && hourToTrigger <= 12 -> {
                bodyStateTextView.text = getString(R.string.blood_sugar_normal)
                bodyStateImage.setBackgroundResource(R.drawable.blood_level_normal)
                selectedStateIndex = 2
                root.findViewById<TextView>(R.id.hour_according_to_fasting_state).setText("08 - 12 ")
                root.findViewById<TextView>(R.id.desc_body_state).setText(getString(R.string.blood_sugar_normal_desc))

            }
            hourToTrigger > 12 && hourToTrigger <= 18 -> {
                bodyStateTextView.text = getString(R.string.partial_ketosis)
                bodyStateImage.setBackgroundResource(R.drawable.partial_ketosis)
                selectedStateIndex = 3
                root.findViewById<TextView>(R.id.hour_according_to_fasting_state).setText("12 - 18 ")
                root.findViewById<TextView>(R.id.desc_body_state).setText(getString(R.string.partial_ketosis_desc))

            }
            hourToTrigger > 18 && hourToTrigger <= 28 -> {
                bodyStateTextView.text = getString(R.string.ketosis_and_fat_burning)
                bodyStateImage.setBackgroundResource(R.drawable.fat_burning)
                selectedStateIndex = 4
                root.findViewById<TextView>(R.id.hour_according_to_fasting_state).setText("18 - 28 ")
                root.findViewById<TextView>(R.id.desc_body_state).setText(getString(R.string.fat_burning_desc))

            }
            hourToTrigger > 28 && hourToTrigger <= 48 -> {
                bodyStateTextView.text = getString(R.string.autophagy)
                bodyStateImage.setBackgroundResource(R.drawable.autophagy)
                selectedStateIndex = 5
                root.findViewById<TextView>(R.id.hour_according_to_fasting_state).setText("28 - 48 ")
                root.findViewById<TextView>(R.id.desc_body_state).setText(getString(R.string.autophagy_desc))

            }
        }
    }

    /**
     * Removes the pending tick so the handler stops reposting it once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        runnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Confirmation dialog for ending the current fast. Elapsed time is measured once, when the
     * dialog is built. Under one hour (3,600,000 ms), the message is replaced and Yes takes the
     * quick reset path; otherwise Yes opens the save screen. Leaving the dialog open across the
     * hour mark does not change the branch. The dialog is not cancelable, so only its buttons
     * close it.
     */
    fun raiseDialogForFastingDelete(msgString: String) {

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(false)

        val inflaters = LayoutInflater.from(requireActivity())
        val customView: View = inflaters.inflate(R.layout.delete_dialog, null)
        builder.setView(customView)
        val yesBtn = customView.findViewById<TextView>(R.id.yes_btn)
        val noBtn = customView.findViewById<TextView>(R.id.no_btn)
        val subMsg = customView.findViewById<TextView>(R.id.sub_msg)
        val endDate = Date().time
        val startDate = Prefs.getLong("start_time", 0L)
        subMsg.setText(msgString)
        if ((endDate - startDate) < (1000 * 60 * 60)) {
            subMsg.setText(getString(R.string.ending_very_soon))
        }

        val dialog = builder.create()

        yesBtn.setOnClickListener {

            // Cleared on Yes in both branches.
            Prefs.putBoolean("is_fasting_ongoing", false)
            // Short fast: cancel its reminders, reset the prefs to the eating state and go
            // straight back to the main screen without a save record. Longer fasts go through the save screen instead.
            if ((endDate - startDate) < (1000 * 60 * 60)) {
                cancelAllWorkmanagers(requireContext())
                Prefs.putBoolean("is_fasting_end", true)
                Prefs.putLong("fasting_end_time", Date().time)
                Prefs.putLong("start_time", 0)
                dialog.dismiss()
                // Same runtime class lookup as in startFastingNow, but here the host activity is
                // not finished.
                val intent = Intent(activity, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
                intent.putExtra("is_from_fasting", true)
                startActivity(intent)
            } else {
                navigateToSaveScreen()
                dialog.dismiss()
            }
        }
        noBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()

    }

    /**
     * Shown by getSate when the planned end has passed. Yes ends the fast now, with the same
     * one-hour split as raiseDialogForFastingDelete, and No simply closes the dialog. A third
     * option ends the fast at an earlier time through EditEndTimeDialog. Each choice logs its own
     * analytics event.
     */
    fun raiseDialogForFastingDeleteWithEndTime(msgString: String) {
        FirebaseEventHandler.sentSimpleEvent(requireContext(), "daily_end_fasting_dialog")
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(false)

        val inflaters = LayoutInflater.from(requireActivity())
        val customView: View = inflaters.inflate(R.layout.fasting_end_with_time, null)
        builder.setView(customView)
        val yesBtn = customView.findViewById<TextView>(R.id.yes_btn)
        val noBtn = customView.findViewById<TextView>(R.id.no_btn)
        val endFastingTime = customView.findViewById<TextView>(R.id.end_fasting_with_time)
        val subMsg = customView.findViewById<TextView>(R.id.sub_msg)
        val endDate = Date().time
        val startDate = Prefs.getLong("start_time", 0L)
        subMsg.text = msgString
        if ((endDate - startDate) < (1000 * 60 * 60)) {
            subMsg.text = getString(R.string.ending_very_soon)
        }

        val dialog = builder.create()

        yesBtn.setOnClickListener {

            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "daily_end_fasting_with_current"
            )
            Prefs.putBoolean("is_fasting_ongoing", false)
            // The short-fast path cancels the scheduled reminders before resetting the prefs.
            if ((endDate - startDate) < (1000 * 60 * 60)) {
                cancelAllWorkmanagers(requireContext())
                Prefs.putBoolean("is_fasting_end", true)
                Prefs.putLong("fasting_end_time", Date().time)
                Prefs.putLong("start_time", 0)
                dialog.dismiss()
                val intent = Intent(activity, Class.forName("com.jalrorex.healthydiet.activities.MainActivity"))
                intent.putExtra("is_from_fasting", true)
                startActivity(intent)
            } else {
                navigateToSaveScreen()
                dialog.dismiss()
            }
        }

        // Hands off to the end-time editor and closes this dialog.
        endFastingTime.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "daily_fasting_end_with_past"
            )
            val editEndTimeDialog = EditEndTimeDialog()
            editEndTimeDialog.show(requireActivity().supportFragmentManager, "")
            dialog.dismiss()
        }

        noBtn.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(),
                "daily_end_fasting_no_clicked"
            )
            dialog.dismiss()
        }
        dialog.show()

    }

    override fun onStart() {
        super.onStart()

        // Paired with the unregister in onStop, so StartTimeChanged events are delivered only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a changed start or end time. Delivery is on the main thread, so the handler can
     * update views directly. A non-null newStartDate means the start moved; otherwise
     * endTimeChanged is read as the new end of the current fast. Both paths need a loaded plan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StartTimeChanged) {
        if (event.newStartDate != null) {
            // The new start is saved and end_time recomputed before updateUI, because updateUI and
            // getSate read both values from prefs. For example, a new start of 07:00 with a
            // 16-hour plan gives an end of 23:00.
            Prefs.putLong("start_time", event.newStartDate.time)
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = event.newStartDate
            //end time is the new start time plus the fasting hours
            calendar.add(Calendar.HOUR, fastingModel!!.fastingHours)
            Prefs.putLong("end_time", calendar.timeInMillis)
            isStopRunnable = true
            // Removes the running tick before updateUI sets up the timer for the new state.
            runnable?.let { handler.removeCallbacks(it) }
            updateUI()
            Prefs.putBoolean("is_fasting_ongoing", true)
            Prefs.putString("activated_fasting_type", "daily")
            cancelAllWorkmanagers(requireContext())
            // Reminders are rescheduled from a fresh Calendar holding the new start, after the old
            // start's reminders were cancelled.
            val startTime = Calendar.getInstance(Locale.getDefault())
            startTime.time = event.newStartDate
            setReminders(startTime, requireContext(), fastingModel!!.fastingHours)
        } else {
            //end fasting time changed
            runnable?.let { handler.removeCallbacks(it) }
            // Read without a null check, so this branch needs endTimeChanged set whenever
            // newStartDate is null.
            val endTimeChanged = event.endTimeChanged
            val endTimeInMills = endTimeChanged.time
            cancelAllWorkmanagers(requireContext())
            val startTimeInMills = Prefs.getLong("start_time", 0L)
            //set fasting not ongoing
            Prefs.putBoolean("is_fasting_ongoing", false)
            val intent = Intent(requireActivity(), SaveFastingScreenActivity::class.java)
            val fastingDbModel = FastingDbModel()
            fastingDbModel.fastingType = fastingModel!!.title
            fastingDbModel.shortDesc = fastingModel!!.desc
            fastingDbModel.fastingMethod = "daily"
            // Total time runs to the chosen end rather than to now. For example, a start at 20:00
            // and a chosen end at 10:00 give 50,400,000 ms (14 h), while fasting_end_time below
            // records the moment of saving.
            fastingDbModel.totalTime = endTimeInMills - startTimeInMills
            val startdateFormat =
                DateUtils.convertDateIntoFormattedDate(requireContext(), Date(startTimeInMills))
            val endDateDateFormat =
                DateUtils.convertDateIntoFormattedDate(requireContext(), Date(endTimeInMills))
            fastingDbModel.startDateTime = startdateFormat
            fastingDbModel.endDateTime = endDateDateFormat
            intent.putExtra("fasting_db_model", fastingDbModel)
            startActivity(intent)
            // Same reset as navigateToSaveScreen: start_time 0 with is_fasting_end true makes the
            // next getSate return EATING_STATE.
            Prefs.putBoolean("is_fasting_end", true)
            Prefs.putLong("fasting_end_time", Date().time)
            Prefs.putLong("start_time", 0)

        }

    }

}

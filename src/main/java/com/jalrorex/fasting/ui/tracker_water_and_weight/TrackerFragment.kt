/*
 * Runs a daily tracker screen for water intake, weight progress and step count. The water count
 * lives in mInitialWaterValue: it is loaded from WaterDao under today's formatted date, the plus
 * and minus buttons change it, and each change is written back. handleWeight works out the weight
 * progress from preferences and runs on view creation, on resume and on any String posted to
 * EventBus while the fragment is started. Google Fit steps follow connectToFit, then
 * checkPermissionsAndRun, then the runtime permission or OAuth consent, then
 * onRequestPermissionsResult or onActivityResult, then performActionForRequestCode, subscribe and
 * readData. The FitActionRequestCode ordinal is the request code, and values()[requestCode] maps
 * it back; the "is_fit_connected" preference holds the connection state.
 */
package com.jalrorex.fasting.ui.tracker_water_and_weight

import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues.TAG
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.account.ProfileFragment
import com.jalrorex.fasting.ui.collect_info.WeightBottomSheetDialog
import com.jalrorex.fasting.ui.db.FastingDbHandler
import com.jalrorex.fasting.ui.db.WaterDao
import com.jalrorex.fasting.ui.db.WaterData
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.tips.StepsTimeline
import com.jalrorex.fasting.ui.utils.DateUtils
import com.pixplicity.easyprefs.library.Prefs

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrackerFragment : Fragment() {
    /**
     * The permission check, the consent request and the account lookup all take this one options
     * object, so the data types they grant and check always match.
     */
    private val fitnessOptions = FitnessOptions.builder()
        .addDataType(
            DataType.TYPE_STEP_COUNT_CUMULATIVE,
            0
        )
        .addDataType(
            DataType.TYPE_STEP_COUNT_DELTA,
            0
        )
        .build()
    /**
     * ACTIVITY_RECOGNITION is a runtime permission only from Android Q onward; on older versions
     * permissionApproved treats it as granted.
     */
    private val runningQOrLater = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    private lateinit var root: View
    /**
     * Today's water count in glasses or bottles, kept in memory; onCreateView and onResume reload
     * it from the database, and the plus and minus handlers change it.
     */
    private var mInitialWaterValue = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        root = inflater.inflate(R.layout.water_and_weight_tracker, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(
            requireContext(),
            requireActivity().localClassName,
            "Tracker Fragment"
        )
        requireActivity().window.statusBarColor = resources.getColor(R.color.white)
        root.findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.my_daily_tracker)
        // The goal comes from the "water_goal" preference and defaults to 0, so with no goal set
        // the bar has no range to fill.
        root.findViewById<ProgressBar>(R.id.progress_bar_water_goal).max =
            Prefs.getInt("water_goal", 0)
        mInitialWaterValue = getWater()
        // A "water_measure_type" of 0 picks the glasses wording; any other value picks the bottle
        // wording.
        if (Prefs.getInt("water_measure_type", 0) == 0) {
            root.findViewById<TextView>(R.id.number_of_glasses)
                .text =
                "$mInitialWaterValue" + " " + requireActivity().getString(R.string.glasses_consumed)
        } else {
            root.findViewById<TextView>(R.id.number_of_glasses)
                .text =
                "$mInitialWaterValue" + " " + requireActivity().getString(R.string.bottle_consumed)
        }
        root.findViewById<TextView>(R.id.water_value).text =
            mInitialWaterValue.toString()
        root.findViewById<ProgressBar>(R.id.progress_bar_water_goal)
            .progress = mInitialWaterValue
        if (Prefs.getInt("water_measure_type", 0) == 0) {
            root.findViewById<TextView>(R.id.water_or_bottle)
                .text = getString(R.string.glasses)
        } else {
            root.findViewById<TextView>(R.id.water_or_bottle)
                .text = getString(R.string.bottle)
        }
        // Increments the count, stores the new running total for today, then refreshes the labels;
        // there is no upper bound, and ProgressBar clamps progress above max.
        root.findViewById<FloatingActionButton>(R.id.plus).setOnClickListener {
            mInitialWaterValue += 1
            val water: Int = mInitialWaterValue
            saveWater(mInitialWaterValue)
            if (Prefs.getInt("water_measure_type", 0) == 0) {
                root.findViewById<TextView>(R.id.number_of_glasses)
                    .text =
                    "$mInitialWaterValue" + " " + requireActivity().getString(R.string.glasses_consumed)
                root.findViewById<TextView>(R.id.water_or_bottle)
                    .text = getString(R.string.glasses)
            } else {
                root.findViewById<TextView>(R.id.water_or_bottle)
                    .text = getString(R.string.bottle)
                root.findViewById<TextView>(R.id.number_of_glasses)
                    .text =
                    "$mInitialWaterValue" + " " + requireActivity().getString(R.string.bottle_consumed)

            }
            root.findViewById<TextView>(R.id.water_value).text =
                mInitialWaterValue.toString()
            root.findViewById<ProgressBar>(R.id.progress_bar_water_goal)
                .progress = mInitialWaterValue
        }

        root.findViewById<FloatingActionButton>(R.id.minus).setOnClickListener {
            // This guard stops the count from going below zero; at zero a tap saves nothing and
            // leaves the views unchanged.
            if (mInitialWaterValue != 0) {
                mInitialWaterValue -= 1
                val water: Int = mInitialWaterValue
                saveWater(mInitialWaterValue)
                if (Prefs.getInt("water_measure_type", 0) == 0) {
                    root.findViewById<TextView>(R.id.water_or_bottle)
                        .text = getString(R.string.glasses)
                    root.findViewById<TextView>(R.id.number_of_glasses)
                        .text =
                        "$mInitialWaterValue" + " " + requireActivity().getString(R.string.glasses_consumed)
                } else {
                    root.findViewById<TextView>(R.id.water_or_bottle)
                        .text = getString(R.string.bottle)
                    root.findViewById<TextView>(R.id.number_of_glasses)
                        .text =
                        "$mInitialWaterValue" + " " + requireActivity().getString(R.string.bottle_consumed)
                }
                root.findViewById<TextView>(R.id.water_value).text =
                    mInitialWaterValue.toString()
                root.findViewById<ProgressBar>(R.id.progress_bar_water_goal)
                    .progress = mInitialWaterValue
            }
        }

        root.findViewById<TextView>(R.id.add_water).setOnClickListener {
            WaterGoalDialog.raiseWaterGoalDialog(requireActivity())
        }

        root.findViewById<TextView>(R.id.timeline).setOnClickListener {
            startActivity(Intent(activity, WaterGoalTimeLineActivity::class.java))
        }
        root.findViewById<TextView>(R.id.timeline_weight).setOnClickListener {
            startActivity(Intent(activity, WeightGoalTimeLineActivity::class.java))
        }
        root.findViewById<TextView>(R.id.goal_weight).setOnClickListener {
            val bottomSheetDialog = WeightBottomSheetDialog()
            bottomSheetDialog.show(requireActivity().supportFragmentManager, "target")
        }

        // The profile screen is added on top of R.id.container rather than replacing this
        // fragment, so this view stays beneath it.
        root.findViewById<Button>(R.id.complete_profile).setOnClickListener {
            val fragment: Fragment = ProfileFragment()
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, fragment, fragment.javaClass.simpleName).commit()
        }

        // Back navigation from the toolbar pops the fragment manager's back stack.
        root.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireFragmentManager().popBackStack()
        }

        // Fills the weight section now; onResume and onMessageEvent run it again to refresh it.
        handleWeight()

        // When connected, this disables Fit for the last signed-in account, clears the flag and
        // shows the connect label; otherwise it opens the connect dialog that starts the
        // permission and sign-in chain.
        root.findViewById<Button>(R.id.connect_disconnect).setOnClickListener {
            if (Prefs.getBoolean("is_fit_connected", false)) {
                val fitnessOptions = Fitness.getConfigClient(
                    getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())
                )
                fitnessOptions.disableFit()
                Prefs.putBoolean("is_fit_connected", false)
                requireView().findViewById<Button>(R.id.connect_disconnect)
                    .text = getString(R.string.connect)
            } else {
                connectToFit()
            }
        }

        // The enclosing row repeats the button's toggle, so a tap on either one behaves the same.
        root.findViewById<LinearLayout>(R.id.connect_disconnect_layout).setOnClickListener {
            if (Prefs.getBoolean("is_fit_connected", false)) {
                val fitnessOptions = Fitness.getConfigClient(
                    getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())
                )
                fitnessOptions.disableFit()
                Prefs.putBoolean("is_fit_connected", false)
                requireView().findViewById<Button>(R.id.connect_disconnect)
                    .text = getString(R.string.connect)
            } else {
                connectToFit()
            }
        }
        root.findViewById<TextView>(R.id.steps_goal).setOnClickListener {
            WaterGoalDialog.raiseStepsGoal(requireActivity())
        }
        root.findViewById<TextView>(R.id.timeline_steps).setOnClickListener {
            // The steps timeline opens only while the stored flag says Fit is connected; otherwise
            // a toast asks the user to connect.
            if (Prefs.getBoolean("is_fit_connected", false)) {
                startActivity(Intent(activity, StepsTimeline::class.java))
            } else {
                Toast.makeText(activity, getString(R.string.please_connect_to_fit), Toast.LENGTH_LONG).show()
            }
        }

        // Restores the connected state on a new view and loads today's steps right away, without
        // going back through the permission flow.
        if (Prefs.getBoolean("is_fit_connected", false)) {
            root.findViewById<Button>(R.id.connect_disconnect)
                .text = getString(R.string.disconnect)
            readData()
        }
        return root
    }


    //Checks for premission then run the fit action
    private fun checkPermissionsAndRun(fitActionRequestCode: FitActionRequestCode) {
        // The Android runtime permission must be in place before the Google account consent;
        // fitSignIn then deals with OAuth.
        if (permissionApproved(fitActionRequestCode)) {
            fitSignIn(fitActionRequestCode)
        } else {
            requestRuntimePermissions(fitActionRequestCode)
        }
    }

    //Check the premission
    private fun permissionApproved(fitActionRequestCode: FitActionRequestCode): Boolean {
        return if (runningQOrLater) {
            PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                requireContext(),
                ACTIVITY_RECOGNITION
            )
        } else {
            true
        }
    }

    //Request Premission
    private fun requestRuntimePermissions(requestCode: FitActionRequestCode) {
        // The rationale result only chooses a log message; no explanation is shown before the
        // system prompt.
        val shouldProvideRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                ACTIVITY_RECOGNITION
            )

        // Asks whether or not a rationale is to be shown
        if (!shouldProvideRationale) {
            Log.i(TAG, "Requesting permission")
        } else {
            Log.i(TAG, "Requesting permission after earlier denial")
        }
        // The enum ordinal is the request code, so onRequestPermissionsResult can turn it back
        // into the same action.
        requestPermissions(
            arrayOf(ACTIVITY_RECOGNITION),
            requestCode.ordinal
        )
    }

    private fun fitSignIn(requestCode: FitActionRequestCode) {
        // If the account already holds every type in fitnessOptions, the action runs at once;
        // otherwise the consent screen opens, and its result arrives in onActivityResult with the
        // same ordinal as the code.
        if (oAuthPermissionsApproved()) {
            requireView().findViewById<Button>(R.id.connect_disconnect)
                .text = getString(R.string.disconnect)
            performActionForRequestCode(requestCode)
        } else {
            GoogleSignIn.requestPermissions(
                this,
                requestCode.ordinal,
                getGoogleAccount(),
                fitnessOptions
            )
        }
    }

    /**
     * SUBSCRIBE starts recording and then reads steps once it succeeds; READ_DATA only reads
     * today's total.
     */
    private fun performActionForRequestCode(requestCode: FitActionRequestCode) =
        when (requestCode) {
            FitActionRequestCode.SUBSCRIBE -> subscribe()
            FitActionRequestCode.READ_DATA -> readData()
        }

    /**
     * A failed sign-in is only logged; the user gets no message and the button label stays
     * unchanged.
     */
    private fun oAuthErrorMsg(requestCode: Int, resultCode: Int) {
        val message = """
            There was an error signing into Fit. Check the troubleshooting section of the README
            for potential issues.
            Request code was: $requestCode
            Result code was: $resultCode
        """.trimIndent()
        Log.e(TAG, message)
    }

    /**
     * True only when the account has already granted every data type in fitnessOptions.
     */
    private fun oAuthPermissionsApproved() = GoogleSignIn.hasPermissions(
        getGoogleAccount(),
        fitnessOptions
    )

    /**
     * Gets a Google account for use in creating the Fitness client.
     */
    private fun getGoogleAccount() = GoogleSignIn.getAccountForExtension(
        requireContext(), fitnessOptions
    )


    /**
     * Records step data by requesting a subscription to background step data.
     */
    private fun subscribe() {

        // To create a subscription, invoke the Recording API. As soon as the subscription is
        // active, fitness data will start recording.
        Fitness.getRecordingClient(requireActivity(), getGoogleAccount())
            .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The connected flag is set only after the subscription succeeds, so a failed
                    // subscription leaves the fragment disconnected.
                    Prefs.putBoolean("is_fit_connected", true)
                    // The callback can arrive after the fragment is detached or its view
                    // destroyed; without this check requireView or requireActivity would throw.
                    if (isAdded && view != null && !requireActivity().isFinishing) {
                        requireView().findViewById<Button>(R.id.connect_disconnect)
                            .text = getString(R.string.disconnect)
                        readData()
                    }
                    Log.i(TAG, "Successfully subscribed!")
                } else {
                    Log.w(TAG, "There was a problem subscribing.", task.exception)
                }
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result means the permission dialog was interrupted; a denial matches neither
        // branch and does nothing.
        when {
            grantResults.isEmpty() -> {
                Log.i(TAG, "User interaction was cancelled.")
            }

            grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                // The request code indexes the enum's values, so a code outside its range would
                // throw here.
                fitSignIn(FitActionRequestCode.values()[requestCode])
            }
        }
    }

    /**
     * Every result that reaches this fragment is treated as a Fit sign-in result; RESULT_OK runs
     * the matching action and anything else is logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            val postSignInAction = FitActionRequestCode.values()[requestCode]
            performActionForRequestCode(postSignInAction)
        } else {
            oAuthErrorMsg(requestCode, resultCode)
        }
    }


    /** Reads the current daily step total, computed from midnight of the current day on the device's current timezone. */
    private fun readData() {
        // readDailyTotal gives today's step total as a single aggregated data set; an empty set
        // counts as 0 steps, and otherwise the first point's steps field is used.
        Fitness.getHistoryClient(requireActivity(), getGoogleAccount())
            .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
            .addOnSuccessListener { response: DataSet ->
                val total = if (response.isEmpty) {
                    0
                } else {
                    response.dataPoints.first().getValue(Field.FIELD_STEPS).asInt()
                }
                // The "steps_goal" preference defaults to 5000, so 2500 steps fills half the bar
                // when no goal is saved.
                root.findViewById<ProgressBar>(R.id.progress_bar_steps_goal).max =
                    Prefs.getInt(
                        "steps_goal",
                        5000
                    )
                root.findViewById<ProgressBar>(R.id.progress_bar_steps_goal)
                    .progress = total
                // Only the text update checks isAdded; the progress bar above is set through root
                // regardless.
                if (isAdded) {

                    root.findViewById<TextView>(R.id.steps_value).text =
                        "$total ${requireContext().getString(R.string.steps)}"
                }
                Log.i(TAG, "Total steps: $total")
            }
            .addOnFailureListener { e ->
                Log.w(
                    TAG,
                    "There was a problem getting the step count.",
                    e
                )
            }
    }

    /**
     * Reloads the weight section and today's water count and goal, so changes made while the
     * screen was away show when it returns.
     */
    override fun onResume() {
        super.onResume()
        handleWeight()
        mInitialWaterValue = getWater()
        root.findViewById<TextView>(R.id.water_value).text =
            mInitialWaterValue.toString()
        root.findViewById<ProgressBar>(R.id.progress_bar_water_goal).max =
            Prefs.getInt("water_goal", 0)
        root.findViewById<ProgressBar>(R.id.progress_bar_water_goal)
            .progress = mInitialWaterValue
    }

    /**
     * Example: starting 80, target 70 and weight 75 give range 10, currentDiff 5 and weightLost 5,
     * so progress is 10 − 5 = 5 and the bar is half full. Values are cut to Int, so a range of 9.6
     * becomes a max of 9.
     */
    private fun handleWeight() {
        val target = Prefs.getFloat("target_weight", 0f)
        val starting = Prefs.getFloat("starting_weight", 0f)
        val weightGoalRange: Float = starting - target
        root.findViewById<ProgressBar>(R.id.progress_bar_weight_goal).max =
            weightGoalRange.toInt()
        var weight = Prefs.getFloat("weight", 0f)
        // With no saved current weight, the starting weight stands in, which shows zero lost and
        // zero progress.
        if (weight == 0f) {
            weight = starting
        }
        val currentDiff = weight - target
        val weightLost = (starting - weight)

        // Above the starting weight the text shows the gain as a positive number, for example 82
        // against 80 gives 2.00, followed by the "is_kg_selected" unit string.
        if (weight > starting) {
            root.findViewById<TextView>(R.id.weight_lost).text = "${getString(R.string.you_gain)} " +
                    String.format(
                        "%.2f",
                        (weight - starting)
                    ) + " " + Prefs.getString(
                "is_kg_selected",
                ""
            )
        } else {
            root.findViewById<TextView>(R.id.weight_lost).text = "${getString(R.string.you_lost)} " +
                    String.format(
                        "%.2f",
                        weightLost
                    ) + " " + Prefs.getString(
                "is_kg_selected",
                ""
            )
        }

        // weightGoalRange − currentDiff reduces to starting − weight; it is negative after a gain,
        // and ProgressBar clamps that to 0.
        root.findViewById<ProgressBar>(R.id.progress_bar_weight_goal)
            .setProgress((weightGoalRange - currentDiff).toInt())
        root.findViewById<Button>(R.id.update_btn_weight).setOnClickListener {
            val bottomSheetDialog = WeightBottomSheetDialog()
            bottomSheetDialog.show(
                requireActivity().supportFragmentManager, "tracker"
            )
        }

        // A saved "weight_with_unit" hides the complete-profile prompt and shows that text as the
        // current weight.
        if (Prefs.getString("weight_with_unit", "") != "") {
            root.findViewById<LinearLayout>(R.id.complete_profile_layout).visibility = View.GONE
            root.findViewById<TextView>(R.id.weight_value).text =
                Prefs.getString("weight_with_unit", "")
        }

        // This runs after the block above, so a missing target brings the prompt back even when a
        // weight is saved.
        if (target == 0f) {
            root.findViewById<LinearLayout>(R.id.complete_profile_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Writes the whole running total for today, not a change, together with today's formatted
     * date.
     */
    private fun saveWater(water: Int) {
        val waterDao: WaterDao =
            FastingDbHandler.getWaterDao(requireActivity().applicationContext)
        val today: String = DateUtils.convertDateIntoFormattedDateOnly(Date())
        waterDao.insert(WaterData(water, today))
    }

    /**
     * Rows are looked up by today's formatted date, so a new day finds no row and the count starts
     * at 0.
     */
    private fun getWater(): Int {
        val waterDao: WaterDao =
            FastingDbHandler.getWaterDao(requireActivity().applicationContext)
        val today: String = DateUtils.convertDateIntoFormattedDateOnly(Date())
        val waterData = waterDao.getWaterData(today)
        return if (waterData != null) {
            waterData.numberOfGlass
        } else {
            0
        }
    }


    /**
     * Registering here and unregistering in onStop means events reach onMessageEvent only while
     * the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault()
            .register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault()
            .unregister(this)
    }

    /**
     * Any String event reruns handleWeight; the event's content is ignored. Delivery on the main
     * thread is needed because handleWeight touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        handleWeight()
    }

    /**
     * The dialog itself connects nothing; tapping its connect row starts the permission check with
     * SUBSCRIBE and closes the dialog.
     */
    private fun connectToFit() {
        val builder = AlertDialog.Builder(getActivity())
        val adapter: LayoutInflater = LayoutInflater.from(getActivity())
        val dialog = adapter.inflate(R.layout.google_fit, null)
        builder.setView(dialog)
        val alertDailog = builder.create()
        val connect = dialog.findViewById<LinearLayout>(R.id.connect)
        connect.setOnClickListener {
            checkPermissionsAndRun(FitActionRequestCode.SUBSCRIBE)
            alertDailog.dismiss()
        }
        alertDailog.show()

    }
}

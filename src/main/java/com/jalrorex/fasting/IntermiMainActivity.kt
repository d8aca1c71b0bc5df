/*
 * Hosts the app's main screen, where a bottom navigation bar swaps fragments into one container
 * and the home tab picks one of three dashboards from a stored fasting type. On creation it opens
 * a billing connection that clears a stored purchase flag when the subscription query returns an
 * empty list. On a launch at least a day after the last rescheduling, it cancels three periodic
 * reminder workers by tag and enqueues them again. A stored "last" timestamp gates that step, so
 * launches within the same day leave the existing workers alone.
 */
package com.jalrorex.fasting

import android.os.Bundle
import android.view.MenuItem
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrorex.fasting.ui.background.AppNotUsedReminder
import com.jalrorex.fasting.ui.background.WaterReminderWorker
import com.jalrorex.fasting.ui.background.WeightReminderWorker
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.home.DateWiseFastingFragment
import com.jalrorex.fasting.ui.home.HomeFragment
import com.jalrorex.fasting.ui.home.ScheduleFastingFragment
import com.jalrorex.fasting.ui.plans.FastingPlansActivity
import com.jalrorex.fasting.ui.timeline.TimelineFragment
import com.jalrorex.fasting.ui.tips.InsightFragment
import com.jalrorex.fasting.ui.tracker_water_and_weight.TrackerFragment
import com.pixplicity.easyprefs.library.Prefs

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class IntermiMainActivity : AppCompatActivity() {

    companion object {
        /**
         * Tag shared by the cancel call in onCreate and the water request, so the cancel removes
         * exactly the requests added earlier under this tag.
         */
        private const val WATER_REMINDER_WORK_MANAGER = "fastiwater"
    }

    private var billingClient: BillingClient? = null


    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            for (purchase in purchases) {
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else {
        }
    }

    /**
     * Wrapping the base context lets ViewPump interceptors act on every view this activity
     * inflates; it has to happen here, before any layout is inflated.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The listener is attached before navgateToFragment runs. Selecting tabs later through
        // selectPlans or selectHome goes through this same listener.
        findViewById<BottomNavigationView>(R.id.nav_view).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        checkForBilling()
        navgateToFragment()

        val time = Date().time
        // The default of 0 makes the difference below huge when no timestamp is stored, so the
        // reminders are set up on the very first launch.
        val last = Prefs.getLong("last", 0)
        // On the first start, or when no reminder has run for a day, the reminders are set again
        if (time - last > 24 * 60 * 60 * 1000) {
            // enqueue adds a new request on every call, so without these cancels each daily
            // reschedule would stack another copy of each reminder.
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag(WATER_REMINDER_WORK_MANAGER)
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("fastiweight")
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("fastiappnotused")
            setAlarmUsingWorkManager2()
            setAlarmUsingWorkManager3()
            setAlarmUsingWorkManager4()
            // Saving the launch time only when rescheduling keeps the 24-hour window measured from
            // the last reschedule, not from the last launch.
            Prefs.putLong("last", time)
        }
    }

    private fun checkForBilling() {
        // The client is built on every onCreate, and the purchase listener is wired in before the
        // connection starts.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        billingClient?.run {
            startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        val purchasesResult: Purchase.PurchasesResult =
                            billingClient!!.queryPurchases(BillingClient.SkuType.SUBS)
                        val purchasesList = purchasesResult.purchasesList

                        // If purchasesList is null, the safe call makes this comparison false, so
                        // the flag is left as it was. The flag is only ever cleared here and never
                        // set to true.
                        if (purchasesList?.size == 0) {
                            Prefs.putBoolean("app_purchased", false)
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        }
    }

    /**
     * Schedules the water reminder for the next 18:00. Example: at 19:30, today's 18:00 is already
     * past, so the calendar moves to tomorrow and the delay is 22.5 hours. At 09:00 it stays today
     * and the delay is 9 hours. Seconds and milliseconds keep their current values.
     */
    private fun setAlarmUsingWorkManager2() {
        println("SetUp Workmanager")
        var workManager = WorkManager.getInstance(applicationContext)
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 18
        calendar[Calendar.MINUTE] = 0
        if (calendar.timeInMillis < Date().time) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar[Calendar.HOUR_OF_DAY] = 18
            calendar[Calendar.MINUTE] = 0
        }
        println("delay " + (calendar.timeInMillis - Date().time).toString())
        val constraints =
            Constraints.Builder().setRequiresCharging(false).setRequiresBatteryNotLow(true).build()
        // Runs every 24 hours after the initial delay. The battery-not-low constraint can hold a
        // run back, and a retry result from the worker backs off exponentially from 10 seconds.
        val startAlarm: WorkRequest = PeriodicWorkRequest.Builder(
            WaterReminderWorker::class.java,
            24, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS
            )
            .addTag(WATER_REMINDER_WORK_MANAGER)
            .setInitialDelay(calendar.timeInMillis - (Date().time), TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueue(startAlarm as PeriodicWorkRequest)
    }

    /**
     * Same scheduling as the water reminder, but it targets 20:00 and repeats every 48 hours under
     * the "fastiweight" tag. At 21:00 the first run lands at 20:00 the next day, 23 hours away.
     */
    private fun setAlarmUsingWorkManager3() {
        println("SetUp Workmanager")
        var workManager = WorkManager.getInstance(applicationContext)
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 20
        calendar[Calendar.MINUTE] = 0
        if (calendar.timeInMillis < Date().time) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar[Calendar.HOUR_OF_DAY] = 20
            calendar[Calendar.MINUTE] = 0
        }
        println("delay " + (calendar.timeInMillis - Date().time).toString())
        val constraints =
            Constraints.Builder().setRequiresCharging(false).setRequiresBatteryNotLow(true).build()
        val startAlarm: WorkRequest = PeriodicWorkRequest.Builder(
            WeightReminderWorker::class.java,
            48, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS
            )
            .addTag("fastiweight")
            .setInitialDelay(calendar.timeInMillis - (Date().time), TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueue(startAlarm as PeriodicWorkRequest)

    }

    /**
     * Unlike the other two, this always skips ahead two days to 11:00, whatever the current time.
     * Example: a launch on Monday at 09:00 gives Wednesday 11:00, a delay of 50 hours. Each
     * reschedule from onCreate restarts this count from that launch.
     */
    private fun setAlarmUsingWorkManager4() {
        println("SetUp Workmanager")
        var workManager = WorkManager.getInstance(applicationContext)
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 11
        calendar[Calendar.MINUTE] = 0
        calendar.add(Calendar.DAY_OF_YEAR, 2)
        calendar[Calendar.HOUR_OF_DAY] = 11
        calendar[Calendar.MINUTE] = 0

        println("delay " + (calendar.timeInMillis - Date().time).toString())
        val constraints =
            Constraints.Builder().setRequiresCharging(false).setRequiresBatteryNotLow(true).build()
        // Repeats every 48 hours under the "fastiappnotused" tag, with the same constraints and
        // backoff as the other reminders.
        val startAlarm: WorkRequest = PeriodicWorkRequest.Builder(
            AppNotUsedReminder::class.java,
            48, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS
            )
            .addTag("fastiappnotused")
            .setInitialDelay(calendar.timeInMillis - (Date().time), TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueue(startAlarm as PeriodicWorkRequest)

    }

    var mOnNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener =
        object : BottomNavigationView.OnNavigationItemSelectedListener {

            // Returning true marks the tapped item as selected, and returning false for an unknown
            // id leaves the selection unchanged.
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {

                    R.id.navigation_home -> {
                        // The home tab sends no analytics event and re-reads the stored fasting
                        // type, so a changed type shows up on the next tap.
                        navgateToFragment()
                        return true
                    }

                    R.id.navigation_plans -> {
                        FirebaseEventHandler.sentSimpleEvent(
                            applicationContext,
                            "plans_tab_clicked"
                        )
                        var plan: Fragment = FastingPlansActivity()

                        // Only this tab adds its transaction to the back stack, so Back returns to
                        // the fragment that was showing before.
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.container,
                                plan,
                                plan.javaClass.simpleName
                            )
                            .addToBackStack(null)
                            .commit()

                        return true
                    }

                    R.id.water -> {
                        FirebaseEventHandler.sentSimpleEvent(
                            applicationContext,
                            "tracker_clicked"
                        )
                        var tracker: Fragment = TrackerFragment()

                        // Replacing under the fragment's simple class name as tag lets the current
                        // screen be found by tag. Without addToBackStack, Back is not undone per
                        // tab here.
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.container,
                                tracker,
                                tracker.javaClass.simpleName
                            )
                            .commit()
                        return true
                    }

                    R.id.navigation_timeline -> {
                        FirebaseEventHandler.sentSimpleEvent(
                            applicationContext,
                            "timeline_clicked"
                        )
                        var timeline: Fragment = InsightFragment()

                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.container,
                                timeline,
                                timeline.javaClass.simpleName
                            )
                            .commit()
                        return true
                    }

                    R.id.navigation_accounts -> {
                        FirebaseEventHandler.sentSimpleEvent(
                            applicationContext,
                            "timeline_clicked"
                        )
                        var timeline: Fragment = TimelineFragment()

                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.container,
                                timeline,
                                timeline.javaClass.simpleName
                            )
                            .commit()
                        return true
                    }

                }
                return false
            }

        }

    fun selectPlans() {
        var navigationView = findViewById<BottomNavigationView>(R.id.nav_view);
        // Setting selectedItemId runs the navigation listener, so this performs the same fragment
        // swap and event logging as tapping the tab.
        navigationView.selectedItemId = R.id.navigation_plans

    }

    fun selectHome() {
        var navigationView = findViewById<BottomNavigationView>(R.id.nav_view);
        // Goes through the listener's home branch, which rebuilds the dashboard from the stored
        // fasting type.
        navigationView.selectedItemId = R.id.navigation_home
    }


    private fun navgateToFragment() {
        var dashBoard: Fragment
        var activatedFasting: String? = null
        // Defaults to "daily" when nothing is stored. Any value other than "daily" or "scheduled",
        // including an unknown one, falls through to DateWiseFastingFragment.
        activatedFasting = Prefs.getString("activated_fasting_type", "daily")
        if (activatedFasting.equals("daily")) {
            dashBoard = HomeFragment()
            // Each branch replaces whatever is in the container, so calling this again swaps in a
            // fresh dashboard instance rather than adding a second one.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    dashBoard,
                    dashBoard.javaClass.simpleName
                )
                .commit()
        } else if (activatedFasting.equals("scheduled")) {
            dashBoard = ScheduleFastingFragment()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    dashBoard,
                    dashBoard.javaClass.simpleName
                )
                .commit()
        } else {
            dashBoard = DateWiseFastingFragment()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    dashBoard,
                    dashBoard.javaClass.simpleName
                )
                .commit()
        }

    }

}

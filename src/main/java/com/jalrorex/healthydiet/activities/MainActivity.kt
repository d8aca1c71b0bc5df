/*
 * Hosts the app's main screen: a navigation drawer, a bottom navigation bar and one fragment
 * container (R.id.container) whose content the navigate* methods swap. On creation it sets up
 * billing, schedules the default meal reminders and WorkManager jobs, wires both menus, then shows
 * the fasting or calendar screen depending on the launch intent. The bottom bar and drawer route
 * to the navigate* methods, to fragment transactions or to other activities. Fragments get their
 * dependencies through the Dagger injector exposed here, and other classes reach the billing
 * manager through the BillingProvider property.
 */
package com.jalrorex.healthydiet.activities

import android.app.AlertDialog
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.android.billingclient.api.SkuDetails
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.jalrorex.fasting.ui.home.DateWiseFastingFragment
import com.jalrorex.fasting.ui.home.HomeFragment
import com.jalrorex.fasting.ui.home.ScheduleFastingFragment
import com.jalrorex.fasting.ui.plans.FastingPlansActivity
import com.jalrorex.fasting.ui.tips.ShoppingListActivity
import com.jalrorex.healthydiet.R
import com.jalrorex.healthydiet.alarm.AlarmHandler
import com.jalrorex.healthydiet.billing.BillingManager
import com.jalrorex.healthydiet.billing.BillingProvider
import com.jalrorex.healthydiet.fragments.CalenderFragment
import com.jalrorex.healthydiet.fragments.SettingsFragment
import com.jalrorex.healthydiet.fragments.WeightManagerFragment
import com.jalrorex.healthydiet.fragments.WorkOutProgressFragment
import com.jalrorex.healthydiet.helpers.CircularRevealHandler
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler
import com.jalrorex.healthydiet.helpers.NavigationDrawerListener
import com.jalrorex.healthydiet.helpers.ThemeListener
import com.jalrorex.healthydiet.network.NetworkHelper
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.presentar.MainActivityPresenter
import com.jalrorex.fasting.ui.background.AppNotUsedReminder
import com.jalrorex.healthydiet.reciever.ReminderWorker
import com.jalrorex.healthydiet.reciever.WeightReminderWorker

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class MainActivity : AppCompatActivity(), HasSupportFragmentInjector, ThemeListener, NavigationDrawerListener, BillingProvider, BillingManager.SubsItemListListener {
    /**
     * Daily calorie goal read once in onCreate from the "slected_goals_cal" extra (0 when absent)
     * and passed on to every CalenderFragment this activity creates.
     */
    private var mDailyCalorieGoals: Int = 0
    private lateinit var search_menu: Menu
    private lateinit var searchtollbar: Toolbar
    private lateinit var item_search: MenuItem
    private lateinit var bottomNavigationView: BottomNavigationView
    private var mServiceComponent: ComponentName? = null
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mNavigationView: NavigationView
    private lateinit var mBillingProvider: BillingProvider
    private lateinit var mBillingManager: BillingManager
    private lateinit var mCircularRevealHandler: CircularRevealHandler

    /**
     * Exposes the manager created in onCreate to BillingProvider callers; reading it before
     * onCreate assigns mBillingManager throws, because the backing field is lateinit.
     */
    override val billingManager: BillingManager
        get() = mBillingManager

    /**
     * Filled by Dagger and handed out by supportFragmentInjector so fragments hosted here can be
     * injected.
     */
    @Inject
    lateinit var mDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mMainActivityPresenter: MainActivityPresenter

    var mLifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)


    /**
     * Order matters here: billing and reminders are set up before any view work, the drawer and
     * bottom listeners are attached next, and the first fragment is committed last, after
     * mDailyCalorieGoals is read so the calendar screen gets the goal.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_drawer)
        // Locks the screen to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT


            var theme_type = R.style.AppThemeGreen

        setTheme(theme_type)
        // Window.statusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = resources.getColor(R.color.pink_dark)
        }
        // The extra defaults to false, so only launches that explicitly set it are logged as
        // notification clicks.
        val is_from_notification: Boolean = intent.getBooleanExtra("is_from_notification", false)
        if (is_from_notification) {
            println("is_notification_clciked")
            FireBaseAnalyticsHandler.logEvent("notification_clicked", "notification_clicked")
        }
        // The manager is built before the online check so billingManager always holds an instance,
        // even when offline and the cancellation check is skipped.
        mBillingProvider = this
        mBillingManager = BillingManager(this)
        if (NetworkHelper.isOnline(applicationContext))
            billingManager.checkIsCancelled()

        // Runs on every onCreate; setAllAlarms itself decides whether anything is cancelled or
        // rescheduled.
        setAllAlarms()

        mDrawerLayout = findViewById(R.id.drawer_layout)
        mNavigationView = findViewById(R.id.nav_view) as NavigationView
        // Each handled drawer item returns true, which also marks the item as selected; unknown
        // ids fall through and still return true.
        mNavigationView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // Unlike the other items, this one starts the activity without closing the
                    // drawer first.
                    R.id.shopping_list -> {
                        val intent1: Intent = Intent(applicationContext, ShoppingListActivity::class.java)
                        startActivity(intent1)
                    }
                    R.id.rate_us -> {
                        mDrawerLayout.closeDrawer(Gravity.LEFT)
                        rateApp()
                    }
                    R.id.share -> {
                        mDrawerLayout.closeDrawer(Gravity.LEFT)
                        shareApp()
                    }
                    R.id.feedback -> {
                        mDrawerLayout.closeDrawer(Gravity.LEFT)
                        sendFeedback()

                    }
                    R.id.privacy_policy -> {
                        mDrawerLayout.closeDrawer(Gravity.LEFT)
                        val intent1: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://dietapp.example/privacy-policy/"))
                        startActivity(intent1)
                    }
                    R.id.pro -> {
                        // Purchased users get no action here: the drawer stays open and nothing is
                        // started.
                        if (!Prefs.getIsAppPurchased(this@MainActivity)) {
                            mDrawerLayout.closeDrawer(Gravity.LEFT)
                            val buyapp = Intent(applicationContext, BuyAppActivity::class.java)
                            startActivity(buyapp)
                        }
                    }

                }

                return true
            }
        })


        // Read before the first navigateToCalenderFragment call at the end of onCreate, which
        // copies it into the fragment's arguments.
        mDailyCalorieGoals = intent.getIntExtra("slected_goals_cal", 0)


        bottomNavigationView = findViewById(R.id.bottom_navigation)
        // Every branch returns true, so the tapped tab is always shown as selected, even when the
        // tap opens a separate activity.
        bottomNavigationView!!.setOnNavigationItemSelectedListener { item ->

            when (item.itemId) {
                R.id.action_favorites -> {
                    navigateToCalenderFragment()
                }
                R.id.action_saved -> {
                    FireBaseAnalyticsHandler.logEvent("planner_clicked", "")
                    // The saved plan screen opens only when a plan exists and the app is
                    // purchased; in every other case the info fragment is shown instead.
                    if (Prefs.getIsDietPlanCreated(this@MainActivity) && Prefs.getIsAppPurchased(applicationContext)) {
                        val planIntent = Intent(this@MainActivity, HealthyDietPlanActivity::class.java)
                        // Passes the stored plan settings under the same extra keys the plan
                        // screen is launched with from navigateTosavedRecipeFragment.
                        planIntent.putExtra("diet_type", Prefs.getDietPlanDiet(this@MainActivity))

                        planIntent.putExtra("slected_goals_cal", Prefs.getDietPlanWeightLossGoal(this@MainActivity))

                        planIntent.putExtra("selected_time_period", Prefs.getDietPlanDays(this@MainActivity))
                        planIntent.putExtra("created_diet_of_plan", Prefs.getDietPlanStartingDate(this@MainActivity))
                        planIntent.putExtra("health_type", Prefs.getDietPlanHealth(this@MainActivity))

                        startActivity(planIntent)
                    } else {
                        // Uses add, not replace, so the info fragment sits on top of the current
                        // one, and the back stack entry lets Back remove it and reveal the
                        // previous screen.
                        val mWeightManagerFragment: Fragment = DietPlanInfoActivity()
                        val fragmentManager = this@MainActivity.supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.add(R.id.container, mWeightManagerFragment)
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.commit()
                    }
                }
                R.id.calorie_tracker -> {
                    navigateToFastingFragment()
                }

                R.id.timeline -> {
                    navigateToSettingsFragment()
                }
                R.id.progress -> {
                    // Unlike the other tab targets, this replace is added to the back stack, so
                    // Back returns to the screen shown before it.
                    val mWeightManagerFragment: Fragment = FastingPlansActivity()
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.container, mWeightManagerFragment)
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()
                }
            }

            true
        }


        // Chooses the first screen: the fasting screen when the launch intent sets
        // "is_from_fasting" to true, the calendar otherwise.
        if (intent != null) {
            val isFromFasting: Boolean = intent.getBooleanExtra("is_from_fasting", false)
            if (isFromFasting) {
                navigateToFastingFragment()
            } else {
                navigateToCalenderFragment()
            }
        } else {
            navigateToCalenderFragment()
        }

    }

    private fun checkForHandleBurnedKcalFromGoal() {
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val dialogLayout = inflater.inflate(R.layout.track_with_kcal_burned, null)
        builder.setView(dialogLayout)
        val alertDialog = builder.create()
        dialogLayout.findViewById<View>(R.id.include).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Prefs.setIsExculdeBurnedKCAL(applicationContext, false)
                alertDialog.dismiss()
            }

        })
        dialogLayout.findViewById<View>(R.id.exclude).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Prefs.setIsExculdeBurnedKCAL(applicationContext, true)
                alertDialog.dismiss()
            }

        })
        alertDialog.show()
    }

    /**
     * Resets and re-creates every reminder. If the last notification is more than a day old, all three
     * WorkManager tags and alarm ids 1–4 are cancelled and the all-reminders flag is cleared, so
     * the second block reschedules everything with default times. While the flag stays set and a
     * notification was shown within the day, this method schedules nothing.
     */
    private fun setAllAlarms() {
        val lastTimeOfNotification = Prefs.getLastTimeOfNotification(applicationContext)
        val current_date = Date().time
        val time_elapsed = current_date - lastTimeOfNotification
        // Reset all reminders when no notification was shown for more than a day
        if (time_elapsed > 24 * 60 * 60 * 1000) {
            // The threshold is 24 × 60 × 60 × 1000 = 86,400,000 ms. Cancelling by tag removes
            // every request carrying that tag, including both daily requests that share
            // "healthydietwater".
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("healthydietwater")
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("healthydietweight")
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("healthydietappnotused")
            val alarmHandler = AlarmHandler()
            alarmHandler.cancelAlarm(applicationContext, 1)
            alarmHandler.cancelAlarm(applicationContext, 2)
            alarmHandler.cancelAlarm(applicationContext, 3)
            alarmHandler.cancelAlarm(applicationContext, 4)


            Prefs.setIsAllReminderEnabled(this, false)
            FireBaseAnalyticsHandler.logEvent("alarm_reset", "alarm_reset")
        }
        // setLastTimeOfNotification stores the same timestamp used for the elapsed check, so a
        // reset only happens again once a full day has passed without the stored time being
        // updated.
        if (!Prefs.getIsAllReminderEnabled(applicationContext)) {
            setAlarmUsingWorkManager()
            Prefs.setIsAllReminderEnabled(this@MainActivity, true)
            Prefs.setIsAllReminderEnabled(this@MainActivity, true)
            Prefs.setLastTimeOfNotification(this@MainActivity, current_date)
            val alarmHandler: AlarmHandler = AlarmHandler()
            // Alarm ids 1 to 4 match the ids cancelled in the reset branch above, and each stored
            // time string mirrors the hour and minute passed to the alarm.
            alarmHandler.setBeakfastAlarm(this@MainActivity, 9, 30, getString(R.string.add_your_breakfast), 1)
            val time: String = "9:30"
            Prefs.setBreakfastTime(this@MainActivity, time)
            Prefs.setIsBreakfastReminderEnabled(this@MainActivity, true)
            alarmHandler.setAlarm(this@MainActivity, 14, 30, getString(R.string.add_your_lunch), 2)
            Prefs.setLunchTime(this@MainActivity, "14:30")
            Prefs.setIsLunchReminderEnabled(this@MainActivity, true)
            alarmHandler.setAlarm(this@MainActivity, 17, 30, getString(R.string.add_your_snacs), 3)
            Prefs.setSnacsTime(this@MainActivity, "17:30")
            Prefs.setIsSnacsReminderEnabled(this@MainActivity, true)
            alarmHandler.setAlarm(this@MainActivity, 21, 30, getString(R.string.add_your_dinner), 4)
            Prefs.setDinnerTime(this@MainActivity, "21:30")
            Prefs.setIsAlarmSet(applicationContext, true)
            Prefs.setIsDinnerReminderEnabled(this@MainActivity, true)
        }
    }

    /**
     * Schedules the daily 11:00 reminder and then chains the other three WorkManager setups, so
     * one call enqueues four periodic requests in total. enqueue is not unique work, so calling
     * this again adds duplicates; only the tag cancellation in setAllAlarms removes the earlier
     * ones.
     */
    private fun setAlarmUsingWorkManager() {
        println("SetUp Workmanager")
        val calendar: Calendar = Calendar.getInstance()
        val hour: Int = 11
        val minute: Int = 0
        // Only hour and minute are set; seconds and milliseconds keep the current clock values.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // If 11:00 today has already passed, the target moves to 11:00 tomorrow. For example, at
        // 13:00 the target becomes tomorrow 11:00, a delay of about 22 hours; at 08:00 it stays
        // today, a delay of about 3 hours.
        if (calendar.getTimeInMillis() < Date().time) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
        }
        val delay: Long = calendar.getTimeInMillis() - Date().time;
        println("delay " + delay.toString())
        // Work runs only when the battery is not low; charging is not required.
        val constraints1: Constraints = Constraints.Builder().setRequiresCharging(false)
                .setRequiresBatteryNotLow(true)
                .build();
        // Repeats every 24 hours after the initial delay. A failed run is retried with exponential
        // backoff starting at 10,000 ms. The delay is recomputed from the clock rather than
        // reusing delay, which gives nearly the same value.
        val request: PeriodicWorkRequest = PeriodicWorkRequestBuilder<ReminderWorker>(24, TimeUnit.HOURS)
                .setConstraints(constraints1)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .addTag("healthydietwater")
                .setInitialDelay(calendar.getTimeInMillis() - Date().time, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(applicationContext).enqueue(request);
        setAlarmUsingWorkManager2()
        setAlarmUsingWorkManager3()
        setAlarmUsingWorkManager4()
    }

    /**
     * Same scheme as setAlarmUsingWorkManager but targets 18:00, with the same worker and the same
     * "healthydietwater" tag, so two daily requests share one tag.
     */
    private fun setAlarmUsingWorkManager2() {
        println("SetUp Workmanager")
        val calendar: Calendar = Calendar.getInstance()
        val hour: Int = 18
        val minute: Int = 0
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // At 19:00 the 18:00 target has passed, so it moves to tomorrow 18:00, 23 hours ahead.
        if (calendar.getTimeInMillis() < Date().time) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
        }
        val delay: Long = calendar.getTimeInMillis() - Date().time;
        println("delay " + delay.toString())
        val constraints1: Constraints = Constraints.Builder().setRequiresCharging(false)
                .setRequiresBatteryNotLow(true)
                .build();
        val request: PeriodicWorkRequest = PeriodicWorkRequestBuilder<ReminderWorker>(24, TimeUnit.HOURS)
                .setConstraints(constraints1)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .addTag("healthydietwater")
                .setInitialDelay(calendar.getTimeInMillis() - Date().time, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(applicationContext).enqueue(request);
    }


    /**
     * Targets 20:00 (today, or tomorrow if already past) and repeats every 48 hours with
     * WeightReminderWorker under the "healthydietweight" tag.
     */
    private fun setAlarmUsingWorkManager3() {
        println("SetUp Workmanager")
        val calendar: Calendar = Calendar.getInstance()
        val hour: Int = 20
        val minute: Int = 0
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        if (calendar.getTimeInMillis() < Date().time) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
        }
        val delay: Long = calendar.getTimeInMillis() - Date().time;
        println("delay " + delay.toString())
        val constraints1: Constraints = Constraints.Builder().setRequiresCharging(false)
                .setRequiresBatteryNotLow(true)
                .build();
        val request: PeriodicWorkRequest = PeriodicWorkRequestBuilder<WeightReminderWorker>(48, TimeUnit.HOURS)
                .setConstraints(constraints1)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .addTag("healthydietweight")
                .setInitialDelay(calendar.getTimeInMillis() - Date().time, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(applicationContext).enqueue(request);

    }

    /**
     * Always targets 11:00 two days ahead, with no check against the current time, and repeats
     * every 48 hours under the "healthydietappnotused" tag.
     */
    private fun setAlarmUsingWorkManager4() {
        println("SetUp Workmanager")
        val calendar: Calendar = Calendar.getInstance()
        val hour: Int = 11
        val minute: Int = 0
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // Example: called on Monday at 08:00, the first run is Wednesday at 11:00, a delay of
        // about 51 hours; called on Monday at 14:00, it is about 45 hours.
        calendar.add(Calendar.DAY_OF_YEAR, 2)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        val delay: Long = calendar.getTimeInMillis() - Date().time;
        println("delay " + delay.toString())
        val constraints1: Constraints = Constraints.Builder().setRequiresCharging(false)
                .setRequiresBatteryNotLow(true)
                .build();
        val request: PeriodicWorkRequest = PeriodicWorkRequestBuilder<AppNotUsedReminder>(48, TimeUnit.HOURS)
                .setConstraints(constraints1)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .addTag("healthydietappnotused")
                .setInitialDelay(calendar.getTimeInMillis() - Date().time, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(applicationContext).enqueue(request);

    }


    private fun navigateToPlansFragment() {
        val tag: String = SimpleDateFormat("yyyy-MM-dd").format(Date()) + "\$Breakfast"
        val bundle = Bundle()
        bundle.putString("tag", tag);
        val intent1 = Intent(applicationContext, RecipeActivity::class.java)
        intent1.putExtras(bundle)
        startActivity(intent1)
    }


    /**
     * Differs from the bottom bar's planner tab: it checks only whether a plan has been created,
     * not whether the app is purchased, before opening the plan activity.
     */
    fun navigateTosavedRecipeFragment() {
        FireBaseAnalyticsHandler.logEvent("diet_plan_tab_clicked", "")
        if (Prefs.getIsDietPlanCreated(this@MainActivity)) {
            val planIntent = Intent(this@MainActivity, HealthyDietPlanActivity::class.java)
            planIntent.putExtra("diet_type", Prefs.getDietPlanDiet(this@MainActivity))
            planIntent.putExtra("slected_goals_cal", Prefs.getDietPlanWeightLossGoal(this@MainActivity))
            planIntent.putExtra("selected_time_period", Prefs.getDietPlanDays(this@MainActivity))
            planIntent.putExtra("created_diet_of_plan", Prefs.getDietPlanStartingDate(this@MainActivity))
            planIntent.putExtra("health_type", Prefs.getDietPlanHealth(this@MainActivity))
            startActivity(planIntent)
        } else {
            // Added on top of the current fragment with a back stack entry, so Back returns to the
            // previous screen.
            supportFragmentManager.beginTransaction().add(R.id.container, DietPlanInfoActivity()).addToBackStack(null).commit()
        }
    }

    /**
     * Replaces the container without a back stack entry, so Back leaves the activity rather than
     * returning to the previous fragment.
     */
    fun navigateToTimeline() {
        val workOutProgressFragment: Fragment = WorkOutProgressFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction!!.replace(R.id.container, workOutProgressFragment)
        fragmentTransaction.commit()
    }

    /**
     * Logs the click, then replaces the container content with no back stack entry.
     */
    fun navigateToSettingsFragment() {
        FireBaseAnalyticsHandler.logEvent("setting_clicked", "")
        val settingsFragment: Fragment = SettingsFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction!!.replace(R.id.container, settingsFragment)
        fragmentTransaction.commit()
    }

    private fun navigateToWhyDietPlanHelpful() {
    }

    /**
     * The goal is passed under the same "slected_goals_cal" key it was read from in onCreate. The
     * replace has no back stack entry.
     */
    private fun navigateToCalenderFragment() {
        val workOutProgressFragment: Fragment = CalenderFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putInt("slected_goals_cal", mDailyCalorieGoals)

        workOutProgressFragment.setArguments(bundle)
        fragmentTransaction.replace(R.id.container, workOutProgressFragment)
        fragmentTransaction.commit()
    }


    override fun themeChanged(position: Int) {

    }

    /**
     * Returning true makes the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    private fun setUpSearchView(menu: Menu) {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Associate searchable configuration with the SearchView
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(componentName)
        )

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                val intent1 = Intent(this@MainActivity, AllRecipeActivity::class.java)
                intent1.putExtra("type_of_recipe", s)
                startActivity(intent1)
                return false
            }

            override fun onQueryTextChange(s: String): Boolean {
                return false
            }
        })


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        when (item.getItemId()) {
            //if id is search
            R.id.action_search -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mCircularRevealHandler!!.circleReveal(findViewById<View>(R.id.toolbar) as Toolbar, 1, true, true)
                } else {
                    searchtollbar.visibility = View.VISIBLE
                }
                item_search!!.expandActionView()
            }
            else -> result = super.onOptionsItemSelected(item)
        }
        return result
    }

    private fun shareApp() {
        val textMessage = "Hey check out this app at: https://play.google.com/store/apps/details?id=com.jalrorex.fasting"
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage)
        shareIntent.type = "text/plain"
        startActivity(shareIntent)
    }

    private fun rateApp() {
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalrorex.fasting"))
        startActivity(browse)
    }

    /**
     * The chooser lets the user pick a mail app. If none can handle the intent, the
     * ActivityNotFoundException is caught and a short toast is shown instead of a crash.
     */
    private fun sendFeedback() {
        val send = Intent(Intent.ACTION_SEND)
        send.setType("message/html")
        send.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@dietapp.example"))
        send.putExtra(Intent.EXTRA_SUBJECT, "Feedback from CFast App")
        send.putExtra(Intent.EXTRA_TEXT, "")
        try {
            startActivity(Intent.createChooser(send, "Send feedback..."))
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(applicationContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }


    override fun listOfItems(skuDetailsList: List<SkuDetails>) {

    }

    fun initSearchView() {
        val menu: Menu = search_menu
        val menu_item = menu.findItem(R.id.action_filter_search)
        val searchView: SearchView = menu_item!!.actionView as SearchView

        searchView.setSubmitButtonEnabled(false)

        val searchCloseIcon = searchView.findViewById<ImageView>(R.id.search_close_btn)
        searchCloseIcon.setImageResource(R.drawable.ic_close)

        val txtSearch: EditText = searchView.findViewById(R.id.search_src_text)
        txtSearch.hint = "Search.."
        txtSearch.setHintTextColor(Color.DKGRAY)

        val autoCompleteTextView1: AutoCompleteTextView = searchView.findViewById(R.id.search_src_text)


        try {
            val mCursorDrawableRes: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableRes.setAccessible(true)
            // Sets the cursor drawable of the search text field
            mCursorDrawableRes.set(autoCompleteTextView1, R.drawable.search_cursor)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                callSearch(query)
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                callSearch(newText)
                return true
            }

            fun callSearch(query: String) {
                Log.i("queryItem", "" + query)
            }

        })
    }


    /**
     * Wraps the base context with ViewPump so view inflation in this activity passes through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Returned to Dagger's support-fragment injection, so fragments attached here are injected
     * from the activity's component.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return mDispatchingAndroidInjector!!
    }

    /*
     *   Opens the navigation drawer.
     */
    override fun drawerOpen() {
        mDrawerLayout.openDrawer(Gravity.LEFT)
    }

    /**
     * Shows the weight screen by replacing the container content, with no back stack entry.
     */
    fun navigateToWeightLoggerFragment() {
        val workOutProgressFragment: Fragment = WeightManagerFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction!!.replace(R.id.container, workOutProgressFragment)
        fragmentTransaction.commit()
    }


    /**
     * Picks the fasting screen from the "activated_fasting_type" setting. This reads through the
     * EasyPrefs library, not through the app's own Prefs class used elsewhere in this file.
     */
    fun navigateToFastingFragment() {

        // The value defaults to "daily" when nothing is stored, so a fresh install shows
        // HomeFragment.
        val activated_fasting_type: String = com.pixplicity.easyprefs.library.Prefs.getString("activated_fasting_type", "daily")
        if (activated_fasting_type.equals("daily")) {
            val navigationHome: Fragment = HomeFragment()
            supportFragmentManager!!.beginTransaction()
                    .replace(R.id.container, navigationHome, navigationHome.javaClass.simpleName).commit() // Set Home fragment as main fragment
        } else if (activated_fasting_type.equals("scheduled")) {
            // Reached only when the stored value is exactly "scheduled". Each fragment is tagged
            // with its simple class name so it can later be found with findFragmentByTag.
            val navigationHome: Fragment = ScheduleFastingFragment()
            supportFragmentManager!!.beginTransaction()
                    .replace(R.id.container, navigationHome, navigationHome.javaClass.simpleName).commit()

        } else {
            // Any value other than "daily" or "scheduled", including an unexpected string, falls
            // back to the date-wise screen.
            val navigationHome: Fragment = DateWiseFastingFragment()
            supportFragmentManager!!.beginTransaction()
                    .replace(R.id.container, navigationHome, navigationHome.javaClass.simpleName).commit()

        }

    }


    /**
     * The flag is passed as the "is_calorie" argument, so the same progress fragment can open in
     * calorie mode or in its other mode. The replace has no back stack entry.
     */
    fun navigateToCalorieProgressView(isNavigateToCalorie: Boolean) {
        val workOutProgressFragment: Fragment = WorkOutProgressFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putBoolean("is_calorie", isNavigateToCalorie)

        workOutProgressFragment.setArguments(bundle)
        fragmentTransaction.replace(R.id.container, workOutProgressFragment)
        fragmentTransaction.commit()
    }

    /**
     * RECIPE is reachable from other classes as MainActivity.RECIPE without an instance.
     */
    companion object {
        const val RECIPE: String = "recipe"
    }


}

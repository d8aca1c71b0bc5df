/*
 * Onboarding activity that shows six fixed pages, built in getItem, in a ViewPager with a dots
 * indicator bound to it. Pages change only through calls on the activity: moveToNext goes forward,
 * onBackPressed goes back one page, and navigateToProfile returns to the first page. selectedIndex
 * and currentItem must move together, since moveToNext derives the next page from selectedIndex.
 * The base context is wrapped by ViewPump, and a Firebase event is sent on creation.
 */
package com.jalrorex.fasting.ui.collect_info

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import com.jalrorex.fasting.ui.intro.IsFastingSafeActivity

private const val NUM_PAGES = 6

class ColectInformationActivity : AppCompatActivity() {
    private lateinit var mPager: ViewPager
    /**
     * Tracks the page reached through moveToNext. onBackPressed lowers it together with
     * currentItem, and navigateToProfile resets it to 0 along with currentItem.
     */
    private var selectedIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collect_info_activity)
        FirebaseEventHandler.sentSimpleEvent(applicationContext, "collect_info_screen")

        mPager = findViewById(R.id.pager)
        val indicator = findViewById<DotsIndicator>(R.id.dots_indicator)
        val pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        mPager.adapter = pagerAdapter
        indicator.setViewPager(mPager)

        // swiping is disabled; pages change only through moveToNext / back
        mPager.setOnTouchListener { _, _ ->
            true
        }
    }

    fun navigateToProfile() {
        selectedIndex = 0
        mPager.currentItem = 0
    }

    /**
     * On the first page a back press leaves the activity as usual; on later pages it steps back
     * one page instead.
     */
    override fun onBackPressed() {
        if (mPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            selectedIndex--
            mPager.currentItem = mPager.currentItem - 1
        }
    }

    fun moveToNext() {
        // Pre-increment moves the index before assigning it, so from page 2 selectedIndex becomes
        // 3 and the pager shows page 3.
        mPager.currentItem = ++selectedIndex
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the base context with ViewPump lets its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and the
     * neighbours the pager keeps stay at STARTED.
     */
    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = NUM_PAGES

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    ProfileInformationFragment()
                }
                1 -> PhysicalIntensityLevelFragment()
                2 -> WhyAreYouIntrestedFragment()
                3 -> HealthConcernFragment()
                4 -> WhatIsInterMittentFastingFragment()
                else -> {
                    // The last page, the disclaimer, sets is_intro_done and opens the main screen.
                    IsFastingSafeActivity()
                }
            }
        }
    }
}

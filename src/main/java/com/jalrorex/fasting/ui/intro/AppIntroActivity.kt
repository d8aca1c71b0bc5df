/*
 * Intro screen that shows three pages in a ViewPager with a dots indicator. It advances them on a
 * timer and sends the user to ColectInformationActivity from the start button. A Handler callback
 * that reposts itself keeps the pages cycling, and onDestroy removes it so it stops driving the
 * pager once the activity is gone. Back steps one page at a time and leaves only from the first
 * page.
 */
package com.jalrorex.fasting.ui.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.collect_info.ColectInformationActivity
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The adapter reports this count, but updateCurrentItem cycles through three positions on its own,
 * so changing the count means changing both.
 */
private const val NUM_PAGES = 3

class AppIntroActivity : AppCompatActivity() {
    private lateinit var mPager: ViewPager
    private var currentItem: Int = 0
    /**
     * Created during construction, so it posts to the main thread's looper, where touching the
     * pager is allowed.
     */
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_intro_activity)

        FirebaseEventHandler.sentSimpleEvent(applicationContext, "app_intro_screen")

        mPager = findViewById(R.id.pager)
        val dotsIndicator: DotsIndicator = findViewById(R.id.dots_indicator)
        val pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        mPager.adapter = pagerAdapter
        dotsIndicator.setViewPager(mPager)

        val startButton: Button = findViewById(R.id.start)
        startButton.setOnClickListener {
            val toStart = Intent(applicationContext, ColectInformationActivity::class.java)
            this.startActivity(toStart)
        }

        updateCurrentItem()
    }

    // Cycles through the intro pages every two seconds
    private fun updateCurrentItem() {
        // Each tick moves 0 to 1, 1 to 2 and 2 to 0. currentItem follows only the timer, not
        // swipes, so after a swipe from page 0 to 2 the next tick still goes to 1.
        handler.postDelayed({
            if (currentItem == 0) {
                currentItem = 1
            } else if (currentItem == 1) {
                currentItem = 2
            } else if (currentItem == 2) {
                currentItem = 0
            }
            mPager.setCurrentItem(currentItem)
            // Reposting from inside the callback keeps the cycle running every two seconds until
            // onDestroy clears the queue.
            updateCurrentItem()
        }, 2000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, which ends the repost chain.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (mPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            // Steps back through pages first, so back from page 2 reaches page 1, then 0, then
            // leaves.
            mPager.currentItem = mPager.currentItem - 1
        }
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int = NUM_PAGES

        /**
         * Any position other than 0 or 1 gets the third page, and each call builds a new fragment.
         */
        override fun getItem(position: Int): Fragment {
            val fragment: Fragment
            when (position) {
                0 -> {
                    fragment = ScreenSlidePageFragmentFirst()
                }

                1 -> {
                    fragment = SCreenSlidePageFragmentSecond()
                }

                else -> {
                    fragment = ScreenSlidepageFragmentThree()
                }
            }
            return fragment
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity; a null newBase throws here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}

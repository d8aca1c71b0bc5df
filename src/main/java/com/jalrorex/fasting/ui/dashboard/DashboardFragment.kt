/*
 * Shows two fasting-plan pages, daily and weekly, in a ViewPager with a themed button for each.
 * Tapping a button moves the pager. Swipes are routed back through the same button click handlers,
 * so the button highlight follows the visible page. The pages are child fragments that the inner
 * adapter creates when they are needed.
 */
package com.jalrorex.fasting.ui.dashboard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.plans.DailyFastingFragment
import com.jalrorex.fasting.ui.plans.WeeklyFastingFragment
import nl.bryanderidder.themedtogglebuttongroup.ThemedButton

class DashboardFragment : Fragment() {

    private lateinit var dashboardViewModel: DashboardViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        dashboardViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)
        val root = inflater.inflate(R.layout.plans_activity, container, false)

        val pager = root.findViewById<ViewPager>(R.id.pager)
        // childFragmentManager makes the page fragments children of this one, so they are saved,
        // restored and removed along with it.
        val pagerAdapter = ScreenSlidePagerAdapter(childFragmentManager);
        val btnDaily = root.findViewById<ThemedButton>(R.id.btn1)
        val btnWeekly = root.findViewById<ThemedButton>(R.id.btn2)
        pager.adapter = pagerAdapter

        // The starting colours mark the daily button as selected, which matches the pager's
        // default first page.
        btnDaily.setBgColor(resources.getColor(R.color.teal_700))
        btnDaily.textColor = Color.WHITE
        btnWeekly.setBgColor(resources.getColor(R.color.reply_blue_100))
        btnWeekly.textColor = Color.BLACK

        // Each click handler sets the page and then repaints both buttons. The chosen button gets
        // its accent colour with white text, and the other gets the pale background with black
        // text.
        btnDaily.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pager.setCurrentItem(0);
                btnDaily.selectedBgColor = resources.getColor(R.color.teal_700)
                btnDaily.isSelected  = true
                btnDaily.setBgColor(resources.getColor(R.color.teal_700))
                btnDaily.textColor = Color.WHITE
                btnWeekly.setBgColor(resources.getColor(R.color.reply_blue_100))
                btnWeekly.textColor = Color.BLACK
            }
        })

        btnWeekly.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pager.setCurrentItem(1);
                btnWeekly.selectedBgColor = resources.getColor(R.color.gradientPeriodicClouds_c1)
                btnWeekly.isSelected = true
                btnWeekly.setBgColor(resources.getColor(R.color.gradientPeriodicClouds_c1))
                btnWeekly.textColor = Color.WHITE
                btnDaily.setBgColor(resources.getColor(R.color.reply_blue_100))
                btnDaily.textColor = Color.BLACK
            }
        })

        // Swipes go through performClick, so swiped and tapped page changes run the same
        // recolouring code. Position 0 selects daily and any other position selects weekly.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 0) btnDaily.performClick() else btnWeekly.performClick()
            }
        })
        return root
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm) {
        /**
         * The adapter has exactly two pages. FragmentStatePagerAdapter calls getItem only when it
         * needs a new page fragment and keeps destroyed pages as saved state, so each call here
         * builds a fresh instance.
         */
        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment {
            if(position == 0)
                return DailyFastingFragment()
            else
                return WeeklyFastingFragment()
        }
    }
}

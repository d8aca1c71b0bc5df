/*
 * Shows a ViewPager of nine pages, each a fresh BodyStateFragment instance, with
 * ZoomOutPageTransformer scaling and fading pages as they move.
 */
package com.jalrorex.fasting.ui.body_state

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrorex.fasting.R

private const val NUM_PAGES = 9

class BodyStateActivity : AppCompatActivity() {

    private lateinit var mPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.body_state)

        mPager = findViewById(R.id.pager)

        val pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        mPager.adapter = pagerAdapter
        // Passing true draws pages from last to first, so earlier pages are painted over later
        // ones while they are scaled.
        mPager.setPageTransformer(true, ZoomOutPageTransformer())
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = NUM_PAGES
        override fun getItem(position: Int): Fragment = BodyStateFragment()
        /**
         * Each page takes 0.3 of the pager width, so three pages fill 0.9 of it and show side by
         * side.
         */
        override fun getPageWidth(position: Int): Float = 0.3f
    }
}

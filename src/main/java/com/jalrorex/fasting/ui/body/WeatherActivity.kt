package com.jalrorex.fasting.ui.body

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.body_state.BodyStateFragment
import com.jalrorex.fasting.ui.body_state.ZoomOutPageTransformer
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Opened from the body-state card of the dashboards with the Int extra "state_index" (0 to 5).
 * It pages through the six states of a fast in BodyStateActivity's layout and page transformer,
 * one BodyStateFragment per state, and opens at the state the card showed.
 */
class WeatherActivity : AppCompatActivity() {

    private lateinit var mPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.body_state)

        mPager = findViewById(R.id.pager)
        mPager.adapter = ScreenSlidePagerAdapter(supportFragmentManager)
        mPager.setPageTransformer(true, ZoomOutPageTransformer())
        // ViewPager keeps an index outside 0..5 within its pages.
        mPager.currentItem = intent.getIntExtra("state_index", 0)
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = BodyStateFragment.STATE_COUNT

        override fun getItem(position: Int): Fragment = BodyStateFragment.newInstance(position)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}

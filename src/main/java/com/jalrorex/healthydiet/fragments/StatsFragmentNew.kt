/*
 * Shows a two-page pager, a calorie progress page and a timeline page, beneath two chip-style tab
 * TextViews. Tapping a tab or swiping both change the page and restyle the two chips. The selected
 * chip gets white text, elevation 1 and a filled, tinted background, and the other gets black
 * text, elevation 0 and a hollow background. The same styling code runs in the click listeners and
 * in onPageSelected, so either path leaves the chips matching the page. Every path also sets the
 * status bar to white.
 */
package com.jalrorex.healthydiet.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.plans.WrapContentViewPager
import com.jalrorex.fasting.ui.timeline.TimelineFragment
import com.jalrorex.healthydiet.R

class StatsFragmentNew: Fragment() {

    /**
     * Assigned in onCreateView; the !! uses in the listeners depend on the view having been
     * created first.
     */
    private var mPager: WrapContentViewPager? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.benner_layout, container, false)
        mPager = view.findViewById<WrapContentViewPager>(R.id.pager)
        // Pages go into this fragment's child manager, not the activity's fragment manager.
        mPager!!.setAdapter(ScreenSlidePagerAdapter(getChildFragmentManager()))
        // The daily chip selects page 0. If the pager was on page 1, onPageSelected also fires and
        // applies the same styling again.
        view.findViewById<View>(R.id.daily_stats).setOnClickListener(View.OnClickListener {
            mPager!!.setCurrentItem(0)
            requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
            // Each listener looks the chips up from the inflated view on every run instead of
            // caching them.
            view.findViewById<TextView>(R.id.weekly_state).setElevation(0f);
            view.findViewById<TextView>(R.id.daily_stats).setElevation(1f);
            view.findViewById<TextView>(R.id.daily_stats).setTextColor(Color.WHITE)
            view.findViewById<TextView>(R.id.daily_stats).setBackgroundResource(R.drawable.button_chip);
            view.findViewById<TextView>(R.id.weekly_state).setTextColor(resources.getColor(R.color.black_text))
            view.findViewById<TextView>(R.id.weekly_state).setBackgroundResource(R.drawable.hollow_orange_chip);
            view.findViewById<TextView>(R.id.daily_stats).setBackgroundTintList(
                    ColorStateList.valueOf(
                            resources.getColor(
                                    R.color.teal_700
                            )
                    )
            );
            view.findViewById<TextView>(R.id.weekly_state).setBackgroundTintList(
                    ColorStateList.valueOf(
                            resources.getColor(
                                    R.color.white
                            )
                    )
            );
        })
        // Only the weekly chip sends a FirebaseEventHandler event; the daily chip sends none.
        view.findViewById<View>(R.id.weekly_state).setOnClickListener(View.OnClickListener {

            FirebaseEventHandler.sentSimpleEvent(requireContext(),"weekly_plan_clicked")
            requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
            // Switches to page 1, the timeline page.
            mPager!!.setCurrentItem(1)
            view.findViewById<TextView>(R.id.weekly_state).setTextColor(Color.WHITE)
            view.findViewById<TextView>(R.id.weekly_state).setElevation(1f);
            view.findViewById<TextView>(R.id.daily_stats).setElevation(0f);
            view.findViewById<TextView>(R.id.weekly_state).setBackgroundResource(R.drawable.button_chip_blue);
            view.findViewById<TextView>(R.id.weekly_state).setBackgroundTintList(
                ColorStateList.valueOf(
                    resources.getColor(
                        R.color.gradientMostlyCloudy_c1
                    )
                )
            );
            view.findViewById<TextView>(R.id.daily_stats).setTextColor(resources.getColor(R.color.black_text))
            view.findViewById<TextView>(R.id.daily_stats).setBackgroundTintList(
                ColorStateList.valueOf(
                    resources.getColor(
                        R.color.white
                    )
                )
            );
            view.findViewById<TextView>(R.id.daily_stats).setBackgroundResource(R.drawable.holllow_button);
        })
        // Keeps the chips in step with swipes, which change the page without going through either
        // click listener.
        mPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Only the selected page affects styling, so scroll progress is ignored.
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Position 0 is the daily page. Every other position, which can only be 1 with two
                // pages, styles the weekly chip.
                if (position == 0) {
                    // The pager is already on this item, and ViewPager returns early for the
                    // current item without calling onPageSelected again, so this does not loop.
                    mPager!!.setCurrentItem(0)
                    requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
                    view.findViewById<TextView>(R.id.weekly_state).setElevation(0f);
                    view.findViewById<TextView>(R.id.daily_stats).setElevation(1f);
                    view.findViewById<TextView>(R.id.daily_stats).setTextColor(Color.WHITE)
                    view.findViewById<TextView>(R.id.daily_stats).setBackgroundResource(R.drawable.button_chip);
                    view.findViewById<TextView>(R.id.weekly_state).setTextColor(resources.getColor(R.color.black_text))
                    view.findViewById<TextView>(R.id.weekly_state).setBackgroundResource(R.drawable.hollow_orange_chip);
                    view.findViewById<TextView>(R.id.daily_stats).setBackgroundTintList(
                            ColorStateList.valueOf(
                                    resources.getColor(
                                            R.color.teal_700
                                    )
                            )
                    );
                    view.findViewById<TextView>(R.id.weekly_state).setBackgroundTintList(
                            ColorStateList.valueOf(
                                    resources.getColor(
                                            R.color.white
                                    )
                            )
                    );
                } else {
                    requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
                    // As with page 0, setting the already-current item is a no-op and does not
                    // re-enter this callback.
                    mPager!!.setCurrentItem(1)
                    view.findViewById<TextView>(R.id.weekly_state).setTextColor(Color.WHITE)
                    view.findViewById<TextView>(R.id.weekly_state).setElevation(1f);
                    view.findViewById<TextView>(R.id.daily_stats).setElevation(0f);
                    view.findViewById<TextView>(R.id.weekly_state).setBackgroundResource(R.drawable.button_chip_blue);
                    view.findViewById<TextView>(R.id.weekly_state).setBackgroundTintList(
                        ColorStateList.valueOf(
                            resources.getColor(
                                R.color.gradientMostlyCloudy_c1
                            )
                        )
                    );
                    view.findViewById<TextView>(R.id.daily_stats).setTextColor(resources.getColor(R.color.black_text))
                    view.findViewById<TextView>(R.id.daily_stats).setBackgroundTintList(
                        ColorStateList.valueOf(
                            resources.getColor(
                                R.color.white
                            )
                        )
                    );
                    view.findViewById<TextView>(R.id.daily_stats).setBackgroundResource(R.drawable.holllow_button);
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        return view
    }

    /**
     * Takes the child fragment manager passed in onCreateView, so the page fragments belong to
     * this fragment.
     */
    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm) {
        /**
         * A fixed two pages, one for each chip.
         */
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            // The adapter calls this only when it has no fragment for a position. Position 0
            // builds a calorie progress page, and any other position builds a timeline page.
            return if (position ==  0) CalorieViewProgressFragment() else TimelineFragment()
        }
    }



}

/*
 * Builds the plans screen: a two-page pager holding the daily and weekly fasting plan fragments,
 * with two chip-like text views above it that switch pages and reflect the selected page in their
 * styling. Tapping a chip sets the pager's page and restyles the chips and header background. The
 * page-change listener applies the same styling whenever the page changes, by swipe or by tap, so
 * the tap handlers and the listener's branches must be kept identical. Analytics events are logged
 * when the view is created and when the weekly chip is tapped.
 */
package com.jalrorex.fasting.ui.plans

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler

class FastingPlansActivity : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val view=inflater.inflate(R.layout.plans_activity,container,false)
        // Both events are sent on every view creation, so opening the screen also counts as a
        // daily-plan click, matching the daily page the pager starts on.
        FirebaseEventHandler.sentSimpleEvent(requireContext(),"plans_screen")
        FirebaseEventHandler.sentSimpleEvent(requireContext(),"daily_plan_clicked")
        val mPager=view.findViewById<WrapContentViewPager>(R.id.pager)
        val toolbar=view.findViewById<Toolbar>(R.id.toolbar)

        // The status bar is set to white here and again in every chip and page branch, so it stays
        // white whichever page is shown.
        requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
        toolbar.title = getString(R.string.choose_fastings)
        // Attach the daily/weekly PagerAdapter to the ViewPager.
        mPager.adapter=ScreenSlidePagerAdapter(childFragmentManager)

        // When the page actually changes, selecting page 0 also fires onPageSelected, so this
        // styling runs twice. The selected chip gets elevation 1 and a filled, white-text
        // background tinted teal_700, while the other chip gets a hollow, white-tinted background.
        view.findViewById<TextView>(R.id.daily).setOnClickListener {
            mPager.currentItem=0
            view.findViewById<RelativeLayout>(R.id.image_bg).setBackgroundResource(R.drawable.teal_bg)
            requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
            view.findViewById<TextView>(R.id.weekly).elevation=0F
            view.findViewById<TextView>(R.id.daily).elevation=1F
            view.findViewById<TextView>(R.id.daily).setTextColor(Color.WHITE)
            view.findViewById<TextView>(R.id.daily).setBackgroundResource(R.drawable.button_chip)
            view.findViewById<TextView>(R.id.weekly).setTextColor(resources.getColor(R.color.black_text))
            view.findViewById<TextView>(R.id.weekly).setBackgroundResource(R.drawable.hollow_orange_chip)
            view.findViewById<TextView>(R.id.daily).backgroundTintList= ColorStateList.valueOf(resources.getColor(R.color.teal_700))
            view.findViewById<TextView>(R.id.weekly).backgroundTintList=ColorStateList.valueOf(resources.getColor(R.color.white))

        }
        // Unlike the daily chip, this one logs its own click each time. Its page switch and
        // styling mirror the daily handler, using the blue color and drawables.
        view.findViewById<TextView>(R.id.weekly).setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(requireContext(),"weekly_plan_clicked")
            view.findViewById<RelativeLayout>(R.id.image_bg).setBackgroundColor(resources.getColor(R.color.gradientMostlyCloudy_c1))
            requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
            mPager.currentItem=1
            view.findViewById<TextView>(R.id.weekly).setTextColor(Color.WHITE)
            view.findViewById<TextView>(R.id.weekly).elevation=1F
            view.findViewById<TextView>(R.id.daily).elevation=0F
            view.findViewById<TextView>(R.id.weekly).setBackgroundResource(R.drawable.button_chip_blue)
            view.findViewById<TextView>(R.id.weekly).backgroundTintList= ColorStateList.valueOf(resources.getColor(R.color.gradientMostlyCloudy_c1))
            view.findViewById<TextView>(R.id.daily).setTextColor(resources.getColor(R.color.black_text))
            view.findViewById<TextView>(R.id.daily).backgroundTintList=ColorStateList.valueOf(resources.getColor(R.color.white))
            view.findViewById<TextView>(R.id.daily).setBackgroundResource(R.drawable.holllow_button)
        }
        // Swipes reach only this listener, so without it the chips and header would keep showing
        // the previous page after a swipe.
        mPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if(position==0){
                    // Setting the page that is already selected does not move the pager, so this
                    // call does not start another page change.
                    mPager.currentItem=0
                    view.findViewById<RelativeLayout>(R.id.image_bg).setBackgroundResource(R.drawable.teal_bg)
                    requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
                    view.findViewById<TextView>(R.id.weekly).elevation=0F
                    view.findViewById<TextView>(R.id.daily).elevation=1F
                    view.findViewById<TextView>(R.id.daily).setTextColor(Color.WHITE)
                    view.findViewById<TextView>(R.id.daily).setBackgroundResource(R.drawable.button_chip)
                    view.findViewById<TextView>(R.id.weekly).setTextColor(resources.getColor(R.color.black_text))
                    view.findViewById<TextView>(R.id.weekly).setBackgroundResource(R.drawable.hollow_orange_chip)
                    view.findViewById<TextView>(R.id.daily).backgroundTintList=ColorStateList.valueOf(resources.getColor(R.color.teal_700))
                    view.findViewById<TextView>(R.id.weekly).backgroundTintList=ColorStateList.valueOf(resources.getColor(R.color.white))
                }else{
                    view.findViewById<RelativeLayout>(R.id.image_bg).setBackgroundColor(resources.getColor(R.color.gradientMostlyCloudy_c1))
                    requireActivity().window.setStatusBarColor(resources.getColor(R.color.white))
                    mPager.currentItem=1
                    view.findViewById<TextView>(R.id.weekly).setTextColor(Color.WHITE)
                    view.findViewById<TextView>(R.id.weekly).elevation=1F
                    view.findViewById<TextView>(R.id.daily).elevation=0F
                    view.findViewById<TextView>(R.id.weekly).setBackgroundResource(R.drawable.button_chip_blue)
                    view.findViewById<TextView>(R.id.weekly).backgroundTintList= ColorStateList.valueOf(resources.getColor(R.color.gradientMostlyCloudy_c1))
                    view.findViewById<TextView>(R.id.daily).setTextColor(resources.getColor(R.color.black_text))
                    view.findViewById<TextView>(R.id.daily).backgroundTintList=ColorStateList.valueOf(resources.getColor(R.color.white))
                    view.findViewById<TextView>(R.id.daily).setBackgroundResource(R.drawable.holllow_button)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        return view
    }
    /**
     * A pager adapter with two pages: the daily and the weekly fasting plans.
     */
    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm
        ) {


        /**
         * The count must stay in step with the two branches of getItem and the two chips, which
         * address pages 0 and 1.
         */
        override fun getCount(): Int {
            return 2
        }

        /**
         * A new fragment is created on each call, and the state adapter calls this only when it
         * needs a fresh instance for a position. Any position other than 0 yields the weekly
         * fragment.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                DailyFastingFragment()
            } else {
                WeeklyFastingFragment()
            }
        }
    }


}

package com.jalrorex.fasting.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalrorex.fasting.R

/**
 * First page of the intro pager in AppIntroActivity. The picture and text are set in the layout.
 */
class ScreenSlidePageFragmentFirst : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.screen_slide_page_first, container, false)
    }
}

/*
 * Activity whose onCreate only calls the base class and sets no layout.
 */
package com.jalrorex.fasting.ui.intro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class WhyYouNeedFastingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}

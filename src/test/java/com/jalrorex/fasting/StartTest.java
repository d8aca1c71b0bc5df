/*
 * Checks where the splash screen leads. Nothing is started at 2900 ms. At 3000 ms the next
 * activity is the intro on a first run, or the main screen once the intro flag is set.
 */
package com.jalrorex.fasting;

import android.content.Intent;

import com.jalrorex.fasting.ui.intro.AppIntroActivity;
import com.jalrorex.fasting.ui.intro.SplashScreenActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent afterSplash() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Two clock steps pin the splash delay: nothing may start by 2900 ms, and something must
        // start by 3000 ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheIntroAfterTheSplash() {
        assertEquals(AppIntroActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void laterRunsOpenTheMainScreen() {
        // Set before the splash is built, so its delayed choice sees the intro as done.
        Prefs.putBoolean("is_intro_done", true);
        assertEquals(IntermiMainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}

/*
 * Checks that each bottom-navigation item on the main activity puts the expected fragment into the
 * container view. The setup step marks the intro as done and builds the activity. The tab helper
 * selects an item, drains the main looper and then reads the fragment now in the container.
 */
package com.jalrorex.fasting;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrorex.fasting.ui.home.HomeFragment;
import com.jalrorex.fasting.ui.plans.FastingPlansActivity;
import com.jalrorex.fasting.ui.timeline.TimelineFragment;
import com.jalrorex.fasting.ui.tips.InsightFragment;
import com.jalrorex.fasting.ui.tracker_water_and_weight.TrackerFragment;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each tab of the main screen's bottom bar opens its fragment. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A fresh main activity for each test, built by openMainScreen.
     */
    private IntermiMainActivity main;

    @Before
    public void openMainScreen() {
        // The flag is written before setupActivity, so the activity is created with the intro
        // already marked complete.
        Prefs.putBoolean("is_intro_done", true);
        main = Robolectric.setupActivity(IntermiMainActivity.class);
    }

    private Fragment tab(int id) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(id);
        // Draining the main looper runs posted work, such as a pending fragment transaction,
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void homeIsTheDailyDashboard() {
        // Before any item is selected the container already holds HomeFragment. The test then
        // switches away to plans and back to check that home is put back.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertTrue(tab(R.id.navigation_plans) instanceof FastingPlansActivity);
        assertTrue(tab(R.id.navigation_home) instanceof HomeFragment);
    }

    @Test
    public void plansTab() {
        assertTrue(tab(R.id.navigation_plans) instanceof FastingPlansActivity);
    }

    @Test
    public void trackerTab() {
        assertTrue(tab(R.id.water) instanceof TrackerFragment);
    }

    @Test
    public void insightsTab() {
        // Item ids are paired with fragments as the app wires them: navigation_timeline shows
        // InsightFragment, and navigation_accounts below shows TimelineFragment.
        assertTrue(tab(R.id.navigation_timeline) instanceof InsightFragment);
    }

    @Test
    public void timelineTab() {
        assertTrue(tab(R.id.navigation_accounts) instanceof TimelineFragment);
    }
}

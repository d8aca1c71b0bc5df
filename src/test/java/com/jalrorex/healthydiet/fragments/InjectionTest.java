/*
 * Starts MainActivity under Robolectric, runs its main looper, and then checks that the activity's
 * presenter and injector fields and the presenters of the fragment in its container are non-null.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.R;

import android.os.Looper;

import com.jalrorex.healthydiet.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start injects the host screen and its Injectable fragments from DaggerAppComponent. */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {

    @Test
    public void hostScreenAndFoodDiaryGetTheirFields() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Runs the tasks posted during setup, so work the activity queued has finished before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.mMainActivityPresenter);
        assertNotNull(main.mDispatchingAndroidInjector);
        // The cast throws ClassCastException if a fragment of another type fills the container.
        CalenderFragment diary = (CalenderFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertNotNull(diary.myFeedPresenter);
        assertTrue(diary.mExercisePresenter != null && diary.mNewMeasurementPreseneter != null);
    }
}

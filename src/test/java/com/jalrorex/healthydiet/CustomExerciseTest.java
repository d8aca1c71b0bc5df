/*
 * Drives the add-custom-exercise screen under Robolectric. fill opens a fresh activity and types a
 * name and a calorie value, each test clicks one of its buttons, and snackBar reads whatever
 * message the click produced. Successful saves are checked against the CustomActivity table in the
 * recipe_cfast.db file through LocalService.rows, whose rows come back as "name|calories" strings.
 * Refused input must leave that table empty.
 */
package com.jalrorex.healthydiet;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrorex.healthydiet.activities.AddCustomExerciseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H6: a custom exercise is stored by name with its calories per hour. */
@RunWith(RobolectricTestRunner.class)
public class CustomExerciseTest {

    /**
     * Exactly two columns, so each stored exercise compares as one "name|calories" string, for
     * example "Rowing|600".
     */
    private static final String EXERCISES = "SELECT activity, caloriePerHour FROM CustomActivity";

    /**
     * Each call builds a new, fully set up activity, so the two refusals in one test never share
     * field state.
     */
    private static AddCustomExerciseActivity fill(String name, String calories) {
        AddCustomExerciseActivity activity = Robolectric.setupActivity(AddCustomExerciseActivity.class);
        ((EditText) activity.findViewById(R.id.activity_name)).setText(name);
        ((EditText) activity.findViewById(R.id.calorie_per_hour)).setText(calories);
        return activity;
    }

    private static String snackBar(AddCustomExerciseActivity activity) {
        // Idles the main looper first so that a snack bar posted by the click is actually shown
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null means no snack bar is attached, which makes equality assertions fail with a clear
        // null instead of throwing.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void exerciseIsStoredWithItsCaloriesPerHour() throws Exception {
        AddCustomExerciseActivity activity = fill("Rowing", "600");
        activity.findViewById(R.id.add_custom_activity).performClick();
        // The insert completes asynchronously, so the row check waits until the success snack bar
        // text appears.
        LocalService.await(() -> activity.getString(R.string.custom_excercise_added).equals(snackBar(activity)));
        assertEquals(Collections.singletonList("Rowing|600"), LocalService.rows("recipe_cfast.db", EXERCISES));
    }

    @Test
    public void emptyFieldsAreRefused() {
        AddCustomExerciseActivity activity = fill("", "600");
        activity.findViewById(R.id.add_custom_activity).performClick();
        // An empty name is refused with its own message before the calorie value is considered.
        assertEquals(activity.getString(R.string.plz_provide_activity_name), snackBar(activity));

        AddCustomExerciseActivity noCalories = fill("Rowing", "");
        noCalories.findViewById(R.id.add_custom_activity).performClick();
        assertEquals(noCalories.getString(R.string.plz_provide_calorie_value), snackBar(noCalories));
        // Neither refused click may have written a row.
        assertTrue(LocalService.rows("recipe_cfast.db", EXERCISES).isEmpty());
    }

    @Test
    public void searchLinkOpensASearchForTheExercise() {
        // Calories are left empty because the search link needs only the name.
        AddCustomExerciseActivity activity = fill("Rowing", "");
        activity.findViewById(R.id.browse_calorie).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The name must open the q parameter and be followed by an encoded space, meaning further
        // search words come after it.
        assertTrue(search.getDataString().contains("q=Rowing+"));
    }
}

/*
 * Drives the onboarding screens. These are the intro pager and then ColectInformationActivity's
 * pager, whose pages cover the profile, activity level, goals, health concerns, fasting benefits
 * and disclaimer, ending in the risk and main screens. Helpers find the resumed pager page, click
 * its views or list rows, open its dialogs and type into them. They drain the main looper after
 * each action so posted work finishes. Most tests reach a page with toPage, which always enters
 * the metric profile first and then clicks each page's forward button. Assertions read stored
 * preferences, shown texts, the latest toast and the next started activity.
 */
package com.jalrorex.fasting;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalrorex.fasting.ui.collect_info.ColectInformationActivity;
import com.jalrorex.fasting.ui.collect_info.RiskActivity;
import com.jalrorex.fasting.ui.intro.AppIntroActivity;
import com.jalrorex.fasting.ui.intro.SplashScreenActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The onboarding flow: intro pager, then ColectInformationActivity's pages, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Built by startFlow in each test that needs it; the intro test uses its own activity instead.
     */
    private ColectInformationActivity flow;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return flow.findViewById(R.id.pager);
    }

    /** The pager page on screen: the only resumed page. */
    private Fragment page() {
        // Dialog fragments are skipped because an open dialog is resumed too. If no page is
        // resumed the test fails here with a clear message instead of a null later.
        for (Fragment f : flow.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && !(f instanceof DialogFragment)) return f;
        }
        throw new AssertionError("no page");
    }

    private void click(int id) {
        // Ids are looked up in the current page's own view tree only. An id used on several pages,
        // such as go_to_profile on pages 2 and 3, resolves to the page on screen.
        page().requireView().findViewById(id).performClick();
        idle();
    }

    /** Taps row i of the page's list. */
    private void tap(int i) {
        RecyclerView list = page().requireView().findViewById(R.id.why_intrested_recycler_view);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so i must
        // be a row already on screen.
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    /** Clicks the page's add button and returns the view of the dialog it opens. */
    private View open(int addId) {
        // The page is taken before the click so its child fragment manager can be searched as
        // well. The dialog is accepted whether it was shown through the activity's manager or the
        // page's own.
        Fragment page = page();
        click(addId);
        // A copy is made so the child fragments can be appended without changing the manager's
        // list.
        List<Fragment> all = new ArrayList<>(flow.getSupportFragmentManager().getFragments());
        all.addAll(page.getChildFragmentManager().getFragments());
        for (Fragment f : all) {
            if (f instanceof DialogFragment) return f.requireView();
        }
        throw new AssertionError("no dialog");
    }

    private static void enter(View dialog, int field, String value, int save) {
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.findViewById(save).performClick();
        idle();
    }

    private String shown(int id) {
        return ((TextView) page().requireView().findViewById(id)).getText().toString();
    }

    private void startFlow() {
        flow = Robolectric.setupActivity(ColectInformationActivity.class);
        idle();
    }

    /** Fills the profile page through its dialogs: 30 years; metric 175 cm, 70 kg, target 65; imperial 5 ft 9 in, 154 lb, target 140. */
    private void enterProfile(boolean imperial) {
        // The imperial profile also picks female and the metric one male, so the two calorie tests
        // cover both formulas.
        click(imperial ? R.id.female_button : R.id.male_button);
        enter(open(R.id.add_age), R.id.age_input_field, "30", R.id.save_age);
        View height = open(R.id.add_height);
        if (imperial) {
            ((EditText) height.findViewById(R.id.feet_input_field)).setText("5");
            enter(height, R.id.inch_input_field, "9", R.id.save_height);
        } else {
            // cm_btn switches the height dialog to centimetres before that field is filled. The
            // imperial path clicks no unit button for height.
            height.findViewById(R.id.cm_btn).performClick();
            enter(height, R.id.centimeter_input_field, "175", R.id.save_height);
        }
        View weight = open(R.id.add_weight);
        weight.findViewById(imperial ? R.id.lbs_btn : R.id.kg_btn).performClick();
        enter(weight, R.id.weight_input_field, imperial ? "154" : "70", R.id.save_weight);
        // The target weight dialog uses the same field and save ids as the weight dialog, and no
        // unit button is clicked for it.
        enter(open(R.id.add_target_weight), R.id.weight_input_field, imperial ? "140" : "65", R.id.save_weight);
    }

    /** Starts the flow and goes through its pages, with a metric profile, up to page n. */
    private void toPage(int n) {
        startFlow();
        enterProfile(false);
        // Forward buttons of pages 0 to 4 in order, so toPage accepts n up to 5. Pages 2 and 3
        // share go_to_profile.
        int[] next = {R.id.go_to_health_concern, R.id.go_to_next_btn, R.id.go_to_profile, R.id.go_to_profile, R.id.go_to_goal};
        for (int page = 0; page < n; page++) {
            // Page 1 needs an activity level and pages 2 and 3 need a chosen row before moving on.
            // On page 3, row 0 is the None concern, which advances without opening the risk
            // screen.
            if (page == 1) click(R.id.not_very_active_radio_button);
            if (page == 2 || page == 3) tap(0);
            click(next[page]);
        }
        // Confirms every click really advanced the pager, so a refused step fails here instead of
        // in the calling test.
        assertEquals(n, pager().getCurrentItem());
    }

    @Test
    public void introPagesTurnAndStartOpensTheQuestions() {
        AppIntroActivity intro = Robolectric.setupActivity(AppIntroActivity.class);
        ViewPager introPager = intro.findViewById(R.id.pager);
        assertEquals(3, introPager.getAdapter().getCount());
        // Advancing the looper clock by 2000 ms lets the intro's timed page turn move it from page
        // 0 to page 1.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, introPager.getCurrentItem());
        intro.findViewById(R.id.start).performClick();
        assertEquals(ColectInformationActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileStoresAndShowsWhatIsEntered() {
        startFlow();
        enterProfile(false);
        assertTrue(Prefs.getBoolean("is_male", false));
        assertEquals("30", Prefs.getString("age", ""));
        // Age is stored as text, height as whole centimetres and both weights as floats.
        assertEquals(175, Prefs.getInt("height", 0));
        assertEquals(70f, Prefs.getFloat("weight", 0f), 0f);
        assertEquals(65f, Prefs.getFloat("target_weight", 0f), 0f);
        assertEquals("30 years", shown(R.id.age));
        assertEquals("175.0 cm", shown(R.id.height_value));
        assertEquals("70.0 Kg", shown(R.id.weight));
        assertEquals("65.0 Kg", shown(R.id.target_weight));
        click(R.id.go_to_health_concern);
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void nextRefusesWhileTheTargetWeightIsUnsetAndATargetAboveTheWeightIsRefused() {
        startFlow();
        enter(open(R.id.add_age), R.id.age_input_field, "30", R.id.save_age);
        View height = open(R.id.add_height);
        height.findViewById(R.id.cm_btn).performClick();
        enter(height, R.id.centimeter_input_field, "175", R.id.save_height);
        View weight = open(R.id.add_weight);
        // "." is not a number, so saving is refused with a toast. The dialog stays open, and the
        // same view is then reused to enter 70.
        enter(weight, R.id.weight_input_field, ".", R.id.save_weight);
        assertEquals(flow.getString(R.string.please_enter_weight), ShadowToast.getTextOfLatestToast());
        enter(weight, R.id.weight_input_field, "70", R.id.save_weight);
        // A target of 80 above the weight of 70 is refused, so the target stays unset and the next
        // page is blocked with its own toast.
        enter(open(R.id.add_target_weight), R.id.weight_input_field, "80", R.id.save_weight);
        assertEquals("", Prefs.getString("target_weight_with_unit", ""));
        click(R.id.go_to_health_concern);
        assertEquals(flow.getString(R.string.please_add_target_weight), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void activityLevelGivesTheDailyCalorieInKg() {
        // toPage(1) only enters the profile and leaves page 0, so the activity level is chosen
        // here.
        toPage(1);
        click(R.id.not_very_active_radio_button);
        click(R.id.go_to_next_btn);
        // man: (66.47 + 13.7 * 70 + 5 * 175 - 6.8 * 30) * 1.2 = 2035.76
        assertEquals(2035, Prefs.getInt("daily_calorie", 0));
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void activityLevelGivesTheDailyCalorieInLb() {
        startFlow();
        enterProfile(true);
        // Imperial height is kept as text in feet and inches, while the calorie value below uses
        // it as 175 cm.
        assertEquals("5 ft 9 in", Prefs.getString("height_with_unit", ""));
        click(R.id.go_to_health_concern);
        // The lightly active choice uses the 1.375 factor shown in the comment below.
        click(R.id.lightly_active_btn);
        click(R.id.go_to_next_btn);
        // 5 ft 9 in = 175 cm; 154 lb = 69.85 kg; woman: (655.1 + 9.6 * 69.85 + 1.8 * 175 - 4.7 * 30) * 1.375 = 2062.07
        assertEquals(2062, Prefs.getInt("daily_calorie", 0));
    }

    @Test
    public void goalsAreStored() {
        toPage(2);
        tap(0);
        tap(2);
        click(R.id.go_to_profile);
        // Rows 0 and 2 are stored as a JSON array of their labels in that order.
        assertEquals("[\"Lose weight\",\"Build healthy habits\"]", Prefs.getString("goal_array", ""));
        assertEquals(3, pager().getCurrentItem());
    }

    @Test
    public void noHealthConcernMovesOnAndAnyOtherOpensTheRiskScreen() {
        toPage(3);
        tap(1);
        // Any concern other than None starts RiskActivity. Row 1 is then tapped again to clear it
        // before None is chosen, and only None is stored.
        click(R.id.go_to_profile);
        assertEquals(RiskActivity.class.getName(),
                shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
        tap(1);
        tap(0);
        click(R.id.go_to_profile);
        assertEquals("[\"None\"]", Prefs.getString("health_concern_array", ""));
        assertEquals(4, pager().getCurrentItem());
    }

    @Test
    public void theRiskScreenEndsTheFlowInTheMainScreen() {
        toPage(3);
        tap(2);
        click(R.id.go_to_profile);
        // Built from the intent the flow started, so RiskActivity gets whatever extras the flow
        // passed.
        RiskActivity risk = Robolectric.buildActivity(RiskActivity.class,
                shadowOf(flow).getNextStartedActivity()).setup().get();
        risk.findViewById(R.id.go_to_home).performClick();
        // The risk screen's button sets the intro flag before starting the main screen, so a later
        // start skips onboarding.
        assertTrue(Prefs.getBoolean("is_intro_done", false));
        assertEquals(IntermiMainActivity.class.getName(),
                shadowOf(risk).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatIntermittentFastingIsListsItsBenefitsThenMovesOn() {
        toPage(4);
        RecyclerView list = page().requireView().findViewById(R.id.recycler_view);
        // The benefits page lists four items, and the first row's text is checked.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Can help with weight loss",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item)).getText());
        click(R.id.go_to_goal);
        assertEquals(5, pager().getCurrentItem());
    }

    @Test
    public void theDisclaimerEndsTheFlowAndTheNextStartGoesToTheMainScreen() {
        toPage(5);
        // On the disclaimer page the intro flag is still unset. Only the final button sets it,
        // which the splash check below depends on.
        assertFalse(Prefs.getBoolean("is_intro_done", false));
        click(R.id.go_to_goal);
        assertEquals(IntermiMainActivity.class.getName(),
                shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // 3000 ms covers the splash delay that StartTest pins between 2900 and 3000 ms.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntermiMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backStepsOnePageBackAndLeavesFromTheFirst() {
        toPage(2);
        // Two backs from page 2 reach page 0. After moving to page 1, one back returns to page 0
        // and a second back from page 0 finishes the activity.
        flow.onBackPressed();
        flow.onBackPressed();
        assertEquals(0, pager().getCurrentItem());
        click(R.id.go_to_health_concern);
        assertEquals(1, pager().getCurrentItem());
        flow.onBackPressed();
        flow.onBackPressed();
        assertTrue(flow.isFinishing());
    }
}

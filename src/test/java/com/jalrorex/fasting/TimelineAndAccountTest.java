/*
 * Tests the timeline tab, the stats activity and the account screens opened from the timeline.
 * Fasts, weights and water entries are inserted through the app's DAOs, and the main activity is
 * then opened on the navigation_accounts tab, which shows the timeline. Helpers lay out
 * RecyclerViews at a fixed width to read their rows, open account screens and find them by tag,
 * and tap toolbar back arrows. Locale and time zone changes are undone after each test.
 */
package com.jalrorex.fasting;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.williamchart.view.BarChartView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrorex.fasting.ui.account.AccountFragment;
import com.jalrorex.fasting.ui.account.DisclaimerFragment;
import com.jalrorex.fasting.ui.account.ProfileFragment;
import com.jalrorex.fasting.ui.background.ReminderReceiver;
import com.jalrorex.fasting.ui.collect_info.AgeBottomSheetDialog;
import com.jalrorex.fasting.ui.db.FastingDbDao;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.db.FastingDbModel;
import com.jalrorex.fasting.ui.db.WaterData;
import com.jalrorex.fasting.ui.db.WeightData;
import com.jalrorex.fasting.ui.plans.SetMealTimeActivity;
import com.jalrorex.fasting.ui.timeline.StatsFragment;
import com.jalrorex.fasting.ui.tips.ShoppingListActivity;
import com.jalrorex.fasting.ui.utils.DateUtils;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timeline tab (saved fasts, their statistics and chart), the stats screen and the account screen. */
@RunWith(RobolectricTestRunner.class)
public class TimelineAndAccountTest {

    private static final long HOUR = 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken from the application context. The first test asserts that the main activity gets this
     * same DAO, so rows inserted here are the ones the screens read.
     */
    private final FastingDbDao fasts = FastingDbHandler.getFastingDbDao(context);
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();
    private IntermiMainActivity main;

    @After
    public void reset() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    // ---- Timeline tab

    @Test
    public void timelineGroupsFastsByEndDateWithTheirStatistics() {
        // Fasts of 16 and 13.5 hours end on 05 Mar and one of 20 hours on 07 Mar. Longest is 20,
        // total is 16 + 20 + 13.5 = 49.5, average is 49.5 / 3 = 16.5. Days are listed newest
        // first.
        fast("16:08", "daily", 16, 5);
        fast("18:06", "daily", 20, 7);
        fast("16:08", "daily", 13.5, 5);
        View timeline = openTimeline();
        assertSame(fasts, FastingDbHandler.getFastingDbDao(main)); // one database the app keeps
        List<View> days = rows(timeline.findViewById(R.id.time_line_recyclerview_with_date));
        assertEquals(2, days.size());
        assertEquals("07 Mar 2024", text(days.get(0), R.id.item));
        assertEquals(1, rows(days.get(0).findViewById(R.id.time_line_recyclerview)).size());
        assertEquals("05 Mar 2024", text(days.get(1), R.id.item));
        assertEquals(2, rows(days.get(1).findViewById(R.id.time_line_recyclerview)).size());
        assertEquals("20", text(timeline, R.id.longest_hours));
        assertEquals("16.5", text(timeline, R.id.avg_hours));
        assertEquals("49.5", text(timeline, R.id.total_hours));
        assertEquals(View.GONE, timeline.findViewById(R.id.no_data_found_layout).getVisibility());
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.bar_chart_timeline).getVisibility());
    }

    @Test
    public void timelineWithoutFastsShowsZerosAndNoData() {
        View timeline = openTimeline();
        assertEquals("0", text(timeline, R.id.longest_hours));
        assertEquals("0", text(timeline, R.id.avg_hours));
        assertEquals("0", text(timeline, R.id.total_hours));
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.no_data_found_layout).getVisibility());
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.no_data_found_layout_recent_fast).getVisibility());
        assertEquals(View.GONE, timeline.findViewById(R.id.bar_chart_timeline).getVisibility());
    }

    @Test
    public void chartShowsTheLastFifteenFasts() {
        // Sixteen fasts: a 3-hour one on day 1 and 16-hour ones on days 2 to 16. Day 1 is the
        // oldest and falls outside the last fifteen, and none of the fifteen bars may use the
        // reply_blue_50 colour.
        fast("16:08", "daily", 3, 1);
        for (int day = 2; day <= 16; day++) fast("16:08", "daily", 16, day);
        View timeline = openTimeline();
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.last_fifteen_fast).getVisibility());
        List<Integer> colours = ((BarChartView) timeline.findViewById(R.id.bar_chart_timeline)).getBarsColorsList();
        assertEquals(15, colours.size());
        assertFalse(colours.contains(context.getResources().getColor(R.color.reply_blue_50)));
    }

    @Test
    public void eachFastShowsItsPlanMethodAndHours() {
        // 16.5 hours shows as 16 hours 30 mins at 100%. The scheduled fast ends on day 6, so it is
        // in the newest group and is labelled as a weekly plan with the times asserted below.
        fast("16:08", "daily", 16.5, 5);
        FastingDbModel weekly = fast("16:08", "scheduled", 26, 6);
        View timeline = openTimeline();
        List<View> days = rows(timeline.findViewById(R.id.time_line_recyclerview_with_date));
        View weeklyRow = rows(days.get(0).findViewById(R.id.time_line_recyclerview)).get(0);
        View dailyRow = rows(days.get(1).findViewById(R.id.time_line_recyclerview)).get(0);
        assertEquals("Daily plan", text(dailyRow, R.id.plan_type));
        assertEquals("16 hours 30 mins", text(dailyRow, R.id.total_time));
        assertEquals("100%", text(dailyRow, R.id.percentage));
        assertEquals("Weekly plan", text(weeklyRow, R.id.plan_type));
        assertEquals("18 hours 0 mins", text(weeklyRow, R.id.total_time));
        assertEquals(weekly.fastingType, text(weeklyRow, R.id.fasting_type_of_model));
    }

    @Test
    public void deletingAFastRemovesItFromTheDatabaseAndTheList() {
        fast("16:08", "daily", 16, 5);
        fast("16:08", "daily", 16, 7);
        View timeline = openTimeline();
        RecyclerView list = timeline.findViewById(R.id.time_line_recyclerview_with_date);
        // The first delete removes the 07 Mar fast, leaving 05 Mar and a total of 16. The second
        // empties the table, hides the list and shows the no-data layout.
        deleteFirst(list);
        assertEquals(1, fasts.getSavedFasting().size());
        assertEquals(1, rows(list).size());
        assertEquals("05 Mar 2024", text(rows(list).get(0), R.id.item));
        assertEquals("16", text(timeline, R.id.total_hours));
        deleteFirst(list);
        assertTrue(fasts.getSavedFasting().isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.no_data_found_layout).getVisibility());
    }

    // ---- Stats screen

    @Test
    public void statsScreenChartsTheStoredFastsWeightAndWater() {
        fast("16:08", "daily", 16, 5);
        fast("16:08", "daily", 18, 6);
        // Weight and water rows carry dates in the same day-month-year text as the timeline.
        FastingDbHandler.getWeightDao(context).insert(new WeightData(72f, "05 Mar 2024"));
        FastingDbHandler.getWeightDao(context).insert(new WeightData(71f, "06 Mar 2024"));
        FastingDbHandler.getWaterDao(context).insert(new WaterData(6, "05 Mar 2024"));
        FastingDbHandler.getWaterDao(context).insert(new WaterData(8, "06 Mar 2024"));
        Prefs.putString("weight_with_unit", "71 kg");
        openTimeline().findViewById(R.id.stats_btn).performClick();
        // The stats button starts StatsFragment as an activity, which is then built from that
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StatsFragment.class.getName(), intent.getComponent().getClassName());
        StatsFragment stats = Robolectric.buildActivity(StatsFragment.class, intent).setup().get();
        for (int id : new int[]{R.id.barChart, R.id.lineChart, R.id.barchart_water}) {
            assertEquals(View.VISIBLE, stats.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.no_data_found_layout_recent_fast, R.id.no_data_found_layout_weight, R.id.no_data_found_layout_water}) {
            assertEquals(View.GONE, stats.findViewById(id).getVisibility());
        }
        // The first fast pair holds its 16 hours, and the second weight and water pairs hold 71
        // and 8, matching insertion order.
        assertEquals(16f, stats.getPairListFasts().get(0).getSecond(), 0);
        assertEquals(71f, stats.getPairListWeight().get(1).getSecond(), 0);
        assertEquals(8f, stats.getPairListWater().get(1).getSecond(), 0);
        // The label joins its prefix with weight_with_unit exactly as stored.
        assertEquals("Current weight:71 kg", ((TextView) stats.findViewById(R.id.current_weight_label)).getText().toString());
    }

    @Test
    public void statsScreenWithoutDataShowsNoData() {
        StatsFragment stats = Robolectric.setupActivity(StatsFragment.class);
        for (int id : new int[]{R.id.no_data_found_layout_recent_fast, R.id.no_data_found_layout_weight, R.id.no_data_found_layout_water}) {
            assertEquals(View.VISIBLE, stats.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, stats.findViewById(R.id.barChart).getVisibility());
    }

    // ---- Account (the timeline's settings icon)

    @Test
    public void profileAsksForTheOnboardingFieldsThenGoesBack() {
        // The profile screen shows these stored values.
        Prefs.putString("weight_with_unit", "70 kg");
        Prefs.putString("height_with_unit", "170 cm");
        Prefs.putString("target_weight_with_unit", "65 kg");
        View profile = open(openAccount(), R.id.profile_layout, ProfileFragment.class);
        assertEquals("70 kg", text(profile, R.id.weight));
        profile.findViewById(R.id.add_age).performClick();
        idle();
        assertTrue(shown(AgeBottomSheetDialog.class));
        profile.findViewById(R.id.go_to_health_concern).performClick();
        idle();
        // Without an age the profile refuses to go on with a toast and stays open. Once age is
        // stored directly in preferences, the same button closes it and returns to the account
        // screen.
        assertEquals(context.getString(R.string.please_add_age), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(ProfileFragment.class));
        Prefs.putString("age", "30");
        profile.findViewById(R.id.go_to_health_concern).performClick();
        idle();
        assertFalse(shown(ProfileFragment.class));
        assertTrue(shown(AccountFragment.class));
        // The account view is looked up again so the profile can be reopened and then closed with
        // the toolbar arrow.
        back(open(main.getSupportFragmentManager().findFragmentByTag("AccountFragment").requireView(),
                R.id.profile_layout, ProfileFragment.class));
        assertFalse(shown(ProfileFragment.class));
    }

    @Test
    public void disclaimerShowsItsPointsAndGoesBack() {
        View disclaimer = open(openAccount(), R.id.disclaimer_layout, DisclaimerFragment.class);
        RecyclerView points = disclaimer.findViewById(R.id.recycler_view);
        assertEquals(context.getResources().getStringArray(R.array.disclaimer_array).length, points.getAdapter().getItemCount());
        back(disclaimer);
        assertFalse(shown(DisclaimerFragment.class));
        assertTrue(shown(AccountFragment.class));
    }

    @Test
    public void mealTimeOpensTheMealTimeScreen() {
        openAccount().findViewById(R.id.meal_time).performClick();
        assertEquals(SetMealTimeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remindersSwitchTurnsTheRemindersOffAndOn() {
        Switch reminders = openAccount().findViewById(R.id.fasting_reminder_switch);
        // Noon keeps the local clock in ordinary hours while the switch is toggled. Off stores
        // false and the receiver posts nothing; on stores true and one notification appears.
        at(12);
        reminders.performClick();
        assertFalse(Prefs.getBoolean("fasting_reminders", true));
        remind();
        assertEquals(0, notifications());
        reminders.performClick();
        assertTrue(Prefs.getBoolean("fasting_reminders", false));
        remind();
        assertEquals(1, notifications());
    }

    @Test
    public void shoppingListOnlyInEnglishAndWhenPurchased() {
        // The row is hidden unless the app is purchased and the default locale is English. Each
        // openAccount builds a new main activity, so every locale change takes effect.
        assertEquals(View.GONE, openAccount().findViewById(R.id.shopping_list).getVisibility());
        Prefs.putBoolean("app_purchased", true);
        Locale.setDefault(Locale.FRENCH);
        assertEquals(View.GONE, openAccount().findViewById(R.id.shopping_list).getVisibility());
        Locale.setDefault(Locale.ENGLISH);
        View shoppingList = openAccount().findViewById(R.id.shopping_list);
        assertEquals(View.VISIBLE, shoppingList.getVisibility());
        shoppingList.performClick();
        assertEquals(ShoppingListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackRateAndPrivacyFireTheirIntents() {
        View account = openAccount();
        account.findViewById(R.id.feedback).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        account.findViewById(R.id.rate_us).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate intent carries the package name in its id query parameter, and privacy opens an
        // https address.
        assertEquals("com.jalrorex.fasting", rate.getData().getQueryParameter("id"));
        account.findViewById(R.id.privacy_layout).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());
    }

    // ---- helpers

    /** Saves a fast of the given hours that ended at 20:00 on the given day of March 2024. */
    private FastingDbModel fast(String type, String method, double hours, int day) {
        // The Calendar uses the default zone. set leaves milliseconds at the current value, so end
        // is 20:00:00 plus whatever milliseconds the clock had.
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.MARCH, day, 20, 0, 0);
        FastingDbModel model = new FastingDbModel();
        model.fastingType = type;
        model.fastingMethod = method;
        // Example: 13.5 hours gives 48,600,000 ms, so the start is 06:30 on the same day. Every
        // value used here is a whole or half hour, so the cast loses nothing.
        model.totalTime = (long) (hours * HOUR);
        model.setEatingHours(8);
        // Both dates are stored as text formatted by DateUtils, with the start taken as end minus
        // totalTime.
        model.startDateTime = DateUtils.convertDateIntoFormattedDate(context, new Date(end.getTimeInMillis() - model.totalTime));
        model.endDateTime = DateUtils.convertDateIntoFormattedDate(context, end.getTime());
        fasts.insert(model);
        return model;
    }

    private View openTimeline() {
        Prefs.putBoolean("is_intro_done", true);
        main = Robolectric.setupActivity(IntermiMainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_accounts);
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    private View openAccount() {
        openTimeline().findViewById(R.id.settings).performClick();
        idle();
        // The account screen is found by the tag "AccountFragment".
        return main.getSupportFragmentManager().findFragmentByTag("AccountFragment").requireView();
    }

    private View open(View account, int row, Class<? extends Fragment> screen) {
        account.findViewById(row).performClick();
        idle();
        // Each screen is found by its class's simple name used as the tag, so a different tag
        // would make requireView fail on a null fragment.
        return main.getSupportFragmentManager().findFragmentByTag(screen.getSimpleName()).requireView();
    }

    private boolean shown(Class<? extends Fragment> screen) {
        FragmentManager fragments = main.getSupportFragmentManager();
        // Only the activity's own fragment manager is searched, not child managers.
        for (Fragment fragment : fragments.getFragments()) {
            if (screen.isInstance(fragment)) return true;
        }
        return false;
    }

    /** Taps the toolbar's back arrow. */
    private void back(View screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, and every ImageButton child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
    }

    private void deleteFirst(RecyclerView days) {
        rows(rows(days).get(0).findViewById(R.id.time_line_recyclerview)).get(0).findViewById(R.id.delete).performClick();
        idle();
    }

    /** The rows a list shows once laid out. */
    private static List<View> rows(RecyclerView list) {
        // An exact width of 1080 and an unspecified height let the list lay out all its rows
        // rather than only those that fit a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A fasting reminder alarm going off. */
    private void remind() {
        // Calls the receiver directly with only a message extra, with no alarm involved.
        new ReminderReceiver().onReceive(context, new Intent().putExtra("message", "Fast over"));
    }

    private int notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size();
    }

    /** Moves the default time zone so that the local clock shows the given hour now. */
    private static void at(int hour) {
        // Example: if UTC shows 05 and hour is 12, the offset is +7 and the zone becomes
        // GMT+07:00.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = hour - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset))));
    }

    private static void idle() {
        // Runs posted work, such as fragment transactions and click handlers, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

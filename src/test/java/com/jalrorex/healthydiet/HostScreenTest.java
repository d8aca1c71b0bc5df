/*
 * Drives the healthydiet MainActivity under Robolectric along the app's own route:
 * hostIntentAfterAFast marks the intro done, picks a plan on the fasting plans tab, starts and
 * ends a fast, and returns the intent the fasting screens start the host with. open builds
 * MainActivity from such an intent and runs the main looper. tab and drawer select a bottom or
 * drawer item and read back the fragment in R.id.container or the next started intent. store
 * registers a proxy Binder that the billing library binds to, and waitFor polls until it has
 * answered; purchaseQueries is written by that proxy and read by the tests.
 */
package com.jalrorex.healthydiet;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jalrorex.fasting.IntermiMainActivity;
import com.jalrorex.fasting.ui.home.HomeFragment;
import com.jalrorex.fasting.ui.home.ScheduleFastingFragment;
import com.jalrorex.fasting.ui.plans.FastingPlansActivity;
import com.jalrorex.fasting.ui.plans.PlanDetailActivity;
import com.jalrorex.fasting.ui.plans.ScheduledPlanActivity;
import com.jalrorex.fasting.ui.tips.ShoppingListActivity;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.HealthyDietPlanActivity;
import com.jalrorex.healthydiet.activities.MainActivity;
import com.jalrorex.healthydiet.fragments.CalenderFragment;
import com.jalrorex.healthydiet.fragments.SettingsFragment;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.fasting.WorkManagerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The healthydiet host screen and the purchase screen, each reached as the app reaches them: a
 * returning user starts a fast from the fasting plans and ends it, and the fasting screens open
 * the host by name.
 */
@RunWith(RobolectricTestRunner.class)
public class HostScreenTest {

    /**
     * Applied around every test; the reminder test counts WorkManager requests by tag, so
     * WorkManager must be usable here.
     */
    @Rule
    public final WorkManagerRule workManager = new WorkManagerRule();

    /**
     * The one application context used for the prefs, the alarm and work services, and the package
     * manager shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Incremented by the proxy on billing-library threads and polled on the test thread by
     * waitFor.
     */
    private int purchaseQueries;

    /** The intent the fasting screens open the host with once a fast was started and ended. */
    private Intent hostIntentAfterAFast() {
        // Opening the plans screen comes first, because select_this_plan only exists once the
        // plans tab's content is shown.
        IntermiMainActivity fasting = plansScreen();
        fasting.findViewById(R.id.select_this_plan).performClick();
        PlanDetailActivity plan = Robolectric.buildActivity(PlanDetailActivity.class,
                shadowOf(fasting).getNextStartedActivity()).setup().get();
        plan.findViewById(R.id.start).performClick();
        // This first MainActivity start happens inside the helper, so its reminders are already
        // counted when a test gets the intent.
        MainActivity started = open(shadowOf(plan).getNextStartedActivity());
        // Ending the fast asks for confirmation; the yes button on the latest dialog confirms it,
        // and the host then starts the intent that is returned.
        started.findViewById(R.id.end_fasting).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.yes_btn).performClick();
        return shadowOf(started).getNextStartedActivity();
    }

    /** A returning user's fasting main screen, on its plans tab. */
    private static IntermiMainActivity plansScreen() {
        // Set before the fasting screen is built, so it starts as for a returning user.
        com.pixplicity.easyprefs.library.Prefs.putBoolean("is_intro_done", true);
        IntermiMainActivity fasting = Robolectric.setupActivity(IntermiMainActivity.class);
        ((BottomNavigationView) fasting.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_plans);
        // The tab change commits its fragment through the looper; without idling, the plan buttons
        // would not be found yet.
        idle();
        return fasting;
    }

    private MainActivity host() {
        return open(hostIntentAfterAFast());
    }

    private MainActivity open(Intent intent) {
        // setup runs create, start and resume; idling then flushes fragment commits and posted
        // work.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Fragment tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        idle();
        return shown(main);
    }

    private static Intent drawer(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
        // Each call consumes the intent, and it returns null when the item started nothing, as
        // proDoesNothingWhenPurchased expects.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bottomTabsOpenTheirScreens() {
        MainActivity main = host();
        // With no extra choosing a screen, the host opens on HomeFragment.
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(tab(main, R.id.action_saved) instanceof DietPlanInfoActivity);
        assertTrue(tab(main, R.id.timeline) instanceof SettingsFragment);
        assertTrue(tab(main, R.id.progress) instanceof FastingPlansActivity);
        assertTrue(tab(main, R.id.action_favorites) instanceof CalenderFragment);
        // Returning to calorie_tracker brings HomeFragment back after the other tabs.
        assertTrue(tab(main, R.id.calorie_tracker) instanceof HomeFragment);
    }

    @Test
    public void dietPlanTabOpensTheCreatedPlanOnlyWhenPurchased() {
        // The intent is taken before the diet-plan flag is set, so the fast runs with the flag
        // unset.
        Intent intent = hostIntentAfterAFast();
        Prefs.setIsDietPlanCreated(context, true);
        MainActivity main = open(intent);
        assertTrue(tab(main, R.id.action_saved) instanceof DietPlanInfoActivity);
        com.pixplicity.easyprefs.library.Prefs.putBoolean("app_purchased", true);
        // Moving to timeline first makes the next action_saved a fresh selection rather than a
        // reselect of the current tab.
        tab(main, R.id.timeline);
        tab(main, R.id.action_saved);
        assertEquals(HealthyDietPlanActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fastingTabShowsTheScheduledFastWhenOneIsActivated() {
        IntermiMainActivity fasting = plansScreen();
        // The purchase flag is set before the weekly plan is chosen.
        com.pixplicity.easyprefs.library.Prefs.putBoolean("app_purchased", true);
        fasting.findViewById(R.id.select_this_plan_weekly).performClick();
        ScheduledPlanActivity plan = Robolectric.buildActivity(ScheduledPlanActivity.class,
                shadowOf(fasting).getNextStartedActivity()).setup().get();
        plan.findViewById(R.id.start).performClick();
        // Starting a scheduled plan opens the host on ScheduleFastingFragment instead of
        // HomeFragment.
        MainActivity main = open(shadowOf(plan).getNextStartedActivity());
        assertTrue(shown(main) instanceof ScheduleFastingFragment);
        tab(main, R.id.action_favorites);
        // The scheduled fast is still what the fasting tab shows after leaving it and coming back.
        assertTrue(tab(main, R.id.calorie_tracker) instanceof ScheduleFastingFragment);
    }

    @Test
    public void foodDiaryOpensTheDietPlans() {
        MainActivity main = host();
        tab(main, R.id.action_favorites);
        main.findViewById(R.id.go_to_diet_plan).performClick();
        idle();
        assertTrue(shown(main) instanceof DietPlanInfoActivity);
    }

    @Test
    public void drawerItemsFireTheirIntents() {
        MainActivity main = host();
        assertEquals(ShoppingListActivity.class.getName(), drawer(main, R.id.shopping_list).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, drawer(main, R.id.rate_us).getAction());
        assertEquals(Intent.ACTION_SEND, drawer(main, R.id.share).getAction());
        assertEquals(Intent.ACTION_CHOOSER, drawer(main, R.id.feedback).getAction());
        assertEquals(Intent.ACTION_VIEW, drawer(main, R.id.privacy_policy).getAction());
        assertEquals(BuyAppActivity.class.getName(), drawer(main, R.id.pro).getComponent().getClassName());
    }

    @Test
    public void proDoesNothingWhenPurchased() {
        com.pixplicity.easyprefs.library.Prefs.putBoolean("app_purchased", true);
        // With the purchase flag set, the pro item starts nothing, so drawer returns null.
        assertNull(drawer(host(), R.id.pro));
    }

    @Test
    public void extrasAreHonoured() {
        Intent intent = hostIntentAfterAFast();
        // The notification extra makes the host log notification_clicked, which ShadowLog records
        // under the FirebaseAnalytics tag.
        intent.putExtra("is_from_notification", true);
        intent.putExtra("slected_goals_cal", 1800);
        MainActivity main = open(intent);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("logEvent: notification_clicked")));
        // With is_from_fasting gone, the calorie goal 1800 reaches the shown fragment's arguments.
        intent.removeExtra("is_from_fasting");
        assertEquals(1800, shown(open(intent)).getArguments().getInt("slected_goals_cal"));
    }

    @Test
    public void remindersAreSetOnTheFirstStartAndAgainOnlyAfterADay() throws Exception {
        Intent intent = hostIntentAfterAFast();
        // The first start inside hostIntentAfterAFast makes 2 water and 1 weight requests and 4
        // meal alarms.
        assertEquals(2, works("healthydietwater"));
        assertEquals(1, works("healthydietweight"));
        assertEquals(4, mealAlarms());
        // Opening again within a day adds nothing: water stays at 2 and the meal alarms at 4.
        open(intent);
        assertEquals(2, works("healthydietwater"));
        assertEquals(4, mealAlarms());
        // 25 × 60 × 60 × 1000 = 90,000,000 ms back, more than a day, so the next start schedules
        // again.
        Prefs.setLastTimeOfNotification(context, new Date().getTime() - 25 * 60 * 60 * 1000L);
        open(intent);
        // The count includes cancelled requests, so the second round brings water to 2 + 2 = 4 and
        // weight to 1 + 1 = 2.
        assertEquals(4, works("healthydietwater"));
        assertEquals(2, works("healthydietweight"));
    }

    /** Alarms with the meal reminders' request codes (1 to 4; the fasting ones are 1000 on). */
    private long mealAlarms() {
        // The filter uses the PendingIntent request code, so only codes 1 to 4 are counted and the
        // fasting alarms are left out.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).getRequestCode() <= 4).count();
    }

    /** Every request made under the tag, cancelled ones included. */
    private int works(String tag) throws Exception {
        // get() blocks on the ListenableFuture until WorkManager answers.
        return WorkManager.getInstance(context).getWorkInfosByTag(tag).get().size();
    }

    @Test
    public void purchaseScreenListsNothingWithoutAStore() {
        // No store has been registered, so the billing library finds no service to bind to.
        BuyAppActivity buy = Robolectric.buildActivity(BuyAppActivity.class,
                drawer(host(), R.id.pro)).setup().get();
        idle();
        buy.findViewById(R.id.monthly_subs).performClick();
        idle();
        // The buttons keep their default labels, and tapping Monthly starts nothing.
        assertEquals("Monthly", ((TextView) buy.findViewById(R.id.monthly_subs)).getText().toString());
        assertEquals("Yearly", ((TextView) buy.findViewById(R.id.yearly)).getText().toString());
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertFalse(Prefs.getIsAppPurchased(context));
    }

    @Test
    public void storeWithoutPurchaseClearsThePurchase() throws Exception {
        Intent intent = hostIntentAfterAFast();
        com.pixplicity.easyprefs.library.Prefs.putBoolean("app_purchased", true);
        // store() with no purchases answers every query with empty lists.
        store();
        open(intent);
        // waitFor stops as soon as the flag clears; the assert after it reports a timeout.
        waitFor(() -> !Prefs.getIsAppPurchased(context));
        assertFalse(Prefs.getIsAppPurchased(context));
    }

    @Test
    public void storeWithAPurchaseKeepsIt() throws Exception {
        Intent intent = hostIntentAfterAFast();
        com.pixplicity.easyprefs.library.Prefs.putBoolean("app_purchased", true);
        // Purchase JSON for the fasting_one_month subscription, reported as already acknowledged.
        store("{\"orderId\":\"1\",\"packageName\":\"com.jalrorex.fasting\",\"productId\":\"fasting_one_month\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":true}");
        open(intent);
        // Waiting only on the flag would return at once, since it is already true; the wait is on
        // the query count instead.
        waitFor(() -> purchaseQueries > 0);
        // After the query, the library answers on the main looper, so the looper is run once more
        // before the flag is checked.
        idle();
        assertTrue(purchaseQueries > 0);
        assertTrue(Prefs.getIsAppPurchased(context));
    }

    /**
     * A store on this device that owns the given subscriptions (purchase JSON). It is the billing
     * service the billing library binds to (IInAppBillingService; its interface is named zzd in
     * billing 4.0.0): every check answers OK, every query answers with the purchases.
     */
    private void store(String... purchases) throws Exception {
        Binder binder = new Binder();
        // Class.forName loads the billing library's interface, so the proxy can implement it.
        Class<?> service = Class.forName("com.google.android.gms.internal.play_billing.zzd");
        IInterface answers = (IInterface) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString go to the handler itself, so the proxy
                        // behaves as an ordinary object.
                        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                        if (method.getName().equals("asBinder")) return binder;
                        // Every int-returning call gets 0, the OK response code, so each support
                        // check passes.
                        if (method.getReturnType() == int.class) return 0;
                        // zzj is counted as a purchase query, and purchaseQueries is what
                        // storeWithAPurchaseKeepsIt waits on.
                        if (method.getName().equals("zzj")) purchaseQueries++;
                        ArrayList<String> skus = new ArrayList<>();
                        ArrayList<String> signatures = new ArrayList<>();
                        // The three lists are parallel: each purchase gets one SKU and one
                        // signature at the same index.
                        for (String purchase : purchases) {
                            skus.add("fasting_one_month");
                            signatures.add("signature");
                        }
                        Bundle answer = new Bundle();
                        answer.putInt("RESPONSE_CODE", 0);
                        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(java.util.Arrays.asList(purchases)));
                        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                        return answer;
                    }
                });
        // With the interface attached under that descriptor, queryLocalInterface hands the library
        // the proxy directly, so no transactions are marshalled.
        binder.attachInterface(answers, "com.android.vending.billing.IInAppBillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "Store";
        // Lets the library's bind intent resolve to a service in com.android.vending.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        // Robolectric hands this binder to whoever binds to that component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "Store"), binder);
    }

    /** The billing library answers on its own threads and then on the main one. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s; it returns quietly on timeout and leaves the
        // failure to the caller's assert.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }
}

/*
 * Shows four subscription offers and starts a Google Play Billing purchase for the one the user
 * taps. onCreate builds a BillingManager and, when the device is online, asks it for the
 * subscription product ids and requests their details asynchronously. listOfItems receives the
 * details, stores each recognised SkuDetails in its own field and writes its price onto the
 * matching button. A button tap starts the purchase flow with the stored details, or re-runs the
 * query if they have not arrived yet. The activity is its own BillingProvider, so every billing
 * call goes through getBillingManager.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.billing.BillingManager;
import com.jalrorex.healthydiet.billing.BillingProvider;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.network.NetworkHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class BuyAppActivity extends AppCompatActivity implements BillingProvider, BillingManager.SubsItemListListener {

    private BillingProvider mBillingProvider;
    private BillingManager mBillingManager;
    private Button mFirstButton;
    private Button mSecondButton;
    private Button mThirdButton;
    private Button mFourthButton;
    private Toolbar mToolbar;
    /**
     * Each of these four fields stays null until listOfItems sees a detail with the matching
     * product id; the click handlers treat null as "details not loaded yet".
     */
    private SkuDetails mMonthlySkuDetail;
    private SkuDetails mYearlySkuDetail;
    private SkuDetails mSixMonthlySkuDetail;
    private SkuDetails mThreeMonthlySkuDetail;
    /**
     * Product ids from the latest getSkus call, replaced on every handleManagerAndUiReady call.
     */
    private List<String> skus;
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    private TextView mMonthlyPriceTextView;
    private TextView mYearlyPriceTextView;
    private TextView mThreeMonthlyPriceTextView;
    private TextView mSixMonthlyPriceTextView;
    private TextView mYearlyOlderPriceTextView;
    private TextView mOneMonthOlderPriceTextView;
    private TextView mSixMonthOlderPriceTextView;
    private TextView mThreeMonthOlderPriceTextView;
    private DecimalFormat mDecimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView because inflation uses the current theme.
        setTheme(R.style.AppThemeRed);
        getWindow().setStatusBarColor(getResources().getColor(R.color.protien_color));

        mDecimalFormat = new DecimalFormat("#.##");
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.buy_app);
        mToolbar = findViewById(R.id.toolbar);
        mFirstButton = findViewById(R.id.monthly_subs);
        mSecondButton = findViewById(R.id.yearly);
        mThirdButton = findViewById(R.id.quaterly);
        mFourthButton = findViewById(R.id.half_yearly);


        mToolbar.setTitle(getResources().getString(R.string.become_pro_user));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Billing calls go through the provider interface, which is this activity, so
        // getBillingManager returns the manager created on the next line.
        mBillingProvider = this;
        // The manager is created whether or not the device is online, so the click handlers can
        // retry the query later without building it again.
        mBillingManager = new BillingManager(BuyAppActivity.this);
        // Offline, the toast is shown and the details fields stay null; each button then retries
        // the query on its next tap.
        if (NetworkHelper.isOnline(getApplicationContext())) {
            handleManagerAndUiReady();
        } else {
            Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_LONG).show();
        }
        // A tap only buys once details are loaded; a tap before that re-runs the query, and the
        // user must tap again after listOfItems fills the field. The product id here must match
        // the one listOfItems checks for this button.
        findViewById(R.id.monthly_subs).setOnClickListener(view -> {
            FireBaseAnalyticsHandler.logEvent("buy_one_year_button_clicked", "one_year_clicked");
            if (mMonthlySkuDetail != null) {
                mBillingProvider.getBillingManager().startPurchaseFlow("fasting_one_month", BillingClient.SkuType.SUBS, mMonthlySkuDetail);
            } else {
                if (NetworkHelper.isOnline(getApplicationContext())) {
                    handleManagerAndUiReady();
                } else {
                    Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same pattern as the monthly button: the yearly button pairs with
        // "fastin_yearly_subscription" and mYearlySkuDetail.
        findViewById(R.id.yearly).setOnClickListener(view -> {
            FireBaseAnalyticsHandler.logEvent("buy_one_month_button_clicked", "one_month_clicked");
            if (mYearlySkuDetail != null) {
                mBillingProvider.getBillingManager().startPurchaseFlow("fastin_yearly_subscription", BillingClient.SkuType.SUBS, mYearlySkuDetail);
            } else {
                if (NetworkHelper.isOnline(getApplicationContext())) {
                    handleManagerAndUiReady();
                } else {
                    Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The half_yearly button pairs with "fastin_six_monthly_subscription", and listOfItems
        // writes that price onto mFourthButton.
        findViewById(R.id.half_yearly).setOnClickListener(view -> {
            FireBaseAnalyticsHandler.logEvent("buy_one_month_button_clicked", "one_month_clicked");
            if (mSixMonthlySkuDetail != null) {
                mBillingProvider.getBillingManager().startPurchaseFlow("fastin_six_monthly_subscription", BillingClient.SkuType.SUBS, mSixMonthlySkuDetail);
            } else {
                if (NetworkHelper.isOnline(getApplicationContext())) {
                    handleManagerAndUiReady();
                } else {
                    Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The quaterly button pairs with "fasting_three_monthly_subscription", and listOfItems
        // writes that price onto mThirdButton.
        findViewById(R.id.quaterly).setOnClickListener(view -> {
            FireBaseAnalyticsHandler.logEvent("buy_one_month_button_clicked", "one_month_clicked");
            if (mThreeMonthlySkuDetail != null) {
                mBillingProvider.getBillingManager().startPurchaseFlow("fasting_three_monthly_subscription", BillingClient.SkuType.SUBS, mThreeMonthlySkuDetail);
            } else {
                if (NetworkHelper.isOnline(getApplicationContext())) {
                    handleManagerAndUiReady();
                } else {
                    Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_LONG).show();
                }
            }
        });


        // The toolbar's up arrow closes this screen.
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    /**
     * The details query is asynchronous, so this returns before any price is known; the SkuDetails
     * fields are assigned only in listOfItems.
     */
    private void handleManagerAndUiReady() {
        skus = mBillingProvider.getBillingManager().getSkus(BillingClient.SkuType.SUBS);
        mBillingProvider.getBillingManager().querySkuDetailsAsync(BillingClient.SkuType.SUBS, skus);
    }


    /**
     * Returns null until onCreate has assigned the manager.
     */
    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity's
     * layouts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * A null list is ignored. Each entry is matched by exact product id, and unknown ids are
     * skipped. A repeated id overwrites the earlier field and button text. For example, an entry
     * "fasting_one_month" priced "$4.99" sets mMonthlySkuDetail and shows "$4.99 Per Month" on
     * mFirstButton.
     */
    @Override
    public void listOfItems(List<SkuDetails> skuDetailsList) {
        // The fields and button texts are updated on the UI thread, whichever thread delivers the
        // list.
        runOnUiThread(new Runnable() {
            public void run() {
                if (skuDetailsList != null) {
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        SkuDetails skuDetail = skuDetailsList.get(i);
                        // The four checks are separate ifs, but a detail has one id, so it matches
                        // at most one of them.
                        if (skuDetail.getSku().equals("fasting_one_month")) {
                            mMonthlySkuDetail = skuDetail;
                            mFirstButton.setText(skuDetail.getPrice() + " Per Month");
                            Bundle bundle = new Bundle();
                            // getDisplayCountry returns the country name in the default locale's
                            // language, for example "United States" for en_US, and it is logged as
                            // the "country" analytics parameter.
                            Locale locale = getResources().getConfiguration().locale;
                            String country = locale.getDisplayCountry();
                            bundle.putString("country", country);
                            FireBaseAnalyticsHandler.logCustomEventNew("buy_now_success_one_month", bundle);
                        }
                        if (skuDetail.getSku().equals("fastin_yearly_subscription")) {
                            mYearlySkuDetail = skuDetail;
                            mSecondButton.setText(skuDetail.getPrice() + " Per Year");
                            Bundle bundle = new Bundle();
                            Locale locale = getResources().getConfiguration().locale;
                            String country = locale.getDisplayCountry();
                            bundle.putString("country", country);
                            FireBaseAnalyticsHandler.logCustomEventNew("buy_now_success_year", bundle);
                        }
                        if (skuDetail.getSku().equals("fastin_six_monthly_subscription")) {
                            mSixMonthlySkuDetail = skuDetail;
                            mFourthButton.setText(skuDetail.getPrice() + " Per Six Monthly");
                            Bundle bundle = new Bundle();
                            Locale locale = getResources().getConfiguration().locale;
                            String country = locale.getDisplayCountry();
                            bundle.putString("country", country);
                            FireBaseAnalyticsHandler.logCustomEventNew("buy_now_success_year", bundle);
                        }
                        if (skuDetail.getSku().equals("fasting_three_monthly_subscription")) {
                            mThreeMonthlySkuDetail = skuDetail;
                            mThirdButton.setText(skuDetail.getPrice() + " Per Three Monthly");
                            Bundle bundle = new Bundle();
                            Locale locale = getResources().getConfiguration().locale;
                            String country = locale.getDisplayCountry();
                            bundle.putString("country", country);
                            FireBaseAnalyticsHandler.logCustomEventNew("buy_now_success_year", bundle);
                        }
                    }
                }
            }
        });
    }
}

package com.jalrorex.healthydiet.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Talks to the store's billing service for the subscriptions. The activity given must implement
 * SubsItemListListener; it receives the subscription details asked for. Each request waits for
 * the connection to the billing service, and is dropped when the service cannot be reached (no
 * store on the device), so nothing is ever listed or bought then.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * The four subscriptions: one, three, six and twelve months.
     */
    private static final List<String> SUBS_SKUS = Arrays.asList("fasting_one_month",
            "fasting_three_monthly_subscription", "fastin_six_monthly_subscription",
            "fastin_yearly_subscription");

    private final Activity mActivity;
    private final SubsItemListListener mSubsItemListListener;
    private final BillingClient mBillingClient;

    public BillingManager(Activity activity) {
        mActivity = activity;
        mSubsItemListListener = (SubsItemListListener) activity;
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        startServiceConnection(null);
    }

    /**
     * Runs the request once connected; without a connection nothing runs.
     */
    private void startServiceConnection(Runnable request) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && request != null) {
                    request.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void executeServiceRequest(Runnable request) {
        if (mBillingClient.isReady()) {
            request.run();
        } else {
            startServiceConnection(request);
        }
    }

    /**
     * Clears the purchased flag when the store holds no active subscription for this user, for
     * example after a cancelled one ran out. It never sets the flag.
     */
    public void checkIsCancelled() {
        executeServiceRequest(() -> {
            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if (purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            boolean isSubscribed = false;
            if (purchasesResult.getPurchasesList() != null) {
                for (Purchase purchase : purchasesResult.getPurchasesList()) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        isSubscribed = true;
                    }
                }
            }
            if (!isSubscribed) {
                Prefs.putBoolean("app_purchased", false);
            }
        });
    }

    /**
     * The product ids sold as the given type; only subscriptions are sold.
     */
    public List<String> getSkus(String skuType) {
        if (BillingClient.SkuType.SUBS.equals(skuType)) {
            return new ArrayList<>(SUBS_SKUS);
        }
        return new ArrayList<>();
    }

    /**
     * The listener gets the details found, or null when the store answered with an error.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skus) {
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skus)
                    .setType(skuType)
                    .build();
            mBillingClient.querySkuDetailsAsync(params,
                    (billingResult, skuDetailsList) -> mSubsItemListListener.listOfItems(skuDetailsList));
        });
    }

    /**
     * Opens the store's purchase screen for the product whose details were fetched.
     */
    public void startPurchaseFlow(String skuId, String skuType, SkuDetails skuDetails) {
        executeServiceRequest(() -> {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
        });
    }

    /**
     * A completed purchase is acknowledged to the store, which otherwise refunds it after three
     * days.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(params, result -> {
                });
            }
        }
    }

    public interface SubsItemListListener {
        void listOfItems(List<SkuDetails> skuDetailsList);
    }
}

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
 * SubsItemListListener; it receives the subscription details asked for. Requests made while the
 * service is connecting wait for the connection and run once it is made; they are dropped when
 * the service cannot be reached (no store on the device), so nothing is ever listed or bought then.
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
    private final List<Runnable> mPendingRequests = new ArrayList<>();
    private boolean mIsConnecting;

    public BillingManager(Activity activity) {
        mActivity = activity;
        mSubsItemListListener = (SubsItemListListener) activity;
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        startServiceConnection();
    }

    /**
     * Runs the waiting requests once connected; without a connection they are dropped.
     */
    private void startServiceConnection() {
        mIsConnecting = true;
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                mIsConnecting = false;
                List<Runnable> requests = new ArrayList<>(mPendingRequests);
                mPendingRequests.clear();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Runnable request : requests) {
                        request.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsConnecting = false;
            }
        });
    }

    private void executeServiceRequest(Runnable request) {
        if (mBillingClient.isReady()) {
            request.run();
        } else {
            mPendingRequests.add(request);
            if (!mIsConnecting) {
                startServiceConnection();
            }
        }
    }

    /**
     * Clears the purchased flag when the store reports no subscription for this user, for example
     * after a cancelled one ran out, as IntermiMainActivity's check does. It never sets the flag.
     */
    public void checkIsCancelled() {
        executeServiceRequest(() -> {
            List<Purchase> purchases = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
            if (purchases != null && purchases.isEmpty()) {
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

package com.jalrorex.healthydiet.helpers;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends analytics events from anywhere in the app without a Context. init must run once at app
 * start, before the first event.
 */
public class FireBaseAnalyticsHandler {

    private static Context mContext;
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    /**
     * The value travels as the event's "value" parameter.
     */
    public static void logEvent(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        mFirebaseAnalytics.logEvent(name, bundle);
    }

    public static void logEventNew(String name, Bundle bundle) {
        mFirebaseAnalytics.logEvent(name, bundle);
    }

    /**
     * Like logEvent, but the event is tied to this device: the user id is set to ANDROID_ID first.
     */
    public static void logCustomEvent(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        logCustomEventNew(name, bundle);
    }

    public static void logCustomEventNew(String name, Bundle bundle) {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        mFirebaseAnalytics.setUserId(androidId);
        mFirebaseAnalytics.logEvent(name, bundle);
    }
}

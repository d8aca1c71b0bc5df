package com.jalrorex.fasting.ui.events;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventHandler {
    /**
     * This method sends event and bundle.
     *
     * @param eventName Name of the Event which has to send to firebase
     * @param bundle Bundle object which contains details of the event
     */
    public static void sentEvent(Context context, String eventName, Bundle bundle){

        // Every call rereads ANDROID_ID and resets the user id before logging, so the event
        // carries that id even if another user id was set earlier. Keep setUserId ahead of
        // logEvent.
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Use Settings.Secure.ANDROID_ID as id to send
        mFirebaseAnalytics.setUserId(android_id);

        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Same as sentEvent, but sends an empty bundle, so the event carries no parameters.
     */
    public static void sentSimpleEvent(Context context, String eventName){

        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Use Settings.Secure.ANDROID_ID as id to send
        mFirebaseAnalytics.setUserId(android_id);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(eventName,bundle);
    }

    /**
     * Logs the standard screen_view event. Note that eventType goes into SCREEN_NAME. This method
     * does not set the user id.
     */
    public static void logFirebaseScreenEvents(Context context, String screenClassName,
                                               String eventType) {
        Bundle params = new Bundle();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, eventType);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClassName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}

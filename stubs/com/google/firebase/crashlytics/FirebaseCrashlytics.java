// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: only what this app calls. The real
// service needs a cloud project configuration this app does not ship, so this writes what it
// receives to android.util.Log under the tag "FirebaseCrashlytics" and does nothing else.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        for (Map.Entry<String, String> entry : keysAndValues.keysAndValues.entrySet()) {
            Log.i(TAG, "setCustomKey: " + entry.getKey() + "=" + entry.getValue());
        }
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }
}

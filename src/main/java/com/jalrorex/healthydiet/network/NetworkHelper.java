/*
 * Checks connectivity afresh on each call through the system ConnectivityManager; nothing is
 * cached.
 */
package com.jalrorex.healthydiet.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so that case returns
        // false.
        return networkInfo != null && networkInfo.isConnected();
    }
}

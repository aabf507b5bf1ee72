/*
 * Reports whether the active network is connected or connecting, which is false when there is no
 * active network, and holds two public static fields shared across the app. The lookup always goes
 * through the application context rather than the argument.
 */
package com.elnolor.totem.utils.legacy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnolor.totem.app.TotemApplication;

public class ConnectionHelper {

    public static boolean isOnline = true;
    /**
     * Starts at -1 before any timestamp is stored.
     */
    public static long lastNoConnectionTs = -1;

    public static boolean isConnectedOrConnecting(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) TotemApplication.Companion.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }
}

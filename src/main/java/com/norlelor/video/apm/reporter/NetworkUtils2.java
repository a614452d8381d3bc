/*
 * Maps the active network to a short type name. No context, no connectivity service, no active
 * network or one not connected all give "none"; types other than Wi-Fi, Ethernet and mobile give
 * "other".
 */
package com.norlelor.video.apm.reporter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network type an APM report names: "wifi", "ethernet", "mobile", "other" or "none".
 */
public class NetworkUtils2 {

    public static String getNetworkType(Context context) {
        if (context == null) {
            return "none";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                default:
                    return "other";
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException when the network state permission is
            // missing, also reports "none" instead of reaching the caller.
            return "none";
        }
    }
}

package com.norlelor.video.lib.share.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Checks the network before an action that needs it (a top bar click, a page jump), for the
 * context that asks.
 */
public class NetworkStatePresenter {
    private static final String TAG = "NetworkStatePresenter";
    private static final NetworkStatePresenter INSTANCE = new NetworkStatePresenter();
    private Context context;

    public static NetworkStatePresenter getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * True when the network is connected, so the action may go on; false when it is not (or no
     * context was set).
     */
    public boolean checkStateIllegal() {
        if (context == null) {
            LogUtils.w(TAG, "checkStateIllegal, context is null");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        LogUtils.d(TAG, "checkStateIllegal, connected = ", connected);
        return connected;
    }
}

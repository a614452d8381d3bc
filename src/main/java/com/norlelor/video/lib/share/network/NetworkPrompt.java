/*
 * Watches connectivity broadcasts for one listener at a time and calls it only while the device is
 * connected, passing whether the connection was just regained. registerNetworkListener must come
 * before any callback and replaces any earlier registration; unregisterNetworkListener ends it and
 * clears the listener.
 */
package com.norlelor.video.lib.share.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;

/**
 * Tells one listener when the device is (again) connected: onConnected(true) when the network
 * came back after being lost, onConnected(false) when a change left it connected as it was.
 */
public class NetworkPrompt {
    private static final String TAG = "NetworkPrompt";

    /** Hears that the device is connected. */
    public interface INetworkStateListener {
        void onConnected(boolean isChanged);
    }

    private final Context context;
    private INetworkStateListener listener;
    private boolean connected;
    private BroadcastReceiver receiver;

    public NetworkPrompt(Context context) {
        // The application context is kept where there is one, so the registered receiver does not
        // hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerNetworkListener(INetworkStateListener listener) {
        // Drops any earlier receiver and listener first, so calling register twice never leaves
        // two receivers registered.
        unregisterNetworkListener();
        this.listener = listener;
        // Seeds the state before the first broadcast; without it the first connected broadcast
        // could not tell a regained network from no change.
        connected = NetworkUtils.isNetworkAvaliable();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean wasConnected = connected;
                connected = NetworkUtils.isNetworkAvaliable();
                LogUtils.d(TAG, "network changed, connected ", connected, " was ", wasConnected);
                INetworkStateListener current = NetworkPrompt.this.listener;
                if (connected && current != null) {
                    // Example: was false and now true gives onConnected(true); was true and still
                    // true gives onConnected(false); a disconnect calls nothing.
                    current.onConnected(!wasConnected);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetworkListener() {
        if (receiver != null) {
            // Nulled so a second unregister call skips unregisterReceiver, which throws
            // IllegalArgumentException for a receiver that is not registered.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }
}

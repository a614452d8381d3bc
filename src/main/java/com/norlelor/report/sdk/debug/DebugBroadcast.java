/*
 * Hands each broadcast of one action on to a set of listeners. register and unregister share a
 * flag under the object's lock, so the receiver is never registered twice, and unregister does
 * nothing when it was never registered. Listeners are only added, never removed, and each
 * broadcast reaches all of them in the order they were added.
 */
package com.norlelor.report.sdk.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.log.LogHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receiver for the log-record debug broadcast (ACTION), registered by the home screen while it
 * lives; each broadcast goes to every listener added.
 */
public class DebugBroadcast extends BroadcastReceiver {
    public static final String ACTION = "com.norlelor.logrecord.DEBUG";

    public interface OnReceiveListener {
        void onReceive(Context context, Intent intent);
    }

    /**
     * A copy-on-write list lets onReceive walk a snapshot, so a listener added during a broadcast
     * causes no ConcurrentModificationException and is called from the next broadcast on.
     */
    private final List<OnReceiveListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public void addListener(OnReceiveListener listener) {
        // The contains check keeps out duplicates, so a listener added twice is still called once
        // per broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void register(Context context) {
        if (context == null || registered) {
            return;
        }
        context.registerReceiver(this, new IntentFilter(ACTION));
        registered = true;
    }

    public synchronized void unregister(Context context) {
        if (context == null || !registered) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver the context does not
        // hold; the error is logged and the flag is still cleared, so a later register goes ahead.
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            LogHelper.error("DebugBroadcast", "unregister ", e.getMessage());
        }
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (OnReceiveListener listener : listeners) {
            listener.onReceive(context, intent);
        }
    }
}

/*
 * Registers a receiver for the close-system-dialogs broadcast as soon as it is built and passes on
 * only broadcasts whose "reason" extra is "homekey". release() undoes the registration: it clears
 * the listener first, so a late broadcast reaches no one, and a second call does nothing because
 * the receiver is then null.
 */
package com.norlelor.video.lib.share.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Watches the remote's Home key: the system closes its dialogs with the reason "homekey" when it
 * is pressed, and the listener is told. Registered on creation, until release.
 */
public class HomeKeyMonitor {
    private static final String TAG = "HomeKeyMonitor";
    private final Context context;
    private OnHomeKeyListener listener;
    private BroadcastReceiver receiver;

    public interface OnHomeKeyListener {
        void onHomeKeyPressed();
    }

    public HomeKeyMonitor(OnHomeKeyListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                        && "homekey".equals(intent.getStringExtra("reason"))) {
                    LogUtils.i(TAG, "home key pressed");
                    // The field is copied to a local so that the null check and the call see the
                    // same value, even if release() clears it in between.
                    OnHomeKeyListener l = HomeKeyMonitor.this.listener;
                    if (l != null) {
                        l.onHomeKeyPressed();
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void release() {
        listener = null;
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                LogUtils.w(TAG, "release: receiver not registered");
            }
            receiver = null;
        }
    }
}

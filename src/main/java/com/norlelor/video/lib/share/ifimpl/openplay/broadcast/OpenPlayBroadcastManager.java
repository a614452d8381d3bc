/*
 * Builds one exported receiver whose filter holds "<package>.action.<key>" for each key registered
 * in BroadcastStrategy at the time of the call. Received intents are routed back to the handler
 * looked up by key. Actions registered after this call are not in the filter until
 * registerReceiver runs again.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.BroadcastHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.ActionHandler;

/**
 * Receives the open-play broadcasts other apps send ("<package>.action.<KEY>", one per action
 * registered in BroadcastStrategy) and hands each to the action's handler.
 */
public class OpenPlayBroadcastManager {
    private static final String TAG = "OpenPlayBroadcastManager";
    private static final OpenPlayBroadcastManager sInstance = new OpenPlayBroadcastManager();
    private BroadcastReceiver mReceiver;

    public static OpenPlayBroadcastManager getInstance() {
        return sInstance;
    }

    public synchronized void registerReceiver() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // The previous receiver is removed first, so repeated calls never leave two receivers that
        // would each start the handler.
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
        IntentFilter filter = new IntentFilter();
        for (String key : BroadcastStrategy.getInstance().getKeys()) {
            filter.addAction(context.getPackageName() + ".action." + key);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // "com.example.tvclient.action.ACTION_ENTER" yields "ACTION_ENTER". The handler is
                // looked up when the broadcast arrives, not when the filter was built.
                String key = BroadcastHelper.getActionKey(context, intent.getAction());
                ActionHandler handler = BroadcastStrategy.getInstance().getActionHandler(key);
                LogUtils.i(TAG, "onReceive ", intent.getAction(), ", handler=", handler);
                if (handler != null) {
                    handler.start(context, intent, null);
                }
            }
        };
        // RECEIVER_EXPORTED is what lets broadcasts from other apps reach this receiver.
        context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        LogUtils.i(TAG, "registerReceiver, actions=", filter.countActions());
    }
}

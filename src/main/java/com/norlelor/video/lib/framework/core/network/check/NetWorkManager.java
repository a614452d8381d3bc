/*
 * Tracks the device's network state as one of the INetWorkManager codes. The code is derived from
 * the active connection's type and a reachability flag that request code reports through
 * setNetStaus. initNetWorkManager, effective once per process, records the starting state and
 * registers for connectivity broadcasts. Each broadcast or setNetStaus call recomputes the state;
 * when it differs from the last one, every registered listener gets the old and new codes.
 */
package com.norlelor.video.lib.framework.core.network.check;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the device's connection (connectivity broadcasts) and whether the internet answered
 * (setNetStaus from the requests), and tells the listeners each change of state.
 */
public class NetWorkManager implements INetWorkManager {
    private static final String TAG = "NetWorkManager";
    private static final NetWorkManager sInstance = new NetWorkManager();

    /**
     * Copy-on-write lets notifyStateIfChanged iterate while another thread registers a listener.
     */
    private final List<OnNetStateChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts true, so a connected device reads as a normal state until a request reports the
     * internet unreachable.
     */
    private volatile boolean mInternetReachable = true;
    /**
     * Stays -1 until initNetWorkManager runs, so a change reported before then goes from -1 to the
     * new state.
     */
    private volatile int mLastState = -1;
    private boolean mInited;

    public static NetWorkManager getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void initNetWorkManager(Context context, OnNetStateChangedListener listener) {
        // The listener is registered even when already initialised or when the context is null.
        if (listener != null) {
            registerStateChangedListener(listener);
        }
        if (mInited || context == null) {
            return;
        }
        mInited = true;
        // The starting state is recorded first, so a later broadcast notifies only if the state
        // differs from it.
        mLastState = getNetState();
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyStateIfChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LogUtils.i(TAG, "init, state=", mLastState);
    }

    @Override
    public int getNetState() {
        // The context comes from AppRuntimeEnv, not from the one passed to init. With no context
        // the state is STATE_NONE.
        Context context = AppRuntimeEnv.get().getApplicationContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet or mobile, counts as wired.
        boolean wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
        if (mInternetReachable) {
            return wifi ? STATE_WIFI_NORMAL : STATE_WIRED_NORMAL;
        }
        return wifi ? STATE_WIFI_ABNORMAL : STATE_WIRED_ABNORMAL;
    }

    /** Tells the callback the current state, on the main thread. */
    @Override
    public void checkNetWork(final StateCallback callback) {
        if (callback == null) {
            return;
        }
        // The state is read now, on the caller's thread, and the callback gets this snapshot later
        // on the main thread.
        final int state = getNetState();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.getStateResult(state);
            }
        });
    }

    @Override
    public void registerStateChangedListener(OnNetStateChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Records whether the internet answered the last request. */
    @Override
    public void setNetStaus(boolean internetReachable) {
        mInternetReachable = internetReachable;
        notifyStateIfChanged();
    }

    private void notifyStateIfChanged() {
        int newState;
        int oldState;
        // Reading the new state and swapping mLastState under the lock means two concurrent
        // triggers cannot both report the same change, such as 1 to 3.
        synchronized (this) {
            newState = getNetState();
            oldState = mLastState;
            mLastState = newState;
        }
        // Listeners run outside the lock, on the triggering thread: the main thread for broadcasts
        // and the caller's thread for setNetStaus. Example: on Wi-Fi, setNetStaus(false) reports 1
        // -> 3 once. A second false finds 3 again and calls nobody.
        if (oldState != newState) {
            LogUtils.i(TAG, "state ", oldState, " -> ", newState);
            for (OnNetStateChangedListener listener : mListeners) {
                listener.onStateChanged(oldState, newState);
            }
        }
    }
}

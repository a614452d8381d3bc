package com.norlelor.video.lib.share.ifimpl.activestatepolicy;

import android.os.SystemClock;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestatepolicy.IActiveStateDispatcher;

/**
 * Keeps the time of the user's last action (every key of the app's screens), from which idle
 * policies count.
 */
public class ActiveStateDispatcher extends IActiveStateDispatcher.Wrapper {
    private volatile long mLastActiveTime = SystemClock.elapsedRealtime();

    @Override
    public void onUserActive() {
        mLastActiveTime = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the user's last action.
     */
    public long getIdleTime() {
        return SystemClock.elapsedRealtime() - mLastActiveTime;
    }
}

package com.norlelor.video.app.pugc.api.internal;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The PUGC inline player a home page starts; the page stops it when it is left.
 */
public class PugcPlayHelper {
    private static final String TAG = "PugcPlayHelper";
    private Runnable stopAction;

    /** Set by the PUGC view that starts playing, cleared when it stops. */
    public synchronized void setStopAction(Runnable stopAction) {
        this.stopAction = stopAction;
    }

    public void stop() {
        Runnable action;
        synchronized (this) {
            action = stopAction;
            stopAction = null;
        }
        LogUtils.d(TAG, "stop, playing=", action != null);
        if (action != null) {
            action.run();
        }
    }
}

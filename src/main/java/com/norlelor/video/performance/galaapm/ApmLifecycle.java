/*
 * Records how far the APM start has come as one process-wide integer that only moves forward. Each
 * onX method asks moveTo for its state. moveTo is synchronized, so the compare and the write
 * happen together. A lower or repeated state leaves the value as it is, but the current state is
 * logged on every call. Example: after onApmStarted, a late onInit keeps the state at 4.
 */
package com.norlelor.video.performance.galaapm;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The steps the APM start has gone through, in order: pre-initialised, initialised, APM
 * installed, APM started.
 */
public class ApmLifecycle {
    private static final String TAG = "ApmLifecycle";

    public static final int STATE_NONE = 0;
    public static final int STATE_PRE_INIT = 1;
    public static final int STATE_INIT = 2;
    public static final int STATE_APM_INITIALIZED = 3;
    public static final int STATE_APM_STARTED = 4;

    private static volatile int sState = STATE_NONE;

    public static void onPreInit() {
        moveTo(STATE_PRE_INIT);
    }

    public static void onInit() {
        moveTo(STATE_INIT);
    }

    public static void onApmInitialized() {
        moveTo(STATE_APM_INITIALIZED);
    }

    public static void onApmStarted() {
        moveTo(STATE_APM_STARTED);
    }

    public static int getState() {
        return sState;
    }

    private static synchronized void moveTo(int state) {
        if (state > sState) {
            sState = state;
        }
        LogUtils.i(TAG, "state = ", sState);
    }
}

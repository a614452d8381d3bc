package com.norlelor.video.app.player.business.history;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Calls its callback at a fixed interval on the given looper between start and stop, so that a
 * long play session is recorded while it runs and not only when it ends.
 */
public class RecordTimer {
    private static final String TAG = "Player/app/RecordTimer";
    /** Time between two timed records. */
    static final long RECORD_INTERVAL_MS = 5 * 60 * 1000;
    private final Handler handler;
    private final RecordTimerCallback callback;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            handler.postDelayed(this, RECORD_INTERVAL_MS);
            callback.onReachRecordTime();
        }
    };

    public RecordTimer(Looper looper, RecordTimerCallback callback) {
        this.handler = new Handler(looper);
        this.callback = callback;
    }

    /** Starts counting a new interval; a start while running restarts it. */
    public void start() {
        LogUtils.d(TAG, "start");
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, RECORD_INTERVAL_MS);
    }

    public void stop() {
        LogUtils.d(TAG, "stop");
        running = false;
        handler.removeCallbacks(tick);
    }
}

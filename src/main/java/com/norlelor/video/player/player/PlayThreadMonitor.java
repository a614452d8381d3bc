package com.norlelor.video.player.player;

import android.os.Handler;

import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.utils.LogUtils;

/**
 * Watches the player work thread: a heartbeat is posted to the thread's handler, and a watchdog
 * thread checks that the heartbeat ran. When it has not run for BLOCK_TIMEOUT_MS the thread counts
 * as blocked, until a heartbeat runs again. Subclasses hear of each change of state, and are handed
 * the parameters the monitor has to send while the work thread cannot take them.
 */
public abstract class PlayThreadMonitor {
    private static final String TAG = "PlayThreadMonitor";
    static final long HEARTBEAT_INTERVAL_MS = 1000;
    static final long BLOCK_TIMEOUT_MS = 10000;

    private volatile boolean mBlocked;
    private volatile long mLastBeat;
    private Handler mHandler;
    private Thread mWatchdog;

    private final Runnable mBeat = new Runnable() {
        @Override
        public void run() {
            mLastBeat = now();
            if (mBlocked) {
                setBlocked(false);
            }
        }
    };

    protected abstract void onBlockStateChanged(boolean blocked);

    protected abstract void onInvokeParams(Parameter parameter);

    public boolean isBlocked() {
        return mBlocked;
    }

    /**
     * Starts watching the thread of the given handler; a second call moves the watch to the new
     * handler.
     */
    public synchronized void monitor(Handler handler) {
        mHandler = handler;
        mLastBeat = now();
        if (mWatchdog != null) {
            return;
        }
        mWatchdog = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Handler target;
                    synchronized (PlayThreadMonitor.this) {
                        target = mHandler;
                    }
                    target.post(mBeat);
                    try {
                        Thread.sleep(HEARTBEAT_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (!mBlocked && now() - mLastBeat > BLOCK_TIMEOUT_MS) {
                        setBlocked(true);
                    }
                }
            }
        }, "PlayThreadMonitor");
        mWatchdog.setDaemon(true);
        mWatchdog.start();
    }

    /**
     * Real elapsed time: a stalled thread is measured by the wall clock, whatever the
     * SystemClock of the process says.
     */
    private static long now() {
        return System.nanoTime() / 1000000L;
    }

    private void setBlocked(boolean blocked) {
        mBlocked = blocked;
        LogUtils.w(TAG, "play thread blocked=" + blocked);
        onBlockStateChanged(blocked);
    }
}

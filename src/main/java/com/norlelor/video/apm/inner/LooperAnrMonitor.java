/*
 * Shares one monitor for the process that installs a Printer as the main looper's message logger.
 * It turns the begin and end lines of each dispatched message into dispatchStart and dispatchEnd
 * calls on registered listeners. A flag on each listener pairs the calls, and listeners answering
 * false to isValid are skipped but kept in the list.
 */
package com.norlelor.video.apm.inner;

import android.os.Looper;
import android.util.Printer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the main looper's message dispatch through its message logging: ">>>>> Dispatching"
 * begins a message, "<<<<< Finished" ends it; listeners hear both.
 */
public class LooperAnrMonitor {
    private static final LooperAnrMonitor sInstance = new LooperAnrMonitor();
    private final List<LooperStateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mStarted;

    /** Hears the main looper's dispatches while isValid() is true. */
    public abstract static class LooperStateListener {
        boolean isDispatchStarted;

        public abstract boolean isValid();

        public void dispatchStart() {
            isDispatchStarted = true;
        }

        public void dispatchEnd() {
            isDispatchStarted = false;
        }
    }

    public static LooperAnrMonitor getInstance() {
        return sInstance;
    }

    public synchronized void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        // Setting the logger replaces any Printer already set on the main looper; mStarted stops a
        // second start from installing another.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x == null) {
                    return;
                }
                if (x.startsWith(">>>>> Dispatching")) {
                    for (LooperStateListener listener : mListeners) {
                        if (listener.isValid()) {
                            listener.dispatchStart();
                        }
                    }
                } else if (x.startsWith("<<<<< Finished")) {
                    for (LooperStateListener listener : mListeners) {
                        // The flag check means a listener added, or turned valid, in the middle of
                        // a message gets no end without a start.
                        if (listener.isValid() && listener.isDispatchStarted) {
                            listener.dispatchEnd();
                        }
                    }
                }
            }
        });
    }

    public void addListener(LooperStateListener listener) {
        // A listener already in the list (by equals) is not added twice, so it can't hear one
        // dispatch twice.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }
}

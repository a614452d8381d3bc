/*
 * Keeps one shared registry of the current activity and a queue of deferred work. Posting adds
 * work and raises hasPending, dispatchPending drains the queue and runs it, and unregistering the
 * current activity drops the queue. Every method that changes state holds the instance lock.
 */
package com.norlelor.video.app.epg.home.lifecycle;

import android.app.Activity;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home activity's registration for life-cycle work that must wait until the home is active
 * again: work queued while it is inactive is kept (hasPending) and run by dispatchPending.
 */
public class ActivityLifecycleRegistry {
    private static final String TAG = "ActivityLifecycleRegistry";
    private static final ActivityLifecycleRegistry sInstance = new ActivityLifecycleRegistry();
    public volatile boolean hasPending;
    private final List<Runnable> pending = new ArrayList<>();
    private Activity activity;

    public static ActivityLifecycleRegistry get() {
        return sInstance;
    }

    public synchronized void register(Activity activity) {
        LogUtils.d(TAG, "register ", activity);
        this.activity = activity;
    }

    public synchronized void unregister(Activity activity) {
        // Only the registered activity can clear it, so a late unregister from an older activity
        // leaves a newer registration and its queue alone.
        if (this.activity == activity) {
            this.activity = null;
            pending.clear();
            hasPending = false;
        }
    }

    public synchronized Activity getActivity() {
        return activity;
    }

    public synchronized void post(Runnable work) {
        pending.add(work);
        hasPending = true;
    }

    public void dispatchPending() {
        List<Runnable> works;
        synchronized (this) {
            // The queue is copied and emptied under the lock, and the work runs outside it, so
            // work that posts again lands in the next dispatch rather than in this loop.
            works = new ArrayList<>(pending);
            pending.clear();
            hasPending = false;
        }
        for (Runnable work : works) {
            work.run();
        }
    }
}

/*
 * One process-wide instance records the latest activity callback in status, drives its own
 * LifecycleRegistry, and forwards each callback to the registered listeners in registration order.
 * Each onX method sets status first, then moves the registry, then notifies the listeners.
 * registerSticky replays from status alone, so its replay is only as right as the order in which
 * the callbacks arrive.
 */
package com.norlelor.video.lib.share.common.activity;

import android.content.Intent;

import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.livedata.LifecycleRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home activity's lifecycle for the parts of the home screen: the home proxy reports each
 * callback here, and every registered IActivityLifeCycle hears it. registerSticky also brings a
 * late listener up to the status the activity has already reached (start, then resume). It is
 * also the lifecycle owner of parts that are not in a QBaseActivity.
 */
public class ActivityLifeCycleDispatcher implements ILifecycleOwner {
    /**
     * Ordered by the activity's lifecycle. registerSticky treats START, RESUME and PAUSE as
     * started, and only RESUME as resumed.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_START = 1;
    private static final int STATUS_RESUME = 2;
    private static final int STATUS_PAUSE = 3;
    private static final int STATUS_STOP = 4;
    private static final int STATUS_DESTROY = 5;

    private static final ActivityLifeCycleDispatcher INSTANCE = new ActivityLifeCycleDispatcher();
    /**
     * A copy-on-write list, so each loop walks a snapshot. A listener may register or unregister
     * during a dispatch, and one added then does not get the event being dispatched.
     */
    private final List<IActivityLifeCycle> listeners = new CopyOnWriteArrayList<>();
    private final LifecycleRegistry ownLifecycle = new LifecycleRegistry();
    private int status = STATUS_NONE;

    public static ActivityLifeCycleDispatcher get() {
        return INSTANCE;
    }

    @Override
    public LifecycleRegistry getOwnLifecycle() {
        return ownLifecycle;
    }

    public void register(IActivityLifeCycle listener) {
        // Duplicates (by equals) are ignored, and unlike registerSticky no past callbacks are
        // replayed.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Registers and replays the start and resume the activity has already had.
     */
    public void registerSticky(IActivityLifeCycle listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Replay by status: PAUSE gives onActivityStart only, RESUME gives start then resume, and
        // NONE, STOP or DESTROY give nothing.
        if (status == STATUS_START || status == STATUS_RESUME || status == STATUS_PAUSE) {
            listener.onActivityStart();
        }
        if (status == STATUS_RESUME) {
            listener.onActivityResume();
        }
    }

    public void unregister(IActivityLifeCycle listener) {
        listeners.remove(listener);
    }

    public void onStart() {
        // Status is set before listeners hear the event. So a registerSticky made inside an
        // onActivityStart callback already sees START and replays the start itself, without
        // getting it twice from the snapshot loop.
        status = STATUS_START;
        ownLifecycle.onStart();
        for (IActivityLifeCycle l : listeners) {
            l.onActivityStart();
        }
    }

    public void onResume() {
        status = STATUS_RESUME;
        ownLifecycle.onResume();
        for (IActivityLifeCycle l : listeners) {
            l.onActivityResume();
        }
    }

    public void onPause() {
        status = STATUS_PAUSE;
        ownLifecycle.onPause();
        for (IActivityLifeCycle l : listeners) {
            l.onActivityPause();
        }
    }

    public void onStop() {
        status = STATUS_STOP;
        ownLifecycle.onStop();
        for (IActivityLifeCycle l : listeners) {
            l.onActivityStop();
        }
    }

    public void onDestroy() {
        status = STATUS_DESTROY;
        ownLifecycle.onDetach();
        for (IActivityLifeCycle l : listeners) {
            l.onActivityDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (IActivityLifeCycle l : listeners) {
            // Only ActivityLifeCycleListener implementers get new intents and results. Plain
            // IActivityLifeCycle listeners, and ones implementing only ActivityLifecycleCallback,
            // are skipped.
            if (l instanceof ActivityLifeCycleListener) {
                ((ActivityLifeCycleListener) l).onNewIntent(intent);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityLifeCycle l : listeners) {
            if (l instanceof ActivityLifeCycleListener) {
                ((ActivityLifeCycleListener) l).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

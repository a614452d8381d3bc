package com.norlelor.video.lib.share.livedata;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle of an owner (an activity) that its parts observe: each step is passed to the
 * observers in the order they were added. An observer added to a created owner gets onCreate at
 * once, and onStart / onResume when the owner is that far, so it is in step with the owner.
 */
public class LifecycleRegistry implements Lifecycle {
    private static final int DETACHED = 0;
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;

    private final List<Lifecycle> mObservers = new ArrayList<>();
    private int mState = DETACHED;

    public void addObserver(Lifecycle observer) {
        if (observer == null || mObservers.contains(observer)) {
            return;
        }
        mObservers.add(observer);
        if (mState >= CREATED) {
            observer.onCreate();
        }
        if (mState >= STARTED) {
            observer.onStart();
        }
        if (mState >= RESUMED) {
            observer.onResume();
        }
    }

    public void removeObserver(Lifecycle observer) {
        mObservers.remove(observer);
    }

    private List<Lifecycle> observers() {
        return new ArrayList<>(mObservers);
    }

    @Override
    public void onCreate() {
        mState = CREATED;
        for (Lifecycle observer : observers()) {
            observer.onCreate();
        }
    }

    @Override
    public void onStart() {
        mState = STARTED;
        for (Lifecycle observer : observers()) {
            observer.onStart();
        }
    }

    @Override
    public void onResume() {
        mState = RESUMED;
        for (Lifecycle observer : observers()) {
            observer.onResume();
        }
    }

    @Override
    public void onPause() {
        mState = STARTED;
        for (Lifecycle observer : observers()) {
            observer.onPause();
        }
    }

    @Override
    public void onStop() {
        mState = CREATED;
        for (Lifecycle observer : observers()) {
            observer.onStop();
        }
    }

    @Override
    public void onDetach() {
        mState = DETACHED;
        for (Lifecycle observer : observers()) {
            observer.onDetach();
        }
        mObservers.clear();
    }
}

package com.norlelor.video.app.epg.home.controller.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parts of the home screen that are registered while the home activity is in front (they add
 * themselves on resume and remove themselves on stop).
 */
public class HomeActivityManager {
    private static final HomeActivityManager sInstance = new HomeActivityManager();
    private final List<HomeActivityListener> listeners = new CopyOnWriteArrayList<>();

    public static HomeActivityManager getInstance() {
        return sInstance;
    }

    public void addListener(HomeActivityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HomeActivityListener listener) {
        listeners.remove(listener);
    }

    public List<HomeActivityListener> getListeners() {
        return new ArrayList<>(listeners);
    }
}

package com.norlelor.video.app.epg.setting.allapp.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which installed apps the app lists show: packages left out, and packages put first in the
 * given order. Both start empty; reset() empties them again.
 */
public class AppFilterManager {
    private static final AppFilterManager INSTANCE = new AppFilterManager();
    private final List<String> excludedApps = new ArrayList<>();
    private final List<String> priorityApps = new ArrayList<>();

    public static AppFilterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        excludedApps.clear();
        priorityApps.clear();
    }

    public synchronized void setExcludedApps(List<String> packages) {
        excludedApps.clear();
        if (packages != null) {
            excludedApps.addAll(packages);
        }
    }

    public synchronized void setPriorityApps(List<String> packages) {
        priorityApps.clear();
        if (packages != null) {
            priorityApps.addAll(packages);
        }
    }

    public synchronized boolean isExcluded(String packageName) {
        return excludedApps.contains(packageName);
    }

    /** The priority packages in their order. */
    public synchronized List<String> getPriorityApps() {
        return Collections.unmodifiableList(new ArrayList<>(priorityApps));
    }
}

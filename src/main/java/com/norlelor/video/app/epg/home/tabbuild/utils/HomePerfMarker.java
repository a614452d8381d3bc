package com.norlelor.video.app.epg.home.tabbuild.utils;

import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Marks of the home build's start performance (uptime milliseconds): the build start, which the
 * home's total build time is measured from, and the ends of its steps, each logged with the time
 * since the build start.
 */
public class HomePerfMarker {
    private static final String TAG = "StartPerformance";
    public static volatile long homeBuildStartTime;

    public static void markBuildStart() {
        homeBuildStartTime = SystemClock.uptimeMillis();
        LogUtils.i(TAG, "[home perf] build start");
    }

    public static void markProcessStart() {
        mark("process start");
    }

    public static void markTabBuildStart() {
        mark("tab build start");
    }

    public static void markTabBuildEnd() {
        mark("tab build end");
    }

    public static void markTabItemsEnd() {
        mark("tab items end");
    }

    public static void markPagesStart() {
        mark("pages start");
    }

    public static void markPagesEnd() {
        mark("pages end");
    }

    public static void markPageBuildStart() {
        mark("page build start");
    }

    public static void markPageBuildEnd() {
        mark("page build end");
    }

    public static void markViewPagerReady() {
        mark("view pager ready");
    }

    public static void markHomeBuilt() {
        mark("home built");
    }

    private static void mark(String step) {
        LogUtils.i(TAG, "[home perf] ", step, " at ", SystemClock.uptimeMillis() - homeBuildStartTime, " ms");
    }
}

/*
 * Collects start-up timestamps from SystemClock.uptimeMillis and externally measured costs in
 * static fields, then derives and logs start durations. The expected order is
 * markApplicationStart, then setHomeStartTime (which also marks activity attach), then
 * setHomeEndTime (which computes the cold and hot start costs), then logStartSummary. Costs read
 * before recordStartEnd runs are zero. A mark that never happened leaves its time at zero, which
 * inflates the derived cost.
 */
package com.norlelor.video.lib.share.performance;

import android.os.SystemClock;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class StartPerformance {
    public static long startTime;
    private static long homeEndTime;
    private static long deviceCheckCost;
    private static long tabRequestCost;
    private static long initCost;
    /**
     * Supplied by the caller rather than read from SystemClock, so it must share the clock base of
     * the home end time for the summary to make sense.
     */
    public static long homeStartTime;
    private static long appStartTime;
    private static long activityAttachTime;
    private static long startEndTime;
    private static long hotStartCost;
    private static long coldStartCost;

    public static void setInitCost(long cost) {
        initCost = cost;
    }

    /**
     * Marks activity attach at call time, whatever value is passed.
     */
    public static void setHomeStartTime(long homeStartTime) {
        AppMethodBeat.i(67446);
        markActivityAttach();
        StartPerformance.homeStartTime = homeStartTime;
        AppMethodBeat.o(67446);
    }

    public static void markApplicationStart() {
        AppMethodBeat.i(67450);
        appStartTime = SystemClock.uptimeMillis();
        LogUtils.i("StartPerformance", "[start performance], galaapplication");
        AppMethodBeat.o(67450);
    }

    public static long getAppStartTime() {
        return appStartTime;
    }

    public static void markActivityAttach() {
        AppMethodBeat.i(67456);
        activityAttachTime = SystemClock.uptimeMillis();
        LogUtils.i("StartPerformance", "[start performance], activity attach");
        AppMethodBeat.o(67456);
    }

    public static void recordStartEnd() {
        AppMethodBeat.i(67459);
        startEndTime = SystemClock.uptimeMillis();
        // Example: application marked at 1000 ms, activity at 1800 ms and end at 3000 ms give a
        // cold cost of 2000 ms and a hot cost of 1200 ms.
        coldStartCost = startEndTime - appStartTime;
        hotStartCost = startEndTime - activityAttachTime;
        LogUtils.i("StartPerformance", new Object[]{"[start performance], cold start cost ", Long.valueOf(coldStartCost), ", application cost ", Long.valueOf(initCost)});
        LogUtils.i("StartPerformance", new Object[]{"[start performance], hot start cost ", Long.valueOf(hotStartCost)});
        AppMethodBeat.o(67459);
    }

    public static long getColdStartCost() {
        return coldStartCost;
    }

    public static long getHotStartCost() {
        return hotStartCost;
    }

    public static void setHomeEndTime(long endTime) {
        AppMethodBeat.i(67471);
        // The recorded start end uses the current uptime, not the endTime argument, and it is
        // taken before homeEndTime is stored.
        recordStartEnd();
        homeEndTime = endTime;
        AppMethodBeat.o(67471);
    }

    public static long getHomeEndTime() {
        return homeEndTime;
    }

    public static void setDeviceCheckCost(long cost) {
        deviceCheckCost = cost;
    }

    public static void setTabRequestCost(long cost) {
        tabRequestCost = cost;
    }

    public static void logStartSummary() {
        AppMethodBeat.i(67482);
        // The total adds init cost to home build time. Example: homeStartTime 5000, homeEndTime
        // 6500 and initCost 400 give a total of 1900 ms and a home build of 1500 ms.
        LogUtils.i("StartPerformance", new Object[]{"[start performance] total cost :", Long.valueOf((homeEndTime + initCost) - homeStartTime), " ms", "; init:", Long.valueOf(initCost), " ms", "; home build: ", Long.valueOf(homeEndTime - homeStartTime), " ms", "; device check: ", Long.valueOf(deviceCheckCost), " ms", "; Tab Request: ", Long.valueOf(tabRequestCost), " ms"});

        // These values are absolute uptime readings in milliseconds since boot, not durations.
        LogUtils.i("StartPerformance", new Object[]{"[start performance] time since boot:",
                "; application stat init:", Long.valueOf(appStartTime), " ms",
                "; activity attach: ", Long.valueOf(activityAttachTime), " ms",
                "; start end: ", Long.valueOf(startEndTime), " ms"});
        AppMethodBeat.o(67482);
    }
}

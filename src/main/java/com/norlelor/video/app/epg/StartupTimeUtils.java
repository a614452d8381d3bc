/*
 * Reads startup timing values recorded in StartUpCostInfoProvider's static fields and derives the
 * total startup cost from them.
 */
package com.norlelor.video.app.epg;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.startup.StartUpCostInfoProvider;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;

public class StartupTimeUtils {
    public static long getTotalStartupCost() {
        AppMethodBeat.i(82180);
        // Total is the application cost plus the home-build-completed value, minus the device life
        // start time. Example: 1200 + 5000 - 4000 = 2200.
        long totalStartupCost = (StartUpCostInfoProvider.mApplicationCostTime + StartUpCostInfoProvider.mHomeBuildCompletedTime) - DeviceUtils.getLifeStartTime();
        AppMethodBeat.o(82180);
        return totalStartupCost;
    }

    public static long getApplicationCostTime() {
        return StartUpCostInfoProvider.mApplicationCostTime;
    }

    public static long getCopyCertCost() {
        return StartUpCostInfoProvider.CopyCertCost;
    }

    public static long getUnusedCost() {
        // Always returns 0.
        return 0;
    }
}

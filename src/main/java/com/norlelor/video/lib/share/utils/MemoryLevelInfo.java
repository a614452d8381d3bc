package com.norlelor.video.lib.share.utils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;

/**
 * The device's memory class: 0 for at most 512 MB, 1 for at most 1 GB, 2 above (or unknown).
 */
public class MemoryLevelInfo {
    public static final int LEVEL_LOWER = 0;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_NORMAL = 2;

    /**
     * -1 until known; 0 once the device runs as a low-performance one.
     */
    public static int isHighConfig = -1;

    public static int getMemoryLevelDevice() {
        int totalMemory = AppRuntimeEnv.get().getTotalMemory();
        if (totalMemory <= 0) {
            return LEVEL_NORMAL;
        }
        if (totalMemory <= 512) {
            return LEVEL_LOWER;
        }
        return totalMemory <= 1024 ? LEVEL_LOW : LEVEL_NORMAL;
    }

    public static boolean isLowPerformance() {
        return FunctionModeTool.isLowPerformanceMode();
    }
}

package com.norlelor.video.performance;

import com.norlelor.annotation.module.Module;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.performance.interfaces.IPerformanceConfiguration;

/**
 * The performance configuration ("PerformanceConfiguration"), from the device's function mode:
 * reduced and low-performance devices are low, the common mode mid, the normal mode high; the
 * features follow the mode's switches.
 */
@Module(api = IPerformanceConfiguration.class, process = "ALL")
public class PerformanceConfiguration implements IPerformanceConfiguration {
    private static final PerformanceConfiguration sInstance = new PerformanceConfiguration();

    public static PerformanceConfiguration getInstance() {
        return sInstance;
    }

    @Override
    public int getPerformanceLevel() {
        String mode = FunctionModeTool.getModeTag();
        if (FunctionModeTool.MODE_REDUCED.equals(mode) || FunctionModeTool.MODE_LOW_PERFORMANCE.equals(mode)) {
            return DEVICE_PERF_LEVEL_LOW;
        }
        return FunctionModeTool.MODE_COMMON.equals(mode) ? DEVICE_PERF_LEVEL_MID : DEVICE_PERF_LEVEL_HIGH;
    }

    /** The level of the device's mode; defLevel when the mode is none of the known ones. */
    @Override
    public int getPerformanceLevelWithDefault(int defLevel) {
        String mode = FunctionModeTool.getModeTag();
        if (mode == null || mode.isEmpty()) {
            return defLevel;
        }
        return getPerformanceLevel();
    }

    @Override
    public boolean isSupportAnimation() {
        return FunctionModeTool.get().isSupportAnimation();
    }

    @Override
    public boolean isSupportBigBitmap() {
        return getPerformanceLevel() >= DEVICE_PERF_LEVEL_MID && FunctionModeTool.get().isSupportImageProviderMemoryCache();
    }

    @Override
    public boolean isSupportSmallWindowDev() {
        return FunctionModeTool.get().isSupportSmallWindowPlay();
    }

    @Override
    public boolean isSupportSmallWindowPerf() {
        return FunctionModeTool.get().isSupportSmallWindowPlay() && !isLowPerformanceMode();
    }

    @Override
    public boolean isSupportCloudSmallWindow() {
        return isSupportSmallWindowPerf();
    }

    @Override
    public boolean isSupportCloudListSmallWindow() {
        return isSupportSmallWindowPerf() && isHighPerformanceMode();
    }

    /** Low devices share decoded images through ashmem to save the app's heap. */
    @Override
    public boolean enableAshmem() {
        return getPerformanceLevel() == DEVICE_PERF_LEVEL_LOW;
    }

    @Override
    public boolean isLowPerformanceMode() {
        return getPerformanceLevel() == DEVICE_PERF_LEVEL_LOW;
    }

    @Override
    public boolean isHighPerformanceMode() {
        return getPerformanceLevel() == DEVICE_PERF_LEVEL_HIGH;
    }

    @Override
    public boolean isSupportVIPMarketSubScreenWindow() {
        return isSupportSmallWindowPerf();
    }

    @Override
    public boolean isSupportDetailFloatSmallWindow() {
        return isSupportSmallWindowPerf();
    }

    /** Low devices drop the player's pending events when it stops. */
    @Override
    public boolean isEnableClearPlayerEventOnStop() {
        return isLowPerformanceMode();
    }

    /** Low devices create players one after another rather than at once. */
    @Override
    public boolean isEnablePlayerCreateSerial() {
        return isLowPerformanceMode();
    }
}

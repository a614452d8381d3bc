package com.norlelor.video.lib.share.basetools;

/**
 * Seek-step settings for remote seek keys, in milliseconds. A value below 0 means "not configured":
 * callers then use their own defaults. setConfig is how a configuration source fills them.
 */
public class SeekConfig {
    private static int seekStepThreshold = -1;
    private static int smallSeekStep = -1;
    private static int largeSeekStep = -1;
    private static int seekDelayTime = -1;

    public static void setConfig(int stepThreshold, int smallStep, int largeStep, int delayTime) {
        seekStepThreshold = stepThreshold;
        smallSeekStep = smallStep;
        largeSeekStep = largeStep;
        seekDelayTime = delayTime;
    }

    public static int getSeekStepThreshold() {
        return seekStepThreshold;
    }

    public static int getSmallSeekStep() {
        return smallSeekStep;
    }

    public static int getLargeSeekStep() {
        return largeSeekStep;
    }

    public static int getSeekDelayTime() {
        return seekDelayTime;
    }
}

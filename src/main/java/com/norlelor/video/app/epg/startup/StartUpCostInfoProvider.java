package com.norlelor.video.app.epg.startup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Start-up costs: the application part (set by the host's ApplicationBinder through reflection,
 * in ms), the certificate copy, and the times (SystemClock.elapsedRealtime()) at which the home
 * preview and the first home page were done. isForeground turns false when the start was not a
 * foreground one.
 */
public class StartUpCostInfoProvider {
    private static final String TAG = "StartUpCostInfoProvider";
    private static final StartUpCostInfoProvider sInstance = new StartUpCostInfoProvider();

    public static long mApplicationCostTime;
    public static long CopyCertCost;
    public static long mHomeBuildCompletedTime;
    public static long mPreviewCompletedTime;

    public boolean isForeground = true;

    public StartUpCostInfoProvider() {
    }

    public static StartUpCostInfoProvider getInstance() {
        return sInstance;
    }

    public void onPreviewCompleted(long time) {
        mPreviewCompletedTime = time;
        LogUtils.i(TAG, "preview completed at ", time);
    }

    public void onHomeBuildCompleted(long time) {
        mHomeBuildCompletedTime = time;
        LogUtils.i(TAG, "home build completed at ", time, ", application cost ", mApplicationCostTime);
    }

    /** Forgets the home screen's times, for the next home screen of this process. */
    public void clear() {
        mPreviewCompletedTime = 0;
        mHomeBuildCompletedTime = 0;
    }
}

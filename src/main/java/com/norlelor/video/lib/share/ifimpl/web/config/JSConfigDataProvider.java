/*
 * Builds JS config data from a memory level that is measured once and reused, and passes it to a
 * callback on the calling thread before requestConfig returns. ShareInterfaceFactory obtains the
 * single shared instance through getInstance.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.IJSConfigDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.JSConfigData;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;

/**
 * The memory level is measured once (MemoryLevelInfo) unless a kept one is set; the RAM mode is
 * the memory level.
 */
public class JSConfigDataProvider extends IJSConfigDataProvider.Wrapper {
    private static final String TAG = "JSConfigDataProvider";
    private static final JSConfigDataProvider sInstance = new JSConfigDataProvider();
    /**
     * The value -1 means the level has not been measured yet. A negative value passed to
     * setDeviceMemoryLevel makes the next read measure again. The field is volatile, so a level
     * set on one thread is seen by others; two threads that read it at the same moment may both
     * measure.
     */
    private volatile int mMemoryLevel = -1;

    public static JSConfigDataProvider getInstance() {
        return sInstance;
    }

    @Override
    public void requestConfig(JSConfigCallback callback) {
        // Both constructor arguments come from one stored level, because getRamMode returns
        // getDeviceMemoryLevel.
        JSConfigData data = new JSConfigData(getDeviceMemoryLevel(), getRamMode());
        LogUtils.i(TAG, "requestConfig: ", data);
        if (callback != null) {
            callback.onConfigLoaded(data);
        }
    }

    @Override
    public int getDeviceMemoryLevel() {
        if (mMemoryLevel < 0) {
            mMemoryLevel = MemoryLevelInfo.getMemoryLevelDevice();
        }
        return mMemoryLevel;
    }

    @Override
    public void setDeviceMemoryLevel(int memoryLevel) {
        mMemoryLevel = memoryLevel;
    }

    @Override
    public int getRamMode() {
        return getDeviceMemoryLevel();
    }
}

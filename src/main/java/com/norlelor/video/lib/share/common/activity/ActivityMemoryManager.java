package com.norlelor.video.lib.share.common.activity;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;

/**
 * Frees memory when the system reports low memory. Release is enabled on low-performance
 * devices only; it drops the image memory cache.
 */
public class ActivityMemoryManager {
    private static final String TAG = "ActivityMemoryManager";
    private static final ActivityMemoryManager sInstance = new ActivityMemoryManager();

    public static ActivityMemoryManager getInstance() {
        return sInstance;
    }

    public boolean isReleaseEnabled() {
        return MemoryLevelInfo.isLowPerformance();
    }

    public void releaseMemory() {
        LogUtils.i(TAG, "releaseMemory");
        ImageProviderApi.getImageProvider().clearMemoryCache();
    }
}

package com.norlelor.video.lib.share.uikit2.global;

import com.norlelor.video.lib.share.uikit2.cache.HomeDataCache;

/** The UI kit's process-wide caches: the pages kept in memory for the home tabs. */
public class UikitGlobalCache {
    private static final UikitGlobalCache INSTANCE = new UikitGlobalCache();

    public static UikitGlobalCache get() {
        return INSTANCE;
    }

    /** Drops the pages kept in memory (the home screen is gone). */
    public void clear() {
        HomeDataCache.get().clearAllMemCache();
    }
}

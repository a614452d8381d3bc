package com.norlelor.video.lib.framework.core.cache2.ext;

import android.content.Context;

import com.norlelor.video.lib.framework.core.cache.MemoryCache;
import com.norlelor.video.lib.framework.core.cache2.DiskCache;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

/**
 * The app's shared caches: the disk cache (files under the app's files directory, "cache2") and
 * a memory cache of the last used entries. initCache hands in the context; before it the
 * application context of AppRuntimeEnv is used.
 */
public class CacheHelper {
    private static final int MEMORY_CACHE_SIZE = 64;
    private static volatile DiskCache sDiskCache;
    private static final MemoryCache<Object> sMemoryCache = new MemoryCache<>(MEMORY_CACHE_SIZE);

    public static synchronized void initCache(Context context) {
        if (sDiskCache == null && context != null) {
            sDiskCache = new DiskCache(new File(context.getFilesDir(), "cache2"));
        }
    }

    public static DiskCache getDiskCache() {
        if (sDiskCache == null) {
            initCache(AppRuntimeEnv.get().getApplicationContext());
        }
        if (sDiskCache == null) {
            throw new IllegalStateException("CacheHelper used before initCache");
        }
        return sDiskCache;
    }

    public static MemoryCache<Object> getMemoryCache() {
        return sMemoryCache;
    }
}

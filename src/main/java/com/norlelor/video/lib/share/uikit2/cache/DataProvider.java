/*
 * Keeps data entries in a size-bounded LRU memory cache and hands them to a LoadCallback, first
 * from memory and then, on request, from a server. Every method that reads or writes the map holds
 * the CacheUnit class lock, so all DataProvider instances in the process wait on one monitor.
 * Server results pass through afterLoadFromServer, which wraps them in a fresh CacheUnit, stores
 * it as not expired and unused, then reports it to the caller. release clears the memory cache
 * unless setNotRelease(true) was called first.
 */
package com.norlelor.video.lib.share.uikit2.cache;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.uikit2.cache.data.CacheUnit;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * The DATA_SOURCE_* strings label where a result came from; updateMemCache treats only
 * DATA_SOURCE_SERVER specially, and every other label marks the stored entry expired.
 */
public class DataProvider {
    public static final String DATA_SOURCE_CDN = "cdn";
    public static final String DATA_SOURCE_DISK = "disk";
    public static final String DATA_SOURCE_EXTERNAL_CACHE = "external";
    public static final String DATA_SOURCE_MEM = "mem";
    public static final String DATA_SOURCE_PRESET = "preset";
    public static final String DATA_SOURCE_SERVER = "server";
    private static final String TAG = "DataProvider";
    /**
     * Public, so callers can reach the LRU map directly without taking the CacheUnit lock that the
     * methods below use.
     */
    public LruCache<String, CacheUnit> memCache;
    /**
     * Gates the debug logs in updateMemCache, asyncLoadData and afterLoadFromServer; it is set to
     * true in the constructor and no method here changes it.
     */
    private boolean logEnabled;
    /**
     * When true, release keeps the cache contents.
     */
    private boolean notRelease;

    public DataProvider(int size) {
        AppMethodBeat.i(12133);
        // size is the LruCache maxSize; with the default sizeOf each entry counts as one, so this
        // is an entry count, and it must be positive or LruCache throws.
        this.memCache = new LruCache<>(size);
        this.logEnabled = true;
        this.notRelease = false;
        AppMethodBeat.o(12133);
    }

    /**
     * Stamps the unit with both the monotonic elapsed-realtime clock and wall-clock time;
     * UikitDataCache judges age by the wall-clock value. srcType is not stored here, and the
     * source only matters once the unit is passed to updateMemCache.
     */
    public CacheUnit createCacheUnit(String cacheKey, Serializable data, String srcType) {
        AppMethodBeat.i(12145);
        CacheUnit cacheUnit = new CacheUnit(cacheKey);
        cacheUnit.setData(data);
        cacheUnit.setUpdatedTimeClock(SystemClock.elapsedRealtime());
        cacheUnit.setUpdatedTimeSystem(System.currentTimeMillis());
        AppMethodBeat.o(12145);
        return cacheUnit;
    }

    public Set<String> getAllCacheKeys() {
        AppMethodBeat.i(12156);
        // snapshot returns a copy, so the key set reflects the cache at this moment and later puts
        // or evictions do not change it.
        Map<String, CacheUnit> map = this.memCache.snapshot();
        if (map != null) {
            Set<String> keySet = map.keySet();
            AppMethodBeat.o(12156);
            return keySet;
        }
        AppMethodBeat.o(12156);
        return null;
    }

    public CacheUnit getMemCache(String cacheKey) {
        CacheUnit cacheUnit;
        AppMethodBeat.i(12171);
        // Empty or null keys are treated as a miss instead of reaching LruCache, which rejects
        // null keys.
        if (TextUtils.isEmpty(cacheKey)) {
            AppMethodBeat.o(12171);
            return null;
        }
        // The catch only closes the trace call before rethrowing, so each AppMethodBeat.i is
        // paired with an o on every exit; the same pattern repeats below.
        try {
            // The lock is the CacheUnit class object, shared by every provider; LruCache.get also
            // moves a hit to most recently used.
            synchronized (CacheUnit.class) {
                cacheUnit = this.memCache.get(cacheKey);
            }
        } catch (Throwable th) {
            AppMethodBeat.o(12171);
            throw th;
        }
        AppMethodBeat.o(12171);
        return cacheUnit;
    }

    public void resize(int size) {
        AppMethodBeat.i(12179);
        try {
            synchronized (CacheUnit.class) {
                // Shrinking below the current entry count evicts the least recently used entries
                // at once.
                this.memCache.resize(size);
            }
        } catch (Throwable th) {
            AppMethodBeat.o(12179);
            throw th;
        }
        AppMethodBeat.o(12179);
    }

    public boolean isMemCacheExpired(String cacheKey) {
        boolean isDataExpired;
        AppMethodBeat.i(12191);
        // An empty key and an absent entry both count as expired, so callers fall back to
        // reloading.
        if (TextUtils.isEmpty(cacheKey)) {
            Log.w(TAG, "isMemCacheExpired, params invalid, cacheKey: " + cacheKey);
            AppMethodBeat.o(12191);
            return true;
        }
        try {
            synchronized (CacheUnit.class) {
                CacheUnit cacheUnit = this.memCache.get(cacheKey);
                if (cacheUnit != null) {
                    // Reads only the flag set by updateMemCache or setMemCacheExpired; the stored
                    // timestamps are not consulted here.
                    isDataExpired = cacheUnit.isDataExpired();
                } else {
                    isDataExpired = true;
                }
            }
        } catch (Throwable th) {
            AppMethodBeat.o(12191);
            throw th;
        }
        AppMethodBeat.o(12191);
        return isDataExpired;
    }

    /**
     * cacheUnit is dereferenced without a null check, so it must be non-null; any earlier entry
     * under cacheKey is replaced. Example: srcType "disk" stores the unit with expired true and
     * its used flag untouched, while "server" stores expired false and used false.
     */
    public void updateMemCache(String cacheKey, CacheUnit cacheUnit, String srcType) {
        AppMethodBeat.i(12217);
        try {
            synchronized (CacheUnit.class) {
                // only data freshly loaded from the server counts as not expired
                cacheUnit.setDataExpired(!DATA_SOURCE_SERVER.equals(srcType));
                if (DATA_SOURCE_SERVER.equals(srcType)) {
                    cacheUnit.setDataUsed(false);
                }
                this.memCache.put(cacheKey, cacheUnit);
                if (this.logEnabled) {
                    Log.d(TAG, "updateMemCache, cacheKey:" + cacheKey + ", srcType:" + srcType + ", cacheUnit:" + cacheUnit);
                }
            }
        } catch (Throwable th) {
            AppMethodBeat.o(12217);
            throw th;
        }
        AppMethodBeat.o(12217);
    }

    public void removeMemCache(String cacheKey) {
        AppMethodBeat.i(12226);
        // Empty keys are logged and ignored.
        if (TextUtils.isEmpty(cacheKey)) {
            Log.w(TAG, "removeMemCache, params invalid, cacheKey: " + cacheKey);
            AppMethodBeat.o(12226);
            return;
        }
        try {
            synchronized (CacheUnit.class) {
                this.memCache.remove(cacheKey);
            }
        } catch (Throwable th) {
            AppMethodBeat.o(12226);
            throw th;
        }
        AppMethodBeat.o(12226);
    }

    public void setMemCacheExpired(String cacheKey, boolean expired) {
        AppMethodBeat.i(12240);
        if (TextUtils.isEmpty(cacheKey)) {
            Log.w(TAG, "setMemCacheExpired, params invalid, cacheKey: " + cacheKey);
            AppMethodBeat.o(12240);
            return;
        }
        try {
            synchronized (CacheUnit.class) {
                // Only flips the flag on an existing entry; a missing key is ignored and nothing
                // is inserted.
                CacheUnit cacheUnit = this.memCache.get(cacheKey);
                if (cacheUnit != null) {
                    cacheUnit.setDataExpired(expired);
                }
            }
        } catch (Throwable th) {
            AppMethodBeat.o(12240);
            throw th;
        }
        AppMethodBeat.o(12240);
    }

    public void clearAllMemCache() {
        AppMethodBeat.i(12250);
        try {
            synchronized (CacheUnit.class) {
                this.memCache.evictAll();
            }
        } catch (Throwable th) {
            AppMethodBeat.o(12250);
            throw th;
        }
        AppMethodBeat.o(12250);
    }

    /**
     * callback must be non-null: onLoaded is always called once with the memory result, getting a
     * null unit and duration 0 on a miss or when the entry holds no data. When usePreset is true a
     * server request follows, which may call onLoaded a second time with DATA_SOURCE_SERVER.
     */
    public void asyncLoadData(final String cacheKey, final LoadCallback callback, boolean usePreset) {
        AppMethodBeat.i(12259);
        if (TextUtils.isEmpty(cacheKey)) {
            AppMethodBeat.o(12259);
            return;
        }
        long memBegin = SystemClock.uptimeMillis();
        final CacheUnit memCacheUnit = getMemCache(cacheKey);
        // Elapsed uptime around the memory lookup, reported only on a hit.
        long memDuration = SystemClock.uptimeMillis() - memBegin;
        if (memCacheUnit == null || memCacheUnit.getData() == null) {
            callback.onLoaded(cacheKey, null, DATA_SOURCE_MEM, 0);
        } else {
            if (this.logEnabled) {
                Log.d(TAG, "asyncLoadData, get data from memCache, cacheKey: " + cacheKey + ", data: " + memCacheUnit);
            }
            callback.onLoaded(cacheKey, memCacheUnit, DATA_SOURCE_MEM, memDuration);
        }
        if (usePreset) {
            asyncUpdateServerData(cacheKey, callback);
        }
        AppMethodBeat.o(12259);
    }

    public void asyncUpdateServerData(final String cacheKey, final LoadCallback callback) {
        AppMethodBeat.i(12273);
        // A null callback or an empty key does nothing, and no onLoaded is sent.
        if (TextUtils.isEmpty(cacheKey) || callback == null) {
            AppMethodBeat.o(12273);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        // The callback performs the request itself and answers through ServerLoadCallback;
        // startTime is captured first so the reported time covers the whole round trip.
        callback.requestServer(cacheKey, new ServerLoadCallback() {
            @Override
            public void onServerData(Serializable serverData, boolean success) {
                AppMethodBeat.i(10065);
                // Failed or empty responses are dropped here, so onLoaded is not called for the
                // server leg in that case.
                if (serverData != null && success) {
                    DataProvider.this.afterLoadFromServer(callback, cacheKey, serverData, SystemClock.uptimeMillis() - startTime);
                }
                AppMethodBeat.o(10065);
            }
        });
        AppMethodBeat.o(12273);
    }

    /**
     * Non-null serverData is cached under cacheKey before the callback runs, so a getMemCache call
     * inside onLoaded already sees it; null data gives onLoaded a null unit and leaves the cache
     * as it is.
     */
    public final void afterLoadFromServer(LoadCallback callback, String cacheKey, Serializable serverData, long timeCost) {
        AppMethodBeat.i(12283);
        if (this.logEnabled) {
            Log.d(TAG, "afterLoadFromServer, server data loaded, key:" + cacheKey + ", data:" + serverData);
        }
        CacheUnit serverCacheUnit = null;
        if (serverData != null) {
            CacheUnit newCacheUnit = createCacheUnit(cacheKey, serverData, DATA_SOURCE_SERVER);
            updateMemCache(cacheKey, newCacheUnit, DATA_SOURCE_SERVER);
            serverCacheUnit = newCacheUnit;
        }
        callback.onLoaded(cacheKey, serverCacheUnit, DATA_SOURCE_SERVER, timeCost);
        AppMethodBeat.o(12283);
    }

    public void setNotRelease(boolean notRelease) {
        this.notRelease = notRelease;
    }

    public void release() {
        AppMethodBeat.i(12300);
        // HomeDataCache sets notRelease on its shared provider, so release leaves that cache
        // intact.
        if (!this.notRelease) {
            clearAllMemCache();
        }
        AppMethodBeat.o(12300);
    }
}

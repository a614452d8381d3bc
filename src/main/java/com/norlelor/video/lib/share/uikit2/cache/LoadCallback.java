package com.norlelor.video.lib.share.uikit2.cache;

import com.norlelor.video.lib.share.uikit2.cache.data.CacheUnit;

/**
 * Told what DataProvider found for a key (from memory or from the server), and asked to fetch the
 * server data for a key.
 */
public interface LoadCallback {
    void onLoaded(String cacheKey, CacheUnit cacheUnit, String srcType, long timeCost);

    void requestServer(String cacheKey, ServerLoadCallback callback);
}

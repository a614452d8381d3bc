package com.norlelor.sdk.player;

/**
 * Handle of the engine's store of pingbacks that could not be sent yet.
 */
public class PingbackCacheManagerImpl {
    private static PingbackCacheManagerImpl sInstance;

    public static synchronized PingbackCacheManagerImpl getInstance() {
        if (sInstance == null) {
            sInstance = new PingbackCacheManagerImpl();
        }
        return sInstance;
    }
}

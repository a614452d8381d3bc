/*
 * A mutable cache entry under a fixed key, whose data, store times and expired/used flags are set
 * through plain setters with no checks or synchronization. The class never sets the times or flags
 * itself, so callers decide them. toString prints the key, the flags and the wall time but not the
 * data or the clock time.
 */
package com.norlelor.video.lib.share.uikit2.cache.data;

import java.io.Serializable;

/**
 * One entry of the page memory cache: the cached data under its key, when it was stored (clock and
 * wall time) and whether it is expired or already used.
 */
public class CacheUnit implements Serializable {
    private final String cacheKey;
    private Serializable data;
    /**
     * Both store times stay 0 until they are set, so a zero means the time was never recorded.
     */
    private long updatedTimeClock;
    private long updatedTimeSystem;
    /**
     * Both flags start false and change only through their setters. Setting expired does not clear
     * the data.
     */
    private boolean dataExpired;
    private boolean dataUsed;

    public CacheUnit(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Serializable getData() {
        return data;
    }

    public void setData(Serializable data) {
        this.data = data;
    }

    public long getUpdatedTimeClock() {
        return updatedTimeClock;
    }

    public void setUpdatedTimeClock(long updatedTimeClock) {
        this.updatedTimeClock = updatedTimeClock;
    }

    public long getUpdatedTimeSystem() {
        return updatedTimeSystem;
    }

    public void setUpdatedTimeSystem(long updatedTimeSystem) {
        this.updatedTimeSystem = updatedTimeSystem;
    }

    public boolean isDataExpired() {
        return dataExpired;
    }

    public void setDataExpired(boolean dataExpired) {
        this.dataExpired = dataExpired;
    }

    public boolean isDataUsed() {
        return dataUsed;
    }

    public void setDataUsed(boolean dataUsed) {
        this.dataUsed = dataUsed;
    }

    @Override
    public String toString() {
        return "CacheUnit{key=" + cacheKey + ", expired=" + dataExpired + ", used=" + dataUsed + ", time=" + updatedTimeSystem + "}";
    }
}

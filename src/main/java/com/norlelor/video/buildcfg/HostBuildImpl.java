package com.norlelor.video.buildcfg;

/**
 * Times of the host's start: when HostApp was constructed and when its dex files were loaded
 * (SystemClock.elapsedRealtime()).
 */
public class HostBuildImpl {
    private static final HostBuildImpl sInstance = new HostBuildImpl();

    public long startTime;
    public long dexEndTime;

    public static HostBuildImpl getInstance() {
        return sInstance;
    }
}

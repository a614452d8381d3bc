package com.norlelor.video.lib.share.push.pushservice;

/**
 * The server time the push service last received, with the device time at that moment, so that
 * the device can tell the server's time.
 */
public enum TimeDataCache {
    INSTANCE;

    private volatile long serviceTime;
    private volatile long deviceTime;

    /** Records the server time (ms) as seen now. */
    public void update(long serverTimeMillis) {
        deviceTime = System.currentTimeMillis();
        serviceTime = serverTimeMillis;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public long getDeviceTime() {
        return deviceTime;
    }
}

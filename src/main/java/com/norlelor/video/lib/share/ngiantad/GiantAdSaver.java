package com.norlelor.video.lib.share.ngiantad;

/**
 * The state the giant-screen ad carries over from the start ad: whether it continues the start
 * ad (a "continue" ad), reported with the ad pingbacks as "1" or "0".
 */
public class GiantAdSaver {
    private static final GiantAdSaver INSTANCE = new GiantAdSaver();
    public volatile boolean isContinue;

    public static GiantAdSaver getInstance() {
        return INSTANCE;
    }

    public String getContinueFlag() {
        return isContinue ? "1" : "0";
    }
}

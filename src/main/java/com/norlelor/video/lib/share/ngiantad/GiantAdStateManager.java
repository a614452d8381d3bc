package com.norlelor.video.lib.share.ngiantad;

/** State of the giant-screen ad on the home page: how it is rendered. */
public class GiantAdStateManager {
    private static final GiantAdStateManager INSTANCE = new GiantAdStateManager();

    /** How the giant ad is rendered (0: none). */
    public volatile int giantAdRenderType;

    public static GiantAdStateManager getInstance() {
        return INSTANCE;
    }
}

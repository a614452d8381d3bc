package com.norlelor.video.lib.share.ngiantad;

/** State of the giant-screen ad on the home page: how it is rendered. */
public class GiantAdStateManager {
    private static final GiantAdStateManager INSTANCE = new GiantAdStateManager();

    /** How the giant ad is rendered (0: none). */
    public volatile int giantAdRenderType;

    /** True while the home page shows another tab than the one the giant ad belongs to. */
    public volatile boolean isOnOtherTab;

    /** True while the giant ad is on the screen. */
    public volatile boolean adShowing;

    public static GiantAdStateManager getInstance() {
        return INSTANCE;
    }

    /** The giant ad is done with the screen: none is rendered (render type 0). */
    public boolean isGiantAdShowDone() {
        return giantAdRenderType == 0;
    }

    /** A giant ad is rendered on the home page. */
    public boolean isShowing() {
        return giantAdRenderType != 0;
    }
}

/*
 * Keeps the overlay context and player view it is built with until release() drops both
 * references, and logs its creation and release under a tag that carries the instance's hash, so
 * log lines from different instances can be told apart.
 */
package com.norlelor.video.app.player.business.smallwindowtips;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Tips shown while the player is in a small window.
 */
public class SmallWindowTipsOverlay {
    private final String TAG = "SmallWindowTipsOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private GalaPlayerView mPlayerView;

    public SmallWindowTipsOverlay(OverlayContext overlayContext, GalaPlayerView playerView) {
        this.mOverlayContext = overlayContext;
        this.mPlayerView = playerView;
        LogUtils.d(TAG, "create");
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
        this.mPlayerView = null;
    }
}

/*
 * Keeps the overlay context and player view it is created with. Its constructor stores both and
 * logs creation under an instance-specific tag.
 */
package com.norlelor.video.app.player.business.ivos.overlay;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Interactive-video (IVOS) half-screen web overlay of one player.
 */
public class IVOSHalfH5Overlay {
    /**
     * The hash in the tag tells this instance's log lines apart from those of other players.
     */
    private final String TAG = "IVOSHalfH5Overlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private GalaPlayerView mPlayerView;

    public IVOSHalfH5Overlay(OverlayContext overlayContext, GalaPlayerView playerView) {
        this.mOverlayContext = overlayContext;
        this.mPlayerView = playerView;
        LogUtils.d(TAG, "create");
    }
}

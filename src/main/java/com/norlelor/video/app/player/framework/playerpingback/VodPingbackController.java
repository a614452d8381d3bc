package com.norlelor.video.app.player.framework.playerpingback;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Pingback controller of an on-demand player; created by VodPresenter for the player's whole life.
 */
public class VodPingbackController {
    private final String TAG = "VodPingbackController@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public VodPingbackController(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}

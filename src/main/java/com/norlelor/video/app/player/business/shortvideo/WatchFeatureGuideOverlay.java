package com.norlelor.video.app.player.business.shortvideo;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Guide from a short video to its feature film; created by VodPresenter.
 */
public class WatchFeatureGuideOverlay {
    private final String TAG = "WatchFeatureGuideOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public WatchFeatureGuideOverlay(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}

/*
 * Keeps the overlay context from construction until release drops it, logging under a tag that
 * carries the instance's identity hash.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * IMAX icon over the picture of one player; released with the presenter.
 */
public class ImaxIconOverlay {
    private final String TAG = "ImaxIconOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public ImaxIconOverlay(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    /**
     * Clears the context reference so that the released player is not held.
     */
    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
    }
}

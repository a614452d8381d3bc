package com.norlelor.video.app.player.business.concurrent;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Prompt shown when the account plays on too many devices at once.
 */
public class ConcurrentOverlay {
    private final String TAG = "ConcurrentOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public ConcurrentOverlay(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
    }
}

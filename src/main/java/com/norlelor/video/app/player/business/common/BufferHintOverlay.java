package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.business.controller.overlay.BufferingOverlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Hint shown while the player buffers; it works with the presenter's buffering overlay, which
 * VodPresenter hands in once the overlays exist.
 */
public class BufferHintOverlay {
    private final String TAG = "BufferHintOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private BufferingOverlay mBufferingOverlay;

    public BufferHintOverlay(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
    }

    public void setBufferingOverlay(BufferingOverlay bufferingOverlay) {
        LogUtils.d(TAG, "setBufferingOverlay ", bufferingOverlay);
        this.mBufferingOverlay = bufferingOverlay;
    }

    public void release() {
        this.mBufferingOverlay = null;
        this.mOverlayContext = null;
    }
}

/*
 * Holds the overlay context of one player and logs its creation and release. release only drops
 * that reference, so the context is null from then on.
 */
package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Interactive-video (IVOS) watermark data of one player; released with the presenter.
 */
public class IVOSWaterMarkDataModel {
    private final String TAG = "IVOSWaterMarkDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public IVOSWaterMarkDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
    }
}

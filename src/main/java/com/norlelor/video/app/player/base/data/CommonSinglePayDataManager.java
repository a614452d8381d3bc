/*
 * Holds the player's overlay context from construction until release, and logs both ends under a
 * tag that the identity hash code makes distinct for each instance.
 */
package com.norlelor.video.app.player.base.data;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Single-purchase data of the videos one player plays; released with the presenter.
 */
public class CommonSinglePayDataManager {
    private final String TAG = "CommonSinglePayDataManager@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public CommonSinglePayDataManager(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    public void release() {
        LogUtils.d(TAG, "release");
        // After release the field is null, so this object no longer keeps the overlay context
        // reachable.
        this.mOverlayContext = null;
    }
}

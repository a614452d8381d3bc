/*
 * Keeps the overlay context of one player and logs its creation under a tag unique to this
 * instance.
 */
package com.norlelor.video.app.player.business.ad;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Guide shown around ads of one player.
 */
public class AdGuideController {
    /**
     * The hex identity hash lets log lines from several players be told apart.
     */
    private final String TAG = "AdGuideController@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public AdGuideController(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}

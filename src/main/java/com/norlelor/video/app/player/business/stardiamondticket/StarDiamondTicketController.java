/*
 * Keeps the overlay context given at construction until release() drops it, and logs creation and
 * release under a tag that carries the instance's hash.
 */
package com.norlelor.video.app.player.business.stardiamondticket;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Star-diamond ticket handling of one player; released with the presenter.
 */
public class StarDiamondTicketController {
    private final String TAG = "StarDiamondTicketController@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public StarDiamondTicketController(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
    }
}

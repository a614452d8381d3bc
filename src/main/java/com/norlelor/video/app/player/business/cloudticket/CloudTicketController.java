/*
 * Keeps the overlay context of one player and logs its creation under a tag unique to this
 * instance.
 */
package com.norlelor.video.app.player.business.cloudticket;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Cloud-cinema ticket handling of one player, created when "enable_cloud_ticket" is set.
 */
public class CloudTicketController {
    /**
     * The hex identity hash separates the controllers of several players in the log.
     */
    private final String TAG = "CloudTicketController@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public CloudTicketController(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}

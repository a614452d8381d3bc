package com.norlelor.video.app.player.business.cloudticket;

import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Cloud-cinema ticket data of one player, registered with CloudTicketController.
 */
public class CloudTicketDataModel implements DataModel {
    private final String TAG = "CloudTicketDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public CloudTicketDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
    }
}

package com.norlelor.video.app.player.business.stardiamondticket;

import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Star-diamond ticket data of one player, registered by VodPresenter.
 */
public class StarDiamondTicketDataModel implements DataModel {
    private final String TAG = "StarDiamondTicketDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public StarDiamondTicketDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
    }
}

package com.norlelor.video.app.player.business.ivos.model;

import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Interactive-video (IVOS) data of one player, registered by VodPresenter; the menu reads its blocks.
 */
public class IVOSDataModel implements DataModel {
    private final String TAG = "IVOSDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public IVOSDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
    }
}

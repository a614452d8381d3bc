package com.norlelor.video.app.player.business.ivos.model;

import com.norlelor.video.app.player.business.common.IVOSData;

/**
 * Told by IVOSDataModel when the IVOS data of the playing video is ready or could not be had.
 */
public interface IVOSDataListener {
    void onIVOSDataReady(IVOSData ivosData);

    void onIVOSDataFail();
}

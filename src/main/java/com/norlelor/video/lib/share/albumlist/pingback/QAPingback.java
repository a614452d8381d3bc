package com.norlelor.video.lib.share.albumlist.pingback;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;

/**
 * Click pingbacks of the album list pages (record, follow and channel pages), sent with the list's
 * block and the clicked item's one-based "row_column" seat.
 */
public class QAPingback {
    private static final String TAG = "QAPingback";

    /** A followed star clicked on the record page: the star's name goes with the seat. */
    public static void sendRecordStarClick(AlbumInfoModel pageModel, String starName) {
        if (pageModel == null) {
            return;
        }
        String rseat = PingbackUtil.formatRseat(pageModel.getSelectRow() + 1, pageModel.getSelectColumn() + 1);
        LogUtils.d(TAG, "sendRecordStarClick, block=", pageModel.getBlock(), ", rseat=", rseat, ", star=", starName);
        PingbackUtil.newPingback()
                .block(pageModel.getBlock())
                .rseat(rseat)
                .addParam("star", starName)
                .send();
    }
}

package com.norlelor.video.app.player.business.cloudticket;

import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo;

/**
 * Told by CloudTicketDataModel when the buy information of the playing cloud-ticket video has
 * been loaded (null when the load failed).
 */
public interface CloudTicketContentBuyListener {
    void contentBuyInfoReady(CloudContentBuyInfo.CloudContentBuyInfoData cloudContentBuyInfo);
}

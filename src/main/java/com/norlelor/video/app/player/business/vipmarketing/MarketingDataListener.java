package com.norlelor.video.app.player.business.vipmarketing;

import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;

/**
 * Receives interactive marketing data for a picture and for a purchase button.
 */
public interface MarketingDataListener {
    void onDataReady(InteractiveMarketingData picData, InteractiveMarketingData purchaseBtnData);
}

package com.norlelor.video.lib.share.pingback2;

import com.norlelor.uikit.model.CardInfoModel;

/**
 * Pingback values of cards.
 */
public class PingbackUtils2 {
    /** The block a card reports its shows and clicks under: its id ("" without a card). */
    public static String getCardShowBlockValue(CardInfoModel cardInfoModel) {
        return cardInfoModel == null ? "" : String.valueOf(cardInfoModel.getId());
    }
}

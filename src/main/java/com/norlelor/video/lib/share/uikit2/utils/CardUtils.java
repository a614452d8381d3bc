package com.norlelor.video.lib.share.uikit2.utils;

import com.norlelor.uikit.model.CardInfoModel;

/** Reads values the page API puts in a card's extend data. */
public class CardUtils {
    /** The recommendation session the card's items came from ("session" in its extend data). */
    public static String getSession(CardInfoModel cardInfoModel) {
        if (cardInfoModel == null || cardInfoModel.getExtend() == null) {
            return "";
        }
        String session = cardInfoModel.getExtend().getString("session");
        return session == null ? "" : session;
    }
}

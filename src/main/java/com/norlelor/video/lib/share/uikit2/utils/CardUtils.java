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

    /** Whether the item is a preview item of a feed card (the feed-flow or unordered feed card). */
    public static boolean isFeedPreviewItem(com.norlelor.uikit.item.Item item) {
        if (item == null || item.getParent() == null) {
            return false;
        }
        com.norlelor.uikit.UIKitConstants.Type type = item.getParent().getType();
        return type == com.norlelor.uikit.UIKitConstants.Type.CARD_TYPE_FEED_FLOW_CARD
                || type == com.norlelor.uikit.UIKitConstants.Type.CARD_TYPE_UNORDER_ITEM_FEED_CARD;
    }

    /** The model of the item's card (null without a card). */
    public static CardInfoModel getCardModel(com.norlelor.uikit.item.Item item) {
        return item == null || item.getParent() == null ? null : item.getParent().getModel();
    }
}

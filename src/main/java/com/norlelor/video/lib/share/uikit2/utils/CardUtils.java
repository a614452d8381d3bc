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

    /**
     * A value of the card's kvPairs (in its extend data, or the extend data itself); "" when the
     * card has none.
     */
    public static String getCardKvValue(CardInfoModel cardInfoModel, String key) {
        if (cardInfoModel == null || cardInfoModel.getExtend() == null) {
            return "";
        }
        com.alibaba.fastjson.JSONObject extend = cardInfoModel.getExtend();
        com.alibaba.fastjson.JSONObject kvPairs = extend.getJSONObject("kvPairs");
        String value = kvPairs != null ? kvPairs.getString(key) : extend.getString(key);
        return value == null ? "" : value;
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

    /**
     * Whether a style switch of the item's card is on: the card keeps it as a Boolean tag of its
     * model (as the feed-flow card keeps "feed_show_tag" from its "showChannel" extend value).
     */
    public static boolean isStyleConfigEnabled(com.norlelor.uikit.item.Item item, String key) {
        CardInfoModel card = getCardModel(item);
        if (card == null) {
            return false;
        }
        Object value = card.getMyTags().getTag(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /** An item of the feed-flow card (the new feed). */
    public static boolean isNewFeedItem(com.norlelor.uikit.item.Item item) {
        return item != null && item.getParent() != null
                && item.getParent().getType() == com.norlelor.uikit.UIKitConstants.Type.CARD_TYPE_FEED_FLOW_CARD;
    }

    /** A trailer item of the unordered feed card. */
    public static boolean isFeedTrailerItem(com.norlelor.uikit.item.Item item) {
        return item != null && item.getParent() != null
                && item.getParent().getType() == com.norlelor.uikit.UIKitConstants.Type.CARD_TYPE_UNORDER_ITEM_FEED_CARD;
    }

    /**
     * The kind of resource a content id names: its last two decimal digits are the kind's value
     * (EPGData.ResourceType), UNKNOWN for any other.
     */
    public static com.norlelor.tvapi.tv3.result.model.EPGData.ResourceType getResourceType(long id) {
        int kind = (int) (Math.abs(id) % 100);
        for (com.norlelor.tvapi.tv3.result.model.EPGData.ResourceType type
                : com.norlelor.tvapi.tv3.result.model.EPGData.ResourceType.values()) {
            if (type.getValue() == kind) {
                return type;
            }
        }
        return com.norlelor.tvapi.tv3.result.model.EPGData.ResourceType.UNKNOWN;
    }
}

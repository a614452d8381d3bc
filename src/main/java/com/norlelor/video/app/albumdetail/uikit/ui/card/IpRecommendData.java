package com.norlelor.video.app.albumdetail.uikit.ui.card;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * One recommendation of the IP-recommend card of the detail page (a shop item, a game, a comic
 * or a knowledge course around the album's IP), as IpRecommendUtils parses it from the card.
 */
public class IpRecommendData {
    /** The kind of recommendation; its pingback value names it in the seat of the pingbacks. */
    public enum Type {
        SHOP("shop"),
        GAME("game"),
        CARTOON("cartoon"),
        KNOWLEDGE("knowledge");

        private final String pingbackValue;

        Type(String pingbackValue) {
            this.pingbackValue = pingbackValue;
        }

        public String getPingbackValue() {
            return pingbackValue;
        }
    }

    public Type type;
    public String title;
    public String picUrl;
    /** Prices in yuan, "0" when the item has none. */
    public String price;
    public String discountPrice;
    public String qipuId;
    public String description;
    public String itemJson;
    public String ipId;
    public float scale;
    public Album album;
    public String sourceFrom;
    public String recId;
    public String recType;
    public String area;
    public String bucket;
    public String eventId;
    public String cardId;
    public String recAttributes;
    public String recParams;
    /** The number of recommendations of the card. */
    public int totalCount;

    @Override
    public String toString() {
        return "IpRecommendData{type=" + type + ", title=" + title + ", qipuId=" + qipuId + ", price=" + price
                + ", discountPrice=" + discountPrice + ", recType=" + recType + ", totalCount=" + totalCount + "}";
    }
}

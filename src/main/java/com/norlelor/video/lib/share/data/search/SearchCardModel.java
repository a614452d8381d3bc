package com.norlelor.video.lib.share.data.search;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * The card a search result record shows as: its kind, read from the record's resource type and
 * search card type, and the image URL the card loads.
 */
public class SearchCardModel {
    public enum SearchCardType {
        DEFAULT,
        PERSON,
        INTENT,
        IP_SEARCH_ADVANCED,
        S_SEARCH_ADVANCED,
        IQIYI_CREATOR,
        RECOMMEND_PARENT
    }

    private final SearchCardType type;
    private String imageUrl;

    public SearchCardModel(SearchCardType type) {
        this.type = type;
    }

    /**
     * Series (18) and single (15) advanced cards go by their card type; then persons, intents,
     * creators (an uploader with videos) and resource groups (recommendations) by resource type;
     * every other record is a plain result.
     */
    public static SearchCardModel from(EPGData data) {
        SearchCardType type;
        if (data.cardType == 18) {
            type = SearchCardType.IP_SEARCH_ADVANCED;
        } else if (data.cardType == 15) {
            type = SearchCardType.S_SEARCH_ADVANCED;
        } else if (data.getType() == EPGData.ResourceType.PERSON) {
            type = SearchCardType.PERSON;
        } else if (data.getType() == EPGData.ResourceType.INTENT) {
            type = SearchCardType.INTENT;
        } else if (data.upUser != null && data.upUser.isNotEmptyItem() && data.epg != null) {
            type = SearchCardType.IQIYI_CREATOR;
        } else if (data.getType() == EPGData.ResourceType.RESOURCE_GROUP) {
            type = SearchCardType.RECOMMEND_PARENT;
        } else {
            type = SearchCardType.DEFAULT;
        }
        return new SearchCardModel(type);
    }

    public SearchCardType getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

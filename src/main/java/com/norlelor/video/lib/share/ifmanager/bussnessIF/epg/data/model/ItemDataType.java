package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/**
 * What a home item leads to, from its EPG record (EpgDataTool.getItemType): a resource type, or for
 * DIY records the app function that kvPairs.tvfunction names (the value, matched ignoring case),
 * or an H5 page.
 */
public enum ItemDataType {
    NONE("none"),
    ALBUM("album"),
    VIDEO("video"),
    LIVE("live"),
    LIVE_CHANNEL("live_channel"),
    PERSON("person"),
    PLAY_LIST("play_list"),
    RESOURCE_GROUP("resource_group"),
    TV_TAG("tv_tag"),
    TV_TAG_ALL("tv_tag_all"),
    H5("h5"),
    SEARCH("search"),
    LOGIN("login"),
    RECORD("record"),
    SEARCH_RECORD("search_record"),
    APP("app"),
    SETTING("setting"),
    CHANNEL("channel"),
    CAROUSEL("carousel"),
    PLST_GROUP("plst_group"),
    RECOMMEND("recommend"),
    SUPER_ALBUM("super_album"),
    STAR("star"),
    TRAILERS("trailers"),
    RECOMMEND_APP("recommend_app"),
    MSGCENTER("msgcenter");

    private final String value;

    ItemDataType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * getTypeByTv switches on the record's resource type, and only DIY records go on to byFunction.
 * byFunction trims tvfunction and compares it, ignoring case, with every constant's value. It
 * falls back to JUMP_TO_H5 when the record has a non-empty pageUrl, and to NONE otherwise. Each
 * value is the constant's name in lower case, so any constant can be named by a DIY record.
 */
package com.norlelor.tclp;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * What an item leads to, from its EPG record: a video or album, a live channel, a collection, a
 * person, or (for DIY records) the app function its kvPairs.tvfunction names, or an H5 page when
 * it has a pageUrl. The value is the function name in lower case.
 */
public enum ItemResourceType {
    /**
     * Returned for a null record, for a resource type the switch does not list, and for a DIY
     * record that has neither a known function nor a page URL.
     */
    NONE("none"),
    ABOUT("about"),
    ACCOUNT_DEPOSIT("account_deposit"),
    ACCOUNT_VIP("account_vip"),
    ACTION_COMMOMX_LIVE("action_commomx_live"),
    ACTION_COMMON("action_common"),
    AI_RANDOM_WATCH("ai_random_watch"),
    APP("app"),
    APP_INTRODUCTION("app_introduction"),
    APP_MULTI_SCREEN("app_multi_screen"),
    APP_MY_SPACE("app_my_space"),
    APP_VIP("app_vip"),
    CATALOG_TAG("catalog_tag"),
    CATEGORY_TAG("category_tag"),
    CLICK_SEARCH("click_search"),
    COLLECTION_PLAY_RECORD("collection_play_record"),
    COLLECTION_TAG("collection_tag"),
    COMPOUND_ACTIVITY("compound_activity"),
    CONCERNWECHAT("concernwechat"),
    CUBE_TOPIC_DETAIL("cube_topic_detail"),
    FOLLOW_PLAY_RECORD("follow_play_record"),
    H5_TAG("h5_tag"),
    HELPCENTER_TAG("helpcenter_tag"),
    HISTORY("history"),
    HISTORY_ALBUM("history_album"),
    HISTORY_PLAY_RECORD("history_play_record"),
    HOT_WORDS_TAG("hot_words_tag"),
    JUMP_TO_H5("jump_to_h5"),
    KIDS_LOCAL_HISTORY_PLAY_RECORD("kids_local_history_play_record"),
    KIDS_MODE_TAG("kids_mode_tag"),
    LIVE_TAG("live_tag"),
    LOGOUT_ACCOUNT("logout_account"),
    MAIN_NONSTANDARD_ID_TAG("main_nonstandard_id_tag"),
    MINOR_NONSTANDARD_ID_TAG("minor_nonstandard_id_tag"),
    MODEL_SWITCH_OPEN_API("model_switch_open_api"),
    MODEL_SWITCH_WEB("model_switch_web"),
    MORE_NON_STANDARD_SOURCE("more_non_standard_source"),
    NEWS_TAG("news_tag"),
    NEW_HELPCENTER_TAG("new_helpcenter_tag"),
    PERSONNEL_MANAGEMENT("personnel_management"),
    PLAY_LIST_TAG("play_list_tag"),
    QY_CHNLISTROOT_TAG("qy_chnlistroot_tag"),
    RANDOM_WATCH_TAG("random_watch_tag"),
    RANK_TAG("rank_tag"),
    REPERTOIRE("repertoire"),
    SETTING("setting"),
    SOLO_TAB("solo_tab"),
    SOLO_TAB_VIDEO("solo_tab_video"),
    STAR_SCREEN_TAG("star_screen_tag"),
    STATION_PLAY_RECORD("station_play_record"),
    SUBSCRIBE_PLAY_RECORD("subscribe_play_record"),
    TAB_MANAGER("tab_manager"),
    THIRD_APP("third_app"),
    UPDATA_TAG("updata_tag"),
    USER_PHONE_TAG("user_phone_tag"),
    USER_WATCH_TRACE_TAG("user_watch_trace_tag"),
    VIP_MOVIE_SCREEN("vip_movie_screen"),
    VIP_SCREEN("vip_screen"),
    VIP_TVSERIES_SCREEN("vip_tvseries_screen"),
    VIP_VARIETY_SCREEN("vip_variety_screen"),
    /**
     * getTypeByTv gives LIVE, LIVE_CHANNEL, PLAY_LIST and PERSON only when a DIY record names them
     * as its function. Records of those kinds map to the tag constants instead.
     */
    LIVE("live"),
    LIVE_CHANNEL("live_channel"),
    PLAY_LIST("play_list"),
    PERSON("person"),
    VIDEO("video"),
    ALBUM("album");

    /**
     * The name that a DIY record's tvfunction is matched against, ignoring case.
     */
    private final String value;

    ItemResourceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ItemResourceType getTypeByTv(EPGData data) {
        if (data == null) {
            return NONE;
        }
        // The record's getType result must not be null, because a switch on a null enum throws
        // NullPointerException.
        switch (data.getType()) {
            case VIDEO:
                return VIDEO;
            case ALBUM:
                return ALBUM;
            case LIVE:
            case LIVE_CHANNEL:
                return LIVE_TAG;
            case COLLECTION:
                return COLLECTION_TAG;
            case PERSON:
                return STAR_SCREEN_TAG;
            case RESOURCE_GROUP:
                return PLAY_LIST_TAG;
            case DIY:
                return byFunction(data.kvPairs);
            default:
                return NONE;
        }
    }

    private static ItemResourceType byFunction(EPGData.KvPairs kv) {
        if (kv == null) {
            return NONE;
        }
        // The name is trimmed before matching, so " Vip_Screen " gives VIP_SCREEN. A blank name
        // goes straight to the page URL check.
        if (kv.tvfunction != null && !kv.tvfunction.trim().isEmpty()) {
            String name = kv.tvfunction.trim();
            // A linear scan over all constants. An unknown name falls through to the pageUrl
            // check.
            for (ItemResourceType t : values()) {
                if (t.value.equalsIgnoreCase(name)) {
                    return t;
                }
            }
        }
        // A known function wins over a page URL: tvfunction "setting" together with a pageUrl
        // still gives SETTING.
        if (kv.pageUrl != null && !kv.pageUrl.isEmpty()) {
            return JUMP_TO_H5;
        }
        return NONE;
    }
}

package com.norlelor.video.lib.share.sdk.player;

/**
 * Where a playback comes from (on-demand, live, pushed from a phone, card previews, short-video
 * feeds ...). Passed between pages as its ordinal in the "videoType" extra.
 */
public enum SourceType {
    UNKNOWN,
    VOD,
    LIVE,
    SHORT_TO_FEATURE,
    IMMERSIVE_CAROUSEL,
    BO_DAN,
    SHORT_MIX,
    SHORT_RELATED,
    SHORT_THEME,
    OPEN_API,
    UPLOADER_DETAIL,
    THEATER_BACKGROUND_CARD,
    FOCUSED_PREVIEW_SCALE,
    PERSONALIZE_TAB,
    PUSH_VOD,
    PUSH_LIVE,
    PUSH_DLNA,
    PUSH_QRCODE_VOD,
    PUSH_QRCODE_LIVE,
    SSPORTS_VOD,
    SSPORTS_LIVE,
    MALL_VOD,
    MALL_LIVE,
    SUPER_CINEMA,
    OPR_AI_NEWS,
    MULTI_DIM_CARD;

    /**
     * The type of that ordinal; UNKNOWN for a value out of range.
     */
    public static SourceType getByInt(int value) {
        SourceType[] values = values();
        if (value < 0 || value >= values.length) {
            return UNKNOWN;
        }
        return values[value];
    }
}

package com.norlelor.video.lib.share.sdk.event;

/**
 * Events of a player that are not playback states, passed to OnSpecialEventListener with their
 * data.
 */
public enum SpecialEventConstants {
    TINY_BUY_SUCCESS_CODE,
    CONSUME_TICKET_SUCCESS,
    SHOW_GRASS,
    FOLLOW_UPLOADER_UPDATE,
    TAB_REPEAT_CLICK,
    SHORT_VIDEO_REQUEST_SIMILAR,
    LIVE_POLLING_INFO,
    JUMP_RECOMMEND_PAGE
}

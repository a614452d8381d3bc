package com.norlelor.video.app.player.framework.event.state;

/**
 * When the engine asks for a video's missing info: before preparing it, or before playing the next.
 */
public enum NeedInfoState {
    ON_PREPARE_NEEDINFO,
    ON_PLAYNEXT_NEEDINFO
}

package com.norlelor.video.app.player.business.danmaku;

/**
 * Danmaku of the current video: shown, hidden by the user, or not available.
 */
public enum DanmakuState {
    OPEN,
    CLOSE,
    DISABLE
}

package com.norlelor.video.app.player.business.vipmarketing;

/**
 * When a VIP marketing function may show: not at all, before the end, or during the ending.
 */
public enum FunctionEnableType {
    DISABLE,
    BEFORE_END,
    TAILER
}

package com.norlelor.video.app.player.business.tip.condition;

/**
 * Whether the condition of one tip type in a TipGroup holds: not known yet, true or false.
 */
public enum TipConditionState {
    STATE_UNKNOWN,
    STATE_TRUE,
    STATE_FALSE
}

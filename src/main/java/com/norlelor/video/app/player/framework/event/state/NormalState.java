package com.norlelor.video.app.player.framework.event.state;

/**
 * Phase of a two-phase player event (loading, seeking, buffering): it begins, then it ends.
 */
public enum NormalState {
    BEGIN,
    END
}

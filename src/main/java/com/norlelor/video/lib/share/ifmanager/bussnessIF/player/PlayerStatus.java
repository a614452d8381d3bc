package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

/**
 * The state of an embedded player, ads included.
 */
public enum PlayerStatus {
    INITIALIZE,
    LOADING,
    AD_PLAYING,
    AD_PAUSE,
    PLAYING,
    PAUSE,
    SLEEP,
    STOP,
    RELEASE
}

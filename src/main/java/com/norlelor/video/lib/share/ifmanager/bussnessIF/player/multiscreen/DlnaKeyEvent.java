package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen;

/**
 * Key events a phone sends to a playing video over DLNA.
 */
public enum DlnaKeyEvent {
    SCROLL
}

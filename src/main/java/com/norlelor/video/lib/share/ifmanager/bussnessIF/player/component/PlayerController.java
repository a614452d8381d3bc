package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component;

/**
 * The controller of a player (its video and playback controls) that a PlayerComponentProvider
 * hands out.
 */
public interface PlayerController {
}

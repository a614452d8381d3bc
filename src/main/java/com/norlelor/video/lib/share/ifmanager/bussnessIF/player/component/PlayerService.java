package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component;

/**
 * The player service a PlayerComponentProvider hands out (the player page's running player).
 */
public interface PlayerService {
}

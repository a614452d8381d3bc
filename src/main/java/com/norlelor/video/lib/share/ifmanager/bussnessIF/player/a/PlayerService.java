package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.a;

/**
 * The player service a PlayerComponentProvider hands out (the player page's running player).
 */
public interface PlayerService {
}

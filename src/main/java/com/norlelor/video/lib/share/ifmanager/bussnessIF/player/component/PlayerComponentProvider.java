/*
 * Hands out a PlayerService, a LayoutProvider through getReleaseEvents, and a PlayerController
 * through each of two getters.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component;

public interface PlayerComponentProvider {
    PlayerService getPlayerService();

    LayoutProvider getReleaseEvents();

    PlayerController getVideoController();

    PlayerController getPlayerController();
}

package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen;

/**
 * A voice or multi-screen scene that a player page enters (PlayerKeyHandler.enterScene).
 */
public interface SceneAction {
}

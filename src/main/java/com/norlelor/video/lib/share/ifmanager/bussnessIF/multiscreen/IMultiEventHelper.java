package com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen;

/**
 * Helper through which a phone's multi-screen commands reach a player (the player's own helper
 * is IPlayerMultiEventHelper).
 */
public interface IMultiEventHelper {
}

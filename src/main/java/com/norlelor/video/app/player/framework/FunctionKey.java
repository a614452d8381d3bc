package com.norlelor.video.app.player.framework;

/**
 * Player functions that can be switched on or off per player.
 */
public enum FunctionKey {
    DISABLE_ERROR_HELPER
}

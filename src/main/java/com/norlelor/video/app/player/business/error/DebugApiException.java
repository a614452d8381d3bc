package com.norlelor.video.app.player.business.error;

/**
 * A data request made to fail on purpose by the player's debug options: the player stops with a
 * data error instead of trying to go on.
 */
public class DebugApiException extends Exception {
    public DebugApiException(String message) {
        super(message);
    }
}

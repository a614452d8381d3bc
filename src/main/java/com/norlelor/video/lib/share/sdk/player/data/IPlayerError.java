package com.norlelor.video.lib.share.sdk.player.data;

/**
 * A playback error as the player hands it to its listeners (onError): the module that raised it,
 * its numeric code, and the server's code for server errors (modules 201 to 203).
 */
public interface IPlayerError {
    int getModule();

    int getCode();

    String getServerCode();

    PlayerErrorType getErrorType();
}

package com.norlelor.sdk.player;

/**
 * The answer to a play-rate change: unSupportedType 0 means the rate was taken; otherwise the
 * reason it was not, with the level bit stream the rate needs, if any.
 */
public interface IPlayRateInfo {
    int unSupportedType();

    ILevelBitStream getSupportedLevelBitStream();
}

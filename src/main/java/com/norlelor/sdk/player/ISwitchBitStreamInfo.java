package com.norlelor.sdk.player;

/**
 * The answer to a stream switch: unSupportedType 0 means the switch was taken; otherwise the
 * reason it was not, with the streams that would be supported instead.
 */
public interface ISwitchBitStreamInfo {
    int unSupportedType();

    BitStream getSupportedBitStream();

    ILevelBitStream getSupportedLevelBitStream();

    IAudioStream getSupportedAudioStream();
}

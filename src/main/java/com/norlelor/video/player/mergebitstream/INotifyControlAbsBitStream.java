package com.norlelor.video.player.mergebitstream;

/**
 * Hands the engine's adaptive logic the streams it may choose among, as JSON.
 */
public interface INotifyControlAbsBitStream {
    void notifyControlAbsJson(String json);
}

package com.norlelor.video.player.mergebitstream;

import com.norlelor.sdk.player.BitStream;

/**
 * The stream the engine's adaptive logic suggests now.
 */
public interface IGetAbsSuggestBitStream {
    BitStream getAbsSuggestBitStream();
}

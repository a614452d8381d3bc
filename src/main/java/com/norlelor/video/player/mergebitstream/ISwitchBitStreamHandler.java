package com.norlelor.video.player.mergebitstream;

import com.norlelor.sdk.player.BitStream;

/**
 * Makes the engine switch to the stream a manager chose; false when the engine refused.
 */
public interface ISwitchBitStreamHandler {
    boolean handleSwitchBitStream(BitStream bitStream);
}

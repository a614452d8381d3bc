package com.norlelor.video.player.mergebitstream;

import com.norlelor.sdk.player.BitStream;

/**
 * Restarts the engine on the given stream (after a stream the device can't play).
 */
public interface IPlayerRestart {
    void playerRestart(BitStream bitStream);
}

/*
 * Lets a holder ask whether the player is playing at this moment.
 */
package com.norlelor.video.player.mergebitstream;

public interface IPlayerIsPlaying {
    boolean isPlaying();
}

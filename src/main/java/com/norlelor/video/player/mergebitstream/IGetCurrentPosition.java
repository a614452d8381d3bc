/*
 * Lets a holder ask the player for its current playback position.
 */
package com.norlelor.video.player.mergebitstream;

public interface IGetCurrentPosition {
    long getPlayerCurrentPosition();
}

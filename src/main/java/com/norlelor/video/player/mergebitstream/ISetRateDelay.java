package com.norlelor.video.player.mergebitstream;

/**
 * Sets a play rate that had to wait for a stream switch.
 */
public interface ISetRateDelay {
    void setRate(int rate);
}

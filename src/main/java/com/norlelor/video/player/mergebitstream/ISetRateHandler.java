package com.norlelor.video.player.mergebitstream;

/**
 * Sets the play rate (a percentage) the manager accepted; delayed when a stream switch is under
 * way, in which case the manager sets it once the switch is done.
 */
public interface ISetRateHandler {
    void handleSetRate(int rate, boolean delayed);
}

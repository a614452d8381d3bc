package com.norlelor.video.player.mergebitstream;

/**
 * Reports that playback is stuck with no lower stream left to go to.
 */
public interface INotifyPlayerStuckError {
    void notifyError();
}

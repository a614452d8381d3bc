/*
 * Callback for playback progress, rate changes and the outcome of each seek.
 */
package com.norlelor.video.lib.share.sdk.player.progress;

public interface PlayerProgressListener {
    void onProgressChanged(long position, long duration);

    void onRateChanged(int rate);

    void onSeekResult(long position, boolean success, long duration);
}

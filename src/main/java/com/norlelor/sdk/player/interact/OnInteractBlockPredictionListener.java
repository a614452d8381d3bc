package com.norlelor.sdk.player.interact;

/**
 * Told ahead of an interactive block's choice, so the next media can be made in time.
 */
public interface OnInteractBlockPredictionListener {
    void onInteractBlockPrediction();
}

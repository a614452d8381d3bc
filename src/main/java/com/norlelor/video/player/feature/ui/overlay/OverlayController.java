package com.norlelor.video.player.feature.ui.overlay;

/**
 * Something registered for an overlay class (OverlayContext.register) that takes part in how
 * that overlay shows.
 */
public interface OverlayController {
}

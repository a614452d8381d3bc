package com.norlelor.video.player.player.surface;

/**
 * A video surface view that can describe its state (size, format, whether it is valid) for the
 * player's debug text.
 */
public interface ISurfaceDebugInfo {
    String getDebugInfo();
}

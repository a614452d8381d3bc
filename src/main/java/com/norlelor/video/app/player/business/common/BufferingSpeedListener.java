package com.norlelor.video.app.player.business.common;

/**
 * Told the network download speed (bytes per second) while the player buffers.
 */
public interface BufferingSpeedListener {
    void updateNetSpeed2(long speed);
}

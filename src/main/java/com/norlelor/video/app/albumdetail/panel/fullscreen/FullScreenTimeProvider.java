package com.norlelor.video.app.albumdetail.panel.fullscreen;

/**
 * full screen time provider
 */
public interface FullScreenTimeProvider
{
    /**
     * Delay in milliseconds; the detail implementation returns -1 for key "4".
     */
    long getAutoFullScreenTime();
}

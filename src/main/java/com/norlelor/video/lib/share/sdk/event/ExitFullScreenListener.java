package com.norlelor.video.lib.share.sdk.event;

/**
 * Told when a full screen player wants to leave full screen (the playlist finished, or back).
 */
public interface ExitFullScreenListener {
    void onExitFullScreen();
}

package com.norlelor.video.app.player.common.inspectcap;

/**
 * Shows the inspection player's state on its play view: the loading view from a (re)start until
 * the video plays, the buffering view while it buffers.
 */
public class PlayerEventSender {
    private final InspectCapOverlay overlay;
    private boolean released;

    public PlayerEventSender(InspectCapOverlay overlay) {
        this.overlay = overlay;
    }

    /** A new playback begins: loading shows until it starts. */
    public void reset() {
        if (!released) {
            overlay.hideBuffering();
            overlay.pauseLoading();
        }
    }

    public void onStarted() {
        if (!released) {
            overlay.resumeLoading();
            overlay.hideBuffering();
        }
    }

    public void onBufferStarted() {
        if (!released) {
            overlay.showBuffering();
        }
    }

    public void onBufferEnded() {
        if (!released) {
            overlay.hideBuffering();
        }
    }

    public void release() {
        released = true;
        overlay.release();
    }
}

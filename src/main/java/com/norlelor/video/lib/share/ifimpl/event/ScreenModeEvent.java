package com.norlelor.video.lib.share.ifimpl.event;

/**
 * Posted (sticky) when a home page's player changes screen mode: 2 windowed, 3 fullscreen.
 */
public class ScreenModeEvent {
    private final int mode;

    public ScreenModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}

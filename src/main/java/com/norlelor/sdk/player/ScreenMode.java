package com.norlelor.sdk.player;

/**
 * How the player view is shown: not known yet, in a window on the page, full screen, or in a
 * window that scrolls with its list.
 */
public enum ScreenMode {
    UNKNOWN,
    WINDOWED,
    FULLSCREEN,
    SCROLL_WINDOWED
}

package com.norlelor.video.app.player.framework;

/**
 * View mode of the player inside the program. INNER_WINDOW is a window inside the full screen
 * player page (GalaPlayerViewModeUtil maps it to the SDK's ScreenMode).
 */
public enum GalaPlayerViewMode {
    UNKNOWN,
    WINDOWED,
    FULLSCREEN,
    SCROLL_WINDOWED,
    INNER_WINDOW
}

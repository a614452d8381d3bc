package com.norlelor.video.app.player.common;

import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;

/**
 * Switches of the player's own UI that depend on what the device can do.
 */
public class PlayerUiConfig {
    /**
     * Whether loading screens after the first ones are drawn over the picture (translucent) when
     * switching videos; only on devices that run the UI's animations.
     */
    public static boolean isSwitchAlphaLoadingEnabled() {
        return FunctionModeTool.get().isSupportAnimation();
    }
}

/*
 * Reads the player's debug settings from the "debug_options" file through OptionsStore's key-based
 * getters. Each isXxxSet check pairs with a value getter, so a caller can tell an option never
 * saved from one saved as false or 0. Either getter gives its default when the option is unsaved
 * or was saved as another type.
 */
package com.norlelor.video.app.player.utils.debug;

import com.norlelor.video.app.player.utils.options.OptionsStore;

/**
 * The player's debug options ("debug_options"): the debug switch, debug mode, log level, which
 * player to use, HCDN and surface timing.
 */
public class DebugOptions extends OptionsStore {
    private static final DebugOptions INSTANCE = new DebugOptions();
    /** Position of the puma player in the player-type spinner. */
    private static final int PLAYER_TYPE_PUMA = 1;

    /**
     * Private, so INSTANCE is the only object and every caller reads the same file.
     */
    private DebugOptions() {
        super("debug_options");
    }

    public static DebugOptions getInstance() {
        return INSTANCE;
    }

    public boolean isDebugSwitchOn() {
        return getBoolean("cb_debug_switch", false);
    }

    public boolean isEnableDebugModeSet() {
        return contains("cb_enable_debug_mode");
    }

    public boolean isEnableDebugMode() {
        return getBoolean("cb_enable_debug_mode", false);
    }

    public boolean isLogLevelSet() {
        return contains("sp_log_level");
    }

    public int getLogLevel() {
        return getInt("sp_log_level", 0);
    }

    public boolean isWaitSurfaceRectSet() {
        return contains("sp_wait_surface_rect");
    }

    public int getWaitSurfaceRect() {
        return getInt("sp_wait_surface_rect", 0);
    }

    public boolean isOpenHcdnSet() {
        return contains("sp_open_hcdn");
    }

    public int getOpenHcdn() {
        return getInt("sp_open_hcdn", 0);
    }

    public boolean isPlayerTypeSet() {
        return contains("sp_player_type");
    }

    public boolean isPumaPlayerType() {
        // An unsaved option reads as 0 and so is false. A saved 1 gives true, and any other saved
        // number gives false.
        return getInt("sp_player_type", 0) == PLAYER_TYPE_PUMA;
    }

    public boolean isCloseSurfaceDelay() {
        return getBoolean("cb_close_surface_delay", false);
    }
}

/*
 * Reads the system player's settings from the "system_cache" store of OptionsStore, through the
 * one instance getInstance returns. Most options come as a pair: an is...Set method telling
 * whether a value was saved at all, and a getter that falls back to false or 0 when none was.
 * Check boxes are read as booleans, spinners as integer positions, and the fixed size as typed
 * text.
 */
package com.norlelor.video.app.player.utils.cache;

/**
 * The options of the system player ("system_cache"): the shared capability options plus how the
 * system player seeks, sizes its surface and uses the data proxy.
 */
public class SystemPlayerOptions extends PlayerSpCache {
    /**
     * Built eagerly at class load; the private constructor keeps every reader on this one store
     * named "system_cache".
     */
    private static final SystemPlayerOptions INSTANCE = new SystemPlayerOptions();

    /** Positions of the data-proxy spinner. */
    private static final int UNIPLAYER_DATA_HCDN_PROXY_ON = 1;
    private static final int UNIPLAYER_DATA_HCDN_PROXY_OFF = 2;
    private static final int UNIPLAYER_DATA_CLOSED = 3;

    private SystemPlayerOptions() {
        super("system_cache");
    }

    public static SystemPlayerOptions getInstance() {
        return INSTANCE;
    }

    public boolean isDvbStandardSet() {
        return contains("cb_dvb_standard");
    }

    public boolean isDvbStandardEnabled() {
        return getBoolean("cb_dvb_standard", false);
    }

    public boolean isPauseBeforeSeekSet() {
        return contains("cb_pause_before_seek");
    }

    public boolean isPauseBeforeSeek() {
        return getBoolean("cb_pause_before_seek", false);
    }

    public boolean isPermitSeekBeforeStartSet() {
        return contains("cb_permit_seek_before_start");
    }

    public boolean isPermitSeekBeforeStart() {
        return getBoolean("cb_permit_seek_before_start", false);
    }

    public boolean isStartAfterSeekCompleteSet() {
        return contains("cb_start_after_seek_complete");
    }

    public boolean isStartAfterSeekComplete() {
        return getBoolean("cb_start_after_seek_complete", false);
    }

    public boolean isUpdateSurfaceViewAfterStartSet() {
        return contains("cb_update_surface_after_start");
    }

    public boolean isUpdateSurfaceViewAfterStart() {
        return getBoolean("cb_update_surface_after_start", false);
    }

    public boolean isF4v2HlsSet() {
        return contains("cb_f4v2hls");
    }

    public boolean isF4v2HlsEnabled() {
        return getBoolean("cb_f4v2hls", false);
    }

    /**
     * Unlike the other Set checks, this tests the stored position rather than the key. A saved 0
     * counts as unset, while a saved position outside 1 to 3 counts as set yet makes all three
     * state checks below false.
     */
    public boolean isUniPlayerDataSet() {
        return getInt("sp_uniplayer_data", 0) != 0;
    }

    public boolean isUniPlayerDataHcdnProxyOn() {
        return getInt("sp_uniplayer_data", 0) == UNIPLAYER_DATA_HCDN_PROXY_ON;
    }

    public boolean isUniPlayerDataHcdnProxyOff() {
        return getInt("sp_uniplayer_data", 0) == UNIPLAYER_DATA_HCDN_PROXY_OFF;
    }

    public boolean isUniPlayerDataClosed() {
        return getInt("sp_uniplayer_data", 0) == UNIPLAYER_DATA_CLOSED;
    }

    public boolean isFilterDiscontinuitySet() {
        return contains("sp_filter_discontinuity");
    }

    /**
     * Returns the raw spinner position, which is 0 both when nothing was saved and when position 0
     * was saved; isFilterDiscontinuitySet tells the two apart. getSurfaceFormat and
     * getFixedSizeOff behave the same way.
     */
    public int getFilterDiscontinuity() {
        return getInt("sp_filter_discontinuity", 0);
    }

    public boolean isSurfaceFormatSet() {
        return contains("sp_surface_format");
    }

    public int getSurfaceFormat() {
        return getInt("sp_surface_format", 0);
    }

    public boolean isFixedSizeSet() {
        return contains("et_fixed_size");
    }

    /** The fixed surface size typed in; 0 when the text is not a number. */
    public int getFixedSize() {
        // The edit text is stored as a string, so it is trimmed and parsed here. " 720 " gives
        // 720, an unsaved key gives the default "0" and so 0, and "abc" or an empty text throws
        // NumberFormatException and gives 0.
        try {
            return Integer.parseInt(getString("et_fixed_size", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isFixedSizeOffSet() {
        return contains("sp_fixed_size_off");
    }

    public int getFixedSizeOff() {
        return getInt("sp_fixed_size_off", 0);
    }
}

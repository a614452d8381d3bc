package com.norlelor.video.app.player.utils.cache;

import com.norlelor.video.app.player.utils.options.OptionsStore;

/**
 * The capability options of one player (system or puma) as the options screen saves them: each
 * feature is a check box ("cb_..."), set once saved and on when checked; the HDR10 and Dolby
 * Vision choices are spinners ("sp_...", position 1 means on), and the codec spinner holds
 * 1 for H.264 and 2 for H.265 (the options page moves it to 2 when HDR10 or Dolby Vision is on).
 */
public class PlayerSpCache extends OptionsStore {
    private static final int CODEC_TYPE_H265 = 2;

    public PlayerSpCache(String name) {
        super(name);
    }

    protected boolean isSpinnerOn(String key) {
        return getInt(key, 0) == 1;
    }

    public boolean isH265Set() {
        return contains("sp_codec_type");
    }

    public boolean isH265Enabled() {
        return getInt("sp_codec_type", 0) == CODEC_TYPE_H265;
    }

    public boolean isHdr10Set() {
        return contains("sp_support_hdr10");
    }

    public boolean isHdr10Enabled() {
        return isSpinnerOn("sp_support_hdr10");
    }

    public boolean isDolbyVisionSet() {
        return contains("sp_support_dolby_vision");
    }

    public boolean isDolbyVisionEnabled() {
        return isSpinnerOn("sp_support_dolby_vision");
    }

    public boolean isAvc4KSet() {
        return contains("cb_4k_h264");
    }

    public boolean isAvc4KEnabled() {
        return getBoolean("cb_4k_h264", false);
    }

    public boolean isHevc4KSet() {
        return contains("cb_4k_h265");
    }

    public boolean isHevc4KEnabled() {
        return getBoolean("cb_4k_h265", false);
    }

    public boolean isHevc4KHighSet() {
        return contains("cb_4k_high_bitrate");
    }

    public boolean isHevc4KHighEnabled() {
        return getBoolean("cb_4k_high_bitrate", false);
    }

    public boolean isEac3Set() {
        return contains("cb_dolby_audio");
    }

    public boolean isEac3Enabled() {
        return getBoolean("cb_dolby_audio", false);
    }

    public boolean isFps60Set() {
        return contains("cb_fps60");
    }

    public boolean isFps60Enabled() {
        return getBoolean("cb_fps60", false);
    }

    public boolean isEdrSet() {
        return contains("cb_edr");
    }

    public boolean isEdrEnabled() {
        return getBoolean("cb_edr", false);
    }

    public boolean isFastSpeedSet() {
        return contains("cb_rate");
    }

    public boolean isFastSpeedEnabled() {
        return getBoolean("cb_rate", false);
    }

    public boolean isAbsSet() {
        return contains("cb_abs");
    }

    public boolean isAbsEnabled() {
        return getBoolean("cb_abs", false);
    }

    public boolean isMultiAudioTrackSet() {
        return contains("cb_audio_track");
    }

    public boolean isMultiAudioTrackEnabled() {
        return getBoolean("cb_audio_track", false);
    }

    public boolean isDrmOptionSet() {
        return contains("cb_drm");
    }

    public boolean isDrmOptionEnabled() {
        return getBoolean("cb_drm", false);
    }

    public boolean isIntertrustSet() {
        return contains("cb_intertrust");
    }

    public boolean isIntertrustEnabled() {
        return getBoolean("cb_intertrust", false);
    }
}

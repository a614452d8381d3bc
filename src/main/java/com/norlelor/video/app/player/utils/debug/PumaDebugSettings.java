package com.norlelor.video.app.player.utils.debug;

import com.norlelor.video.app.player.utils.cache.PlayerSpCache;

/**
 * The options of the puma player ("puma_cache"): the shared capability options plus its codec
 * flag and decoder type.
 */
public class PumaDebugSettings extends PlayerSpCache {
    private static final PumaDebugSettings INSTANCE = new PumaDebugSettings();

    private PumaDebugSettings() {
        super("puma_cache");
    }

    public static PumaDebugSettings getInstance() {
        return INSTANCE;
    }

    public boolean isCodecFlagSet() {
        return contains("cb_codec_flag");
    }

    public boolean isCodecFlagEnabled() {
        return getBoolean("cb_codec_flag", false);
    }

    public boolean isDecoderTypeSet() {
        return contains("cb_decoder_type");
    }

    public boolean isDecoderTypeEnabled() {
        return getBoolean("cb_decoder_type", false);
    }
}

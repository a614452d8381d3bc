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

    /**
     * The options the engine takes as one value: bit 0 codec flag set, bit 1 codec flag on, bit 2
     * decoder type set, bit 3 decoder type on.
     */
    public static long getEscapedPumaDebugSettings() {
        PumaDebugSettings settings = getInstance();
        long value = 0;
        if (settings.isCodecFlagSet()) {
            value |= 1;
        }
        if (settings.isCodecFlagEnabled()) {
            value |= 1 << 1;
        }
        if (settings.isDecoderTypeSet()) {
            value |= 1 << 2;
        }
        if (settings.isDecoderTypeEnabled()) {
            value |= 1 << 3;
        }
        return value;
    }
}

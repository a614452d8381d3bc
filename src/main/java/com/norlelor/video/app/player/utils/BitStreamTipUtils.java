package com.norlelor.video.app.player.utils;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.OverlayContext;

/**
 * The bit stream questions the tips ask, by BitStreamUtils2's rules: a VIP stream (video control
 * type 0), a Diamond VIP stream (VIP types only Diamond), a VIP audio stream (audio control type
 * 0), and the name the menu gives the Dolby audio.
 */
public class BitStreamTipUtils {
    public static boolean isVipStream(ILevelBitStream bitStream) {
        return BitStreamUtils2.isVipBitStream(bitStream);
    }

    public static boolean isDiamondVipStream(ILevelBitStream bitStream) {
        return BitStreamUtils2.isDiamondBitStream(bitStream);
    }

    public static boolean isVipAudioStream(IAudioStream audioStream) {
        return BitStreamUtils2.isVipAudioStream(audioStream);
    }

    public static String getAudioStreamName(OverlayContext overlayContext) {
        return BitStreamUtils2.getDolbyText(overlayContext);
    }
}

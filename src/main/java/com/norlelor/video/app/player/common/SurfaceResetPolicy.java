package com.norlelor.video.app.player.common;

import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.PlayerSdk;

/**
 * Whether the player's surface is recreated when one video gives way to the next: the engine's
 * configuration switches it on ("reset_surface"); a stream with a high dynamic range (HDR, Dolby
 * Vision) keeps its surface, since recreating it would drop the display mode the TV switched to.
 */
public final class SurfaceResetPolicy {
    private SurfaceResetPolicy() {
    }

    public static boolean isSurfaceResetEnabled() {
        IConfigProvider configProvider = PlayerSdk.getInstance().getConfigProvider();
        return configProvider != null && configProvider.getInt("reset_surface") > 0;
    }

    public static boolean isStreamBlockingReset(ILevelBitStream bitStream) {
        return bitStream != null && bitStream.getDynamicRangeType() > 0;
    }
}

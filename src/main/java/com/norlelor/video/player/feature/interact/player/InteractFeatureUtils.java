package com.norlelor.video.player.feature.interact.player;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.interact.InteractVideoEngine;

/**
 * Whether the engine can play an interactive video that needs the given features: a video that
 * names none needs nothing; otherwise the interactive engine of the engine's player decides.
 */
public final class InteractFeatureUtils {
    private InteractFeatureUtils() {
    }

    public static boolean isSupported(String[] features) {
        if (features == null || features.length == 0) {
            return true;
        }
        IMediaPlayer player = PlayerSdk.getInstance().getCurrentPlayer();
        InteractVideoEngine engine = player == null ? null : player.getInteractVideoEngine();
        return engine != null && engine.isInteractFeaturesSupported(features);
    }
}

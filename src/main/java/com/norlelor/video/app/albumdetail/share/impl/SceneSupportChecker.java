package com.norlelor.video.app.albumdetail.share.impl;

import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.player.api.IPlayerSdk;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;

/**
 * Whether the device's player plays a scene type (4K, Dolby, high frame rate, HDR 4K): the player
 * SDK's capability answers it; before the SDK is there, no scene counts as supported.
 */
public class SceneSupportChecker {
    private static final String TAG = "SceneSupportChecker";
    private static final SceneSupportChecker sInstance = new SceneSupportChecker();

    public static SceneSupportChecker getInstance() {
        return sInstance;
    }

    public boolean isSupported(String sceneType) {
        IPlayerSdk sdk = PlayerInterfaceProvider.getPlayerSdk();
        if (sdk == null || !sdk.isInitialized()) {
            LogUtils2.warn(TAG, "isSupported without player sdk ", sceneType);
            return false;
        }
        return sdk.isCapabilitySupported(sceneType);
    }
}

/*
 * Lazily created singleton whose only query forwards the time-shift support check to
 * PlayerSdkManager, with no initialization guard of its own.
 */
package com.norlelor.video.app.player.external.feature;

import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerSdkProvider;

@com.norlelor.annotation.module.Module(api = IPlayerSdkProvider.class, process = "ALL", value = "PlayerSdkProvider")
public class PlayerSdkProvider extends BasePlayerSdkProviderModule {
    private static PlayerSdkProvider instance;
    private final String TAG;

    private PlayerSdkProvider() {
        // Appends the instance's identity hash in hex, so log lines identify which instance wrote
        // them.
        TAG = "PlayerSdkProvider@" + Integer.toHexString(hashCode());
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized PlayerSdkProvider getInstance() {
        if (instance == null) {
            instance = new PlayerSdkProvider();
        }

        return instance;
    }

    @Override
    public boolean isSupportTimeShift() {
        return PlayerSdkManager.getInstance().isSupportTimeShift();
    }
}

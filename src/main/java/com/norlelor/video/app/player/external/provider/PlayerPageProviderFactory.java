/*
 * getProvider creates the GalaPlayerPageProvider lazily the first time it is asked for, and every
 * call after that returns the same object.
 */
package com.norlelor.video.app.player.external.provider;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaPlayerPageProvider;

/**
 * The one player page provider of the process.
 */
public final class PlayerPageProviderFactory {
    /**
     * volatile is what makes the double-checked lock below correct, so that no thread can see a
     * reference to a provider that is only partly constructed.
     */
    private static volatile IGalaPlayerPageProvider sProvider;

    private PlayerPageProviderFactory() {
    }

    public static IGalaPlayerPageProvider getProvider() {
        // The outer check skips locking once the provider exists. The inner check stops two
        // threads that both passed the outer check from each creating a provider.
        if (sProvider == null) {
            synchronized (PlayerPageProviderFactory.class) {
                if (sProvider == null) {
                    sProvider = new GalaPlayerPageProvider();
                }
            }
        }
        return sProvider;
    }
}

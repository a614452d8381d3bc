package com.norlelor.video.player.ads.cache;

import com.norlelor.sdk.player.IAdCacheManager;

/**
 * Base of the player's ad cache manager (the SDK's AdCacheManagerImpl).
 */
public abstract class AbsAdCacheManager implements IAdCacheManager {
}

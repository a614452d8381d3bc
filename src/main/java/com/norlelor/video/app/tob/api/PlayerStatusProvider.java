/*
 * Exposes the current video player and its status as two getters.
 */
package com.norlelor.video.app.tob.api;

import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

public interface PlayerStatusProvider {
    IGalaVideoPlayer getPlayer();

    ToBPlayerStatus getPlayerStatus();
}

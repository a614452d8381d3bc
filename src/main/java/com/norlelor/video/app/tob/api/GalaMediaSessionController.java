/*
 * Callback contract notified when a video player is attached or detached; IToBVoiceApi hands out
 * an implementation through its getter.
 */
package com.norlelor.video.app.tob.api;

import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

public interface GalaMediaSessionController {

    /**
     * player attached callback
     */
    void onPlayerAttached(IGalaVideoPlayer galaVideoPlayer);


    /**
     * player detached callback
     */
    void onPlayerDetached(IGalaVideoPlayer galaVideoPlayer);
}

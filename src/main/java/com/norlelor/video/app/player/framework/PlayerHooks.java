package com.norlelor.video.app.player.framework;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.interact.InteractButtonInfo;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Hooks that PlayerService calls after its own steps (OverlayContext.addPlayerHooks). Every hook
 * does nothing here; a subclass overrides the ones it needs.
 */
public abstract class PlayerHooks {
    public void afterHistoryReady(IVideo video) {
    }

    public void afterChangeVideo(IVideo video) {
    }

    public void afterPlayerStop(IVideo video) {
    }

    public void afterPlayerSleep(IVideo video) {
    }

    public void afterSetAutoPlayNext(boolean isAutoPlayNext) {
    }

    public void afterSetRate(int rate, boolean isSuccess) {
    }

    public void afterSwitchBitStream(BitStream bitStream, ISwitchBitStreamInfo switchBitStreamInfo) {
    }

    public void afterInteractButtonSelected(InteractButtonInfo interactButton) {
    }

    /**
     * Returns true when the hook takes over the replay of the video, so the player does not
     * replay it itself.
     */
    public boolean handlePlayerReplay(IVideo video) {
        return false;
    }
}

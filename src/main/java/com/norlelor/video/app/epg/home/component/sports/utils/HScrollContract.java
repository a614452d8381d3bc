package com.norlelor.video.app.epg.home.component.sports.utils;

import com.norlelor.video.app.tob.api.ToBPlayerStatus;
import com.norlelor.video.app.tob.player.PlayerManager;

/**
 * The ToB side of the sports player: reports its playback to the ToB player status (voice, audio
 * focus and media keys read it there).
 */
public class HScrollContract {
    private final PlayerHelper playerHelper;

    public HScrollContract(PlayerHelper playerHelper) {
        this.playerHelper = playerHelper;
    }

    public void onPlaybackStarted() {
        PlayerManager.getInstance().setStatus(playerHelper.isAdPlaying() ? ToBPlayerStatus.AD_PLAYING : ToBPlayerStatus.PLAYING);
    }

    public void onPlayerReleased() {
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.RELEASE);
    }
}

package com.norlelor.video.pugc.video.list.player;

import com.norlelor.video.lib.share.pugc.play.PlayControlListener;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The PUGC player list's listener of its play control (PugcVideoPlayControl): the control's
 * listener callbacks pass on to the list's names (index change, rendering, end of playback), and
 * the special events the control forwards.
 */
public abstract class PlayerListener extends PlayControlListener {
    public abstract void onPlayingIndexChanged(int index);

    public abstract void onHideWindowCover();

    public abstract void onSpecialEvent(SpecialEventConstants specialEvent, Object value);

    public abstract void onPlaybackFinished();

    public abstract void onVideoCompleted(IVideo video);

    public abstract void onStartRendering(IVideo video);

    @Override
    public void onVideoIndexChanged(int index) {
        onPlayingIndexChanged(index);
    }

    /** The control reports the start of rendering (and a completion) as onVideoEnded. */
    @Override
    public void onVideoEnded(IVideo video) {
        onStartRendering(video);
    }

    /** The control reports the end of playback as onResume. */
    @Override
    public void onResume() {
        onPlaybackFinished();
    }

    @Override
    public void onVideoPrepared(IVideo video) {
    }

    /** The control reports the move to the next video as onStop; the list follows onVideoSwitched. */
    @Override
    public void onStop() {
    }
}

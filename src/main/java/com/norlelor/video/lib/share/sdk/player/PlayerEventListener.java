/*
 * A second, lower-level listener for player events. It covers release, errors with the SDK's
 * ISdkError, video change, completion, view scenes, play, pause and stop, and speed, lock and
 * volume. It also covers audio and bit stream lists, loading, seeking and ads. Unlike
 * OnPlayerStateChangedListener, none of its methods has a default, so an implementer must write
 * all of them.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

public interface PlayerEventListener {

    void onRelease();

    /**
     * Uses ISdkError, the type that only the deprecated onError in OnPlayerStateChangedListener
     * still takes.
     */
    void onVideoError(IVideo video, ISdkError error);

    void onVideoChanged(IVideo video);

    void onComplete();

    /**
     * Passes the updated scenes along with two ints named from and to.
     */
    void onViewScenesUpdated(List<IViewScene> viewScenes, int from, int to);

    void onEvent(Object event);

    void onReady();

    void onStop();

    void onResume();

    void onSpeedChanged(float speed);

    void onLockChanged(boolean locked);

    /**
     * Reports mute and level together, with the level as a float.
     */
    void onVolumeChanged(boolean muted, float volume);

    void onAudioStreamChanged(IAudioStream audioStream);

    void onAudioStreamListUpdated(List<IAudioStream> audioStreams);

    void onBitStreamChanged(ILevelBitStream bitStream);

    /**
     * Each stream kind has two callbacks: one for the single current stream and one for the whole
     * updated list.
     */
    void onBitStreamListUpdated(List<ILevelBitStream> bitStreams);

    void onPause();

    void onLoadingChanged(boolean loading);

    void onSeekStateChanged(boolean seeking);

    /** The ads before the video have ended. */
    void onAdEnd();

    /** An ad of the playing ad break is shown. */
    void onAdItem(AdItem adItem);
}

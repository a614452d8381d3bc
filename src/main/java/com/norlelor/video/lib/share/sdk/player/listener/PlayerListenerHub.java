/*
 * Player interface extending ISimplePlayer that exposes one ListenerList per player callback type,
 * so an observer registers on the list for the event it needs. Next to the lists it offers preview
 * data, advertising and released state, and an error notification hook.
 */
package com.norlelor.video.lib.share.sdk.player.listener;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.utils.ListenerList;
import com.norlelor.video.lib.share.sdk.player.ISimplePlayer;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.PreviewInfo;

public interface PlayerListenerHub extends ISimplePlayer {
    ListenerList<IMediaPlayer.OnAbsSuggestLevelBitStreamListener> getAbsSuggestLevelBitStreamListeners();

    ListenerList<IMediaPlayer.OnAdInfoListener> getAdInfoListeners();

    ListenerList<IMediaPlayer.OnAdaptiveStreamListener> getAdaptiveStreamListeners();

    ListenerList<IMediaPlayer.OnBitStreamChangedListener> getBitStreamChangedListeners();

    ListenerList<IMediaPlayer.OnBitStreamInfoListener> getBitStreamInfoListeners();

    ListenerList<IMediaPlayer.OnBufferChangedListener> getBufferChangedListeners();

    /**
     * Unlike its neighbours, this list holds PlayerStateListener objects rather than an
     * IMediaPlayer callback type.
     */
    ListenerList<PlayerStateListener> getContentViews();

    ListenerList<IMediaPlayer.OnHeaderTailerInfoListener> getHeaderTailerInfoListeners();

    ListenerList<IMediaPlayer.OnInfoListener> getInfoListeners();

    ListenerList<IMediaPlayer.OnLevelAudioStreamChangedListener> getLevelAudioStreamChangedListeners();

    ListenerList<IMediaPlayer.OnLevelBitStreamChangedListener> getLevelBitStreamChangedListeners();

    ListenerList<IMediaPlayer.OnLevelBitStreamInfoListener> getLevelBitStreamInfoListeners();

    ListenerList<IMediaPlayer.OnMixViewSceneInfoListener> getMixViewSceneInfoListeners();

    ListenerList<IMediaPlayer.OnPlayInfoListener> getPlayInfoListeners();

    ListenerList<IMediaPlayer.OnPlayRateSupportedListener> getPlayRateSupportedListeners();

    ListenerList<IMediaPlayer.OnPlayerNeedInfosListener> getPlayerNeedInfosListeners();

    /**
     * Returns a PreviewInfo, whose fields come from PreviewInfo.parse reading JSON.
     */
    PreviewInfo getPreviewData();

    ListenerList<IMediaPlayer.OnPreviewInfoListener> getPreviewInfoListeners();

    ListenerList<IMediaPlayer.OnQuickWatchPlayStateChangedListener> getQuickWatchPlayStateListeners();

    ListenerList<IMediaPlayer.OnQuickWatchPointInfoListener> getQuickWatchPointInfoListeners();

    ListenerList<IMediaPlayer.OnSeekChangedListener> getSeekChangedListeners();

    ListenerList<IMediaPlayer.OnSeekRangeUpdateListener> getSeekRangeUpdateListeners();

    ListenerList<IMediaPlayer.OnStarValuePointsInfoListener> getStarValuePointsInfoListeners();

    ListenerList<IMediaPlayer.OnStarsCutPlaybackStateChangedListener> getStarsCutPlaybackStateListeners();

    ListenerList<IMediaPlayer.OnStateReleasedListener> getStateReleasedListeners();

    ListenerList<IMediaPlayer.OnVideoStartRenderingListener> getVideoStartRenderingListeners();

    ListenerList<IMediaPlayer.OnViewSceneChangedListener> getViewSceneChangedListeners();

    /**
     * isAdvertising and isReleased report player state directly, with no listener needed.
     */
    boolean isAdvertising();

    boolean isReleased();

    /**
     * The hub is passed as an explicit argument besides the receiver, together with the video and
     * the SDK error.
     */
    void notifyError(PlayerListenerHub player, IVideo video, ISdkError error);
}

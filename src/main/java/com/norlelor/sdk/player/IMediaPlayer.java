/*
 * Declares the control side of one player and the callbacks it reports through. The caller sets a
 * media and a display, calls prepareAsync, then drives play with start, pause, seek and the switch
 * methods, while the engine's progress comes back through the nested listener interfaces. Switch
 * and rate calls return an answer object right away, and the listener pairs named Changing and
 * Changed carry the from and to values of a change. Most listeners come in two families: one built
 * on BitStream and one built on ILevelBitStream and IAudioStream.
 */
package com.norlelor.sdk.player;

import com.norlelor.sdk.player.interact.InteractVideoEngine;

import java.util.List;

/**
 * A player made by PlayerSdk. Playback state, streams and the engine's reports reach the caller
 * through the listeners set here; each setter keeps one listener and null clears it.
 */
public interface IMediaPlayer {
    /**
     * The IMedia carries the ids, the live flag and the start position that the engine needs to
     * open the video.
     */
    void setDataSource(IMedia media);

    IMedia getDataSource();

    void setNextDataSource(IMedia media);

    void setDisplay(IVideoOverlay overlay);

    /**
     * Returns nothing; the onPreparing and onPrepared callbacks of OnStateChangedListener are
     * where preparation can be followed.
     */
    void prepareAsync();

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    /**
     * Paired with wakeUp; isSleeping and the onSleeped and onWakeuped callbacks cover the same
     * state.
     */
    void sleep();

    void wakeUp();

    /**
     * position is a long in the unit of getCurrentPosition and getDuration, while onSeekCompleted
     * reports the seek position as an int.
     */
    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    int getCachePercent();

    int getAdCountDownTime();

    long getCurrentAdPosition();

    long getStoppedPosition();

    boolean isPlaying();

    boolean isPaused();

    boolean isSleeping();

    boolean isAdPlaying();

    boolean isInPlaybackState();

    String getPlayerMode();

    String getPlayerLog();

    /**
     * Same signature as IPlayerCapability.getCapability, taking one long feature value.
     */
    int getCapability(long feature);

    void setJustCareStarId(String starId);

    void setQuickWatch(boolean quickWatch);

    /**
     * A general entry for an operation chosen by the int type, with its arguments packed into a
     * Parameter.
     */
    void invokeOperation(int type, Parameter parameter);

    /** The capabilities (inspect methods by feature) the player plays the next media with. */
    void setSnapCapability(ISnapCapability snapCapability);

    void setSkipHeadAndTail(boolean skip);

    void setVideoRatio(int ratio);

    /**
     * The returned IPlayRateInfo must be checked: when its unSupportedType is not 0, the rate was
     * not taken and getSupportedLevelBitStream may name the stream the rate needs.
     */
    IPlayRateInfo setRate(int rate);

    int getRate();

    void setVolume(int volume);

    /**
     * Streams can be picked by BitStream or by level number; both return an ISwitchBitStreamInfo,
     * which the caller checks for unSupportedType 0 before treating the switch as taken.
     */
    ISwitchBitStreamInfo switchBitStream(BitStream bitStream);

    ISwitchBitStreamInfo switchBitStream(int level);

    /**
     * Audio can be picked by language id, by audio type, or by a whole IAudioStream such as one
     * from the list in onLevelAudioStreamListUpdated.
     */
    ISwitchBitStreamInfo switchLanguage(String languageId);

    ISwitchBitStreamInfo switchAudioType(int audioType);

    ISwitchBitStreamInfo switchAudioStream(IAudioStream audioStream);

    /**
     * viewSceneId matches IViewScene.getId; switchViewSceneMix turns the mixed multi-view layout
     * on or off.
     */
    ISwitchBitStreamInfo switchViewScene(int viewSceneId);

    ISwitchBitStreamInfo switchViewSceneMix(boolean mix);

    void switchVideo(IMedia media, SwitchVideoParam param);

    void switchSubtitle(ISubtitle subtitle);

    InteractVideoEngine getInteractVideoEngine();

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnBufferChangedListener(OnBufferChangedListener listener);

    void setOnSeekChangedListener(OnSeekChangedListener listener);

    void setOnSeekPreviewListener(OnSeekPreviewListener listener);

    void setOnVideoStartRenderingListener(OnVideoStartRenderingListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreviewInfoListener(OnPreviewInfoListener listener);

    /**
     * The BitStream family of listeners; the ones taking ILevelBitStream and IAudioStream follow
     * from setOnLevelBitStreamInfoListener.
     */
    void setOnBitStreamInfoListener(OnBitStreamInfoListener listener);

    void setOnBitStreamChangedListener(OnBitStreamChangedListener listener);

    void setOnLevelBitStreamInfoListener(OnLevelBitStreamInfoListener listener);

    void setOnLevelBitStreamChangedListener(OnLevelBitStreamChangedListener listener);

    void setOnLevelAudioStreamChangedListener(OnLevelAudioStreamChangedListener listener);

    void setOnAbsSuggestBitStreamListener(OnAbsSuggestBitStreamListener listener);

    void setOnAbsSuggestLevelBitStreamListener(OnAbsSuggestLevelBitStreamListener listener);

    void setOnAdaptiveStreamListener(OnAdaptiveStreamListener listener);

    void setOnViewSceneChangedListener(OnViewSceneChangedListener listener);

    void setOnMixViewSceneInfoListener(OnMixViewSceneInfoListener listener);

    void setOnAdInfoListener(OnAdInfoListener listener);

    void setOnHeaderTailerInfoListener(OnHeaderTailerInfoListener listener);

    void setOnPlayRateSupportedListener(OnPlayRateSupportedListener listener);

    void setOnPlayerNeedInfosListener(OnPlayerNeedInfosListener listener);

    void setOnPlayInfoListener(OnPlayInfoListener listener);

    void setOnLiveInfoListener(OnLiveInfoListener listener);

    void setOnStarValuePointsInfoListener(OnStarValuePointsInfoListener listener);

    void setOnStarsCutPlaybackStateChangedListener(OnStarsCutPlaybackStateChangedListener listener);

    void setOnQuickWatchPointInfoListener(OnQuickWatchPointInfoListener listener);

    void setOnQuickWatchPlayStateChangedListener(OnQuickWatchPlayStateChangedListener listener);

    void setOnSeekRangeUpdateListener(OnSeekRangeUpdateListener listener);

    void setOnStateReleasedListener(OnStateReleasedListener listener);

    /**
     * Lifecycle callbacks: each gets the player and the media it concerns, so one listener can
     * serve more than one player.
     */
    interface OnStateChangedListener {
        void onPreparing(IMediaPlayer player, IMedia media);

        void onPrepared(IMediaPlayer player, IMedia media);

        /**
         * oldStreamLive tells whether the engine restarted a live stream it already had open.
         */
        void onStarted(IMediaPlayer player, IMedia media, boolean oldStreamLive);

        void onPaused(IMediaPlayer player, IMedia media);

        void onResumed(IMediaPlayer player, IMedia media);

        void onSleeped(IMediaPlayer player, IMedia media);

        void onWakeuped(IMediaPlayer player, IMedia media);

        void onStopping(IMediaPlayer player, IMedia media);

        void onStopped(IMediaPlayer player, IMedia media);

        /**
         * next is the media set with setNextDataSource that the engine goes on to, or null.
         */
        void onCompleted(IMediaPlayer player, IMedia media, IMedia next);

        /**
         * The only callback here that returns a value; the boolean goes back to the caller of the
         * listener.
         */
        boolean onError(IMediaPlayer player, IMedia media, ISdkError error);

        /**
         * adType tells which ad slot began, and onAdEnd reports the same kind of value when it
         * ends.
         */
        void onAdStarted(IMediaPlayer player, IMedia media, int adType);

        void onAdPaused(IMediaPlayer player, IMedia media);

        void onAdResumed(IMediaPlayer player, IMedia media);

        void onAdEnd(IMediaPlayer player, IMedia media, int adType);
    }

    interface OnBufferChangedListener {
        void onBufferStarted(IMediaPlayer player, IMedia media);

        void onBufferEnd(IMediaPlayer player, IMedia media);
    }

    interface OnSeekChangedListener {
        /**
         * seekPosition is an int, although seekTo takes a long.
         */
        void onSeekCompleted(IMediaPlayer player, IMedia media, int seekPosition);
    }

    interface OnSeekPreviewListener {
        void onSeekPreviewInfoFetched(String info);
    }

    interface OnVideoStartRenderingListener {
        void onVideoStartRendering(IMediaPlayer player, IMedia media);
    }

    interface OnInfoListener {
        /**
         * what chooses the kind of report, and extra is an untyped payload whose class depends on
         * what.
         */
        void onInfo(IMediaPlayer player, IMedia media, int what, Object extra);
    }

    interface OnPreviewInfoListener {
        /**
         * previewType, previewTime and extra describe the preview limits of the media, in the same
         * spirit as the preview time on a level bit stream.
         */
        void onPreviewInfoReady(IMediaPlayer player, IMedia media, int previewType, int previewTime, int extra);
    }

    interface OnBitStreamInfoListener {
        void onVideoStreamListUpdated(IMediaPlayer player, IMedia media, List<VideoStream> list);

        void onAudioStreamListUpdated(IMediaPlayer player, IMedia media, List<AudioStream> list);

        void onBitStreamSelected(IMediaPlayer player, IMedia media, BitStream bitStream);
    }

    interface OnBitStreamChangedListener {
        /**
         * These two method names start with a capital O; from and to are the old and new streams,
         * and type is the same kind of int that OnBitStreamChanged receives.
         */
        void OnBitStreamChanging(IMediaPlayer player, IMedia media, BitStream from, BitStream to, int type);

        void OnBitStreamChanged(IMediaPlayer player, IMedia media, BitStream bitStream, int type);
    }

    interface OnLevelBitStreamInfoListener {
        /**
         * Delivers the menu lists; the streams offered here are what switchBitStream and
         * switchAudioStream can be given.
         */
        void onLevelBitStreamListUpdated(IMediaPlayer player, IMedia media, List<ILevelBitStream> list);

        void onLevelAudioStreamListUpdated(IMediaPlayer player, IMedia media, List<IAudioStream> list);

        void onLevelBitStreamSelected(IMediaPlayer player, IMedia media, ILevelBitStream bitStream);

        void onLevelAudioStreamSelected(IMediaPlayer player, IMedia media, IAudioStream audioStream);

        /**
         * mix tells whether the chosen view plays in the mixed layout.
         */
        void onViewSceneSelected(IMediaPlayer player, IMedia media, IViewScene viewScene, boolean mix);
    }

    interface OnLevelBitStreamChangedListener {
        void onLevelBitStreamChanging(IMediaPlayer player, IMedia media, ILevelBitStream from, ILevelBitStream to, int type);

        void onLevelBitStreamChanged(IMediaPlayer player, IMedia media, ILevelBitStream bitStream, int type);
    }

    interface OnLevelAudioStreamChangedListener {
        void onAudioStreamChanging(IMediaPlayer player, IMedia media, IAudioStream from, IAudioStream to, int type);

        void onAudioStreamChanged(IMediaPlayer player, IMedia media, IAudioStream audioStream, int type);
    }

    interface OnAbsSuggestBitStreamListener {
        /**
         * reason is an int explaining the suggestion; the suggested stream is not switched to by
         * this call.
         */
        void onSuggestBitStream(IMediaPlayer player, IMedia media, BitStream bitStream, int reason);
    }

    interface OnAbsSuggestLevelBitStreamListener {
        void onSuggestLevelBitStream(IMediaPlayer player, IMedia media, ILevelBitStream bitStream, int reason);
    }

    interface OnAdaptiveStreamListener {
        /**
         * Tells whether the adaptive stream is offered; onLevelAdaptiveStreamInfo carries the auto
         * entry shown beside the fixed levels.
         */
        void onAdaptiveStreamSupported(IMediaPlayer player, boolean supported);

        void onAdaptiveStreamSwitch(IMediaPlayer player, BitStream bitStream);

        void onLevelAdaptiveStreamSwitch(IMediaPlayer player, ILevelBitStream bitStream);

        void onLevelAdaptiveStreamInfo(IMediaPlayer player, ILevelAdaptiveStreamInfo info);
    }

    interface OnViewSceneChangedListener {
        void onViewSceneChanging(IMediaPlayer player, IMedia media, IViewScene from, IViewScene to, int type);

        void onViewSceneChanged(IMediaPlayer player, IMedia media, IViewScene viewScene, int type);

        void onViewSceneMixChanging(IMediaPlayer player, IMedia media, boolean from, boolean to, int type);

        void onViewSceneMixChanged(IMediaPlayer player, IMedia media, boolean mix, int type);
    }

    interface OnMixViewSceneInfoListener {
        void onMixViewSceneInfo(IMediaPlayer player, IMedia media, IMixViewSceneInfo info);
    }

    interface OnAdInfoListener {
        void onAdInfo(IMediaPlayer player, int what, Object extra);
    }

    interface OnHeaderTailerInfoListener {
        /**
         * headerTime and tailerTime mark the opening and closing parts, the parts that
         * setSkipHeadAndTail concerns.
         */
        void onHeaderTailerInfoReady(IMediaPlayer player, IMedia media, int headerTime, int tailerTime);
    }

    interface OnPlayRateSupportedListener {
        void onPlayRateSupported(IMediaPlayer player, boolean supported);
    }

    interface OnPlayerNeedInfosListener {
        /**
         * Called when the engine needs more about a media before preparing it, or before going on
         * to the next one.
         */
        void onPreparingNeedInfo(IMediaPlayer player, IMedia media);

        void onPlayNextNeedInfo(IMediaPlayer player, IMedia media);
    }

    interface OnPlayInfoListener {
        /**
         * Unlike most callbacks, this one takes no player argument, only the media and its
         * PlayInfo.
         */
        void onPlayInfoReady(IMedia media, PlayInfo playInfo);
    }

    interface OnLiveInfoListener {
        /**
         * The live end time arrives as a String, not as a number.
         */
        void OnLiveEndTime(IMediaPlayer player, String endTime);
    }

    interface OnStarValuePointsInfoListener {
        void onStarValuePointsInfoReady(IMediaPlayer player, IMedia media, List<IStarValuePoint> list);
    }

    interface OnStarsCutPlaybackStateChangedListener {
        /**
         * starId names the star whose cut is playing, and position is where the event happened;
         * compare setJustCareStarId.
         */
        void onStarted(IMediaPlayer player, IMedia media, String starId, long position);

        void onStopped(IMediaPlayer player, IMedia media, String starId, long position);

        void onCompleted(IMediaPlayer player, IMedia media, String starId, long position);
    }

    interface OnQuickWatchPointInfoListener {
        void onQuickWatchPointInfoReady(IMediaPlayer player, IMedia media, IQuickWatchPoint point);
    }

    interface OnQuickWatchPlayStateChangedListener {
        /**
         * Start, stop and end of quick-watch play, which setQuickWatch enables and
         * IQuickWatchPoint lines describe.
         */
        void onStarted(IMediaPlayer player, IMedia media, long position);

        void onStopped(IMediaPlayer player, IMedia media, long position);

        void onCompleted(IMediaPlayer player, IMedia media, long position);
    }

    interface OnSeekRangeUpdateListener {
        /**
         * start and end bound the range that can be reached by seeking, and they may change during
         * play.
         */
        void onSeekRangeUpdate(IMediaPlayer player, IMedia media, long start, long end);
    }

    interface OnStateReleasedListener {
        /**
         * Reported after release, with only the player, since no media remains.
         */
        void onReleased(IMediaPlayer player);
    }
}

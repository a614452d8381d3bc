/*
 * Declares the playback control that overlays reach through OverlayContext.getPlayerManager. It
 * covers start, pause, seek, stop with a reason string, sleep and wakeup, replay and playlist
 * moves, and switching of bit stream, audio, language, rate and view scene. It also reports layout
 * as both a GalaPlayerViewMode and an SDK ScreenMode, along with live status, ad state and
 * interactive story-line data. Switch calls return an ISwitchBitStreamInfo or IPlayRateInfo
 * result, and story-line nodes arrive through a DataConsumer callback rather than a return value.
 */
package com.norlelor.video.app.player.framework;

import android.view.ViewGroup;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.interact.InteractButtonInfo;
import com.norlelor.sdk.player.interact.StoryLineNode;
import com.norlelor.video.app.player.business.live.LiveStatus;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.PreviewInfo;

import java.util.List;

public interface IPlayerManager {
    /**
     * Overloaded with a form that also takes layout params and a float zoom ratio, the same type
     * that getZoomRatio returns.
     */
    boolean changeViewMode(GalaPlayerViewMode viewMode);

    boolean changeViewMode(GalaPlayerViewMode viewMode, ViewGroup.LayoutParams layoutParams, float zoomRatio);

    boolean exitFullScreenMode();

    String getPlayerType();

    String getPlayerMode();

    long getStoppedPosition();

    void setPlayCompletedCallback(OnPlayCompletedCallback callback);

    PlayerStatus getStatus();

    boolean isHcdnOn();

    int getVolume();

    int getCachePercent();

    void setVolume(int volume);

    /**
     * getScreenMode and getViewMode report layout in the SDK enum and the framework enum.
     * GalaPlayerViewModeUtil shows that INNER_WINDOW has no ScreenMode of its own and maps to
     * FULLSCREEN or WINDOWED.
     */
    ScreenMode getScreenMode();

    GalaPlayerViewMode getViewMode();

    float getZoomRatio();

    int getRate();

    boolean isSupportRate();

    /**
     * Returns an IPlayRateInfo instead of a boolean; isSupportRate is the matching capability
     * query.
     */
    IPlayRateInfo setRate(int rate);

    void setEnableAdaptiveBitStream(boolean enable);

    /**
     * Nodes reach the caller only through the consumer, so they may arrive after this call
     * returns.
     */
    void getActiveStoryLine(DataConsumer<List<StoryLineNode>> consumer);

    void setStoryLineNodeSelected(StoryLineNode node);

    boolean isInteractFeaturesSupported(String[] features);

    int getCapability(String feature);

    void setInteractButtonSelected(InteractButtonInfo buttonInfo);

    boolean isSupportWindowScreen();

    boolean isSingleMovieLoop();

    void setSingleMovieLoop(boolean loop);

    /**
     * Overloaded with a notify flag; getJustCareStarId and getJustCareStarList read back the
     * chosen id and its star value points.
     */
    void setJustCareStarId(String starId);

    void setJustCareStarId(String starId, boolean notify);

    String getJustCareStarId();

    List<IStarValuePoint> getJustCareStarList();

    void start();

    void invokeOperation(int operation, Parameter parameter);

    void replay();

    void replayWithoutHistory();

    boolean isPlaying();

    boolean isPaused();

    boolean isSleeping();

    boolean isAutoPlayNext();

    boolean setAutoPlayNext(boolean autoPlayNext);

    void playNext();

    void playPrevious();

    void switchVideo(IVideo video);

    void switchInsert(IVideo video);

    void skipInsertMedia();

    void switchPlayList(PlayParams playParams);

    String getSurfaceDebugInfo();

    void stop(String reason);

    boolean isAdPlayingOrPausing();

    int getAdCountDownTime();

    int getCurrentAdType();

    void seekTo(long position);

    void sleep();

    void wakeup();

    void pause();

    PreviewInfo getPreviewInfo();

    IVideo getVideo();

    long getCurrentPosition();

    long getDuration();

    /**
     * Five switch methods share the ISwitchBitStreamInfo return type: by level, by BitStream, by
     * audio stream, by audio type and by language id.
     */
    ISwitchBitStreamInfo switchBitStream(int level);

    ISwitchBitStreamInfo switchBitStream(BitStream bitStream);

    ISwitchBitStreamInfo switchAudioStream(IAudioStream audioStream);

    ISwitchBitStreamInfo switchAudioType(int audioType);

    ISwitchBitStreamInfo switchLanguage(String languageId);

    boolean isSkipVideoHeaderAndTail();

    void setSkipHeadAndTail(boolean skip);

    void setVideoPreRendering(boolean preRendering);

    void setVideoStopMode(int stopMode);

    int getVideoStopMode();

    ILevelBitStream getCurrentLevelBitStream();

    IAudioStream getCurrentAudioStream();

    List<ILevelBitStream> getLevelBitStreamList();

    List<IAudioStream> getAudioStreamList();

    List<IAudioStream> getLanguageList();

    LiveStatus getLiveStatus();

    /**
     * Overloaded with a boolean flag whose meaning the implementation defines.
     */
    void liveGoLatest();

    void liveGoLatest(boolean flag);

    long getCurrentVideoEndTime();

    boolean isViewSceneMixStream();

    IViewScene getCurrentViewScene();

    /**
     * Returns an int; switchViewSceneMix sets mixing with a boolean and isViewSceneMixStream
     * queries it.
     */
    int switchViewScene(int viewSceneId);

    int switchViewSceneMix(boolean mix);

    void setStartPlayViewSceneID(int viewSceneId);

    IVideo getNextVideo();

    void setQuickWatchForCurrentVideo(boolean quickWatch);

    IMixViewSceneInfo getViewSceneInfo();

    void setVideoRatio(int ratio);
}

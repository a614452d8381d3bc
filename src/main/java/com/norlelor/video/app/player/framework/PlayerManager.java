/*
 * Forwards every call to one of two collaborators given at construction and keeps no state beyond
 * those two references. Playback, ad, stream, interaction, live and view-scene calls go to the
 * PlayerService. View mode, screen mode, zoom ratio and window support go to the ViewModeManager.
 * Most methods pass arguments and results through untouched. A few map to differently named
 * service methods or fill in a default argument, and isAdPlayingOrPausing combines two service
 * answers. Nothing is cached here, so each getter reflects the collaborator's state at the moment
 * of the call.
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

/**
 * The player commands the overlays and the presenter use (OverlayContext.getPlayerManager()): playback
 * goes to the PlayerService, the window/full-screen mode to the ViewModeManager.
 */
public class PlayerManager implements IPlayerManager {
    /**
     * Target of all playback calls; being final, this manager always talks to the service it was
     * built with.
     */
    private final PlayerService service;
    /**
     * Target of the view-mode calls; its own fields hold the current mode and zoom ratio that the
     * getters here read back.
     */
    private final ViewModeManager viewModeManager;

    /**
     * Neither argument is checked for null; a null one surfaces only as a NullPointerException on
     * the first call routed to it.
     */
    public PlayerManager(PlayerService service, ViewModeManager viewModeManager) {
        this.service = service;
        this.viewModeManager = viewModeManager;
    }

    @Override
    public boolean changeViewMode(GalaPlayerViewMode viewMode) {
        // Returns true only when the mode actually changed, and a null or UNKNOWN mode returns
        // false. The layout params come from the window params for the new mode, and the current
        // zoom ratio is kept.
        return viewModeManager.changeViewMode(viewMode);
    }

    @Override
    public boolean changeViewMode(GalaPlayerViewMode viewMode, ViewGroup.LayoutParams layoutParams, float zoomRatio) {
        // Same as the one-argument form but with caller-supplied layout params and zoom ratio.
        // Null layout params still switch the mode and notify listeners; only the view's layout is
        // left untouched.
        return viewModeManager.changeViewMode(viewMode, layoutParams, zoomRatio);
    }

    @Override
    public boolean exitFullScreenMode() {
        // Does nothing and returns false unless the view is full screen and the window params
        // allow window mode. Otherwise it switches to WINDOWED, which also fires the
        // exit-full-screen listener.
        return viewModeManager.exitFullScreenMode();
    }

    @Override
    public String getPlayerType() {
        return service.getPlayerType();
    }

    @Override
    public String getPlayerMode() {
        return service.getPlayerMode();
    }

    @Override
    public long getStoppedPosition() {
        return service.getStoppedPosition();
    }

    @Override
    public void setPlayCompletedCallback(OnPlayCompletedCallback callback) {
        // The callback is handed to the service; this class keeps no reference to it.
        service.setPlayCompletedCallback(callback);
    }

    @Override
    public PlayerStatus getStatus() {
        return service.getStatus();
    }

    @Override
    public boolean isHcdnOn() {
        return service.isHcdnOn();
    }

    @Override
    public int getVolume() {
        return service.getVolume();
    }

    @Override
    public int getCachePercent() {
        return service.getCachePercent();
    }

    @Override
    public void setVolume(int volume) {
        // Routed to the service's setVolumeInternal, with the value passed through unchecked.
        service.setVolumeInternal(volume);
    }

    @Override
    public ScreenMode getScreenMode() {
        // Derived from the stored view mode on each call, so it follows changeViewMode at once.
        return viewModeManager.getScreenMode();
    }

    @Override
    public GalaPlayerViewMode getViewMode() {
        return viewModeManager.getViewMode();
    }

    @Override
    public float getZoomRatio() {
        // The ratio last passed to changeViewMode, or the constructor's value if there was no
        // change yet.
        return viewModeManager.getZoomRatio();
    }

    @Override
    public int getRate() {
        return service.getRate();
    }

    @Override
    public boolean isSupportRate() {
        return service.isSupportRate();
    }

    @Override
    public IPlayRateInfo setRate(int rate) {
        return service.setRate(rate);
    }

    @Override
    public void setEnableAdaptiveBitStream(boolean enable) {
        service.setEnableAdaptiveBitStream(enable);
    }

    @Override
    public void getActiveStoryLine(DataConsumer<List<StoryLineNode>> consumer) {
        // The story line is delivered to the consumer instead of being returned.
        service.getActiveStoryLine(consumer);
    }

    @Override
    public void setStoryLineNodeSelected(StoryLineNode node) {
        service.setStoryLineNodeSelected(node);
    }

    @Override
    public boolean isInteractFeaturesSupported(String[] features) {
        // The array goes to the service as is; a null or empty array gets no special handling
        // here.
        return service.isInteractFeaturesSupported(features);
    }

    @Override
    public int getCapability(String feature) {
        return service.getCapability(feature);
    }

    @Override
    public void setInteractButtonSelected(InteractButtonInfo buttonInfo) {
        service.setInteractButtonSelected(buttonInfo);
    }

    @Override
    public boolean isSupportWindowScreen() {
        // Reads the window params' window-mode support, the same check exitFullScreenMode makes
        // before leaving full screen.
        return viewModeManager.isSupportWindowScreen();
    }

    @Override
    public boolean isSingleMovieLoop() {
        return service.isSingleMovieLoop();
    }

    @Override
    public void setSingleMovieLoop(boolean loop) {
        service.setSingleMovieLoop(loop);
    }

    @Override
    public void setJustCareStarId(String starId) {
        // Shorthand for the two-argument form with notify set to true.
        service.setJustCareStarId(starId, true);
    }

    @Override
    public void setJustCareStarId(String starId, boolean notify) {
        service.setJustCareStarId(starId, notify);
    }

    @Override
    public String getJustCareStarId() {
        return service.getJustCareStarId();
    }

    @Override
    public List<IStarValuePoint> getJustCareStarList() {
        return service.getJustCareStarList();
    }

    @Override
    public void start() {
        service.start();
    }

    @Override
    public void invokeOperation(int operation, Parameter parameter) {
        // The operation code and Parameter are forwarded as given; this class attaches no meaning
        // to the code.
        service.invokeOperation(operation, parameter);
    }

    @Override
    public void replay() {
        service.replay();
    }

    @Override
    public void replayWithoutHistory() {
        service.replayWithoutHistory();
    }

    @Override
    public boolean isPlaying() {
        return service.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return service.isPaused();
    }

    @Override
    public boolean isSleeping() {
        return service.isSleeping();
    }

    @Override
    public boolean isAutoPlayNext() {
        return service.isAutoPlayNext();
    }

    @Override
    public boolean setAutoPlayNext(boolean autoPlayNext) {
        return service.setAutoPlayNext(autoPlayNext);
    }

    @Override
    public void playNext() {
        service.playNext();
    }

    @Override
    public void playPrevious() {
        service.playPrevious();
    }

    @Override
    public void switchVideo(IVideo video) {
        service.switchVideo(video);
    }

    @Override
    public void switchInsert(IVideo video) {
        service.switchInsert(video);
    }

    @Override
    public void skipInsertMedia() {
        service.skipInsertMedia();
    }

    @Override
    public void switchPlayList(PlayParams playParams) {
        service.switchPlayList(playParams);
    }

    @Override
    public String getSurfaceDebugInfo() {
        return service.getSurfaceDebugInfo();
    }

    @Override
    public void stop(String reason) {
        service.stop(reason);
    }

    @Override
    public boolean isAdPlayingOrPausing() {
        // Read once, so both comparisons below test the same status value.
        PlayerStatus status = service.getStatus();
        // The service flag and the status are ORed, so either one alone is enough. A status of
        // AD_PAUSE counts as well, so a paused ad is reported too.
        return service.isAdPlaying() || status == PlayerStatus.AD_PLAYING || status == PlayerStatus.AD_PAUSE;
    }

    @Override
    public int getAdCountDownTime() {
        return service.getAdCountDownTime();
    }

    @Override
    public int getCurrentAdType() {
        return service.getCurrentAdType();
    }

    @Override
    public void seekTo(long position) {
        // Routed to seekToPosition; the position is passed unchanged, with no clamping to the
        // duration here.
        service.seekToPosition(position);
    }

    @Override
    public void sleep() {
        service.sleep();
    }

    @Override
    public void wakeup() {
        service.wakeup();
    }

    @Override
    public void pause() {
        service.pause();
    }

    @Override
    public PreviewInfo getPreviewInfo() {
        return service.getPreviewInfo();
    }

    @Override
    public IVideo getVideo() {
        // Returns whatever object the service gives; this method makes no copy.
        return service.getVideo();
    }

    @Override
    public long getCurrentPosition() {
        return service.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return service.getDuration();
    }

    @Override
    public ISwitchBitStreamInfo switchBitStream(int level) {
        // An int level goes to switchLevelBitStream, while the BitStream overload below goes to
        // switchBitStream.
        return service.switchLevelBitStream(level);
    }

    @Override
    public ISwitchBitStreamInfo switchBitStream(BitStream bitStream) {
        return service.switchBitStream(bitStream);
    }

    @Override
    public ISwitchBitStreamInfo switchAudioStream(IAudioStream audioStream) {
        return service.switchAudioStream(audioStream);
    }

    @Override
    public ISwitchBitStreamInfo switchAudioType(int audioType) {
        return service.switchAudioType(audioType);
    }

    @Override
    public ISwitchBitStreamInfo switchLanguage(String languageId) {
        return service.switchLanguage(languageId);
    }

    @Override
    public boolean isSkipVideoHeaderAndTail() {
        return service.isSkipVideoHeaderAndTail();
    }

    @Override
    public void setSkipHeadAndTail(boolean skip) {
        service.setSkipHeadAndTail(skip);
    }

    @Override
    public void setVideoPreRendering(boolean preRendering) {
        service.setVideoPreRendering(preRendering);
    }

    @Override
    public void setVideoStopMode(int stopMode) {
        service.setVideoStopMode(stopMode);
    }

    @Override
    public int getVideoStopMode() {
        return service.getVideoStopMode();
    }

    @Override
    public ILevelBitStream getCurrentLevelBitStream() {
        return service.getCurrentLevelBitStream();
    }

    @Override
    public IAudioStream getCurrentAudioStream() {
        return service.getCurrentAudioStream();
    }

    @Override
    public List<ILevelBitStream> getLevelBitStreamList() {
        return service.getLevelBitStreamList();
    }

    @Override
    public List<IAudioStream> getAudioStreamList() {
        return service.getAudioStreamList();
    }

    @Override
    public List<IAudioStream> getLanguageList() {
        return service.getLanguageList();
    }

    @Override
    public LiveStatus getLiveStatus() {
        return service.getLiveStatus();
    }

    @Override
    public void liveGoLatest() {
        // The no-argument form passes false as the flag.
        service.liveGoLatest(false);
    }

    @Override
    public void liveGoLatest(boolean flag) {
        service.liveGoLatest(flag);
    }

    @Override
    public long getCurrentVideoEndTime() {
        return service.getCurrentVideoEndTime();
    }

    @Override
    public boolean isViewSceneMixStream() {
        return service.isViewSceneMixStream();
    }

    @Override
    public IViewScene getCurrentViewScene() {
        return service.getCurrentViewScene();
    }

    @Override
    public int switchViewScene(int viewSceneId) {
        return service.switchViewScene(viewSceneId);
    }

    @Override
    public int switchViewSceneMix(boolean mix) {
        return service.switchViewSceneMix(mix);
    }

    @Override
    public void setStartPlayViewSceneID(int viewSceneId) {
        service.setStartPlayViewSceneID(viewSceneId);
    }

    @Override
    public IVideo getNextVideo() {
        return service.getNextVideo();
    }

    @Override
    public void setQuickWatchForCurrentVideo(boolean quickWatch) {
        service.setQuickWatchForCurrentVideo(quickWatch);
    }

    @Override
    public IMixViewSceneInfo getViewSceneInfo() {
        return service.getViewSceneInfo();
    }

    @Override
    public void setVideoRatio(int ratio) {
        // Routed to setVideoRatioInternal; the ratio is passed through unchecked.
        service.setVideoRatioInternal(ratio);
    }
}

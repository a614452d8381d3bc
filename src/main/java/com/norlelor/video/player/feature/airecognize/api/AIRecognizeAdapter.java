package com.norlelor.video.player.feature.airecognize.api;

import android.view.ViewGroup;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;

/**
 * The player's side of the AI recognition of the playing picture: the app's adapter answers the
 * player queries and forwards the player's state here. The adapter keeps what a recognition needs
 * (the started video, seeking, ads, sleep) and cancels a running recognition when the picture goes
 * away; the controller set on it runs the recognition.
 */
public abstract class AIRecognizeAdapter {
    private static final String TAG = "Player/AIRecognizeAdapter";
    protected final ViewGroup surfaceContainer;
    protected AIRecognizeController controller;
    private IMedia startedVideo;
    private boolean seeking;
    private List<ILevelBitStream> levelBitStreams;

    public AIRecognizeAdapter(ViewGroup surfaceContainer, AIRecognizeController controller) {
        this.surfaceContainer = surfaceContainer;
        this.controller = controller;
    }

    public void setController(AIRecognizeController controller) {
        this.controller = controller;
    }

    public AIRecognizeController getController() {
        return controller;
    }

    public ViewGroup getSurfaceContainer() {
        return surfaceContainer;
    }

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract int getPlayerHashCode();

    protected abstract boolean isAdPlayingOrPausing();

    protected abstract boolean isNormalRate();

    protected abstract boolean isSleeping();

    /** The video now started in the player, null before a start or after it stopped. */
    public IMedia getStartedVideo() {
        return startedVideo;
    }

    public List<ILevelBitStream> getLevelBitStreams() {
        return levelBitStreams;
    }

    /**
     * A picture can be recognised when a video has started and is playing or paused at normal
     * speed, with no ad, no seek and no sleep.
     */
    public boolean canRecognize() {
        boolean can = startedVideo != null && !seeking && (isPlaying() || isPaused())
                && !isAdPlayingOrPausing() && isNormalRate() && !isSleeping();
        LogUtils.d(TAG, "canRecognize ", can, " started=", startedVideo != null, " seeking=", seeking);
        return can;
    }

    /** A result can show while the started video is on screen: no ad, no sleep. */
    public boolean canShowResult() {
        return startedVideo != null && !isAdPlayingOrPausing() && !isSleeping();
    }

    private void cancel(String reason) {
        if (controller != null) {
            controller.cancel(reason);
        }
    }

    public void onPrepared(IMediaPlayer player, IMedia video) {
        LogUtils.d(TAG, "onPrepared ", video);
    }

    public void onStarted(IMediaPlayer player, IMedia video, boolean isFirstStart) {
        startedVideo = video;
    }

    public void onAdStarted(IMediaPlayer player, IMedia video, int adType) {
        cancel("ad started");
    }

    public void onAdEnd(IMediaPlayer player, IMedia video, int adType) {
        LogUtils.d(TAG, "onAdEnd ", adType);
    }

    public void onSleeped(IMediaPlayer player, IMedia video) {
        cancel("slept");
    }

    public void onWakeuped(IMediaPlayer player, IMedia video) {
        LogUtils.d(TAG, "onWakeuped");
    }

    public void onCompleted(IMediaPlayer player, IMedia video) {
        startedVideo = null;
        cancel("completed");
    }

    public void onStopping(IMediaPlayer player, IMedia video) {
        startedVideo = null;
        cancel("stopped");
    }

    public void onError(IMediaPlayer player, IMedia video, ISdkError error) {
        startedVideo = null;
        cancel("error");
    }

    public void onSeekStarted(IMediaPlayer player, IMedia video, long position) {
        seeking = true;
        cancel("seek");
    }

    /** The picture that was being recognised is gone after a seek. */
    public void onSeekCompleted(IMediaPlayer player, IMedia video, long position) {
        seeking = false;
        cancel("seek completed");
    }

    public void onLevelBitStreamListUpdated(IMediaPlayer player, IMedia video, List<ILevelBitStream> list) {
        levelBitStreams = list;
    }

    public void onInteractBlockStarted(IMedia video) {
        cancel("interact block");
    }

    public void onReleased(IMediaPlayer player) {
        startedVideo = null;
        if (controller != null) {
            controller.release();
        }
    }
}

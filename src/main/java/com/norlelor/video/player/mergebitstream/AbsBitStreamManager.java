package com.norlelor.video.player.mergebitstream;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.SdkError;
import com.norlelor.sdk.player.UniMediaPlayer;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.video.player.mergebitstream.data.LevelBitStream;

import java.util.List;

/**
 * A player's bit stream manager: it turns the engine's stream lists and switch reports into the
 * player's stream events, and carries out stream, audio, view and rate switches. Only one switch
 * is under way at a time (mSwitchType: -1 none, 0 bit stream, 1 audio, 2 view scene, 3 view
 * mix); a rate asked during a switch waits for its end. It also answers the engine's questions
 * about which stream to fall back to.
 */
public abstract class AbsBitStreamManager implements UniMediaPlayer.BitStreamCallback {
    /** Adaptive suggestions shown to the user per video. */
    static final int MAX_SUGGEST_BUFFER_COUNT = 1;

    protected int mSwitchType = -1;
    protected int mRate = 100;
    protected int mStartAudioType;
    protected boolean mIsOpenAbs;
    private boolean mIsRateDelay;
    private int mSuggestBufferCount;
    private String mSuggestTvId;

    public abstract BitStream getCurrentBitStream();

    public abstract BitStream getDeepCopyCurrentBitStream();

    @Override
    public abstract BitStream getSupportedBitStream(SdkError error);

    @Override
    public abstract int getSupportedAudioType(VideoStream videoStream);

    public abstract IPlayRateInfo setRate(int currentRate, int targetRate, ISetRateHandler handler);

    public abstract ISwitchBitStreamInfo switchBitStream(int rate, BitStream targetBitStream, ISwitchBitStreamHandler handler);

    public abstract ISwitchBitStreamInfo switchAudioStream(IAudioStream targetAudioStream, ISwitchBitStreamHandler handler);

    public abstract ISwitchBitStreamInfo switchViewScene(int viewSceneId, ISwitchBitStreamHandler handler);

    public abstract ISwitchBitStreamInfo switchViewSceneMix(boolean viewSceneMix, ISwitchBitStreamHandler handler);

    public abstract LevelBitStream getTargetLevelBitStream(int level);

    public abstract List<VideoStream> getVideoStreamList();

    public abstract Parameter matchStartBitStream(Parameter parameter, IMedia media);

    public abstract String handleCtlMaxBidInfo(int maxBid);

    public abstract boolean getIsSupportMonitor();

    public abstract boolean isPlaying();

    public abstract int getStartAudioType();

    public abstract long getCurrentPosition();

    public abstract void handleAbsSuggestBitStream(IMedia media, int reasonType);

    public abstract void handleAdaptiveBitStream(IMediaPlayer player, BitStream bitStream);

    public abstract void handleAdaptiveStreamInfo(IMediaPlayer player, int capabilityType);

    public abstract void handleBitStreamChanging(IMediaPlayer player, IMedia media, BitStream from, BitStream to, int reason);

    public abstract void handleBitStreamChanged(IMediaPlayer player, IMedia media, BitStream to, int reason);

    public abstract void handleBitStreamSelected(IMediaPlayer player, IMedia media, BitStream bitStream);

    public abstract void handleStartSuggestBitStream(IMedia media);

    public abstract void handleVideoStreamListUpdate(List<VideoStream> videoStreams);

    public abstract void handleVideoStreamListUpdate(IMediaPlayer player, IMedia media, List<AudioStream> audioStreams);

    public abstract void handleViewSceneInfoUpdate(IMediaPlayer player, IMedia media, IMixViewSceneInfo info);

    public abstract void handlerPlayerSceneInfo(int sceneType);

    public abstract void resetParams();

    public abstract void updateCurrentBitStream(BitStream bitStream, String from);

    /**
     * Forgets the switch under way and the rate waiting for it.
     */
    public void release() {
        mSwitchType = -1;
        mIsRateDelay = false;
        mRate = 100;
        mSuggestBufferCount = 0;
        mSuggestTvId = null;
    }

    protected void setIsRateDelay(boolean delay, int rate) {
        mIsRateDelay = delay;
        mRate = rate;
    }

    protected boolean isSetRateDelay() {
        return mIsRateDelay;
    }

    protected void updateStartAudioType(BitStream bitStream) {
        if (bitStream != null) {
            mStartAudioType = bitStream.getAudioType();
        }
    }

    /**
     * A switch of the given media reached the engine (phase 0 changing, 1 changed). Adaptive
     * suggestions are counted per video, so a new video starts a new count.
     */
    protected void handleSwitchBitStream(IMedia media, int phase) {
        String tvId = media == null ? null : media.getTvId();
        if (tvId == null ? mSuggestTvId != null : !tvId.equals(mSuggestTvId)) {
            mSuggestTvId = tvId;
            mSuggestBufferCount = 0;
        }
    }

    protected boolean isSuggestBufferCountMax() {
        return mSuggestBufferCount >= MAX_SUGGEST_BUFFER_COUNT;
    }

    protected void updateSuggestBufferCount() {
        mSuggestBufferCount++;
    }

    /**
     * The best stream of the list below the reference stream's bid that the device can play, or
     * null.
     */
    protected VideoStream findNextSupportedVideoStream(BitStream reference, List<VideoStream> videoStreams) {
        if (reference == null || videoStreams == null) {
            return null;
        }
        VideoStream best = null;
        for (VideoStream candidate : videoStreams) {
            if (candidate.getBid() >= reference.getBid()) {
                continue;
            }
            if (BitStreamCapability.isVideoStreamCanPlay(new BitStream(candidate, null)) == -1) {
                continue;
            }
            if (best == null || candidate.getBid() > best.getBid()) {
                best = candidate;
            }
        }
        return best;
    }
}

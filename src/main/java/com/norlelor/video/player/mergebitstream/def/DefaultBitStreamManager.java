/*
 * Holds the video and audio stream lists, a view-scene map and the current bit stream for one
 * player, and turns player events into calls on the listeners passed to the constructor. Stream
 * lists arrive in two steps: the video-only overload stores and sorts the videos, then the audio
 * overload stores the audio and publishes both lists. Switch and rate requests get their result
 * info from DefaultBitStreamSwitchStrategy, and the inherited mSwitchType records an active switch
 * from switchBitStream until handleBitStreamChanged. A rate requested during a switch is held and
 * applied when the switch ends. Audio, view-scene and level lookups answer with null or fixed
 * values.
 */
package com.norlelor.video.player.mergebitstream.def;

import android.util.SparseArray;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.SdkError;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.mergebitstream.AbsBitStreamManager;
import com.norlelor.video.player.mergebitstream.AbsBitStreamSwitchStrategy;
import com.norlelor.video.player.mergebitstream.IGetAbsSuggestBitStream;
import com.norlelor.video.player.mergebitstream.IGetCurrentPosition;
import com.norlelor.video.player.mergebitstream.IPlayerRestart;
import com.norlelor.video.player.mergebitstream.ISetRateDelay;
import com.norlelor.video.player.mergebitstream.ISetRateHandler;
import com.norlelor.video.player.mergebitstream.ISwitchBitStreamHandler;
import com.norlelor.video.player.mergebitstream.data.LevelBitStream;
import com.norlelor.video.player.mergebitstream.utils.BitStreamUtils;
import com.norlelor.video.player.mergebitstream.utils.LevelBitStreamUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultBitStreamManager extends AbsBitStreamManager
{
    /**
     * The hex hash code tells apart log lines from several managers alive at once.
     */
    private final String TAG = "DefaultBitStreamManager@" + Integer.toHexString(hashCode());

    /**
     * Kept sorted by sortVideoStreamList, so the list order is highest bid first.
     */
    private List<VideoStream>                   mVideoStreamList    = new ArrayList<VideoStream>();
    private List<AudioStream>                   mAudioStreamList    = new ArrayList<AudioStream>();
    /**
     * Replaced as a whole on each view-scene update rather than merged.
     */
    private SparseArray<IViewScene>             mViewSceneMapMap    = new SparseArray<IViewScene>();
    /**
     * Null until matchStartBitStream, a selection or a change event sets it. release sets it back
     * to null.
     */
    private BitStream                           mCurrentBitStream   = null;
    /**
     * Created in the constructor and nulled by release, so switchBitStream and setRate must be
     * called before release.
     */
    private AbsBitStreamSwitchStrategy         mBitStreamSwitch;

    private IMediaPlayer.OnBitStreamInfoListener            mOnBitStreamInfoListener;
    private IMediaPlayer.OnBitStreamChangedListener         mOnBitStreamChangedListener;
    private IMediaPlayer.OnAdaptiveStreamListener           mOnAdaptiveStreamListener;
    private IMediaPlayer.OnAbsSuggestBitStreamListener      mOnAbsSuggestBitStreamListener;
    private ISetRateDelay                                   mOnSetRateRateDelayListener;
    private IGetAbsSuggestBitStream                         mGetAbsSuggestBitStreamListener;
    private IGetCurrentPosition                             mGetCurrentPositionListener;
    private IPlayerRestart                                  mSetPlayerRestartListener;

    public DefaultBitStreamManager(IMediaPlayer.OnBitStreamInfoListener onBitStreamInfoListener,
                                   IMediaPlayer.OnBitStreamChangedListener onBitStreamChangedListener,
                                   IMediaPlayer.OnAdaptiveStreamListener onAdaptiveStreamListener,
                                   IMediaPlayer.OnAbsSuggestBitStreamListener onAbsSuggestBitStreamListener,
                                   ISetRateDelay onSetRateRateDelayListener,
                                   IGetAbsSuggestBitStream getAbsSuggestBitStreamListener,
                                   IGetCurrentPosition getCurrentPositionListener,
                                   IPlayerRestart setPlayerRestartListener) {
        mOnBitStreamInfoListener = onBitStreamInfoListener;
        mOnBitStreamChangedListener = onBitStreamChangedListener;
        mOnAdaptiveStreamListener = onAdaptiveStreamListener;
        mOnAbsSuggestBitStreamListener = onAbsSuggestBitStreamListener;
        mOnSetRateRateDelayListener = onSetRateRateDelayListener;
        mGetAbsSuggestBitStreamListener = getAbsSuggestBitStreamListener;
        mGetCurrentPositionListener = getCurrentPositionListener;
        mSetPlayerRestartListener = setPlayerRestartListener;

        // The switch strategy is fixed here and cannot be replaced through the constructor.
        mBitStreamSwitch = new DefaultBitStreamSwitchStrategy();
    }

    @Override
    public void handleVideoStreamListUpdate(List<VideoStream> videoStreamList) {
        // Copies into the manager's own list, so later changes to the caller's list do not reach
        // it. clear before addAll replaces the old entries instead of appending to them.
        mVideoStreamList.clear();
        mVideoStreamList.addAll(videoStreamList);
        sortVideoStreamList(mVideoStreamList);
    }

    @Override
    public void handleVideoStreamListUpdate(IMediaPlayer player, IMedia media, List<AudioStream> audioStreamList) {
        // Without an info listener this returns before storing the audio list, so mAudioStreamList
        // keeps its previous contents.
        if (mOnBitStreamInfoListener == null) {
            LogUtils.w(TAG, "notifyStreamList mOnBitStreamInfoListener is null");
            return;
        }

        mAudioStreamList.clear();
        mAudioStreamList.addAll(audioStreamList);

        // Publishes the video list stored by the other overload, so that overload has to run first
        // for listeners to see the current videos.
        mOnBitStreamInfoListener.onVideoStreamListUpdated(player, media, mVideoStreamList);
        mOnBitStreamInfoListener.onAudioStreamListUpdated(player, media, audioStreamList);
    }

    @Override
    public void handleViewSceneInfoUpdate(IMediaPlayer player, IMedia media, IMixViewSceneInfo info) {
        LogUtils.i(TAG, ">>> receive updateViewSceneInfo");
        mViewSceneMapMap = BitStreamUtils.parseViewScene(info.getViewSceneList());
    }

    @Override
    public void handleBitStreamSelected(IMediaPlayer player, IMedia media, BitStream bitStream) {
        // With no info listener the selected bit stream is not recorded as current either.
        if (mOnBitStreamInfoListener == null) {
            return;
        }

        // The current bit stream is updated before listeners are told, so getVideoStreamList and
        // getCurrentBitStream already reflect the selection during the callbacks.
        updateCurrentBitStream(bitStream, "bitStreamSelected");

        mOnBitStreamInfoListener.onVideoStreamListUpdated(player, media, getVideoStreamList());
        mOnBitStreamInfoListener.onBitStreamSelected(player, media, bitStream);
    }

    @Override
    public void handleBitStreamChanging(IMediaPlayer player, IMedia media, BitStream fromBitStream,
                                           BitStream toBitStream, int changeType) {
        LogUtils.i(TAG, "handleBitStreamChanging() from=" + fromBitStream + ", to=" + toBitStream
                + ", changeType=" + changeType);

        // The target becomes current as soon as the change starts, before it completes.
        updateCurrentBitStream(toBitStream, "bitStreamChangeTo");

        // Type 0 is set by switchBitStream and forwards the event. Types 2 and 3 are silent. The
        // idle value -1 falls to default and only logs a warning.
        switch(mSwitchType) {
        case 2:
        case 3:
            break;
        case 0:
            if (mOnBitStreamChangedListener != null) {
                mOnBitStreamChangedListener.OnBitStreamChanging(player, media, fromBitStream, toBitStream, changeType);
            }
            break;
        default:
            LogUtils.w(TAG, "handleBitStreamChanging() unknown swichType " + mSwitchType);
            break;
        }
    }

    @Override
    public void handleBitStreamChanged(IMediaPlayer player, IMedia media, BitStream toBitStream, int changeType) {
        LogUtils.i(TAG, "handleBitStreamChanged() to=" + toBitStream + ", changeType=" + changeType);

        updateCurrentBitStream(toBitStream, "bitStreamChanged");

        if (mOnBitStreamInfoListener != null) {
            // The video list is published again after every change, whatever the switch type.
            mOnBitStreamInfoListener.onVideoStreamListUpdated(player, media, getVideoStreamList());
        }

        switch(mSwitchType) {
        case 3:
        case 2:
            break;
        case 0:
            if (mOnBitStreamChangedListener != null) {
                mOnBitStreamChangedListener.OnBitStreamChanged(player, media, toBitStream, changeType);
            }
            break;
        default:
            LogUtils.w(TAG, "handleBitStreamChanged() unknown switchType=" + mSwitchType);
            break;
        }

        // Clearing to -1 ends the switch, so the next switchBitStream is accepted instead of
        // answering code 32.
        mSwitchType = -1;

        // The held rate is applied once the switch is over. A stored rate of 0 or below falls back
        // to 1. The flag is cleared only when the rate listener exists.
        if (isSetRateDelay()) {
            if (mOnSetRateRateDelayListener != null) {
                mOnSetRateRateDelayListener.setRate(mRate <= 0 ? 1 : mRate);
                setIsRateDelay(false, 1);
            }
        }
    }

    @Override
    public void handleAbsSuggestBitStream(IMedia media, int switchType) {
        // A current bit stream is needed because the suggestion is built by cloning it.
        if (mCurrentBitStream == null) {
            LogUtils.e(TAG, "handleAbsSuggestBitStream() false, mCurrentBitStream is null ");
            return;
        }

        if (mGetAbsSuggestBitStreamListener == null || mOnAbsSuggestBitStreamListener == null) {
            LogUtils.e(TAG, "handleAbsSuggestBitStream() false, absSuggestBitStreamListener is null ");
            return;
        }

        BitStream suggestBitStream = mGetAbsSuggestBitStreamListener.getAbsSuggestBitStream();
        // A suggestion whose video stream equals the current one would not change anything, so it
        // is dropped.
        if (suggestBitStream == null || suggestBitStream.getVideoStream().equals(mCurrentBitStream.getVideoStream())) {
            LogUtils.e(TAG, "handleAbsSuggestBitStream() false, suggestBitStream is invalid");
            return;
        }

        try {
            // Cloning leaves the current bit stream untouched. Only the video stream of the copy
            // is replaced, so its other settings carry over.
            BitStream bitStream = (BitStream) mCurrentBitStream.clone();
            VideoStream videoStream = findNextSupportedVideoStream(suggestBitStream, mVideoStreamList);
            if (videoStream == null) {
                LogUtils.e(TAG, "handleAbsSuggestBitStream() false, not has next suitable bitStream, suggestBitStream is: " + suggestBitStream);
                return;
            }

            bitStream.setVideoStream(videoStream);

            LogUtils.i(TAG, "handleAbsSuggestBitStream() true, return suggestBitStream is: " + bitStream);

            // No player is passed, only the media, the built bit stream and the caller's switch
            // type.
            mOnAbsSuggestBitStreamListener.onSuggestBitStream(null, media, bitStream, switchType);
        } catch (CloneNotSupportedException e) {
            LogUtils.e(TAG, "handleAbsSuggestBitStream() exception");
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void handleStartSuggestBitStream(IMedia media) {
        if (mSetPlayerRestartListener != null) {
            // Restarts with whatever is current, which may still be null if nothing has been set.
            mSetPlayerRestartListener.playerRestart(mCurrentBitStream);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns -1 when no position provider is set.
        return mGetCurrentPositionListener == null ? -1 : mGetCurrentPositionListener.getPlayerCurrentPosition();
    }

    @Override
    public int getStartAudioType() {
        return mStartAudioType;
    }

    @Override
    public ISwitchBitStreamInfo switchBitStream(int rate, BitStream toBitStream, ISwitchBitStreamHandler handler) {
        // Starts from custom code 64. A switch already in progress replaces it with code 32 and
        // returns at once, without asking the strategy.
        ISwitchBitStreamInfo retInfo = mBitStreamSwitch.getCustomSwitchCodeRetInfo(null, 64);
        if (mSwitchType != -1) {
            LogUtils.w(TAG, "switchBitStream is switching " + mSwitchType);

            retInfo = mBitStreamSwitch.getCustomSwitchCodeRetInfo(retInfo, 32);
            return retInfo;
        }

        // Rates come in hundredths and are passed as a factor, for example 150 becomes 1.5f.
        retInfo = mBitStreamSwitch.getSwitchBitStreamRetInfo(retInfo,
                                                                        getCurrentBitStream(),
                                                                        toBitStream,
                                                                        mVideoStreamList,
                                                                        mAudioStreamList,
                                                                        rate/100f);

        // The switch is attempted only when the strategy reports unSupportedType 0. Otherwise the
        // info is returned untouched.
        if (retInfo.unSupportedType() == 0) {
            // update player current bitstream
            BitStream fromBitStream = getCurrentBitStream();
            // The target is made current before the handler runs, and the previous stream is kept
            // so it can be restored if the handler fails.
            updateCurrentBitStream(toBitStream, "switchBitStream");

            if (!handler.handleSwitchBitStream(toBitStream)) {
                LogUtils.e(TAG, "switchBitStream() handleSwitchBitStream failed " + toBitStream);
                updateCurrentBitStream(fromBitStream, "switchBitStreamFailed");
                // On handler failure the caller gets null rather than the strategy's info.
                return null;
            }

            LogUtils.d(TAG, "switchBitStream() success");
            // Marks a switch started by this manager, so change events are forwarded and further
            // switches are refused until handleBitStreamChanged.
            mSwitchType = 0;
        }

        return  retInfo;
    }

    @Override
    public ISwitchBitStreamInfo switchAudioStream(IAudioStream toAudioStream, ISwitchBitStreamHandler handler) {
        LogUtils.w(TAG, "switchAudioStream() do nothing toAudioStream=" + toAudioStream);
        return null;
    }

    @Override
    public IPlayRateInfo setRate(int from, int to, ISetRateHandler handler) {
        // The info is computed from both rates, for example from 100 to 200 gives 1.0f and 2.0f.
        // This happens before the switching check, so a busy manager still gives an answer.
        IPlayRateInfo retInfo = mBitStreamSwitch.getSetRateRetInfo(getCurrentBitStream(), mVideoStreamList, mAudioStreamList, from/100f, to/100f);
        if (mSwitchType != -1) {
            LogUtils.w(TAG, "setRate() is switching " + mSwitchType);

            // During a switch the target rate is stored for handleBitStreamChanged to apply, and
            // the handler is told through isSetRateDelay.
            setIsRateDelay(true, to);
        }
        if (retInfo.unSupportedType() == 0) {
            handler.handleSetRate(to, isSetRateDelay());
        }
        return retInfo;
    }

    @Override
    public ISwitchBitStreamInfo switchViewScene(int viewSceneId, ISwitchBitStreamHandler handler) {
        LogUtils.w(TAG, "switchViewScene() do nothing ViewSceneId=" + viewSceneId);
        return null;
    }

    @Override
    public ISwitchBitStreamInfo switchViewSceneMix(boolean viewSceneMixOn, ISwitchBitStreamHandler handler) {
        LogUtils.w(TAG, "switchViewSceneMix() do nothing ViewSceneId=" + viewSceneMixOn);
        return null;
    }

    @Override
    public Parameter matchStartBitStream(Parameter parameter, IMedia media) {
        // Only level, definition and language are logged directly. Every value, read with its
        // default where a default is given, also appears in the start-stream log line.
        int definition = parameter.getInt32("i_customer_bitstream_definition");
        int bid = parameter.getInt32("i_customer_bitstream_bid");
        int audioType = parameter.getInt32("i_customer_bitstream_audiotype", 0);
        int fps = parameter.getInt32("i_customer_bitstream_fr", 25);
        int br = parameter.getInt32("i_customer_bitstream_br", 100);
        int drType = parameter.getInt32("i_customer_bitstream_drtype", 0);
        int codecType = parameter.getInt32("i_customer_bitstream_codectype", -1);
        int levelId = parameter.getInt32("i_level_id");
        LogUtils.i(TAG, "matchStartBitStream() level: " + levelId + " ,definition: " + definition);
        // 设置音轨id
        String language = parameter.getString("s_language_id", "-1");
        // The language id is written back into the parameter before the bit stream is built from
        // it.
        LevelBitStreamUtils.setParameterLanguageId(language, parameter);

        // A frame rate of 0 is logged as 25. Only the log line is affected, not the parameter.
        String stringOfStartBitStream = ", definition:" + definition + ", bid:" + bid + ", " + "codecType:" + codecType
                + ", frameRate:" + (fps != 0 ? fps : 25) + ", dynamicRange:" + drType + ", br:"
                + br + ", audioType:" + audioType + ", " + "languageId:"
                + parameter.getString("s_language_id");
        LogUtils.i(TAG, "matchStartBitStream: " + stringOfStartBitStream);

        // The start bit stream is built only from the parameter. The stored stream lists are not
        // consulted.
        BitStream currentBitStream = LevelBitStreamUtils.buildCustomBitStream(parameter);
        updateCurrentBitStream(currentBitStream, "startBitStream");
        // The same parameter object is returned, with the language id written into it.
        return parameter;
    }

    @Override
    public void updateCurrentBitStream(BitStream bitStream, String where) {
        // The start audio type is updated from the new stream before it becomes current. The where
        // tag only appears in the log.
        updateStartAudioType(bitStream);

        // update current bitStream
        mCurrentBitStream = bitStream;
        LogUtils.i(TAG, "<<< update " + where + " bitStream, currentBitStream: " + mCurrentBitStream);
    }

    @Override
    public String handleCtlMaxBidInfo(int maxBid) {
        // Only bids from 1 to 799 are mapped. Anything else yields null.
        if (maxBid <= 0 || maxBid >= 800) {
            return null;
        }

        // Integer division rounds down to the hundred, for example 450 becomes 400.
        int definition = maxBid / 100 * 100;
        return BitStreamUtils.getBidRealDefinitionName(definition);
    }

    @Override
    public BitStream getCurrentBitStream() {
        return mCurrentBitStream;
    }

    @Override
    public BitStream getDeepCopyCurrentBitStream() {
        try {
            // Gives the caller a copy it can change without touching the manager's current bit
            // stream. Returns null if cloning is refused.
            return (BitStream) mCurrentBitStream.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.e(TAG, "getCurrentBitStream() with clone failed!");
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public List<VideoStream> getVideoStreamList() {
        // Returns the live internal list, sorted by bid, not a copy.
        return mVideoStreamList;
    }

    @Override
    public void handleAdaptiveBitStream(IMediaPlayer player, BitStream bitStream) {
        if (bitStream == null) {
            LogUtils.w(TAG, "handleAdaptiveBitStream() BitStream is null");
            return;
        }

        // Without an adaptive listener the adaptive stream is not recorded as current either.
        if (mOnAdaptiveStreamListener != null) {
            updateCurrentBitStream(bitStream, "adaptiveBitstream");
            mOnAdaptiveStreamListener.onAdaptiveStreamSwitch(player, bitStream);
        }
    }

    @Override
    public void handleAdaptiveStreamInfo(IMediaPlayer player, int support) {
        // Any support value of 1 or more counts as supported.
        mOnAdaptiveStreamListener.onAdaptiveStreamSupported(player, support >= 1 ? true : false);
    }

    @Override
    public boolean isPlaying() {
        // Always reports playing.
        return true;
    }

    @Override
    public void resetParams() {
        LogUtils.i(TAG, "resetParams()");
        // Clears switch state and any held rate, leaving the stream lists and the current bit
        // stream as they are.
        mSwitchType = -1;
        setIsRateDelay(false, 1);
    }

    @Override
    public void release() {
        LogUtils.i(TAG, "release()");
        // The parent release runs first, then every list, the current stream, the strategy and all
        // listeners are cleared.
        super.release();
        mVideoStreamList.clear();
        mAudioStreamList.clear();
        mCurrentBitStream = null;
        mBitStreamSwitch = null;
        mOnBitStreamInfoListener = null;
        mOnBitStreamChangedListener = null;
        mOnAdaptiveStreamListener = null;
        mOnSetRateRateDelayListener  = null;
        mOnAbsSuggestBitStreamListener = null;
        mGetAbsSuggestBitStreamListener = null;
        mGetCurrentPositionListener = null;
        mSetPlayerRestartListener = null;
        // Any rate held during a switch is dropped.
        setIsRateDelay(false, 1);
    }

    @Override
    public boolean getIsSupportMonitor() {
        return false;
    }

    @Override
    public LevelBitStream getTargetLevelBitStream(int level) {
        return null;
    }

    @Override
    public int getSupportedAudioType(VideoStream bitStream) {
        return 1;
    }

    @Override
    public void handlerPlayerSceneInfo(int playerId) {
    }

    @Override
    public BitStream getSupportedBitStream(SdkError errorInfo) {
        // Without a current bit stream there is nothing to adjust, so this returns null.
        if (mCurrentBitStream == null) {
            LogUtils.i(TAG, "getSupportedBitStream() false, mCurrentBitStream is null ");
            return null;
        }

        // With no known video streams the current bit stream is returned unchanged.
        if (ListUtils.isEmpty(mVideoStreamList)) {
            return mCurrentBitStream;
        }

        VideoStream videoStream = findNextSupportedVideoStream(mCurrentBitStream, mVideoStreamList);
        if (videoStream == null) {
            LogUtils.i(TAG, "getSupportedBitStream() false, not has next suitable bitStream, return current is: " + mCurrentBitStream);
            return mCurrentBitStream;
        }

        // Unlike handleAbsSuggestBitStream, this changes the current bit stream in place, so every
        // holder of that object sees the new video stream.
        mCurrentBitStream.setVideoStream(videoStream);

        LogUtils.i(TAG, "getSupportedBitStream() true, return current is: " + mCurrentBitStream);
        return mCurrentBitStream;
    }

    private void sortVideoStreamList(List<VideoStream> videoStreamList) {
        // Order is bid descending, then dynamic range rank, then frame rate descending. For
        // example, bids 600 and 300 give 300 - 600 = -300, so 600 sorts first.
        Collections.sort(videoStreamList, new Comparator<VideoStream>()
        {
            @Override
            public int compare(VideoStream bitStream1, VideoStream bitStream2)
            {
                int detlaResult = bitStream2.getBid() - bitStream1.getBid();
                if (detlaResult == 0)
                {
                    // The arguments are passed as (second, first), so the higher-ranked dynamic
                    // range sorts earlier, as bid and frame rate do.
                    int drResult = sortDynamicRange(bitStream2.getDynamicRangeType(),
                            bitStream1.getDynamicRangeType());
                    if (drResult == 0)
                    {
                        int frameResult = bitStream2.getFrameRate() - bitStream1.getFrameRate();
                        return frameResult;
                    }
                    else
                    {
                        return drResult;
                    }
                }
                else
                {
                    return detlaResult;
                }
            }

        });
    }

    // Ranks dynamic range types 1 > 2 > 3 > 4 > 0; any other type compares equal.
    private int sortDynamicRange(int dr1, int dr2) {
        // A positive result means dr1 ranks higher. For example, dr1 = 2 and dr2 = 3 returns 1,
        // while dr1 = 2 and dr2 = 1 returns -1.
        switch (dr1)
        {
            case 1: {
                if (dr2 == 1)
                {
                    return 0;
                }
                else
                {
                    return 1;
                }
            }
            case 2: {
                if (dr2 == 1)
                {
                    return -1;
                }
                else if (dr2 == 2)
                {
                    return 0;
                }
                else
                {
                    return 1;
                }
            }
            case 3: {
                if (dr2 == 1
                        || dr2 == 2)
                {
                    return -1;
                }
                else if (dr2 == 3)
                {
                    return 0;
                }
                else
                {
                    return 1;
                }
            }
            // Type 4 ranks above only 0, equals itself, and ranks below every other value,
            // including types outside 0 to 4.
            case 4: {
                if (dr2 == 0)
                {
                    return 1;
                }
                else if (dr2 == 4)
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            }
            case 0: {
                if (dr2 == 0)
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            }
            // An unlisted dr1 returns 0 whatever dr2 is.
            default: {
                return 0;
            }
        }

    }

}

/*
 * Turns the player's raw video and audio stream lists into configured level bit streams, tracks
 * which level is current, and converts player callbacks into level, audio, view-scene and
 * adaptive-stream notifications. Configuration reaches mCfgData through mBitStreamConfigListener
 * after handlerPlayerSceneInfo registers it. The video list is parked by the single-list
 * handleVideoStreamListUpdate, and mergeBitStream runs only when the audio list arrives, filling a
 * backup list and a filtered list through MergeStrategy. matchBitStream maps each player BitStream
 * back to one of those entries. The switch methods set mSwitchType, handleBitStreamChanging and
 * handleBitStreamChanged read it to pick which listener to call, and resetSwitchState returns it
 * to -1 so the next request is accepted.
 */
package com.norlelor.video.player.mergebitstream.level;

import android.util.SparseArray;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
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
import com.norlelor.sdk.utils.StringUtils;
import com.norlelor.sdk.utils.CollectionUtils;
import com.norlelor.video.player.mergebitstream.AbsBitStreamManager;
import com.norlelor.video.player.mergebitstream.AbsBitStreamSwitchStrategy;
import com.norlelor.video.player.mergebitstream.IBitStreamConfigListener;
import com.norlelor.video.player.mergebitstream.IGetAbsSuggestBitStream;
import com.norlelor.video.player.mergebitstream.IGetCurrentPosition;
import com.norlelor.video.player.mergebitstream.INotifyControlAbsBitStream;
import com.norlelor.video.player.mergebitstream.INotifyPlayerStuckError;
import com.norlelor.video.player.mergebitstream.IPlayerIsPlaying;
import com.norlelor.video.player.mergebitstream.IPlayerRestart;
import com.norlelor.video.player.mergebitstream.ISetRateDelay;
import com.norlelor.video.player.mergebitstream.ISetRateHandler;
import com.norlelor.video.player.mergebitstream.ISwitchBitStreamHandler;
import com.norlelor.video.player.mergebitstream.abs.AdaptiveStreamInfo;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigManager;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigModel;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigPingBack;
import com.norlelor.video.player.mergebitstream.data.LevelAudioStream;
import com.norlelor.video.player.mergebitstream.data.LevelBitStream;
import com.norlelor.video.player.mergebitstream.utils.BitStreamUtils;
import com.norlelor.video.player.mergebitstream.utils.LevelBitStreamUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MergeBitStreamManager extends AbsBitStreamManager
{
    /**
     * The identity hash in hex is part of the tag, so log lines from several manager instances can
     * be told apart.
     */
    private final String TAG = "MergeBitStreamManager@" + Integer.toHexString(hashCode());

    /**
     * Bit mask built by computeAudioStreamChangeType during the changing phase of an audio switch.
     * handleBitStreamChanged reports it when mSwitchType is 1, and resetSwitchState and
     * resetParams set it back to 0.
     */
    private int mAudioStreamChangType;
    private int mSceneType;
    /**
     * Holds one LevelAudioStream wrapper per source audio stream, rebuilt by each
     * parseLevelAudioStreamList call. matchBitStream and getTargetAudioStream search it.
     */
    private final List<IAudioStream> mLevelAudioStreamList = new ArrayList<IAudioStream>();
    /**
     * Filled by MergeStrategy next to the filtered list. When a player stream matches nothing in
     * the filtered list, matchBitStream looks here and swaps the matching entry into the filtered
     * list at the same level.
     */
    private final List<ILevelBitStream> mBackupLevelBitStreamList = new ArrayList<ILevelBitStream>();
    /**
     * The list reported to listeners. matchBitStream replaces its entries in place,
     * getTargetLevelBitStream and syncAudioStreamToLevelBitStream mutate them, and
     * getLevelBitStreamList sorts it in place.
     */
    private final List<ILevelBitStream> mFilterLevelBitStreamList = new ArrayList<ILevelBitStream>();
    /**
     * Keeps the latest video list until the audio list arrives, because merging needs both lists.
     */
    private final List<VideoStream> mTempVideoList = new ArrayList<VideoStream>();
    /**
     * Scratch list of matching config group ids, refilled on each getSupportedAudioType call.
     */
    private final List<Integer> mIds = new ArrayList<Integer>();
    /**
     * View scenes keyed by view scene id. handleViewSceneInfoUpdate replaces the whole map, and
     * parseViewScene reads it.
     */
    private SparseArray<IViewScene> mViewSceneMap = new SparseArray<IViewScene>();
    private int mViewSceneListSize = 0;
    /**
     * The level stream reported as current. The switch methods set it before their handler runs
     * and restore the previous value if the handler returns false.
     */
    private LevelBitStream mCurrentBitStream = null;
    /**
     * Set only when updateCurrentBitStream is called with the tag "bitStreamSelected".
     * mergeBitStream treats a non-null value as a sign that selection already happened, and
     * syncAudioStreamToLevelBitStream takes its language from it.
     */
    private LevelBitStream mSelectedBitStream = null;
    private boolean mHasDolby = false;
    private boolean mHasDts = false;
    private BitStreamConfigModel mCfgData;
    /**
     * True when the filtered list changed in a way listeners have not yet seen. notifyStreamList
     * is skipped while it is false.
     */
    private boolean mIsNotifyStreamList = false;
    private boolean mIsMixViewScene = false;
    /**
     * Cleared at each matchStartBitStream call and possibly rebuilt there.
     * handleAdaptiveStreamInfo builds it from the config if it is still null.
     */
    private AdaptiveStreamInfo mAbsInfo = null;
    /**
     * Becomes false when the changing phase cannot match both ends or sees an unknown switch type.
     * The following changed phase then only resets state and reports nothing.
     */
    private boolean mIsMatchSuccessChanging = true;
    private static final int SUPPORT_DOLBY = 1;

    private IMediaPlayer.OnLevelBitStreamInfoListener mOnLevelBitStreamInfoListener;
    private IMediaPlayer.OnLevelBitStreamChangedListener mOnLevelBitStreamChangedListener;
    private IMediaPlayer.OnLevelAudioStreamChangedListener mOnLevelAudioStreamChangedListener;
    private IMediaPlayer.OnMixViewSceneInfoListener mOnMixViewSceneInfoListener;
    private IMediaPlayer.OnViewSceneChangedListener mOnViewSceneChangedListener;
    private IMediaPlayer.OnAdaptiveStreamListener mOnAdaptiveStreamListener;
    private IMediaPlayer.OnAbsSuggestLevelBitStreamListener mOnAbsSuggestLevelBitStreamListener;
    private ISetRateDelay mOnSetRateRateDelayImpl;
    private IGetAbsSuggestBitStream mGetAbsSuggestBitStreamImpl;
    private IGetCurrentPosition mGetCurrentPositionImpl;
    private IPlayerRestart mPlayerRestartImpl;
    private INotifyPlayerStuckError mNotifyPlayerStuckErrorImpl;
    private IPlayerIsPlaying mPlayerIsPlayingImpl;
    private INotifyControlAbsBitStream mNotifyControlAbsImpl;

    /**
     * Builds the result objects for switch and rate requests. release sets it to null.
     */
    private AbsBitStreamSwitchStrategy mBitStreamSwitch;

    /**
     * Returns the live current object, not a copy. getDeepCopyCurrentBitStream gives a clone.
     */
    @Override
    public BitStream getCurrentBitStream()
    {
        return getCurrentLevelBitStream();
    }

    /**
     * Stores every callback as given; any of them may be null, and the use sites test for null
     * before calling. The switch strategy is always a new MergeBitStreamSwitchStrategy.
     */
    public MergeBitStreamManager(IMediaPlayer.OnLevelBitStreamInfoListener onLevelBitStreamInfoListener,
                                 IMediaPlayer.OnLevelBitStreamChangedListener onLevelBitStreamChangedListener,
                                 IMediaPlayer.OnLevelAudioStreamChangedListener onLevelAudioStreamChangedListener,
                                 IMediaPlayer.OnMixViewSceneInfoListener onMixViewSceneInfoListener,
                                 IMediaPlayer.OnViewSceneChangedListener onViewSceneChangedListener,
                                 IMediaPlayer.OnAdaptiveStreamListener onAdaptiveStreamListener,
                                 IMediaPlayer.OnAbsSuggestLevelBitStreamListener onAbsSuggestLevelBitStreamListener,
                                 ISetRateDelay onSetRateRateDelayImpl,
                                 IGetAbsSuggestBitStream getAbsSuggestBitStreamImpl,
                                 IGetCurrentPosition getCurrentPositionImpl,
                                 IPlayerRestart playerRestartImpl,
                                 INotifyPlayerStuckError notifyPlayerStuckErrorImpl,
                                 IPlayerIsPlaying playerIsPlayingImpl,
                                 INotifyControlAbsBitStream notifyControlAbsImpl)
    {
        mOnLevelBitStreamInfoListener = onLevelBitStreamInfoListener;
        mOnLevelBitStreamChangedListener = onLevelBitStreamChangedListener;
        mOnLevelAudioStreamChangedListener = onLevelAudioStreamChangedListener;
        mOnMixViewSceneInfoListener = onMixViewSceneInfoListener;
        mOnViewSceneChangedListener = onViewSceneChangedListener;
        mOnAdaptiveStreamListener = onAdaptiveStreamListener;
        mOnAbsSuggestLevelBitStreamListener = onAbsSuggestLevelBitStreamListener;
        mOnSetRateRateDelayImpl = onSetRateRateDelayImpl;
        mGetAbsSuggestBitStreamImpl = getAbsSuggestBitStreamImpl;
        mGetCurrentPositionImpl = getCurrentPositionImpl;
        mPlayerRestartImpl = playerRestartImpl;
        mNotifyPlayerStuckErrorImpl = notifyPlayerStuckErrorImpl;
        mPlayerIsPlayingImpl = playerIsPlayingImpl;
        mNotifyControlAbsImpl = notifyControlAbsImpl;
        mBitStreamSwitch = new MergeBitStreamSwitchStrategy();
    }

    /**
     * 播放器场景信息处理，更新分级数据
     * @param sceneType 场景类型
     */
    @Override
    public void handlerPlayerSceneInfo(int sceneType)
    {
        LogUtils.i(TAG, "handlerPlayerSceneInfo sceneType: " + sceneType);
        mSceneType = sceneType;
        // The scene type is kept so matchStartBitStream can read the config for the same scene and
        // release can unregister the same listener. Config deliveries from then on land in
        // mCfgData through notifyConfigData.
        BitStreamConfigManager.registerBitStreamConfigListener(mBitStreamConfigListener, sceneType);
        LevelBitStreamUtils.setSceneType(sceneType);
    }

    /**
     * 更新临时视频流列表
     * @param sourceVideoStreamList 视频流列表
     */
    @Override
    public void handleVideoStreamListUpdate(List<VideoStream> sourceVideoStreamList)
    {
        try
        {
            // A null list throws at size() before clear runs, so the catch logs it and
            // mTempVideoList keeps its previous contents.
            LogUtils.i(TAG, ">>> receive updateTempVideoList size: " + sourceVideoStreamList.size());
            mTempVideoList.clear();
            mTempVideoList.addAll(sourceVideoStreamList);
        } catch (Exception ex)
        {
            LogUtils.e(TAG, "handleVideoStreamListUpdate() error " + ex);
            ThrowableExtension.printStackTrace(ex);
        }
    }


    /**
     * 接收音频流列表，合并档位码流并通知
     * @param sourceAudioStreamList 音频流列表
     */
    @Override
    public void handleVideoStreamListUpdate(IMediaPlayer player,final IMedia media,List<AudioStream> sourceAudioStreamList)
    {
        // Merging uses mTempVideoList, so the video-list overload must be called first for the
        // same media; otherwise the merge pairs this audio list with an older or empty video list.
        // The audio list is copied before merging.
        LogUtils.i(TAG, ">>> receive updateTempAudioList size: " + sourceAudioStreamList.size());
        mergeBitStream(mTempVideoList, new ArrayList<AudioStream>(sourceAudioStreamList));
        notifyStreamList(player,media,mIsNotifyStreamList);
    }

    /**
     * 合并多码率流
     */
    private void mergeBitStream(List<VideoStream> sourceVideoStreamList, List<AudioStream> sourceAudioStreamList)
    {

        // Both lists are cleared first, so an early return on missing config leaves them empty
        // rather than holding the previous media's levels.
        mBackupLevelBitStreamList.clear();
        mFilterLevelBitStreamList.clear();
        LogUtils.i(TAG, ">>> start mergeBitStream");
        LogUtils.i(TAG, "sourceVideoList: " + sourceVideoStreamList);
        LogUtils.i(TAG, "sourceAudioList: " + sourceAudioStreamList);
        // Audio is parsed before the config check, so mLevelAudioStreamList and the Dolby and DTS
        // flags follow the new list even when merging stops early.
        parseLevelAudioStreamList(sourceAudioStreamList);

        BitStreamConfigModel config = LevelBitStreamUtils.getCfgData(mCfgData, "mergeBitStream");
        if (config == null)
        {
            return;
        }

        LogUtils.i(TAG, "find gear: " + config.gear.size() + ", content: " + config.gear);
        // MergeStrategy fills both the backup and the filtered lists from the video list and
        // config. The Dolby and DTS flags come from the audio list just parsed.
        MergeStrategy.mergeBitStream(sourceVideoStreamList, mBackupLevelBitStreamList, mFilterLevelBitStreamList, config,
                mHasDolby, mHasDts);

        // A non-null selected stream means this is a re-merge after playback started. Audio is
        // re-synced, and the selected stream is matched again so its entry in the new filtered
        // list carries the player's real video and audio. The notify flag is then forced true,
        // even though matchBitStream also writes it. On a first merge, handleBitStreamSelected
        // sends the list later.
        if (mSelectedBitStream != null) {
            LogUtils.i(TAG, "syncLevelBitStream: " + mSelectedBitStream);
            syncAudioStreamToLevelBitStream();
            matchBitStream(mSelectedBitStream, "mergeBitStream");
            mIsNotifyStreamList = true;
        } else {
            mIsNotifyStreamList = false;
        }

        LogUtils.i(TAG, "<<< end merge configLevelBitStreamList: " + mBackupLevelBitStreamList);
        LogUtils.i(TAG, "<<< end mergeBitStream, filterLevelBitStreamList size: " + mFilterLevelBitStreamList.size());

    }


    /**
     * 通知多码率流列表
     */
    private void notifyStreamList(IMediaPlayer player,final IMedia media, boolean isNotifyStreamList)
    {
        if (!isNotifyStreamList)
        {
            return;
        }

        if (mOnLevelBitStreamInfoListener == null)
        {
            LogUtils.w(TAG, "notifyStreamList LevelBitStreamInfoListener is null");
            return;
        }
        // getLevelBitStreamList sorts the filtered list in place. Listeners receive that live list
        // object, not a copy, so later matching and mutation are visible to them.
        List<ILevelBitStream> levelBitStreamList = getLevelBitStreamList();
        if(null!=mNotifyControlAbsImpl){
            // The control JSON is built from the list after sorting and is sent before the list
            // listeners fire.
            mNotifyControlAbsImpl.notifyControlAbsJson(LevelBitStreamUtils.getControlAbsBitStreamJson(levelBitStreamList));
        }
        mOnLevelBitStreamInfoListener.onLevelBitStreamListUpdated(player,media,levelBitStreamList);
        LogUtils.i(TAG, "<<< notify filterLevelBitStreamList: " + mFilterLevelBitStreamList);
        mOnLevelBitStreamInfoListener.onLevelAudioStreamListUpdated(player,media,mLevelAudioStreamList);
    }

    /**
     * 处理多画幅信息，更新到mViewSceneMap
     * @param mixViewSceneInfo 多画幅信息
     */
    @Override
    public void handleViewSceneInfoUpdate(IMediaPlayer player,final IMedia media, IMixViewSceneInfo mixViewSceneInfo)
    {
        LogUtils.i(TAG, ">>> receive updateViewSceneInfo: " + mixViewSceneInfo);
        // The map and the size are taken from the same view scene list. The mix flag decides
        // whether getTargetLevelBitStream passes the current stream's mix flag through.
        mViewSceneMap = BitStreamUtils.parseViewScene(mixViewSceneInfo.getViewSceneList());
        mViewSceneListSize = mixViewSceneInfo.getViewSceneList().size();
        mIsMixViewScene = mixViewSceneInfo.isViewScene();
        if (mOnMixViewSceneInfoListener != null)
        {
            mOnMixViewSceneInfoListener.onMixViewSceneInfo(player,media,mixViewSceneInfo);
        }
    }

    @Override
    public LevelBitStream getTargetLevelBitStream(int level)
    {
        // Takes the first filtered entry whose level equals the argument and mutates that entry in
        // place, so the list sees the change. Its audio is chosen through getTargetAudioType and
        // the current stream's language, and its view scene id comes from the current stream,
        // which must therefore be set. Returns null when no level matches.
        LogUtils.i(TAG, "getTargetLevelBitStream() level=" + level);
        for (ILevelBitStream bitStream : mFilterLevelBitStreamList)
        {
            if (bitStream.getLevel() == level)
            {
                LevelBitStream levelBitStream = (LevelBitStream)bitStream;
                levelBitStream.updateAudioStream(getTargetAudioStream(getTargetAudioType(levelBitStream),getCurrentLevelBitStream()));
                levelBitStream.updateViewSceneId(getCurrentLevelBitStream().getViewSceneId());
                if ( mIsMixViewScene ) // 多画幅时透传多画幅标志
                {
                    levelBitStream.updateIsMixViewScene(getCurrentLevelBitStream().isMixViewScene());
                } else
                {
                    levelBitStream.updateIsMixViewScene(false);
                }
                return levelBitStream;
            }
        }
        return null;
    }

    /**
     * ABS码率切换处理
     * @param player 播放器
     * @param bitStream 码率流
     */
    @Override
    public void handleAdaptiveBitStream(IMediaPlayer player, BitStream bitStream)
    {

        // Takes the first config group that matches the player stream's bid, dynamic range and
        // frame rate, and also its audio type unless audio is independent. From that group it
        // builds a new level stream, makes it current and reports it. A clone failure moves on to
        // the next group, a successful report returns, and when no group matches only an error is
        // logged.
        if (bitStream == null)
        {
            LogUtils.e(TAG, "handleAdaptiveBitStream() BitStream is null");
            return;
        }

        BitStreamConfigModel config = LevelBitStreamUtils.getCfgData(mCfgData, "adaptiveBitstream");
        if (config == null)
        {
            LogUtils.e(TAG, "handleAdaptiveBitStream() config is null");
            return;
        }

        if (mOnAdaptiveStreamListener == null)
        {
            LogUtils.e(TAG, "handleAdaptiveBitStream() error ,not find AdaptiveBitStream: " + bitStream);
            return;
        }

        for (BitStreamConfigModel.Group group : config.group)
        {
            if (bitStream.getBid() == group.bid
                    && bitStream.getDynamicRangeType() == LevelBitStreamUtils.convertConfigDynamic(group.dynamicRange)
                    && LevelBitStreamUtils.frameRateIsEqual(config, bitStream.getFrameRate(), group.frameRate)
                    && (LevelBitStreamUtils.isIndependentAudio() || bitStream.getAudioType() == group.audioType)   )
            {
                try
                {
                    // The clone gives the built level stream its own VideoStream instance instead
                    // of the player's. The br list holds just this stream's br, so the minimum-br
                    // adjustment in switchBitStream leaves it as it is.
                    VideoStream video = (VideoStream)bitStream.getVideoStream().clone();
                    LevelAudioStream audio = new LevelAudioStream(bitStream.getAudioStream());
                    List<Integer> brList = new ArrayList<Integer>();
                    brList.add(video.getBr());

                    LevelBitStream adaptiveBitStream =
                            new LevelBitStream.Builder(video, audio).id(group.id).level(config.getLevel(group.id))
                                    .levelDynamic(LevelBitStreamUtils.convertConfigDynamic(group.dynamicRange)).levelAudioType(LevelBitStreamUtils.isIndependentAudio()?-1: group.audioType)
                                    .frontName(group.frontName).frontNameAbbr(group.frontNameAbbr)
                                    .frontDesc(LevelBitStreamUtils.getLevelFrontDesc(video, group)).animType(group.animType)
                                    .dialogType(group.dialogType).configVipTypes(group.configVipType).itemType(group.itemType)
                                    .audioTipType(group.audioTipType).memoryGear(config.memoryGear).defaultGear(config.defaultGear)
                                    .brList(brList).build();

                    LogUtils.i(TAG, "handleAdaptiveBitStream() adaptiveBitStream: " + adaptiveBitStream);
                    updateCurrentBitStream(adaptiveBitStream,"adaptiveBitstream");
                    mOnAdaptiveStreamListener.onLevelAdaptiveStreamSwitch(player,adaptiveBitStream);
                } catch (CloneNotSupportedException e)
                {
                    LogUtils.e(TAG, "handleAdaptiveBitStream() error: " + e);
                    ThrowableExtension.printStackTrace(e);
                    continue;
                }
                return;
            }
        }
        LogUtils.e(TAG, "handleAdaptiveBitStream() error ,not find AdaptiveBitStream: " + bitStream);
    }

    /**
     * ABS支持状态更新
     * @param player 播放器
     * @param capabilityType ABS支持状态
     */
    @Override
    public void handleAdaptiveStreamInfo(IMediaPlayer player, int capabilityType)
    {

        // mAbsInfo is null on the first call after matchStartBitStream cleared it without
        // rebuilding it. In that case it is built from config.abs with default-open off; with no
        // config nothing is reported.
        if (mAbsInfo == null)
        {
            LogUtils.e(TAG, "handleAdaptiveStreamInfo() AbsInfo is null");
            BitStreamConfigModel config = LevelBitStreamUtils.getCfgData(mCfgData, "adaptiveBitstream");
            if (config == null)
            {
                LogUtils.e(TAG, "handleAdaptiveStreamInfo() config is null");
                return;
            }
            mAbsInfo = new AdaptiveStreamInfo();
            mAbsInfo.setId(config.abs.id);
            mAbsInfo.setFrontName(config.abs.frontName);
            mAbsInfo.setFrontNameAbbr(config.abs.frontNameAbbr);
            mAbsInfo.setIsDefaultOpenABS(false);
        }

        // The capability is overwritten on every call. An empty front name then forces it to 0 and
        // turns default-open off before the listener sees it.
        mAbsInfo.setCapabilityType(capabilityType);

        if (StringUtils.isEmpty(mAbsInfo.getFrontName()))
        {
            LogUtils.e(TAG, "handleAdaptiveStreamInfo() frontName is null");
            mAbsInfo.setCapabilityType(0);
            mAbsInfo.setIsDefaultOpenABS(false);
        }

        if( null!=mOnAdaptiveStreamListener){
            LogUtils.d(TAG, "handleAdaptiveStreamInfo() absInfo: " + mAbsInfo);
            mOnAdaptiveStreamListener.onLevelAdaptiveStreamInfo(player,mAbsInfo);
        }

    }

    /**
     * 获取目标音频类型的音频流
     * @param targetAudioType 目标音频类型
     * @param targetBitStream 目标码率流
     */
    private IAudioStream getTargetAudioStream(int targetAudioType, BitStream targetBitStream)
    {
        // Scans the audio list for the first entry whose audio type equals the target and whose
        // language equals the target stream's language. A target language of "-1" matches any
        // language. The entry is returned as a clone, so callers can change it without touching
        // the list. Example: with entries (type 0, language "2") and (type 1, language "2"), type
        // 1 for language "2" returns a clone of the second entry. With no match, an empty list or
        // a null target, a stream of the target type with channel type 1 and language "1" is built
        // instead, so the result is never null.
        LogUtils.i(TAG, "getTargetAudioStream() targetAudioType: " + targetAudioType);
        if (CollectionUtils.isEmpty(mLevelAudioStreamList))
        {
            LogUtils.w(TAG, "getTargetAudioStream() audioStreamList is null");
        }
        if (targetBitStream == null)
        {
            LogUtils.w(TAG, "getTargetAudioStream() targetBitStream is null");
        } else
        {
            LogUtils.i(TAG, "getTargetAudioStream() targetLanguageId: " + targetBitStream.getAudioStream().getLanguageId());
        }

        LevelAudioStream targetAudioStream = null;
        try
        {
            if (!CollectionUtils.isEmpty(mLevelAudioStreamList) && targetBitStream != null)
            {
                for (IAudioStream audioStream : mLevelAudioStreamList)
                {
                    boolean languageIdIsEqual = StringUtils.equals(targetBitStream.getAudioStream().getLanguageId(), "-1")
                            || StringUtils.equals(audioStream.getLanguageId(), targetBitStream.getAudioStream().getLanguageId());
                    if (languageIdIsEqual && audioStream.getAudioType() == targetAudioType)
                    {
                        targetAudioStream = (LevelAudioStream)((LevelAudioStream)audioStream).clone();
                        break;
                    }
                }
            }
        } catch (CloneNotSupportedException e)
        {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "getTargetAudioStream() CloneException");
        }

        LogUtils.w(TAG, "getTargetAudioStream() targetAudioStream:" + targetAudioStream);
        if (targetAudioStream == null)
        {
            LogUtils.e(TAG, "getTargetAudioStream() error audioStreamList: " + mLevelAudioStreamList);
            targetAudioStream = new LevelAudioStream.Builder().audioType(targetAudioType).channelType(1)
                    .languageId("1").build();
        }

        return targetAudioStream;
    }

    /**
     * 码率选择
     * @param player 播放器
     * @param bitStream 码率流
     */
    @Override
    public void handleBitStreamSelected(IMediaPlayer player, final IMedia media, BitStream bitStream)
    {

        // The order matters. Matching fixes the filtered entry, updateCurrentBitStream with the
        // "bitStreamSelected" tag also sets mSelectedBitStream, and only then can
        // syncAudioStreamToLevelBitStream read it. The list is then sent regardless of the flag,
        // followed by the selected level, audio and view scene. If merging has not produced a
        // matching entry, nothing is reported.
        if (mOnLevelBitStreamInfoListener == null)
        {
            LogUtils.w(TAG, "notifyStreamList LevelBitStreamInfoListener is null");
            return;
        }

        LevelBitStream   levelBitStreamSelected = matchBitStream(bitStream,"bitStreamSelected");
        if (levelBitStreamSelected == null)
        {
            LogUtils.e(TAG, "handleBitStreamSelected() levelBitStreamSelected is null");
            return;
        }

        updateCurrentBitStream(levelBitStreamSelected, "bitStreamSelected");
        syncAudioStreamToLevelBitStream();
        notifyStreamList(player,media,true);
        mOnLevelBitStreamInfoListener.onLevelBitStreamSelected(player, media, levelBitStreamSelected);
        mOnLevelBitStreamInfoListener.onLevelAudioStreamSelected(player, media, parseAudioStream(levelBitStreamSelected));
        mOnLevelBitStreamInfoListener.onViewSceneSelected(player, media, parseViewScene(levelBitStreamSelected), parseIsViewScene(levelBitStreamSelected));
    }

    /**
     * 码率切换中
     * @param player 播放器
     * @param bitStreamFrom 切换前码流
     * @param bitStreamTo 切换后码流
     * @param switchReason 切换原因
     */
    @Override
    public void handleBitStreamChanging(IMediaPlayer player,
                                        IMedia media,
                                        BitStream bitStreamFrom,
                                        BitStream bitStreamTo,
                                        int switchReason)
    {
        LogUtils.i(TAG, "handleBitStreamChanging() switchType=" + mSwitchType + ", from=" + bitStreamFrom + ", to=" + bitStreamTo
                + ", changeType=" + switchReason);

        // The flag starts true for each changing event. Any failure below clears it, so the paired
        // handleBitStreamChanged only resets the switch state.
        mIsMatchSuccessChanging = true;
        LevelBitStream levelBitStreamFrom = matchBitStream(bitStreamFrom,"bitStreamChangFrom");
        LevelBitStream levelBitStreamTo = matchBitStream(bitStreamTo,"bitStreamChangeTo");
        if (levelBitStreamFrom == null)
        {
            LogUtils.e(TAG, "handleBitStreamChanging() levelBitStreamFrom is null");
            mIsMatchSuccessChanging = false;
            return;
        }

        if (levelBitStreamTo == null)
        {
            LogUtils.e(TAG, "handleBitStreamChanging() levelBitStreamTo is null");
            mIsMatchSuccessChanging = false;
            return;
        }

        // The base-class hook gets phase 0 here and phase 1 in handleBitStreamChanged.
        handleSwitchBitStream(media,0);
        // With no requested switch and reason 5, the current stream stays the old one.
        // handleBitStreamChanged relies on this, because handleDegradeBitStream compares the new
        // stream against the current one to see whether video, audio or both changed.
        if (mSwitchType != -1 || switchReason != 5)
        {
            updateCurrentBitStream(levelBitStreamTo, "bitStreamChangeTo");
        }

        // mSwitchType chooses the listener, matching the value each switch method sets: 0 for
        // level, 1 for audio, 2 for view scene and 3 for the mix flag. Any other value marks the
        // match as failed so the changed phase is skipped.
        switch (mSwitchType)
        {

            case -1 :
                // 非主动切换时，仅切换原因为5时通知档位码流切换
                if (switchReason != 5)
                {
                    LogUtils.w(TAG, "handleBitStreamChanging() switch_none ");
                    break;
                }
                // fall through
            case 0 :
                if (mOnLevelBitStreamChangedListener != null)
                {
                    mOnLevelBitStreamChangedListener.onLevelBitStreamChanging(player,media, levelBitStreamFrom, levelBitStreamTo,switchReason);
                }
                break;
            case 1:
                if (mOnLevelAudioStreamChangedListener != null)
                {
                    // Besides returning the mask, computeAudioStreamChangeType stores it in
                    // mAudioStreamChangType, which handleBitStreamChanged reports for case 1.
                    mOnLevelAudioStreamChangedListener.onAudioStreamChanging(player,media, parseAudioStream(levelBitStreamFrom), parseAudioStream(levelBitStreamTo),
                            computeAudioStreamChangeType(bitStreamFrom, bitStreamTo, switchReason));
                }
                break;
            case 2:
                if (mOnViewSceneChangedListener != null)
                {
                    // These lookups use the raw player streams' view scene ids in mViewSceneMap;
                    // an id not in the map gives null.
                    mOnViewSceneChangedListener.onViewSceneChanging(player,media, parseViewScene(bitStreamFrom), parseViewScene(bitStreamTo),switchReason);
                }
                break;
            case 3:
                if (mOnViewSceneChangedListener != null)
                {
                    mOnViewSceneChangedListener.onViewSceneMixChanging(player,media, parseIsViewScene(bitStreamFrom), parseIsViewScene(bitStreamTo),switchReason);
                }
                break;
            default:
                LogUtils.w(TAG, "handleBitStreamChanging() unknown switchType " + mSwitchType);
                mIsMatchSuccessChanging = false;
                break;
        }
    }

    /**
     * Ends a switch: mSwitchType back at -1 lets the switch methods accept a new request instead
     * of returning code 32.
     */
    private void resetSwitchState()
    {
        mIsMatchSuccessChanging = true;
        mSwitchType = -1;
        mAudioStreamChangType = 0;
    }

    /**
     * 码率切换
     * @param player 播放器
     * @param bitStreamTo 切换后码流
     * @param switchReason 切换原因
     */
    @Override
    public void handleBitStreamChanged(IMediaPlayer player,
                                       IMedia media,
                                       BitStream bitStreamTo,
                                       int switchReason)
    {
        LogUtils.i(TAG, "handleBitStreamChanged() switchType=" + mSwitchType + ", to=" + bitStreamTo
                + ", changeType=" + switchReason);

        // A failed changing phase means the listeners saw no changing event, so no changed event
        // is sent either. The reset still runs so the next switch is not blocked.
        if( !mIsMatchSuccessChanging)
        {
            resetSwitchState();
            LogUtils.e(TAG, "handleBitStreamChanged() levelBitStreamChanging is error");
            return;
        }

        LevelBitStream levelBitStreamChanged = matchBitStream(bitStreamTo,"bitStreamChanged");
        if (levelBitStreamChanged == null)
        {
            resetSwitchState();
            LogUtils.e(TAG, "handleBitStreamChanged() levelBitStreamChanged is null");
            return;
        }

        handleSwitchBitStream(media,1);
        // The degrade type must be computed before updateCurrentBitStream replaces the current
        // stream, because it compares against the previous one.
        int degradeType = handleDegradeBitStream(levelBitStreamChanged,switchReason);
        updateCurrentBitStream(levelBitStreamChanged, "bitStreamChanged");
        // Listeners get the list only when matchBitStream had to pull an entry from the backup
        // list.
        notifyStreamList(player,media,mIsNotifyStreamList);
        switch (mSwitchType)
        {
            case -1 :
                // With no requested switch, the degrade mask picks the listeners: 1 (video
                // changed) goes to the level listener, 2 (audio changed) to the audio listener, 3
                // (both) to both, and 0 is only logged. Any reason other than 5 gives 0.
                if( degradeType == 1)
                {
                    if (mOnLevelBitStreamChangedListener != null)
                    {
                        mOnLevelBitStreamChangedListener.onLevelBitStreamChanged(player,media,levelBitStreamChanged,switchReason);
                    }
                }else if( degradeType == 2)
                {
                    if( mOnLevelAudioStreamChangedListener != null ) {
                        mOnLevelAudioStreamChangedListener.onAudioStreamChanged(player, media, parseAudioStream(levelBitStreamChanged), switchReason);
                    }
                }else if( degradeType != 3)
                {
                    LogUtils.w(TAG, "handleBitStreamChanged() switch_none ");
                }
                else
                {
                    if (mOnLevelBitStreamChangedListener != null)
                    {
                        mOnLevelBitStreamChangedListener.onLevelBitStreamChanged(player,media,levelBitStreamChanged,switchReason);
                    }
                    if( mOnLevelAudioStreamChangedListener != null ) {
                        mOnLevelAudioStreamChangedListener.onAudioStreamChanged(player, media, parseAudioStream(levelBitStreamChanged), switchReason);
                    }
                }
                break;
            case 0:
                if (mOnLevelBitStreamChangedListener != null)
                {
                    mOnLevelBitStreamChangedListener.onLevelBitStreamChanged(player,media,levelBitStreamChanged,switchReason);
                }
                break;
            case 1:
                if( mOnLevelAudioStreamChangedListener != null ) {
                    // The audio listener gets the change mask from the changing phase instead of
                    // switchReason.
                    mOnLevelAudioStreamChangedListener.onAudioStreamChanged(player, media, parseAudioStream(levelBitStreamChanged), mAudioStreamChangType);
                }
                break;
            case 2 :
                if (mOnViewSceneChangedListener != null)
                {
                    mOnViewSceneChangedListener.onViewSceneChanged(player,media, parseViewScene(levelBitStreamChanged), switchReason);
                }
                break;
            case 3:
                if (mOnViewSceneChangedListener != null)
                {
                    mOnViewSceneChangedListener.onViewSceneMixChanged(player,media, parseIsViewScene(levelBitStreamChanged), switchReason);
                }
                break;
            default:
                LogUtils.w(TAG, "handleBitStreamChanged() unknown switchType " + mSwitchType);
                break;
        }

        // The reset comes after dispatch, so a listener that starts a new switch from inside a
        // callback is still refused as busy.
        resetSwitchState();


        // A rate request made during a switch is applied here once the switch finishes, using the
        // base-class rate with 1 as the fallback when it is 0 or less. The delay flag is then
        // cleared.
        if( isSetRateDelay() && null != mOnSetRateRateDelayImpl )
        {
            mOnSetRateRateDelayImpl.setRate( mRate <= 0?1:mRate );
            setIsRateDelay(false,1);
        }
    }

    /**
     * 切换原因为5时，计算视频(1)和音频(2)是否发生变化
     */
    private int handleDegradeBitStream(LevelBitStream levelBitStreamChanged, int switchReason)
    {
        // Only reason 5 is examined; the current level stream must be non-null then. Bit 1 marks
        // different video and bit 2 different audio. Example: same video and different audio gives
        // 2, and both different gives 3.
        if( switchReason != 5 )
        {
            return 0;
        }

        LevelBitStream currentLevelBitStream = getCurrentLevelBitStream();
        int degradeType = 0;
        if( !levelBitStreamChanged.getVideoStream().equal(currentLevelBitStream.getVideoStream()) )
        {
            degradeType |= 1;
        }

        if( !levelBitStreamChanged.getAudioStream().equal(currentLevelBitStream.getAudioStream()) )
        {
            degradeType |= 2;
        }
        LogUtils.i(TAG, "handleDegradeBitStream(): innerChangeType=" + degradeType);
        return degradeType;
    }

    /**
     * 根据码流信息匹配LevelBitStream
     * @param sourceBitStream 码流信息
     */
    private  LevelBitStream matchBitStream(BitStream sourceBitStream,String info)
    {

        // Matching runs in two passes. The first pass checks the filtered list, the second checks
        // the backup list and only accepts an entry whose level already exists in the filtered
        // list. Every return path sets mIsNotifyStreamList: false for a filtered hit or no match,
        // true for a backup swap. A miss also sends a mismatch ping-back and returns null.
        if (sourceBitStream == null)
        {
            LogUtils.i(TAG, "matchBitStream(): " + info + " false, sourceBitStream is null");
            return null;
        }

        LogUtils.d(TAG, "matchBitStream(): " + info  +" bitStream: " + sourceBitStream);
        LogUtils.i(TAG, "matchBitStream(): " + info + ", filterLevelBitStreamList size: " + mFilterLevelBitStreamList.size()
                + ", cfgAudioStreamList size: " + mLevelAudioStreamList.size());

        VideoStream videoStream = sourceBitStream.getVideoStream();
        AudioStream audioStream = sourceBitStream.getAudioStream();
        try
        {
            for (int i = 0; i < mFilterLevelBitStreamList.size(); i++)
            {
                // Entries are cloned, so a list entry changes only when a match succeeds and the
                // clone is written back. Video must match by equal(), and the level audio type
                // must match the player's audio type unless audio is independent.
                LevelBitStream tempBitStream = (LevelBitStream) ((LevelBitStream) mFilterLevelBitStreamList.get(i)).clone();
                if (videoStream.equal(tempBitStream.getVideoStream()) &&
                        (LevelBitStreamUtils.isIndependentAudio() || tempBitStream.getLevelAudioType() == audioStream.getAudioType()))
                {
                    LogUtils.d(TAG, "matchBitStream(): " + info + " match audioStream"  );
                    for (IAudioStream audio : mLevelAudioStreamList)
                    {
                        // Equality is only half of the match. The audio object stored on the
                        // result is the list's own LevelAudioStream wrapper, not the player's
                        // AudioStream, while the video is the player's own object.
                        if (audioStream.equal((AudioStream)audio))
                        {
                            tempBitStream.setVideoStream(videoStream);
                            tempBitStream.setAudioStream(audio);

                            // In independent-audio mode the filtered entry is left as it was and
                            // only the returned clone carries the player's streams.
                            if (LevelBitStreamUtils.isIndependentAudio() == false){
                                mFilterLevelBitStreamList.set(i, tempBitStream);
                            }

                            LogUtils.i(TAG,
                                    "matchBitStream(): " + info + ", matchLevelBitStream true: "
                                            + tempBitStream);
                            mIsNotifyStreamList = false;
                            return tempBitStream;
                        }
                    }
                }
            }

            for (ILevelBitStream b : mBackupLevelBitStreamList)
            {
                LevelBitStream tempBitStream = (LevelBitStream) ((LevelBitStream) b).clone();
                if (videoStream.equal(tempBitStream.getVideoStream()) &&
                        (LevelBitStreamUtils.isIndependentAudio() || tempBitStream.getLevelAudioType() == audioStream.getAudioType()))
                {
                    for (IAudioStream audio : mLevelAudioStreamList)
                    {
                        if (audioStream.equal((AudioStream)audio))
                        {
                            // The swap is by level, not position. Example: a backup entry at level
                            // 3 whose video matches replaces whatever filtered entry has level 3.
                            // If no filtered entry has that level, the search goes on.
                            for (int i = 0; i < mFilterLevelBitStreamList.size(); i++)
                            {
                                if (mFilterLevelBitStreamList.get(i).getLevel() == tempBitStream.getLevel())
                                {
                                    tempBitStream.setVideoStream(videoStream);
                                    tempBitStream.setAudioStream(audio);
                                    LogUtils.i(TAG, "matchBitStream() receive " + info + ", replaceLevelBitStream: " + mFilterLevelBitStreamList.get(i));
                                    mFilterLevelBitStreamList.set(i, tempBitStream);
                                    LogUtils.i(TAG, "matchBitStream() receive " + info + ", matchConfigLevelBitStream: "
                                            + tempBitStream);
                                    mIsNotifyStreamList = true;
                                    return tempBitStream;
                                }
                            }
                        }
                    }
                }
            }
        } catch (CloneNotSupportedException e)
        {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "matchBitStream() CloneException");
        }

        LogUtils.e(TAG, "matchBitStream(): " + info + ", matchLevelBitStream false: " + sourceBitStream);
        BitStreamConfigPingBack.sendBitStreamMismatchPingBack(sourceBitStream);
        mIsNotifyStreamList = false;
        return null;
    }


    /**
     * 播放起码率切换处理
     * @param media 媒资对象
     */
    @Override
    public void handleStartSuggestBitStream(IMedia media)
    {
        // Restarts playback with getSupportedStartBitStream(true), which builds the next supported
        // level from the config without changing the current stream.
        if (mPlayerRestartImpl != null)
        {
            LogUtils.i(TAG, "handleStartSuggestBitStream()");
            mPlayerRestartImpl.playerRestart(getSupportedStartBitStream(true));
        }
    }

    @Override
    public long getCurrentPosition()
    {
        // -1 stands for no position provider.
        if( mGetCurrentPositionImpl == null )
        {
            return -1;
        }

        return mGetCurrentPositionImpl.getPlayerCurrentPosition();
    }

    @Override
    public boolean isPlaying()
    {
        // False when no playing-state provider was given.
        return mPlayerIsPlayingImpl != null && mPlayerIsPlayingImpl.isPlaying();
    }

    @Override
    public int getStartAudioType() {
        return mStartAudioType;
    }

    /**
     * 码率切换
     * @param targetBitStream 目标码率流
     * @param bitStreamSwitch 进行码率切换逻辑实现
     */
    @Override
    public ISwitchBitStreamInfo switchBitStream(int offset, BitStream targetBitStream, ISwitchBitStreamHandler bitStreamSwitch)
    {

        // The info starts with code 64 and becomes code 32 while another switch is pending.
        ISwitchBitStreamInfo info = mBitStreamSwitch.getCustomSwitchCodeRetInfo(null, 64);

        if (mSwitchType != -1)
        {
            LogUtils.w(TAG, "switchBitStream is switching " + mSwitchType);
            return mBitStreamSwitch.getCustomSwitchCodeRetInfo(info, 32);

        }

        try {
            // 安全拷贝一下
            targetBitStream = (BitStream) targetBitStream.clone();
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // The offset is passed scaled down by 100: an offset of 150 becomes 1.5f. When the clone
        // above fails, the caller's own object is used from here on.
        info = mBitStreamSwitch.getSwitchLevelBitStreamRetInfo(info,
                getCurrentLevelBitStream(), targetBitStream, mLevelAudioStreamList, offset / 100f);
        if (info.unSupportedType() == 0)
        {
            // Only an unsupported type of 0 proceeds. The level entry or adaptive stream chosen
            // here, not the caller's target, becomes current and is handed to the handler.
            BitStream suggestBitStream = LevelBitStreamUtils.findAdaptiveLevelBitStream(
                    targetBitStream, mFilterLevelBitStreamList, mIsOpenAbs, mAbsInfo);
            // The current stream is updated before the handler runs. If the handler fails, the
            // previous current stream is put back.
            BitStream fromBitStream = getCurrentLevelBitStream();
            updateCurrentBitStream(suggestBitStream,"switchBitStream");
            // 调整码率为档位对应的最低码率，并设置mSwitchType
            int targetbr = Collections.min(((LevelBitStream)suggestBitStream).getBrList());
            if (suggestBitStream.getBr() != targetbr)
            {
                LogUtils.d(TAG, "switchBitStream() change originalBr" + suggestBitStream.getBr()
                        + "targetBr:" + targetbr);
                suggestBitStream.getVideoStream().setBr(targetbr);
            }
            if (bitStreamSwitch.handleSwitchBitStream(suggestBitStream))
            {
                LogUtils.d(TAG, "switchBitStream() handleSwitchBitStream success");
                mSwitchType = 0;
            }else
            {
                LogUtils.e(TAG, "switchBitStream() handleSwitchBitStream failed");
                updateCurrentBitStream(fromBitStream, "switchBitStreamFailed");
                // A failed handler returns null here, while the other switch methods return a
                // fresh code-64 info in the same case.
                return null;
            }
        }

        return info;
    }

    @Override
    public ISwitchBitStreamInfo switchAudioStream(IAudioStream targetAudioStream, ISwitchBitStreamHandler bitStreamSwitch)
    {

        // Busy handling matches switchBitStream. The current stream is cloned, so it must be set;
        // the clone takes the target language and, when audio is independent, also the target
        // audio type. If cloning fails, the initial code-64 info is returned untouched.
        ISwitchBitStreamInfo info = mBitStreamSwitch.getCustomSwitchCodeRetInfo(null, 64);

        if (mSwitchType != -1)
        {
            LogUtils.w(TAG, "switchAudioStream() is switching " + mSwitchType);
            return mBitStreamSwitch.getCustomSwitchCodeRetInfo(info, 32);
        }

        LevelBitStream clone = null;
        try
        {
            clone = (LevelBitStream)getCurrentLevelBitStream().clone();
            clone.getAudioStream().setLanguageId(targetAudioStream.getLanguageId());
            if ( LevelBitStreamUtils.isIndependentAudio() )
            {
                clone.getAudioStream().setAudioType(targetAudioStream.getAudioType());
            }
            info = mBitStreamSwitch.getSwitchLevelAudioStreamInfo(info,
                    getCurrentLevelBitStream(), clone, mFilterLevelBitStreamList, mLevelAudioStreamList);
        } catch (CloneNotSupportedException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        if (clone != null && info.unSupportedType() == 0)
        {
            // After the strategy accepts, the clone's audio is replaced with the list entry for
            // the new language and type, so the handler gets a full audio stream, not just an
            // edited id.
            clone.setAudioStream(getTargetAudioStream(clone.getAudioStream().getAudioType(), clone));
            BitStream fromBitStream = getCurrentLevelBitStream();
            updateCurrentBitStream(clone,"switchAudioStream");
            if (bitStreamSwitch.handleSwitchBitStream(clone))
            {
                LogUtils.i(TAG, "switchAudioStream() handleSwitchBitStream success");
                mSwitchType = 1;
            } else
            {
                LogUtils.e(TAG, "switchAudioStream() handleSwitchBitStream failed bs=" + clone + ", info=" + info);
                updateCurrentBitStream(fromBitStream, "switchAudioStreamFailed");
                return mBitStreamSwitch.getCustomSwitchCodeRetInfo(null, 64);
            }
        }

        return info;
    }

    @Override
    public IPlayRateInfo setRate(int currentRate, int targetRate, ISetRateHandler bitStreamSwitch)
    {
        // The strategy is evaluated even while a switch is pending. Rates are divided by 100, so
        // 125 becomes 1.25f. During a switch the target is stored as delayed, the handler is told
        // so, and handleBitStreamChanged applies it when the switch ends.
        LogUtils.d(TAG, "setRate()");
        IPlayRateInfo info = mBitStreamSwitch.getSetLevelRateRetInfo(
                getCurrentLevelBitStream(),mFilterLevelBitStreamList,mLevelAudioStreamList, currentRate / 100f,targetRate / 100f);
        if (mSwitchType != -1 )
        {
            LogUtils.w(TAG, "setRate() is switching " + mSwitchType);
            setIsRateDelay(true,targetRate);
        }
        if (info.unSupportedType() == 0)
        {
            bitStreamSwitch.handleSetRate(targetRate,isSetRateDelay());
        }
        return info;
    }

    @Override
    public ISwitchBitStreamInfo switchViewScene(int nViewSceneID, ISwitchBitStreamHandler bitStreamSwitch)
    {
        // There is no strategy check here. A clone of the current stream with the new view scene
        // id is tried directly, and success returns the info re-coded to 0 with mSwitchType set to
        // 2.
        ISwitchBitStreamInfo info = mBitStreamSwitch.getCustomSwitchCodeRetInfo(null, 64);
        if (mSwitchType != -1)
        {
            LogUtils.w(TAG, "switchViewScene() is switching " + mSwitchType);
            return mBitStreamSwitch.getCustomSwitchCodeRetInfo(info, 32);
        }

        BitStream clone = null;
        try
        {
            clone = (BitStream)getCurrentLevelBitStream().clone();
            clone.getVideoStream().setViewSceneId(nViewSceneID);
        } catch (CloneNotSupportedException e)
        {
            ThrowableExtension.printStackTrace(e);
            LogUtils.i(TAG, "switchViewScene() CloneException");
        }

        if (clone != null)
        {
            BitStream fromBitStream = getCurrentLevelBitStream();
            updateCurrentBitStream(clone,"switchViewScene");
            if (bitStreamSwitch.handleSwitchBitStream(clone))
            {
                LogUtils.i(TAG, "switchViewScene() handleSwitchBitStream success");
                mSwitchType = 2;
                return mBitStreamSwitch.getCustomSwitchCodeRetInfo(info, 0);
            } else
            {
                LogUtils.e(TAG, "switchViewScene() handleSwitchBitStream failed bs=" + clone + ", info=" + info);
                updateCurrentBitStream(fromBitStream, "switchViewSceneFailed");
                return mBitStreamSwitch.getCustomSwitchCodeRetInfo(null, 64);
            }
        }

        return info;
    }

    @Override
    public ISwitchBitStreamInfo switchViewSceneMix(boolean bViewScene, ISwitchBitStreamHandler bitStreamSwitch)
    {
        // Same flow as switchViewScene, but the clone gets the mix flag, and success sets
        // mSwitchType to 3.
        ISwitchBitStreamInfo info = mBitStreamSwitch.getCustomSwitchCodeRetInfo(null, 64);
        if (mSwitchType != -1)
        {
            LogUtils.w(TAG, "switchViewSceneMix() is switching " + mSwitchType);
            return mBitStreamSwitch.getCustomSwitchCodeRetInfo(info, 32);
        }

        BitStream clone = null;
        try
        {
            clone = (BitStream)getCurrentLevelBitStream().clone();
            clone.getVideoStream().setIsViewScene(bViewScene);
        } catch (CloneNotSupportedException e)
        {
            ThrowableExtension.printStackTrace(e);
            LogUtils.i(TAG, "switchViewScene() CloneException");
        }

        if (clone != null)
        {
            BitStream fromBitStream = getCurrentLevelBitStream();
            updateCurrentBitStream(clone,"switchViewSceneMix");
            if (bitStreamSwitch.handleSwitchBitStream(clone))
            {
                LogUtils.i(TAG, "switchViewSceneMix() handleSwitchBitStream success");
                mSwitchType = 3;
                return mBitStreamSwitch.getCustomSwitchCodeRetInfo(info, 0);
            } else
            {
                LogUtils.e(TAG, "switchViewSceneMix() handleSwitchBitStream failed bs=" + clone + ", info=" + info);
                updateCurrentBitStream(fromBitStream, "switchViewSceneMixFailed");
                return mBitStreamSwitch.getCustomSwitchCodeRetInfo(null, 64);
            }
        }


        return info;
    }

    /**
     * 匹配起播码率信息
     * @param playerParameter 起播参数
     * @param media 播放媒资
     */
    @Override
    public Parameter matchStartBitStream(Parameter playerParameter, IMedia media)
    {

        // ABS info is cleared for each start. A non-live media with universal VOD start enabled
        // gets a parameter built with no group, and the current stream is left unchanged.
        mAbsInfo = null;
        if (media != null && !media.isLive() && LevelBitStreamUtils.enableUniversalVodStart(playerParameter))
        {
            LogUtils.i(TAG, (new StringBuilder("startBitStream")).append(" enableUniversalVodStart").toString());
            return LevelBitStreamUtils.buildPlayerParameter(playerParameter, null, true, "startBitStream");
        }

        // The config is read directly from BitStreamConfigManager for the stored scene type, not
        // from mCfgData. Missing groups give level 0.
        BitStreamConfigModel config = BitStreamConfigManager.getBitStreamConfigData(mSceneType);
        mAbsInfo = LevelBitStreamUtils.getStartAdaptiveStreamInfo(config, LevelBitStreamUtils.isDefaultStartBid(playerParameter),
                "startBitStream");
        BitStreamConfigModel.Group matchGroup = LevelBitStreamUtils.getSuitableConfigGroup(config,
                LevelBitStreamUtils.getLevel(playerParameter, "startBitStream"), mAbsInfo, "startBitStream");
        int matchLevel = matchGroup != null ? config.getLevel(matchGroup.id) : 0;
        Parameter actualPlayerParameter = LevelBitStreamUtils.buildPlayerParameter(playerParameter, matchGroup, false,
                "startBitStream");
        // The language defaults to "-1", which getTargetAudioStream treats as matching any
        // language.
        LevelBitStream startBitStream = LevelBitStreamUtils.buildCustomBitStream(matchLevel, matchGroup, config,
                actualPlayerParameter, actualPlayerParameter.getString("s_language_id", "-1"), "startBitStream");
        updateCurrentBitStream(startBitStream, "startBitStream");

        return actualPlayerParameter;
    }

    /**
     * 更新当前码率信息
     * @param bitStream 码率信息
     */
    @Override
    public void updateCurrentBitStream(BitStream bitStream, String from)
    {
        // updateStartAudioType runs before the null check, so a null stream still reaches it. An
        // object that is not a LevelBitStream throws ClassCastException, which is logged, and both
        // current and selected then stay unchanged.
        updateStartAudioType(bitStream);
        if (bitStream == null)
        {
            LogUtils.e(TAG, "<<< updateCurrentBitStream() " + from + " bitStream failed, bitStream is null");
            return;
        }

        try
        {
            if( "bitStreamSelected".equals(from))
            {
                mSelectedBitStream=(LevelBitStream)bitStream;
            }
            mCurrentBitStream = (LevelBitStream) bitStream;
            LogUtils.i(TAG, "<<< updateCurrentBitStream() " + from + " bitStream, currentBitStream: " + mCurrentBitStream);
        } catch (ClassCastException ex)
        {
            LogUtils.e(TAG, "<<< updateCurrentBitStream() " + from + " bitStream failed, ClassCastException");
            ThrowableExtension.printStackTrace(ex);
        }
    }

    /**
     * 根据码率获取码率名称
     * @param bid 码流ID
     */
    @Override
    public String handleCtlMaxBidInfo(int bid)
    {
        // Only bids from 1 to 799 are looked up; others give null. A found entry with an empty
        // front name also gives null.
        if (bid >= 800 || bid <= 0)
        {
            return null;
        }
        ILevelBitStream levelBitStream = LevelBitStreamUtils.findCtlMaxBidName(bid, mFilterLevelBitStreamList);

        if (levelBitStream == null || StringUtils.isEmpty(levelBitStream.getFrontName())){
            return null;
        }
        return levelBitStream.getFrontName();
    }

    /**
     * Returns the live object, which may be null before the first start or after release. Several
     * callers dereference it without checking.
     */
    public LevelBitStream getCurrentLevelBitStream()
    {
        return mCurrentBitStream;
    }

    @Override
    public BitStream getDeepCopyCurrentBitStream()
    {
        // Returns null when cloning fails.
        try
        {
            return (BitStream)mCurrentBitStream.clone();
        } catch (CloneNotSupportedException e)
        {
            LogUtils.e(TAG, "getCurrentBitStream() with clone failed!");
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public void handleAbsSuggestBitStream(IMedia media, int reasonType)
    {

        // Reason 2 skips the suggestion provider and sends a null stream. Reason 0 drops invalid
        // type 2, reports an unknown bid (-1) as reason -1, and stops once the base-class count
        // reaches its maximum, otherwise incrementing it. Reason 1 with a non-zero invalid type
        // uses a custom stuck level, or reports the stuck error when none exists. Every other path
        // ends in the common ABS search at the bottom.
        LogUtils.i(TAG, "handleAbsSuggestBitStream()"  + ", reasonType= " + reasonType);
        if (getCurrentLevelBitStream() == null)
        {
            LogUtils.e(TAG, "handleAbsSuggestBitStream() false, mCurrentBitStream is null ");
            return;
        }

        if (mGetAbsSuggestBitStreamImpl == null ||  mOnAbsSuggestLevelBitStreamListener == null)
        {
            LogUtils.e(TAG, "handleAbsSuggestBitStream() false, absSuggestBitStreamListener is null ");
            return;
        }

        if ( reasonType == 2) // 异常恢复
        {
            LogUtils.i(TAG, "handleAbsSuggestBitStream() notify stuck restore");
            mOnAbsSuggestLevelBitStreamListener.onSuggestLevelBitStream(null,media, null, reasonType);
            return;
        }

        BitStream suggestBitStream = mGetAbsSuggestBitStreamImpl.getAbsSuggestBitStream();

        if ( reasonType == 0) // 正常提示
        {
            int invalidType = LevelBitStreamUtils.isInvalidSuggestBitStream(suggestBitStream, getCurrentLevelBitStream());
            if ( invalidType == 2 )
            {
                LogUtils.d(TAG, "handleAbsSuggestBitStream(), suggestBitStream buffer is invalid");
                return;
            }

            if( suggestBitStream.getBid() == -1)
            {
                LogUtils.d(TAG, "handleAbsSuggestBitStream(), suggestBitStream buffer bid is unknown");
                mOnAbsSuggestLevelBitStreamListener.onSuggestLevelBitStream(null,media,null,-1);
                return;
            }

            if ( isSuggestBufferCountMax() )
            {
                LogUtils.d(TAG, "handleAbsSuggestBitStream() false, suggestBitStream is max count" );
                return;
            }

            updateSuggestBufferCount();
        }else if( reasonType == 1) // 卡顿提示
        {
            int invalidType = LevelBitStreamUtils.isInvalidSuggestBitStream(suggestBitStream, getCurrentLevelBitStream());
            if ( invalidType != 0 )
            {
                LevelBitStream bitStream = LevelBitStreamUtils.findCustomStuckSuggestLevelBitStream(getCurrentLevelBitStream(),
                        mFilterLevelBitStreamList, invalidType);
                if( bitStream == null )
                {
                    if( mNotifyPlayerStuckErrorImpl != null)
                    {
                        LogUtils.i(TAG, "handleAbsSuggestBitStream() notify stuck error");
                        mNotifyPlayerStuckErrorImpl.notifyError();
                    }
                    return;
                }

                LogUtils.i(TAG, "handleAbsSuggestBitStream(), suggestBitStream stuck customBitStream= " + bitStream );
                mOnAbsSuggestLevelBitStreamListener.onSuggestLevelBitStream(null,media,bitStream,reasonType);
                return;
            }
        }

        // Reached for reason 0 after counting, for reason 1 with invalid type 0, and for any other
        // reason value. A null result reports nothing.
        LevelBitStream suggestLevelBitStream = LevelBitStreamUtils.findABSSuggestLevelBitStream(suggestBitStream, getCurrentLevelBitStream(),
                mFilterLevelBitStreamList);
        if (suggestLevelBitStream == null)
        {
            LogUtils.e(TAG, "handleAbsSuggestBitStream() false, not has next suitable bitStream, suggestBitStream is: "
                    + suggestBitStream);
            return;
        }
        LogUtils.i(TAG, "handleAbsSuggestBitStream(), suggestBitStream= " + suggestLevelBitStream + ", reasonType= " + reasonType);
        mOnAbsSuggestLevelBitStreamListener.onSuggestLevelBitStream(null,media, suggestLevelBitStream, reasonType);
    }

    /**
     * 解析音频流列表
     * @param sourceAudioStreamList 音频流列表
     */
    private void parseLevelAudioStreamList(List<AudioStream> sourceAudioStreamList)
    {
        // The flags are reset for each parse. Audio type 1 sets the Dolby flag and type 2 the DTS
        // flag, and every stream is wrapped and kept whatever its type.
        mHasDolby = false;
        mHasDts = false;
        mLevelAudioStreamList.clear();
        for (AudioStream audio : sourceAudioStreamList)
        {
            if (audio.getAudioType() == 1 && !mHasDolby)
            {
                mHasDolby = true;
            }
            if (audio.getAudioType() == 2 && !mHasDts)
            {
                mHasDts = true;
            }
            mLevelAudioStreamList.add(new LevelAudioStream(audio));
        }
    }

    /**
     * 同步Dolby和DTS到档位码流的AudioStream
     */
    private void syncAudioStreamToLevelBitStream()
    {
        // In independent-audio mode the entries keep their own audio. Otherwise the three audio
        // streams are looked up once with the selected stream's language and handed to each entry
        // of both lists, so a later backup swap also carries synced audio.
        if( LevelBitStreamUtils.isIndependentAudio() )
        {
            return;
        }
        if (mSelectedBitStream != null)
        {
            IAudioStream dolbyAudio = getTargetAudioStream(1, mSelectedBitStream);
            IAudioStream dtsAudio = getTargetAudioStream(2, mSelectedBitStream);
            IAudioStream normalAudio = getTargetAudioStream(0, mSelectedBitStream);
            for (ILevelBitStream bitStream : mFilterLevelBitStreamList)
            {
                updateLevelBitStreamInfo((LevelBitStream) bitStream, dolbyAudio, dtsAudio, normalAudio);
            }

            for (ILevelBitStream bitStream : mBackupLevelBitStreamList)
            {
                updateLevelBitStreamInfo((LevelBitStream) bitStream, dolbyAudio, dtsAudio, normalAudio);
            }
        }
    }

    /**
     * 更新码率列表中的音频信息
     * @param bitStream 码率
     * @param dolbyAudio Dolby音频
     * @param dtsAudio DTS音频
     * @param normalAudio 普通音频
     */
    private void updateLevelBitStreamInfo(LevelBitStream bitStream, IAudioStream dolbyAudio, IAudioStream dtsAudio,
                                          IAudioStream normalAudio)
    {
        // Level audio type 1 gets the Dolby stream, 2 the DTS stream, and any other type,
        // including -1, gets the type-0 stream.
        if (bitStream.getLevelAudioType() == 1)
        {
            bitStream.updateAudioStream(dolbyAudio);
        } else if (bitStream.getLevelAudioType() == 2)
        {
            bitStream.updateAudioStream(dtsAudio);
        } else
        {
            bitStream.updateAudioStream(normalAudio);
        }
    }

    @Override
    public void resetParams()
    {
        // Clears per-play switch and selection state but keeps the lists, the current stream and
        // the callbacks, which only release clears.
        LogUtils.i(TAG, "resetParams()");
        mSelectedBitStream = null;
        mHasDolby = false;
        mHasDts = false;
        mIsNotifyStreamList = false;
        mSwitchType = -1;
        mAudioStreamChangType = 0;
        mIsMatchSuccessChanging = true;
        setIsRateDelay(false,1);
    }

    @Override
    public boolean getIsSupportMonitor()
    {
        return true;
    }

    @Override
    public void release()
    {
        LogUtils.i(TAG, "release()");
        // Unregisters with mSceneType, so this undoes the registration made by the last
        // handlerPlayerSceneInfo call. The strategy and every callback are set to null.
        super.release();
        LevelBitStreamUtils.clearStartParameter();
        mViewSceneListSize = 0;
        mIsMixViewScene = false;
        mBackupLevelBitStreamList.clear();
        mLevelAudioStreamList.clear();
        mFilterLevelBitStreamList.clear();
        mTempVideoList.clear();
        mViewSceneMap.clear();
        mIds.clear();
        mCurrentBitStream = null;
        mSelectedBitStream = null;
        mHasDolby = false;
        mHasDts = false;
        BitStreamConfigManager.unRegisterBitStreamConfigListener(mSceneType);
        mBitStreamSwitch = null;
        mIsNotifyStreamList = false;

        mOnLevelBitStreamInfoListener = null;
        mOnLevelBitStreamChangedListener = null;
        mOnLevelAudioStreamChangedListener = null;
        mOnMixViewSceneInfoListener = null;
        mOnViewSceneChangedListener = null;
        mOnAdaptiveStreamListener = null;
        mOnSetRateRateDelayImpl = null;
        mOnAbsSuggestLevelBitStreamListener = null;
        mGetAbsSuggestBitStreamImpl = null;
        mGetCurrentPositionImpl = null;
        mPlayerRestartImpl = null;
        mNotifyPlayerStuckErrorImpl = null;
        mPlayerIsPlayingImpl = null;
        mNotifyControlAbsImpl = null;
        setIsRateDelay(false,1);
    }

    /**
     * config监听回调
     */
    IBitStreamConfigListener mBitStreamConfigListener = new IBitStreamConfigListener()
    {
        // Only replaces mCfgData. The existing level lists stay as they are until the next merge.
        @Override
        public void notifyConfigData(BitStreamConfigModel config)
        {
            LogUtils.i(TAG, "notifyConfigData: " + config);
            mCfgData = config;
        }
    };

    /**
     * In independent-audio mode the current stream's audio type is kept (0 when there is none);
     * otherwise the target level's own type is used.
     */
    private int getTargetAudioType(LevelBitStream targetBitStream) {
        if (LevelBitStreamUtils.isIndependentAudio()) {
            return getCurrentLevelBitStream() == null ? 0
                    : getCurrentLevelBitStream().getAudioType();
        }
        return targetBitStream.getAudioType();
    }

    private IAudioStream parseAudioStream(BitStream bitStream)
    {
        return bitStream == null ? null : (IAudioStream)bitStream.getAudioStream();
    }
    /**
     * Gives null for a null stream or an id not present in the map.
     */
    private IViewScene parseViewScene(BitStream bitStream)
    {
        return bitStream ==  null ? null : mViewSceneMap.get(bitStream.getViewSceneId());
    }

    private boolean parseIsViewScene(BitStream bitStream)
    {
        return bitStream ==  null ? false : bitStream.isMixViewScene();
    }

    /**
     * 按档位id降序排序并返回过滤后的档位列表
     */
    private List<ILevelBitStream> getLevelBitStreamList()
    {
        // The sort is by id, descending, and in place. Example: ids 1, 5 and 3 become 5, 3 and 1.
        // matchBitStream swaps entries by level, so the reorder does not affect it.
        Collections.sort(mFilterLevelBitStreamList, new Comparator<ILevelBitStream>()
        {
            @Override
            public int compare(ILevelBitStream o1, ILevelBitStream o2)
            {
                return o2.getId() - o1.getId();
            }
        });
        return mFilterLevelBitStreamList;
    }

    /**
     * Returns 0 for a null end, without updating the stored mask. Bits 0x1, 0x2 and 0x4 mark a new
     * audio type of 0, 1 or 2 when the type differs; 0x8 marks a different language, 0x10 a
     * different channel type, and 0x20 reason 5. Example: type 0 to type 1 with the same language
     * and channel and reason 3 gives 0x2.
     */
    private int computeAudioStreamChangeType(BitStream bitStreamFrom, BitStream bitStreamTo, int switchReason)
    {
        if( bitStreamFrom == null || bitStreamTo == null)
        {
            return 0;
        }
        int audioStreamChangeType = 0;
        if( bitStreamFrom.getAudioStream().getAudioType() != bitStreamTo.getAudioStream().getAudioType() )
        {
            switch (bitStreamTo.getAudioStream().getAudioType() )
            {
                case 0 : audioStreamChangeType |= 0x1;break;
                case 1 : audioStreamChangeType |= 0x2;break;
                case 2 : audioStreamChangeType |= 0x4;break;
            }
        }

        if( !bitStreamFrom.getAudioStream().getLanguageId().equals(bitStreamTo.getAudioStream().getLanguageId()))
        {
            audioStreamChangeType |= 0x8;
        }

        if( bitStreamFrom.getAudioStream().getChannelType() != bitStreamTo.getAudioStream().getChannelType())
        {
            audioStreamChangeType |= 0x10;
        }

        if( switchReason == 5 )
        {
            audioStreamChangeType |= 0x20;
        }
        LogUtils.i(TAG, "audioStreamChangeType key: " + audioStreamChangeType);
        mAudioStreamChangType = audioStreamChangeType;
        return audioStreamChangeType;
    }


    /**
     * 获取起播码率
     * @param fromAbsSuggestBitStream 是否ABS建议码率
     */
    private BitStream getSupportedStartBitStream(boolean fromAbsSuggestBitStream)
    {
        // Without config, the current stream is returned after a mismatch ping-back. Otherwise the
        // config levels are sorted and the group after the current one is chosen. The built stream
        // takes the current stream's language, so a current stream is required once a group is
        // found.
        LogUtils.i(TAG, "getSupportedBitStream() isForABSSuggest: " + fromAbsSuggestBitStream);
        BitStreamConfigModel config = LevelBitStreamUtils.getCfgData(mCfgData, "getSupportedBitStream");
        if (config == null)
        {
            LogUtils.e(TAG, "getSupportedBitStream() false, not match filterBitStream: return current is: "
                    + getCurrentLevelBitStream());
            BitStreamConfigPingBack.sendLevelBitStreamMismatchPingBack(getCurrentLevelBitStream());
            return getCurrentLevelBitStream();
        }

        LevelBitStreamUtils.sortLevel(config);
        BitStreamConfigModel.Group group = LevelBitStreamUtils.findNextSupportedLevelGroup(getCurrentLevelBitStream(), config, fromAbsSuggestBitStream,
                "getSupportedBitStream");
        if (group == null){
            LogUtils.e(TAG, "getSupportedBitStream() false, match group info error, return current is: "
                    + getCurrentLevelBitStream());
            return getCurrentLevelBitStream();
        }

        LevelBitStream startBitStream = LevelBitStreamUtils.buildCustomBitStream(config.getLevel(group.id), group, config, null,
                getCurrentLevelBitStream().getLanguageId(), "getSupportedBitStream");
        LogUtils.d(TAG, "getSupportedBitStream() true, match startBitStream is: " + startBitStream);
        // The ABS restart path only needs the candidate, so the current stream is not changed; the
        // error path makes it current.
        if ( fromAbsSuggestBitStream )
        {
            return startBitStream;
        }

        updateCurrentBitStream(startBitStream, "getSupportedBitStream");

        LogUtils.i(TAG, "getSupportedBitStream() true, match by level, return support & update current is: "
                + getCurrentLevelBitStream() + "level: " + config.getLevel(group.id) + "groupInfo: " + group);

        return getCurrentLevelBitStream();
    }

    /**
     * 获取支持的码流
     * @param error 播放器错误码
     */
    @Override
    public BitStream getSupportedBitStream(SdkError error)
    {
        // Without a current stream there is nothing to step from, so null is returned. An empty
        // filtered list falls back to the config-based search, which makes its result current.
        if (getCurrentLevelBitStream() == null)
        {
            LogUtils.i(TAG, "getSupportedBitStream() false, mCurrentBitStream is null ");
            return null;
        }

        LogUtils.i(TAG, "getSupportedBitStream() player error is: " + error);
        if( CollectionUtils.isEmpty(mFilterLevelBitStreamList))
        {
            return getSupportedStartBitStream(false);
        }

        // No next entry leaves the current stream as it is and sends a ping-back. A found entry
        // inherits the current view scene id and mix flag.
        LevelBitStream supportedBitStream = LevelBitStreamUtils.findNextSupportedLevelBitStream(getCurrentLevelBitStream(), mFilterLevelBitStreamList);

        if ( supportedBitStream == null)
        {
            BitStreamConfigPingBack.sendLevelBitStreamMismatchPingBack(getCurrentLevelBitStream());
            LogUtils.i(TAG, "getSupportedBitStream() false, not has next filter bitStream, return current is: "
                    + getCurrentLevelBitStream());
            return getCurrentLevelBitStream();
        }

        supportedBitStream.updateViewSceneId(getCurrentLevelBitStream().getViewSceneId());
        supportedBitStream.updateIsMixViewScene(getCurrentLevelBitStream().isMixViewScene());

        int currentAudioType = getCurrentLevelBitStream().getAudioStream().getAudioType();
        int levelAudioType = supportedBitStream.getLevelAudioType();
        // With independent audio, any non-zero audio type is reset to type 0. Otherwise the audio
        // follows the level's own type; for example, current type 1 and level type 0 gives the
        // type-0 stream in the current language.
        if ( LevelBitStreamUtils.isIndependentAudio() ? currentAudioType != 0 : currentAudioType != levelAudioType )
        {
            int audioType = LevelBitStreamUtils.isIndependentAudio() ? 0 : levelAudioType;
            LogUtils.i(TAG, "getSupportedBitStream() next audioType is diff: currentAudioType: " + currentAudioType
                    + ", nextAudioType: " + audioType);
            supportedBitStream.updateAudioStream(getTargetAudioStream(audioType, getCurrentLevelBitStream()));
        }

        updateCurrentBitStream(supportedBitStream, "getSupportedBitStream");
        LogUtils.i(TAG, "getSupportedBitStream() true,  match by filterVideoStream, return support is: "
                + getCurrentLevelBitStream() + ", levelBitStream info is: " + supportedBitStream );
        return getCurrentLevelBitStream();
    }

    /**
     * 根据起码率获取支持的音频类型
     * @param videoStream 码流信息
     */
    @Override
    public int getSupportedAudioType(VideoStream videoStream)
    {

        // Independent audio returns the start parameter's audio type. Otherwise the ids of config
        // groups matching bid, dynamic range and frame rate are collected, and the group with the
        // largest id supplies the audio type. Example: matching ids 4 and 7 give group 7's type.
        // No match, a null stream or no config gives 0, and an exception keeps the ids collected
        // before it.
        if ( LevelBitStreamUtils.isIndependentAudio() )
        {
            return LevelBitStreamUtils.getStartParamAudioType();
        }

        if (videoStream == null)
        {
            LogUtils.w(TAG, "getSupportedAudioType() videoStream is null");
            return 0;
        }
        mIds.clear();
        BitStreamConfigModel config = LevelBitStreamUtils.getCfgData(mCfgData, "getSupportedAudioType");
        if (config == null)
        {
            LogUtils.w(TAG, "getSupportedAudioType() config is null");
            return 0;
        }
        try
        {
            for (BitStreamConfigModel.Group group : config.group)
            {
                if (videoStream.getBid() == group.bid
                        && videoStream.getDynamicRangeType() == LevelBitStreamUtils.convertConfigDynamic(group.dynamicRange)
                        && LevelBitStreamUtils.frameRateIsEqual(config, videoStream.getFrameRate(), group.frameRate))
                {
                    mIds.add(group.id);
                }
            }
        } catch (Exception ex)
        {
            LogUtils.w(TAG, "getSupportedAudioType() Exception");
            ThrowableExtension.printStackTrace(ex);
        }

        if (CollectionUtils.isEmpty(mIds))
        {
            LogUtils.w(TAG, "getSupportedAudioType() match playDolby false, videoStream is: " + videoStream);
            return 0;
        }

        int matchGroupId = Collections.max(mIds);
        BitStreamConfigModel.Group group = config.getGroupMap().get(matchGroupId);
        LogUtils.i(TAG, "getSupportedAudioType() match playDolby true, group is: " + group);
        int audioType = group.audioType;
        return audioType;
    }

    @Override
    public List<VideoStream> getVideoStreamList()
    {
        return null;
    }
}

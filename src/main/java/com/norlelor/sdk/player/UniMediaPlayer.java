/*
 * Caller threads drive the engine directly. Every event the engine posts through notifyEvent is
 * run on the main thread and routed by dispatchEvent to one public listener and, for stream
 * events, also to mBitStreamManager. The manager talks back through one ManagerEvents object: it
 * forwards the manager's level events to the same listener fields and passes its rate, restart,
 * position and stream-control requests to mSdkPlayer. Shared state sits in volatile fields: the
 * current and next media, the level audio list and the selected audio stream, which the language
 * and audio-type switches search. After release, repeated releases do nothing and dispatchEvent
 * drops every event still in flight.
 */
package com.norlelor.sdk.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import com.norlelor.sdk.player.interact.InteractVideoEngine;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.mergebitstream.AbsBitStreamManager;
import com.norlelor.video.player.mergebitstream.IGetAbsSuggestBitStream;
import com.norlelor.video.player.mergebitstream.IGetCurrentPosition;
import com.norlelor.video.player.mergebitstream.INotifyControlAbsBitStream;
import com.norlelor.video.player.mergebitstream.INotifyPlayerStuckError;
import com.norlelor.video.player.mergebitstream.IPlayerIsPlaying;
import com.norlelor.video.player.mergebitstream.IPlayerRestart;
import com.norlelor.video.player.mergebitstream.ISetRateDelay;
import com.norlelor.video.player.mergebitstream.ISetRateHandler;
import com.norlelor.video.player.mergebitstream.ISwitchBitStreamHandler;
import com.norlelor.video.player.mergebitstream.level.MergeBitStreamManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The IMediaPlayer that PlayerSdk makes: a front over one engine player (SdkMediaPlayer). Calls
 * go to the engine as they come; the engine's reports arrive through notifyEvent (the engine's
 * postEventFromNative) with one of the EVENT_ codes below and are handed to the listeners on the
 * main thread. The engine's streams go through the player's bit stream manager
 * (MergeBitStreamManager), which groups them into the levels of the bit stream configuration,
 * reports the level events, carries out level, audio, view and rate switches and answers the
 * engine's questions about which stream or audio type the device can play.
 */
public class UniMediaPlayer implements IMediaPlayer, SdkMediaPlayer.PlayerCallback {
    // state events: arg1/arg2 unused unless noted
    public static final int EVENT_PREPARING = 1;
    public static final int EVENT_PREPARED = 2;
    /** arg1: 1 when the engine kept an already open live stream. */
    public static final int EVENT_STARTED = 3;
    public static final int EVENT_PAUSED = 4;
    public static final int EVENT_RESUMED = 5;
    public static final int EVENT_SLEEPED = 6;
    public static final int EVENT_WAKEUPED = 7;
    public static final int EVENT_STOPPING = 8;
    public static final int EVENT_STOPPED = 9;
    /** extra: the next media the engine goes on to, or null. */
    public static final int EVENT_COMPLETED = 10;
    /** extra: the SdkError. */
    public static final int EVENT_ERROR = 11;
    // playback events
    /** arg1: the position reached (ms). */
    public static final int EVENT_SEEK_COMPLETED = 20;
    public static final int EVENT_BUFFER_START = 21;
    public static final int EVENT_BUFFER_END = 22;
    public static final int EVENT_VIDEO_START_RENDERING = 23;
    /** arg1: header end (s), arg2: tailer start (s). */
    public static final int EVENT_HEADER_TAILER_INFO = 24;
    /** arg1: preview type, arg2: preview time (s). */
    public static final int EVENT_PREVIEW_INFO = 25;
    /** arg1: 1 supported. */
    public static final int EVENT_PLAY_RATE_SUPPORTED = 26;
    public static final int EVENT_PREPARING_NEED_INFO = 27;
    public static final int EVENT_PLAY_NEXT_NEED_INFO = 28;
    /** extra: PlayInfo. */
    public static final int EVENT_PLAY_INFO = 29;
    // stream events
    /** extra: List of VideoStream. */
    public static final int EVENT_VIDEO_STREAM_LIST = 40;
    /** extra: List of AudioStream. */
    public static final int EVENT_AUDIO_STREAM_LIST = 41;
    /** extra: BitStream. */
    public static final int EVENT_BITSTREAM_SELECTED = 42;
    /** extra: BitStream[]{from, to}, arg1: change type. */
    public static final int EVENT_BITSTREAM_CHANGING = 43;
    /** extra: BitStream, arg1: change type. */
    public static final int EVENT_BITSTREAM_CHANGED = 44;
    /** arg1: 1 supported. */
    public static final int EVENT_ADAPTIVE_STREAM_SUPPORTED = 45;
    /** extra: BitStream. */
    public static final int EVENT_ADAPTIVE_STREAM_SWITCH = 46;
    /** extra: BitStream, arg1: reason. */
    public static final int EVENT_ABS_SUGGEST_BITSTREAM = 47;
    /** extra: IMixViewSceneInfo. */
    public static final int EVENT_MIX_VIEW_SCENE_INFO = 48;
    // ad events: arg1 ad type
    public static final int EVENT_AD_STARTED = 60;
    public static final int EVENT_AD_PAUSED = 61;
    public static final int EVENT_AD_RESUMED = 62;
    public static final int EVENT_AD_END = 63;
    /** arg1: what, extra: value. */
    public static final int EVENT_AD_INFO = 64;
    /** extra: List of IStarValuePoint. */
    public static final int EVENT_STAR_VALUE_POINTS = 70;
    /** Playing only the parts of one star: extra the star id, arg1 the position (ms). */
    public static final int EVENT_STARS_CUT_STARTED = 71;
    public static final int EVENT_STARS_CUT_STOPPED = 72;
    public static final int EVENT_STARS_CUT_COMPLETED = 73;
    /** extra: IQuickWatchPoint. */
    public static final int EVENT_QUICK_WATCH_POINT_INFO = 74;
    /** Quick-watch play: arg1 the position (ms). */
    public static final int EVENT_QUICK_WATCH_STARTED = 75;
    public static final int EVENT_QUICK_WATCH_STOPPED = 76;
    public static final int EVENT_QUICK_WATCH_COMPLETED = 77;
    /** extra: the seek preview information (JSON). */
    public static final int EVENT_SEEK_PREVIEW_INFO = 80;
    /** extra: long[]{start, end} of the part that may be sought (ms). */
    public static final int EVENT_SEEK_RANGE_UPDATE = 81;
    /** extra: the live programme's end time. */
    public static final int EVENT_LIVE_END_TIME = 82;
    /** arg1: what, extra: value. */
    public static final int EVENT_INFO = 100;

    /** Error of the player's bit stream manager: playback stuck on the lowest stream. */
    public static final int MODULE_BITSTREAM = 301;
    /**
     * Paired with MODULE_BITSTREAM in notifyError, where the two also travel as arg1 and arg2 of
     * the EVENT_ERROR.
     */
    public static final int CODE_STUCK = 1;
    /** invokeOperation type that hands the engine's adaptive logic its streams. */
    public static final int OPERATION_CONTROL_ABS = 5001;

    /**
     * Answers the engine's questions about the streams the device can play (the bit stream
     * manager of the player).
     */
    public interface BitStreamCallback {
        BitStream getSupportedBitStream(SdkError error);

        int getSupportedAudioType(VideoStream videoStream);
    }

    /**
     * The hex identity hash tells the log lines of several players apart; it is taken once, while
     * the object is built.
     */
    private final String TAG = "UniMediaPlayer@" + Integer.toHexString(hashCode());
    /**
     * The one engine player this object fronts; it is made in the constructor and never replaced.
     */
    private final SdkMediaPlayer mSdkPlayer;
    /**
     * Bound to the main looper, so every runnable posted through it runs on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OnReleaseListener mOnReleaseListener;
    /**
     * Written by setDataSource and switchVideo on the caller's thread, and by EVENT_COMPLETED on
     * the main thread; volatile so each thread reads the latest value. notifyEvent falls back to
     * it for events that name no media.
     */
    private volatile IMedia mMedia;
    /**
     * Set only by setNextDataSource and cleared when a completion names a next media.
     * EVENT_PLAY_NEXT_NEED_INFO hands out this field rather than the event's media.
     */
    private volatile IMedia mNextMedia;
    /**
     * Points at the bit stream manager from the constructor on. The engine's stream and audio-type
     * questions pass through it, with fixed answers if it is null.
     */
    private volatile BitStreamCallback mBitStreamCallback;
    private final AbsBitStreamManager mBitStreamManager;
    /**
     * A private copy of the manager's latest level audio list. It is replaced wholesale by
     * ManagerEvents and never changed in place, so the switch loops can iterate it without a lock.
     */
    private volatile List<IAudioStream> mLevelAudioStreams = new ArrayList<>();
    /**
     * The last audio stream the manager reported as selected or changed. switchLanguage and
     * switchAudioType prefer candidates that share its type or language.
     */
    private volatile IAudioStream mCurrentAudioStream;
    /**
     * The manager calls this to carry out a switch. It answers true exactly when the engine's
     * return code is 0.
     */
    private final ISwitchBitStreamHandler mSwitchHandler = new ISwitchBitStreamHandler() {
        @Override
        public boolean handleSwitchBitStream(BitStream bitStream) {
            return switchEngineBitStream(bitStream) == 0;
        }
    };
    /**
     * Set once by release and never reset. It makes repeated release calls return early and makes
     * dispatchEvent drop late events.
     */
    private volatile boolean mReleased;

    /**
     * All listener fields are volatile and only stored by their setters. dispatchEvent and
     * ManagerEvents read them at delivery time, so setting or clearing a listener affects every
     * later delivery, including events already posted but not yet run.
     */
    private volatile OnStateChangedListener mStateListener;
    private volatile OnBufferChangedListener mBufferListener;
    private volatile OnSeekChangedListener mSeekListener;
    private volatile OnSeekPreviewListener mSeekPreviewListener;
    private volatile OnVideoStartRenderingListener mRenderingListener;
    private volatile OnInfoListener mInfoListener;
    private volatile OnPreviewInfoListener mPreviewInfoListener;
    private volatile OnBitStreamInfoListener mBitStreamInfoListener;
    private volatile OnBitStreamChangedListener mBitStreamChangedListener;
    private volatile OnLevelBitStreamInfoListener mLevelBitStreamInfoListener;
    private volatile OnLevelBitStreamChangedListener mLevelBitStreamChangedListener;
    private volatile OnLevelAudioStreamChangedListener mLevelAudioStreamChangedListener;
    private volatile OnAbsSuggestBitStreamListener mAbsSuggestBitStreamListener;
    private volatile OnAbsSuggestLevelBitStreamListener mAbsSuggestLevelBitStreamListener;
    private volatile OnAdaptiveStreamListener mAdaptiveStreamListener;
    private volatile OnViewSceneChangedListener mViewSceneChangedListener;
    private volatile OnMixViewSceneInfoListener mMixViewSceneInfoListener;
    private volatile OnAdInfoListener mAdInfoListener;
    private volatile OnHeaderTailerInfoListener mHeaderTailerInfoListener;
    private volatile OnPlayRateSupportedListener mPlayRateSupportedListener;
    private volatile OnPlayerNeedInfosListener mPlayerNeedInfosListener;
    private volatile OnPlayInfoListener mPlayInfoListener;
    private volatile OnLiveInfoListener mLiveInfoListener;
    private volatile OnStarValuePointsInfoListener mStarValuePointsInfoListener;
    private volatile OnStarsCutPlaybackStateChangedListener mStarsCutListener;
    private volatile OnQuickWatchPointInfoListener mQuickWatchPointInfoListener;
    private volatile OnQuickWatchPlayStateChangedListener mQuickWatchPlayStateListener;
    private volatile OnSeekRangeUpdateListener mSeekRangeUpdateListener;
    private volatile OnStateReleasedListener mStateReleasedListener;

    /**
     * Told once when the player is released, so the SDK stops counting it as its current player.
     */
    public interface OnReleaseListener {
        void onReleased(UniMediaPlayer player);
    }

    /**
     * setupParam: the engine's setup options (may be empty).
     */
    public UniMediaPlayer(String setupParam, OnReleaseListener onReleaseListener) {
        mOnReleaseListener = onReleaseListener;
        mSdkPlayer = new SdkMediaPlayer();
        // One ManagerEvents object is passed for each of the manager's fourteen callback
        // interfaces, so every report and request of the manager comes back into this player.
        ManagerEvents events = new ManagerEvents();
        mBitStreamManager = new MergeBitStreamManager(events, events, events, events, events, events, events,
                events, events, events, events, events, events, events);
        mBitStreamCallback = mBitStreamManager;
        // setup runs last, so mBitStreamManager and mBitStreamCallback are already set when the
        // engine first holds this object as its callback.
        mSdkPlayer.setup(this, setupParam);
    }

    @Override
    public void setDataSource(IMedia media) {
        LogUtils.i(TAG, "setDataSource " + media);
        mMedia = media;
        // A null media is still recorded, so getDataSource returns null, but nothing is sent to
        // the engine.
        if (media != null) {
            mSdkPlayer.setVideo(media);
        }
    }

    @Override
    public IMedia getDataSource() {
        return mMedia;
    }

    @Override
    public void setNextDataSource(IMedia media) {
        mNextMedia = media;
        // Unlike setDataSource, a null media is passed on to the engine as well.
        mSdkPlayer.setNextVideo(media);
    }

    /**
     * The engine draws on the overlay's surface view; any other view gives it no surface.
     */
    @Override
    public void setDisplay(IVideoOverlay overlay) {
        View view = overlay == null ? null : overlay.getVideoSurfaceView();
        if (view instanceof SurfaceView) {
            mSdkPlayer.setSurfaceHolder(((SurfaceView) view).getHolder(), null);
        } else {
            mSdkPlayer.setSurfaceHolder(null, null);
        }
    }

    @Override
    public void prepareAsync() {
        mSdkPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mSdkPlayer.start();
    }

    @Override
    public void pause() {
        mSdkPlayer.pause();
    }

    @Override
    public void resume() {
        mSdkPlayer.resume();
    }

    @Override
    public void stop() {
        mSdkPlayer.stop();
    }

    /**
     * Only the first call releases the engine player.
     */
    @Override
    public void release() {
        if (mReleased) {
            return;
        }
        // The flag is set before the engine is released, so any event the engine posts from here
        // on is dropped in dispatchEvent.
        mReleased = true;
        mSdkPlayer.release();
        // The order is: engine, then manager, then the SDK's listener on the calling thread, and
        // last the public released listener on the main thread.
        mBitStreamManager.release();
        if (mOnReleaseListener != null) {
            mOnReleaseListener.onReleased(this);
        }
        // Copied to a local so the posted runnable uses the listener set at release time. Because
        // it does not go through dispatchEvent, the mReleased check does not stop it.
        final OnStateReleasedListener listener = mStateReleasedListener;
        if (listener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onReleased(UniMediaPlayer.this);
                }
            });
        }
    }

    /**
     * True from the first release on, since the flag never clears.
     */
    public boolean isReleased() {
        return mReleased;
    }

    @Override
    public void sleep() {
        mSdkPlayer.sleep();
    }

    @Override
    public void wakeUp() {
        mSdkPlayer.wakeUp();
    }

    @Override
    public void seekTo(long position) {
        mSdkPlayer.seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        return mSdkPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mSdkPlayer.getDuration();
    }

    @Override
    public int getCachePercent() {
        return mSdkPlayer.getCachePercent();
    }

    @Override
    public int getAdCountDownTime() {
        return mSdkPlayer.getAdCountDownTime();
    }

    @Override
    public long getCurrentAdPosition() {
        return mSdkPlayer.getCurrentAdPosition();
    }

    @Override
    public long getStoppedPosition() {
        return mSdkPlayer.getStoppedPosition();
    }

    @Override
    public boolean isPlaying() {
        return mSdkPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return mSdkPlayer.isPaused();
    }

    @Override
    public boolean isSleeping() {
        return mSdkPlayer.isSleeping();
    }

    @Override
    public boolean isAdPlaying() {
        return mSdkPlayer.isAdPlaying();
    }

    @Override
    public boolean isInPlaybackState() {
        return mSdkPlayer.isInPlaybackState();
    }

    @Override
    public String getPlayerMode() {
        return mSdkPlayer.getPlayerMode();
    }

    @Override
    public String getPlayerLog() {
        return mSdkPlayer.getPlayerLog();
    }

    @Override
    public int getCapability(long feature) {
        return mSdkPlayer.getCapability(feature);
    }

    @Override
    public void setJustCareStarId(String starId) {
        mSdkPlayer.setJustCareStarId(starId);
    }

    @Override
    public void setQuickWatch(boolean quickWatch) {
        mSdkPlayer.setQuickWatch(quickWatch);
    }

    @Override
    public void setSnapCapability(ISnapCapability snapCapability) {
        mSdkPlayer.setSnapCapability(snapCapability);
    }

    /**
     * A null parameter is sent as an empty one, so the engine still gets the type.
     */
    @Override
    public void invokeOperation(int type, Parameter parameter) {
        // The caller's own Parameter gets its invoke type overwritten, so a bag reused for two
        // operations carries the later type.
        Parameter p = parameter == null ? Parameter.createInstance() : parameter;
        p.setInvokeType(type);
        mSdkPlayer.invokeOperation(p);
    }

    @Override
    public void setSkipHeadAndTail(boolean skip) {
        mSdkPlayer.setSkipHeadAndTail(skip);
    }

    @Override
    public void setVideoRatio(int ratio) {
        mSdkPlayer.setVideoRatio(ratio);
    }

    /**
     * The rate is a percentage (100 normal speed). The bit stream manager decides whether the
     * current stream can play at it; a rate asked during a stream switch is set when the switch
     * is done.
     */
    @Override
    public IPlayRateInfo setRate(int rate) {
        // The manager gets the engine's current rate and the target. The handler sets the rate at
        // once only when delayed is false. With delayed true nothing happens here, and
        // ManagerEvents.setRate is the manager's other path to the engine's rate.
        return mBitStreamManager.setRate(mSdkPlayer.getRate(), rate, new ISetRateHandler() {
            @Override
            public void handleSetRate(int targetRate, boolean delayed) {
                if (!delayed) {
                    mSdkPlayer.setRate(targetRate);
                }
            }
        });
    }

    @Override
    public int getRate() {
        return mSdkPlayer.getRate();
    }

    @Override
    public void setVolume(int volume) {
        mSdkPlayer.setVolume(volume);
    }

    @Override
    public ISwitchBitStreamInfo switchBitStream(BitStream bitStream) {
        // The current rate travels with the target. The engine switch itself happens only if the
        // manager calls mSwitchHandler.
        return mBitStreamManager.switchBitStream(mSdkPlayer.getRate(), bitStream, mSwitchHandler);
    }

    /**
     * A level missing from the video's levels is refused (START, nothing was tried).
     */
    @Override
    public ISwitchBitStreamInfo switchBitStream(int level) {
        // Looks the level up among the manager's levels; null means this video has no stream at
        // that level.
        BitStream target = mBitStreamManager.getTargetLevelBitStream(level);
        if (target == null) {
            return new SwitchBitStreamInfo(64, null, null);
        }
        return mBitStreamManager.switchBitStream(mSdkPlayer.getRate(), target, mSwitchHandler);
    }

    /**
     * The audio stream of the language with the current audio type, else any of the language.
     */
    @Override
    public ISwitchBitStreamInfo switchLanguage(String languageId) {
        IAudioStream current = mCurrentAudioStream;
        IAudioStream target = null;
        // Among streams of the wanted language, the first is taken, then replaced by each later
        // one whose audio type equals the current stream's. For example, streams [zh type 1, en
        // type 1, zh type 2] with a current type-2 stream and zh asked end at zh type 2; with no
        // current stream they end at zh type 1. A null language id matches nothing.
        for (IAudioStream audio : mLevelAudioStreams) {
            if (languageId != null && languageId.equals(audio.getLanguageId())) {
                if (target == null || (current != null && audio.getAudioType() == current.getAudioType())) {
                    target = audio;
                }
            }
        }
        return target == null ? new SwitchBitStreamInfo(64, null, null) : switchAudioStream(target);
    }

    /**
     * The audio stream of the type in the current language, else any of the type.
     */
    @Override
    public ISwitchBitStreamInfo switchAudioType(int audioType) {
        IAudioStream current = mCurrentAudioStream;
        IAudioStream target = null;
        // Same search with the roles swapped. With current language en, streams [zh type 3, en
        // type 3] and type 3 asked, the search takes zh first and then moves to en. String.valueOf
        // turns a null current language into the text "null" instead of throwing.
        for (IAudioStream audio : mLevelAudioStreams) {
            if (audio.getAudioType() == audioType) {
                if (target == null || (current != null && String.valueOf(current.getLanguageId()).equals(audio.getLanguageId()))) {
                    target = audio;
                }
            }
        }
        return target == null ? new SwitchBitStreamInfo(64, null, null) : switchAudioStream(target);
    }

    @Override
    public ISwitchBitStreamInfo switchAudioStream(IAudioStream audioStream) {
        // Audio, view and mix switches all go through the manager with the same handler, so any
        // engine switch they lead to runs through switchEngineBitStream.
        return mBitStreamManager.switchAudioStream(audioStream, mSwitchHandler);
    }

    @Override
    public ISwitchBitStreamInfo switchViewScene(int viewSceneId) {
        return mBitStreamManager.switchViewScene(viewSceneId, mSwitchHandler);
    }

    @Override
    public ISwitchBitStreamInfo switchViewSceneMix(boolean mix) {
        return mBitStreamManager.switchViewSceneMix(mix, mSwitchHandler);
    }

    /**
     * The engine's return code (0 taken).
     */
    private int switchEngineBitStream(BitStream bitStream) {
        // The one-element array lets the anonymous callback write the code. The value returned is
        // whatever the callback stored by the time switchBitStream returns; it stays 0 if the
        // callback has not run or gave null.
        final int[] result = {0};
        mSdkPlayer.switchBitStream(bitStream, new SdkMediaPlayerNotify<Integer>() {
            @Override
            public void onResultNotify(Integer code) {
                result[0] = code == null ? 0 : code;
            }
        });
        return result[0];
    }

    @Override
    public void switchVideo(IMedia media, SwitchVideoParam param) {
        // The current media changes before the engine is asked, so events that name no media are
        // tied to the new one from now on. A null param becomes a default SwitchVideoParam with
        // resetSurface false.
        mMedia = media;
        mSdkPlayer.switchVideo(media, param == null ? new SwitchVideoParam() : param);
    }

    @Override
    public void switchSubtitle(ISubtitle subtitle) {
        mSdkPlayer.switchSubtitle(subtitle);
    }

    /**
     * This engine plays no interactive videos.
     */
    @Override
    public InteractVideoEngine getInteractVideoEngine() {
        return null;
    }

    // ---- listeners

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mStateListener = listener;
    }

    @Override
    public void setOnBufferChangedListener(OnBufferChangedListener listener) {
        mBufferListener = listener;
    }

    @Override
    public void setOnSeekChangedListener(OnSeekChangedListener listener) {
        mSeekListener = listener;
    }

    @Override
    public void setOnSeekPreviewListener(OnSeekPreviewListener listener) {
        mSeekPreviewListener = listener;
    }

    @Override
    public void setOnVideoStartRenderingListener(OnVideoStartRenderingListener listener) {
        mRenderingListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setOnPreviewInfoListener(OnPreviewInfoListener listener) {
        mPreviewInfoListener = listener;
    }

    @Override
    public void setOnBitStreamInfoListener(OnBitStreamInfoListener listener) {
        mBitStreamInfoListener = listener;
    }

    @Override
    public void setOnBitStreamChangedListener(OnBitStreamChangedListener listener) {
        mBitStreamChangedListener = listener;
    }

    @Override
    public void setOnLevelBitStreamInfoListener(OnLevelBitStreamInfoListener listener) {
        mLevelBitStreamInfoListener = listener;
    }

    @Override
    public void setOnLevelBitStreamChangedListener(OnLevelBitStreamChangedListener listener) {
        mLevelBitStreamChangedListener = listener;
    }

    @Override
    public void setOnLevelAudioStreamChangedListener(OnLevelAudioStreamChangedListener listener) {
        mLevelAudioStreamChangedListener = listener;
    }

    @Override
    public void setOnAbsSuggestBitStreamListener(OnAbsSuggestBitStreamListener listener) {
        mAbsSuggestBitStreamListener = listener;
    }

    @Override
    public void setOnAbsSuggestLevelBitStreamListener(OnAbsSuggestLevelBitStreamListener listener) {
        mAbsSuggestLevelBitStreamListener = listener;
    }

    @Override
    public void setOnAdaptiveStreamListener(OnAdaptiveStreamListener listener) {
        mAdaptiveStreamListener = listener;
    }

    @Override
    public void setOnViewSceneChangedListener(OnViewSceneChangedListener listener) {
        mViewSceneChangedListener = listener;
    }

    @Override
    public void setOnMixViewSceneInfoListener(OnMixViewSceneInfoListener listener) {
        mMixViewSceneInfoListener = listener;
    }

    @Override
    public void setOnAdInfoListener(OnAdInfoListener listener) {
        mAdInfoListener = listener;
    }

    @Override
    public void setOnHeaderTailerInfoListener(OnHeaderTailerInfoListener listener) {
        mHeaderTailerInfoListener = listener;
    }

    @Override
    public void setOnPlayRateSupportedListener(OnPlayRateSupportedListener listener) {
        mPlayRateSupportedListener = listener;
    }

    @Override
    public void setOnPlayerNeedInfosListener(OnPlayerNeedInfosListener listener) {
        mPlayerNeedInfosListener = listener;
    }

    @Override
    public void setOnPlayInfoListener(OnPlayInfoListener listener) {
        mPlayInfoListener = listener;
    }

    @Override
    public void setOnLiveInfoListener(OnLiveInfoListener listener) {
        mLiveInfoListener = listener;
    }

    @Override
    public void setOnStarValuePointsInfoListener(OnStarValuePointsInfoListener listener) {
        mStarValuePointsInfoListener = listener;
    }

    @Override
    public void setOnStarsCutPlaybackStateChangedListener(OnStarsCutPlaybackStateChangedListener listener) {
        mStarsCutListener = listener;
    }

    @Override
    public void setOnQuickWatchPointInfoListener(OnQuickWatchPointInfoListener listener) {
        mQuickWatchPointInfoListener = listener;
    }

    @Override
    public void setOnQuickWatchPlayStateChangedListener(OnQuickWatchPlayStateChangedListener listener) {
        mQuickWatchPlayStateListener = listener;
    }

    @Override
    public void setOnSeekRangeUpdateListener(OnSeekRangeUpdateListener listener) {
        mSeekRangeUpdateListener = listener;
    }

    @Override
    public void setOnStateReleasedListener(OnStateReleasedListener listener) {
        // This listener is the one released-time call that bypasses the mReleased check, because
        // release posts to it directly.
        mStateReleasedListener = listener;
    }

    // ---- the engine's side (SdkMediaPlayer.PlayerCallback)

    @Override
    public String doExternalPlayAuth(IMedia iMedia, String param) {
        // Every external authorisation request is answered with an empty string.
        return "";
    }

    /**
     * A media that carries its own address (a direct URL) is played from there.
     */
    @Override
    public String getExternalPlayUrl(IMedia iMedia, String param) {
        // A media without a direct URL yields an empty string, never null.
        String url = iMedia.getDirectUrl();
        return url == null ? "" : url;
    }

    @Override
    public int getSupportedAudioType(VideoStream videoStream) {
        BitStreamCallback callback = mBitStreamCallback;
        // The callback is read once into a local. Without one, the engine gets audio type 1 here
        // and a null bit stream from getSupportedBitStream.
        return callback == null ? 1 : callback.getSupportedAudioType(videoStream);
    }

    @Override
    public BitStream getSupportedBitStream(SdkError sdkError) {
        BitStreamCallback callback = mBitStreamCallback;
        return callback == null ? null : callback.getSupportedBitStream(sdkError);
    }

    @Override
    public void notifyEvent(final IMedia iMedia, final int what, final int arg1, final int arg2, final Object extra) {
        // Events from another thread are posted to the main handler, which runs them in the order
        // posted. An event already on the main thread runs inline, before this method returns.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // mMedia is read when the runnable runs, not when the engine posted, so a media
                // change in between ties a media-less event to the new media.
                dispatchEvent(iMedia == null ? mMedia : iMedia, what, arg1, arg2, extra);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether this is the main thread; running inline there avoids a
        // post and its delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Each case casts extra to the type its EVENT_ constant names, so the engine must post exactly
     * that type. The unchecked list casts are why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    void dispatchEvent(IMedia media, int what, int arg1, int arg2, Object extra) {
        // Events queued before release but run after it end here, so no listener hears from a
        // released player.
        if (mReleased) {
            LogUtils.d(TAG, "event " + what + " after release dropped");
            return;
        }
        // The state listener is read once and used by every state and ad case; the other listeners
        // are read from their fields in each case.
        OnStateChangedListener state = mStateListener;
        switch (what) {
            case EVENT_PREPARING:
                if (state != null) {
                    state.onPreparing(this, media);
                }
                break;
            case EVENT_PREPARED:
                if (state != null) {
                    state.onPrepared(this, media);
                }
                break;
            case EVENT_STARTED:
                if (state != null) {
                    // Only arg1 equal to 1 gives true; any other value is false.
                    state.onStarted(this, media, arg1 == 1);
                }
                break;
            case EVENT_PAUSED:
                if (state != null) {
                    state.onPaused(this, media);
                }
                break;
            case EVENT_RESUMED:
                if (state != null) {
                    state.onResumed(this, media);
                }
                break;
            case EVENT_SLEEPED:
                if (state != null) {
                    state.onSleeped(this, media);
                }
                break;
            case EVENT_WAKEUPED:
                if (state != null) {
                    state.onWakeuped(this, media);
                }
                break;
            case EVENT_STOPPING:
                if (state != null) {
                    state.onStopping(this, media);
                }
                break;
            case EVENT_STOPPED:
                if (state != null) {
                    state.onStopped(this, media);
                }
                break;
            case EVENT_COMPLETED: {
                // With a next media, that media becomes current and the pending next is cleared,
                // yet onCompleted still gets the finished media first. For example, with A playing
                // and B next, afterwards mMedia is B, mNextMedia is null and the listener sees A
                // and B.
                IMedia next = (IMedia) extra;
                if (next != null) {
                    mMedia = next;
                    mNextMedia = null;
                }
                if (state != null) {
                    state.onCompleted(this, media, next);
                }
                break;
            }
            case EVENT_ERROR:
                if (state != null) {
                    // An extra that is not an ISdkError is replaced by an error built from arg1 as
                    // module and arg2 as code.
                    state.onError(this, media, extra instanceof ISdkError ? (ISdkError) extra : new SdkError(arg1, arg2));
                }
                break;
            case EVENT_SEEK_COMPLETED:
                if (mSeekListener != null) {
                    mSeekListener.onSeekCompleted(this, media, arg1);
                }
                break;
            case EVENT_BUFFER_START:
                if (mBufferListener != null) {
                    mBufferListener.onBufferStarted(this, media);
                }
                break;
            case EVENT_BUFFER_END:
                if (mBufferListener != null) {
                    mBufferListener.onBufferEnd(this, media);
                }
                break;
            case EVENT_VIDEO_START_RENDERING:
                if (mRenderingListener != null) {
                    mRenderingListener.onVideoStartRendering(this, media);
                }
                break;
            case EVENT_HEADER_TAILER_INFO:
                if (mHeaderTailerInfoListener != null) {
                    mHeaderTailerInfoListener.onHeaderTailerInfoReady(this, media, arg1, arg2);
                }
                break;
            case EVENT_PREVIEW_INFO:
                if (mPreviewInfoListener != null) {
                    mPreviewInfoListener.onPreviewInfoReady(this, media, arg1, arg2, 0);
                }
                break;
            case EVENT_PLAY_RATE_SUPPORTED:
                if (mPlayRateSupportedListener != null) {
                    mPlayRateSupportedListener.onPlayRateSupported(this, arg1 == 1);
                }
                break;
            case EVENT_PREPARING_NEED_INFO:
                if (mPlayerNeedInfosListener != null) {
                    mPlayerNeedInfosListener.onPreparingNeedInfo(this, media);
                }
                break;
            case EVENT_PLAY_NEXT_NEED_INFO:
                if (mPlayerNeedInfosListener != null) {
                    mPlayerNeedInfosListener.onPlayNextNeedInfo(this, mNextMedia);
                }
                break;
            case EVENT_PLAY_INFO:
                if (mPlayInfoListener != null) {
                    mPlayInfoListener.onPlayInfoReady(media, (PlayInfo) extra);
                }
                break;
            case EVENT_VIDEO_STREAM_LIST:
                if (mBitStreamInfoListener != null) {
                    // The public listener sees the engine's raw list first. The manager then
                    // builds its levels from it, and those reach the level listeners only through
                    // ManagerEvents.
                    mBitStreamInfoListener.onVideoStreamListUpdated(this, media, (List<VideoStream>) extra);
                }
                mBitStreamManager.handleVideoStreamListUpdate((List<VideoStream>) extra);
                break;
            case EVENT_AUDIO_STREAM_LIST:
                if (mBitStreamInfoListener != null) {
                    mBitStreamInfoListener.onAudioStreamListUpdated(this, media, (List<AudioStream>) extra);
                }
                mBitStreamManager.handleVideoStreamListUpdate(this, media, (List<AudioStream>) extra);
                break;
            case EVENT_BITSTREAM_SELECTED:
                if (mBitStreamInfoListener != null) {
                    mBitStreamInfoListener.onBitStreamSelected(this, media, (BitStream) extra);
                }
                // The raw selected stream goes to the manager too. The level listener hears of a
                // selection only if the manager reports back through ManagerEvents.
                mBitStreamManager.handleBitStreamSelected(this, media, (BitStream) extra);
                break;
            case EVENT_BITSTREAM_CHANGING: {
                // Index 0 is the stream being left and index 1 the one switched to. The listener
                // and the manager get them in that order, with the change type from arg1.
                BitStream[] fromTo = (BitStream[]) extra;
                if (mBitStreamChangedListener != null) {
                    mBitStreamChangedListener.OnBitStreamChanging(this, media, fromTo[0], fromTo[1], arg1);
                }
                mBitStreamManager.handleBitStreamChanging(this, media, fromTo[0], fromTo[1], arg1);
                break;
            }
            case EVENT_BITSTREAM_CHANGED:
                if (mBitStreamChangedListener != null) {
                    mBitStreamChangedListener.OnBitStreamChanged(this, media, (BitStream) extra, arg1);
                }
                // arg1, the change type, reaches both the listener and the manager untouched.
                mBitStreamManager.handleBitStreamChanged(this, media, (BitStream) extra, arg1);
                break;
            case EVENT_ADAPTIVE_STREAM_SUPPORTED:
                if (mAdaptiveStreamListener != null) {
                    mAdaptiveStreamListener.onAdaptiveStreamSupported(this, arg1 == 1);
                }
                // Both get the report: the manager gets arg1 as it is, the listener only whether
                // it equals 1.
                mBitStreamManager.handleAdaptiveStreamInfo(this, arg1);
                break;
            case EVENT_ADAPTIVE_STREAM_SWITCH:
                // Only the manager receives this event; the adaptive listener hears of switches
                // only through ManagerEvents.
                mBitStreamManager.handleAdaptiveBitStream(this, (BitStream) extra);
                break;
            case EVENT_ABS_SUGGEST_BITSTREAM:
                if (mAbsSuggestBitStreamListener != null) {
                    mAbsSuggestBitStreamListener.onSuggestBitStream(this, media, (BitStream) extra, arg1);
                }
                // The manager gets the reason but not the suggested stream. It can read that
                // stream from the engine through ManagerEvents.getAbsSuggestBitStream.
                mBitStreamManager.handleAbsSuggestBitStream(media, arg1);
                break;
            case EVENT_MIX_VIEW_SCENE_INFO:
                // mMixViewSceneInfoListener is never called in this switch; the manager reaches it
                // through ManagerEvents.onMixViewSceneInfo.
                mBitStreamManager.handleViewSceneInfoUpdate(this, media, (IMixViewSceneInfo) extra);
                break;
            case EVENT_AD_STARTED:
                if (state != null) {
                    state.onAdStarted(this, media, arg1);
                }
                break;
            case EVENT_AD_PAUSED:
                if (state != null) {
                    state.onAdPaused(this, media);
                }
                break;
            case EVENT_AD_RESUMED:
                if (state != null) {
                    state.onAdResumed(this, media);
                }
                break;
            case EVENT_AD_END:
                if (state != null) {
                    state.onAdEnd(this, media, arg1);
                }
                break;
            case EVENT_AD_INFO:
                if (mAdInfoListener != null) {
                    // The ad info listener gets arg1 and the extra untouched, and no media.
                    mAdInfoListener.onAdInfo(this, arg1, extra);
                }
                break;
            case EVENT_STAR_VALUE_POINTS:
                if (mStarValuePointsInfoListener != null) {
                    mStarValuePointsInfoListener.onStarValuePointsInfoReady(this, media, (List<IStarValuePoint>) extra);
                }
                break;
            case EVENT_STARS_CUT_STARTED:
                if (mStarsCutListener != null) {
                    // In all three star-cut events the star id comes as the extra and the position
                    // in arg1.
                    mStarsCutListener.onStarted(this, media, (String) extra, arg1);
                }
                break;
            case EVENT_STARS_CUT_STOPPED:
                if (mStarsCutListener != null) {
                    mStarsCutListener.onStopped(this, media, (String) extra, arg1);
                }
                break;
            case EVENT_STARS_CUT_COMPLETED:
                if (mStarsCutListener != null) {
                    mStarsCutListener.onCompleted(this, media, (String) extra, arg1);
                }
                break;
            case EVENT_QUICK_WATCH_POINT_INFO:
                if (mQuickWatchPointInfoListener != null) {
                    mQuickWatchPointInfoListener.onQuickWatchPointInfoReady(this, media, (IQuickWatchPoint) extra);
                }
                break;
            case EVENT_QUICK_WATCH_STARTED:
                if (mQuickWatchPlayStateListener != null) {
                    mQuickWatchPlayStateListener.onStarted(this, media, arg1);
                }
                break;
            case EVENT_QUICK_WATCH_STOPPED:
                if (mQuickWatchPlayStateListener != null) {
                    mQuickWatchPlayStateListener.onStopped(this, media, arg1);
                }
                break;
            case EVENT_QUICK_WATCH_COMPLETED:
                if (mQuickWatchPlayStateListener != null) {
                    mQuickWatchPlayStateListener.onCompleted(this, media, arg1);
                }
                break;
            case EVENT_SEEK_PREVIEW_INFO:
                if (mSeekPreviewListener != null) {
                    // Only the JSON text goes on, with neither player nor media.
                    mSeekPreviewListener.onSeekPreviewInfoFetched((String) extra);
                }
                break;
            case EVENT_SEEK_RANGE_UPDATE:
                if (mSeekRangeUpdateListener != null) {
                    long[] range = (long[]) extra;
                    mSeekRangeUpdateListener.onSeekRangeUpdate(this, media, range[0], range[1]);
                }
                break;
            case EVENT_LIVE_END_TIME:
                if (mLiveInfoListener != null) {
                    // The live end time goes on as the engine's string, without the media.
                    mLiveInfoListener.OnLiveEndTime(this, (String) extra);
                }
                break;
            case EVENT_INFO:
                if (mInfoListener != null) {
                    mInfoListener.onInfo(this, media, arg1, extra);
                }
                break;
            default:
                // Codes this switch does not know are logged and dropped, not passed to the info
                // listener.
                LogUtils.d(TAG, "unknown engine event " + what);
                break;
        }
    }

    /**
     * What the bit stream manager reports and asks: its level events go to this player's
     * listeners (set or not at the time), its questions to the engine.
     */
    private final class ManagerEvents implements OnLevelBitStreamInfoListener, OnLevelBitStreamChangedListener,
            OnLevelAudioStreamChangedListener, OnMixViewSceneInfoListener, OnViewSceneChangedListener, OnAdaptiveStreamListener,
            OnAbsSuggestLevelBitStreamListener, ISetRateDelay, IGetAbsSuggestBitStream, IGetCurrentPosition, IPlayerRestart,
            INotifyPlayerStuckError, IPlayerIsPlaying, INotifyControlAbsBitStream {
        private IMediaPlayer self(IMediaPlayer player) {
            // The manager may report without naming a player; null is replaced by this one, so
            // listeners always receive a player.
            return player == null ? UniMediaPlayer.this : player;
        }

        @Override
        public void onLevelBitStreamListUpdated(IMediaPlayer player, IMedia media, List<ILevelBitStream> list) {
            // Each forwarder reads its listener field once into a local, so a field cleared on
            // another thread between the check and the call cannot lead to a call on null.
            OnLevelBitStreamInfoListener l = mLevelBitStreamInfoListener;
            if (l != null) {
                l.onLevelBitStreamListUpdated(self(player), media, list);
            }
        }

        @Override
        public void onLevelAudioStreamListUpdated(IMediaPlayer player, IMedia media, List<IAudioStream> list) {
            // Copied so later changes to the manager's list cannot reach the switch loops, while
            // the listener still gets the original list. A null list becomes an empty one, under
            // which every language and audio-type switch is refused.
            mLevelAudioStreams = list == null ? new ArrayList<IAudioStream>() : new ArrayList<>(list);
            OnLevelBitStreamInfoListener l = mLevelBitStreamInfoListener;
            if (l != null) {
                l.onLevelAudioStreamListUpdated(self(player), media, list);
            }
        }

        @Override
        public void onLevelBitStreamSelected(IMediaPlayer player, IMedia media, ILevelBitStream bitStream) {
            OnLevelBitStreamInfoListener l = mLevelBitStreamInfoListener;
            if (l != null) {
                l.onLevelBitStreamSelected(self(player), media, bitStream);
            }
        }

        @Override
        public void onLevelAudioStreamSelected(IMediaPlayer player, IMedia media, IAudioStream audioStream) {
            // Recorded before the listener is called, so a switch made from inside the listener
            // already sees the new stream.
            mCurrentAudioStream = audioStream;
            OnLevelBitStreamInfoListener l = mLevelBitStreamInfoListener;
            if (l != null) {
                l.onLevelAudioStreamSelected(self(player), media, audioStream);
            }
        }

        @Override
        public void onViewSceneSelected(IMediaPlayer player, IMedia media, IViewScene viewScene, boolean mix) {
            OnLevelBitStreamInfoListener l = mLevelBitStreamInfoListener;
            if (l != null) {
                l.onViewSceneSelected(self(player), media, viewScene, mix);
            }
        }

        @Override
        public void onLevelBitStreamChanging(IMediaPlayer player, IMedia media, ILevelBitStream from, ILevelBitStream to, int type) {
            OnLevelBitStreamChangedListener l = mLevelBitStreamChangedListener;
            if (l != null) {
                l.onLevelBitStreamChanging(self(player), media, from, to, type);
            }
        }

        @Override
        public void onLevelBitStreamChanged(IMediaPlayer player, IMedia media, ILevelBitStream bitStream, int type) {
            OnLevelBitStreamChangedListener l = mLevelBitStreamChangedListener;
            if (l != null) {
                l.onLevelBitStreamChanged(self(player), media, bitStream, type);
            }
        }

        @Override
        public void onAudioStreamChanging(IMediaPlayer player, IMedia media, IAudioStream from, IAudioStream to, int type) {
            OnLevelAudioStreamChangedListener l = mLevelAudioStreamChangedListener;
            if (l != null) {
                l.onAudioStreamChanging(self(player), media, from, to, type);
            }
        }

        @Override
        public void onAudioStreamChanged(IMediaPlayer player, IMedia media, IAudioStream audioStream, int type) {
            // Keeps mCurrentAudioStream in step after a switch, as onLevelAudioStreamSelected does
            // on selection.
            mCurrentAudioStream = audioStream;
            OnLevelAudioStreamChangedListener l = mLevelAudioStreamChangedListener;
            if (l != null) {
                l.onAudioStreamChanged(self(player), media, audioStream, type);
            }
        }

        @Override
        public void onMixViewSceneInfo(IMediaPlayer player, IMedia media, IMixViewSceneInfo info) {
            OnMixViewSceneInfoListener l = mMixViewSceneInfoListener;
            if (l != null) {
                l.onMixViewSceneInfo(self(player), media, info);
            }
        }

        @Override
        public void onViewSceneChanging(IMediaPlayer player, IMedia media, IViewScene from, IViewScene to, int type) {
            OnViewSceneChangedListener l = mViewSceneChangedListener;
            if (l != null) {
                l.onViewSceneChanging(self(player), media, from, to, type);
            }
        }

        @Override
        public void onViewSceneChanged(IMediaPlayer player, IMedia media, IViewScene viewScene, int type) {
            OnViewSceneChangedListener l = mViewSceneChangedListener;
            if (l != null) {
                l.onViewSceneChanged(self(player), media, viewScene, type);
            }
        }

        @Override
        public void onViewSceneMixChanging(IMediaPlayer player, IMedia media, boolean from, boolean to, int type) {
            OnViewSceneChangedListener l = mViewSceneChangedListener;
            if (l != null) {
                l.onViewSceneMixChanging(self(player), media, from, to, type);
            }
        }

        @Override
        public void onViewSceneMixChanged(IMediaPlayer player, IMedia media, boolean mix, int type) {
            OnViewSceneChangedListener l = mViewSceneChangedListener;
            if (l != null) {
                l.onViewSceneMixChanged(self(player), media, mix, type);
            }
        }

        @Override
        public void onAdaptiveStreamSupported(IMediaPlayer player, boolean supported) {
            OnAdaptiveStreamListener l = mAdaptiveStreamListener;
            if (l != null) {
                l.onAdaptiveStreamSupported(self(player), supported);
            }
        }

        @Override
        public void onAdaptiveStreamSwitch(IMediaPlayer player, BitStream bitStream) {
            OnAdaptiveStreamListener l = mAdaptiveStreamListener;
            if (l != null) {
                l.onAdaptiveStreamSwitch(self(player), bitStream);
            }
        }

        @Override
        public void onLevelAdaptiveStreamSwitch(IMediaPlayer player, ILevelBitStream bitStream) {
            OnAdaptiveStreamListener l = mAdaptiveStreamListener;
            if (l != null) {
                l.onLevelAdaptiveStreamSwitch(self(player), bitStream);
            }
        }

        @Override
        public void onLevelAdaptiveStreamInfo(IMediaPlayer player, ILevelAdaptiveStreamInfo info) {
            OnAdaptiveStreamListener l = mAdaptiveStreamListener;
            if (l != null) {
                l.onLevelAdaptiveStreamInfo(self(player), info);
            }
        }

        @Override
        public void onSuggestLevelBitStream(IMediaPlayer player, IMedia media, ILevelBitStream bitStream, int reason) {
            OnAbsSuggestLevelBitStreamListener l = mAbsSuggestLevelBitStreamListener;
            if (l != null) {
                l.onSuggestLevelBitStream(self(player), media, bitStream, reason);
            }
        }

        @Override
        public void setRate(int rate) {
            // The manager's direct way to set the engine's rate, separate from setRate's handler,
            // which only sets the rate when the change is not delayed.
            mSdkPlayer.setRate(rate);
        }

        @Override
        public BitStream getAbsSuggestBitStream() {
            return mSdkPlayer.getAbsSuggestBitStream();
        }

        @Override
        public long getPlayerCurrentPosition() {
            return mSdkPlayer.getCurrentPosition();
        }

        @Override
        public void playerRestart(BitStream bitStream) {
            mSdkPlayer.playerRestart(bitStream);
        }

        /**
         * Playback is stuck with no lower stream left: the player reports an error of the
         * bit stream module.
         */
        @Override
        public void notifyError() {
            SdkError error = new SdkError(MODULE_BITSTREAM, CODE_STUCK);
            error.setDetails("playback stuck on the lowest stream");
            // Sent through notifyEvent, so the error reaches the state listener on the main thread
            // and is dropped after release. Because the SdkError is the extra, dispatchEvent
            // passes it on instead of rebuilding one from arg1 and arg2.
            notifyEvent(mMedia, EVENT_ERROR, MODULE_BITSTREAM, CODE_STUCK, error);
        }

        @Override
        public boolean isPlaying() {
            return mSdkPlayer.isPlaying();
        }

        /**
         * The streams the engine's adaptive logic may choose among go to the engine as an
         * operation.
         */
        @Override
        public void notifyControlAbsJson(String json) {
            Parameter parameter = Parameter.createInstance();
            parameter.setString("s_control_abs_json", json);
            // The JSON travels under s_control_abs_json, and invokeOperation sets
            // OPERATION_CONTROL_ABS as the type before the engine gets it.
            invokeOperation(OPERATION_CONTROL_ABS, parameter);
        }
    }

    @Override
    public String toString() {
        // Shows the player's tag and the media that is current at the time of the call.
        return TAG + "{media=" + mMedia + "}";
    }
}

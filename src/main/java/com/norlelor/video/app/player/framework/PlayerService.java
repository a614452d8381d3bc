/*
 * Coordinates a media player hub and a video provider. It turns user commands (start, pause,
 * sleep, video and playlist switches, stream, language and view-scene changes, rate, loop mode)
 * into player and provider calls, and turns player and provider callbacks into events posted
 * through the EventRouter. bootLoad registers the history and basic-info listeners and starts the
 * provider load. When history is ready the video is handed to the player, and startPlay either
 * prepares it at once or waits for that moment. A video change resets the player, restarts the
 * provider load and so arrives at the history callback again. The first preparing, reset, ad start
 * or error finishes boot load and triggers the playlist load that feeds the player's next data
 * source. Per-play state such as currentVideo and the bit-stream fields is cleared when a play
 * completes, fails or is reset.
 */
package com.norlelor.video.app.player.framework;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.IGalaSurfaceHolder;
import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.IQuickWatchPoint;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.sdk.player.OnGalaSurfaceListener;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayInfo;
import com.norlelor.sdk.player.SwitchVideoParam;
import com.norlelor.sdk.player.UniPlayerSdk;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.player.interact.InteractButtonInfo;
import com.norlelor.sdk.player.interact.InteractMediaCreator;
import com.norlelor.sdk.player.interact.InteractVideoEngine;
import com.norlelor.sdk.player.interact.StoryLineNode;
import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.base.data.QuickWatchDataModel;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.base.data.provider.VideoSwitchInfo;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.controller.overlay.AlbumAdChecker;
import com.norlelor.video.app.player.business.error.DebugApiException;
import com.norlelor.video.app.player.business.error.JobDataError;
import com.norlelor.video.app.player.business.error.LiveCompletedError;
import com.norlelor.video.app.player.business.error.LiveNoRightsError;
import com.norlelor.video.app.player.business.error.LiveNotStartedError;
import com.norlelor.video.app.player.business.error.PreviewEndedError;
import com.norlelor.video.app.player.business.live.LiveHandler;
import com.norlelor.video.app.player.business.live.LiveStatus;
import com.norlelor.video.app.player.business.live.LiveVideoPlayer;
import com.norlelor.video.app.player.business.live.LiveVideoPlayer2;
import com.norlelor.video.app.player.common.PlayerManagerHolder;
import com.norlelor.video.app.player.common.SurfaceResetPolicy;
import com.norlelor.video.app.player.common.UserRightChangedListener;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.event.OnAbsSuggestLevelBitStreamEvent;
import com.norlelor.video.app.player.framework.event.OnAdInfoEvent;
import com.norlelor.video.app.player.framework.event.OnAdaptiveLevelBitStreamSwitchEvent;
import com.norlelor.video.app.player.framework.event.OnAdaptiveStreamSupportedEvent;
import com.norlelor.video.app.player.framework.event.OnAudioStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnBitStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnBitStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnBootLoadFinishedEvent;
import com.norlelor.video.app.player.framework.event.OnHeadTailInfoEvent;
import com.norlelor.video.app.player.framework.event.OnInteractVideoCreateEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnMixViewSceneInfoEvent;
import com.norlelor.video.app.player.framework.event.OnNextVideoReadyEvent;
import com.norlelor.video.app.player.framework.event.OnPlayInfoEvent;
import com.norlelor.video.app.player.framework.event.OnPlayRateSupportedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerFinishedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerNeedInfoEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerSeekEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnPlaylistAllReadyEvent;
import com.norlelor.video.app.player.framework.event.OnPlaylistReadyEvent;
import com.norlelor.video.app.player.framework.event.OnPreviewInfoEvent;
import com.norlelor.video.app.player.framework.event.OnQuickWatchEnableStateChangedEvent;
import com.norlelor.video.app.player.framework.event.OnQuickWatchPlayStateChangedEvent;
import com.norlelor.video.app.player.framework.event.OnQuickWatchPointInfoEvent;
import com.norlelor.video.app.player.framework.event.OnSingleMovieLoopChangedEvent;
import com.norlelor.video.app.player.framework.event.OnSkipHeadAndTailEvent;
import com.norlelor.video.app.player.framework.event.OnStarPlayStateChangedEvent;
import com.norlelor.video.app.player.framework.event.OnStarPointChangedEvent;
import com.norlelor.video.app.player.framework.event.OnStarPointsInfoReadyEvent;
import com.norlelor.video.app.player.framework.event.OnStatePreparedEvent;
import com.norlelor.video.app.player.framework.event.OnStatePreparingEvent;
import com.norlelor.video.app.player.framework.event.OnSurfaceSizeChangedEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.OnVideoReplayEvent;
import com.norlelor.video.app.player.framework.event.OnVideoStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneChangingEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneMixChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneMixChangingEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneSelectedEvent;
import com.norlelor.video.app.player.framework.event.state.NeedInfoState;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.app.player.utils.ControllerUtils;
import com.norlelor.video.app.player.utils.PerfLogUtils;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.sdk.event.NetworkChangeListener;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerStateListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.PreviewInfo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.util.NetworkMonitor;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.player.surface.ISurfaceDebugInfo;
import com.norlelor.video.player.utils.PlayerTimelineRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Implements the player's listener interfaces itself so it can be added to the hub's listener
 * lists directly. The anonymous listener fields below cover the callbacks it does not implement.
 * The list fields and the current stream and view-scene fields are read and written under this
 * object's monitor, because engine callbacks and UI getters reach them.
 */
public class PlayerService implements IMediaPlayer.OnAdaptiveStreamListener, IMediaPlayer.OnBitStreamChangedListener, IMediaPlayer.OnBitStreamInfoListener, IMediaPlayer.OnHeaderTailerInfoListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnLevelAudioStreamChangedListener, IMediaPlayer.OnLevelBitStreamChangedListener, IMediaPlayer.OnLevelBitStreamInfoListener, IMediaPlayer.OnMixViewSceneInfoListener, IMediaPlayer.OnPlayInfoListener, IMediaPlayer.OnPlayRateSupportedListener, IMediaPlayer.OnPlayerNeedInfosListener, IMediaPlayer.OnPreviewInfoListener, IMediaPlayer.OnSeekChangedListener, IMediaPlayer.OnStarValuePointsInfoListener, IMediaPlayer.OnVideoStartRenderingListener, IMediaPlayer.OnViewSceneChangedListener, OnGalaSurfaceListener, InteractMediaCreator, UserRightChangedListener, NetworkChangeListener, PlayerStateListener {
    /**
     * Sentinel for "no view scene": targetViewSceneId and startPlayViewSceneId hold it until a
     * switch or setStartPlayViewSceneID sets them, and resetState puts it back.
     */
    public static final int INVALID_VIEW_SCENE_ID = -1;
    /**
     * Read from the SDK on each onStarted and attached to the later paused, resumed, slept, awake,
     * stopped, completed and error events, so they share the id of the play that produced them.
     */
    private String eventId;
    private List<IStarValuePoint> starValuePoints;
    private PingbackSender pingbackSender;
    private IVideoOverlay videoOverlay;
    private boolean autoPlayNext;
    private boolean autoPlayNextWhenPreview;
    private boolean previewReady;
    /**
     * Set on completion and on stopping. onPreparing compares the next video's source against it
     * to tell when play moves into or out of an INSERT video.
     */
    private IVideo lastVideo;
    /**
     * The video the player is preparing or playing. onPreparing sets it and clearPlayState sets it
     * back to null. Many callbacks compare their media to it by reference and drop events for any
     * other media, such as a preloaded next video.
     */
    private IVideo currentVideo;
    private boolean rateSupported;
    private int playRate;
    private int currentAdType;
    private String justCareStarId;
    /**
     * Captured in onStarted from the hub and reported in stop and error events. Nothing else here
     * refreshes it, so a stop before the first start reports the previous value, 0 on a new
     * instance.
     */
    private long duration;
    private BitStream currentBitStream;
    private List<ILevelBitStream> levelBitStreamList;
    private ILevelBitStream currentLevelBitStream;
    private IAudioStream currentAudioStream;
    private boolean hcdnOn;
    private String playerTypeName;
    /**
     * Scene requested by switchViewScene or announced by onViewSceneChanging. onViewSceneChanged
     * reports success only when the scene that arrives has this id.
     */
    private int targetViewSceneId = INVALID_VIEW_SCENE_ID;
    /**
     * Scene to replay into. invokeReplayViewScene prefers it over the current scene and then
     * resets it to the sentinel, so it is used once.
     */
    private int startPlayViewSceneId = INVALID_VIEW_SCENE_ID;
    private IViewScene currentViewScene;
    private List<IViewScene> viewSceneList;
    private boolean targetViewSceneMix;
    /**
     * Starts true and is put back to true by resetState. Replays pass it to the engine as the mix
     * flag.
     */
    private boolean viewSceneMixStream = true;
    private IMixViewSceneInfo mixViewSceneInfo;
    /**
     * Guards registerPlayerListeners so the engine listeners are added once per instance. Its
     * negation is passed to notifyStartupPingback as the first-start flag.
     */
    private boolean startPlayNotified;
    /**
     * Once true, boot load is not announced again, and release removes the network and user-right
     * listeners that notifyBootLoadFinished added.
     */
    private boolean bootLoadFinished;
    /**
     * Set when boot load completes in onPreparing or resetPlayer, and consumed by the next
     * onStarted, which then requests the playlist.
     */
    private boolean playlistLoadAtStart;
    private volatile boolean released;
    /**
     * True once startPlay or a replay has asked for playback. Until then onHistoryReady only sets
     * the data source and leaves prepare and start to startPlay.
     */
    private boolean startPlayRequested;
    /**
     * Set by startPlay when the player has no data source yet, and by the first onHistoryReady.
     * Nothing here sets it back to false, so every later history load (after a switch or replay)
     * takes the prepare-or-switch path in onHistoryReady.
     */
    private boolean pendingStart;
    /**
     * targetState saved by sleep and restored by wakeup. statusBeforeSleep is the PlayerStatus
     * counterpart, saved in onSleeped and restored in onWakeuped.
     */
    private int stateBeforeSleep;
    private PlayerStatus statusBeforeSleep;
    /**
     * Suppresses the loading-begin event once the first frame is drawn, so stream or scene changes
     * do not show a loading screen. Video switches, replays and onPlayNextNeedInfo clear it again.
     */
    private boolean videoHasRendered;
    private boolean skipHeadAndTail;
    /**
     * Set when an ad ends and cleared on preparing or on the first ad start. A replay that finds
     * it true asks the config provider to skip front ad actions.
     */
    private boolean frontAdFinished;
    /**
     * When set, no video is handed to the player as its next data source, and a completion with
     * autoPlayNext goes to this callback instead of the player's own play-next.
     */
    private OnPlayCompletedCallback playCompletedCallback;
    private QuickWatchDataModel quickWatchDataModel;
    private final String logTag = "PlayerService@" + Integer.toHexString(hashCode());
    private final IVideoProvider videoProvider;
    private final PlayerListenerHub player;
    private final ConfigProvider configProvider;
    private final EventRouter eventRouter;
    private final OverlayManager overlayManager;
    private final PlayerHooksObservable playerHooks = new PlayerHooksObservable();
    private OnPlayerStartPlayListener startPlayListener;
    /**
     * Volatile so getStatus reads the latest value from any thread. getStatus reports RELEASE
     * whenever released is set, whatever this field holds.
     */
    private volatile PlayerStatus status = PlayerStatus.INITIALIZE;
    /**
     * Read by isResetSurfaceAllowed: 1 always keeps the surface, 2 follows only the global
     * surface-reset policy, and any other value also consults the current level bit stream.
     */
    private int videoStopMode = 0;
    private final Handler handler;
    private IPlayerFrameworkEventListener frameworkEventListener;
    private final ReplayHistory replayHistory = new ReplayHistory();
    private final PlayerSettings playerProfile;
    /**
     * Last volume passed to the player, clamped to 0..100 by setVolumeInternal.
     */
    private int volume = 100;
    private int pendingVolume = 0;
    /**
     * Both lists are replaced, not edited, in onLevelAudioStreamListUpdated. The getters copy them
     * under the monitor, so callers never hold the live list.
     */
    private List<IAudioStream> languageList = new CopyOnWriteArrayList<>();
    private List<IAudioStream> audioStreamList = new CopyOnWriteArrayList<>();
    /**
     * Desired player state as set here: 1 by start and by a reset during an ad or a pending
     * history switch, 2 by sleep, 4 by pause, 5 by stop, 6 by a reset outside an ad. start reads 4
     * to choose resume, onStopping and onVideoStartRendering read 5, and onHistoryReady reads 6.
     */
    private int targetState;
    private final int stateInitial = 0;
    private final int stateStarting = 1;
    private final int statePausing = 2;
    private final int stateResuming = 3;
    private final int stateSeeking = 4;
    private final int stateStopping = 5;
    private final int stateStopped = 6;
    /**
     * Created with the provider's source type. It is told about sleep and wakeup, added to the
     * content-view listeners at boot load, and released with this service.
     */
    private final SurfaceViewUpdater surfaceViewUpdater;
    /**
     * Forwards the engine's suggested level bit stream only while not released and only for
     * currentVideo, compared by reference, so suggestions for a preloaded next video are dropped.
     */
    private final IMediaPlayer.OnAbsSuggestLevelBitStreamListener absSuggestListener = new IMediaPlayer.OnAbsSuggestLevelBitStreamListener() {
        @Override
        public void onSuggestLevelBitStream(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream, int reason) {
            AppMethodBeat.i(84293);
            IVideo iVideo = (IVideo) iMedia;
            boolean isCurrentVideo = iVideo == PlayerService.this.currentVideo;
            LogUtils.i(PlayerService.this.logTag, new Object[]{"onAbsSuggestLevelBitStream mIsReleased=" + PlayerService.this.released + " isCurrentVideo: " + isCurrentVideo, " type=", Integer.valueOf(reason), " iLevelBitStream=", iLevelBitStream});
            if (!PlayerService.this.released && isCurrentVideo) {
                PlayerService.this.sendEvent(new OnAbsSuggestLevelBitStreamEvent(iVideo, iLevelBitStream, reason));
            }
            AppMethodBeat.o(84293);
        }
    };
    /**
     * Unlike most listeners here, ad info is sent for whatever currentVideo is rather than for the
     * media the engine passed. It is only logged when no video is current.
     */
    private final IMediaPlayer.OnAdInfoListener adInfoListener = new IMediaPlayer.OnAdInfoListener() {
        @Override
        public void onAdInfo(IMediaPlayer iMediaPlayer, int what, Object extra) {
            AppMethodBeat.i(85271);
            LogUtils.i(PlayerService.this.logTag, new Object[]{"onAdInfo what=", Integer.valueOf(what), ", extra=", extra});
            if (PlayerService.this.currentVideo != null) {
                PlayerService playerService = PlayerService.this;
                playerService.sendEvent(new OnAdInfoEvent(playerService.currentVideo, what, extra));
            } else {
                LogUtils.w(PlayerService.this.logTag, "onAdInfo video is null");
            }
            AppMethodBeat.o(85271);
        }
    };
    /**
     * Maps the engine's star-cut callbacks to state codes 1 (started), 2 (stopped) and 3
     * (completed). The star point is looked up in the cached list, so it is null when that list is
     * not loaded or has no matching id.
     */
    private final IMediaPlayer.OnStarsCutPlaybackStateChangedListener starsCutPlaybackListener = new IMediaPlayer.OnStarsCutPlaybackStateChangedListener() {
        @Override
        public void onStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, String starQpId, long position) {
            AppMethodBeat.i(85108);
            if (!PlayerService.this.released) {
                LogUtils.i(PlayerService.this.logTag, new Object[]{"OnStarsCutPlaybackStateChangedListener onStarted() starQpId=", starQpId, ", position=", Long.valueOf(position)});
                PlayerService playerService = PlayerService.this;
                PlayerService.this.sendEvent(new OnStarPlayStateChangedEvent(1, (IVideo) iMedia, playerService.findStarValuePoint(starQpId, playerService.starValuePoints), position));
            }
            AppMethodBeat.o(85108);
        }

        @Override
        public void onStopped(IMediaPlayer iMediaPlayer, IMedia iMedia, String starQpId, long position) {
            AppMethodBeat.i(85109);
            if (!PlayerService.this.released) {
                LogUtils.i(PlayerService.this.logTag, new Object[]{"OnStarsCutPlaybackStateChangedListener onStopped() starQpId=", starQpId, ", position=", Long.valueOf(position)});
                PlayerService playerService = PlayerService.this;
                PlayerService.this.sendEvent(new OnStarPlayStateChangedEvent(2, (IVideo) iMedia, playerService.findStarValuePoint(starQpId, playerService.starValuePoints), position));
            }
            AppMethodBeat.o(85109);
        }

        @Override
        public void onCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, String starQpId, long position) {
            AppMethodBeat.i(85110);
            if (!PlayerService.this.released) {
                LogUtils.i(PlayerService.this.logTag, new Object[]{"OnStarsCutPlaybackStateChangedListener onCompleted() starQpId=", starQpId, ", position=", Long.valueOf(position)});
                PlayerService playerService = PlayerService.this;
                PlayerService.this.sendEvent(new OnStarPlayStateChangedEvent(3, (IVideo) iMedia, playerService.findStarValuePoint(starQpId, playerService.starValuePoints), position));
            }
            AppMethodBeat.o(85110);
        }
    };
    /**
     * The video plays in quick-watch mode only if the data model accepts the point and the video
     * was flagged to enable quick watch on start. The model keeps the point even when the mode is
     * off. The event still goes only to the current video, and it is sent even when no data model
     * is set.
     */
    private final IMediaPlayer.OnQuickWatchPointInfoListener quickWatchPointListener = new IMediaPlayer.OnQuickWatchPointInfoListener() {
        @Override
        public void onQuickWatchPointInfoReady(IMediaPlayer iMediaPlayer, IMedia iMedia, IQuickWatchPoint iQuickWatchPoint) {
            AppMethodBeat.i(85631);
            IVideo iVideo = (IVideo) iMedia;
            boolean playingInQuickWatchMode = false;
            if (PlayerService.this.quickWatchDataModel != null) {
                PlayerService.this.quickWatchDataModel.setQuickWatchData(iQuickWatchPoint);
                playingInQuickWatchMode = PlayerService.this.quickWatchDataModel.checkQuickWatchPoint(iQuickWatchPoint) && iVideo.isQuickWatchEnabledOnStarted();
                PlayerService.this.quickWatchDataModel.setPlayingInQuickWatchMode(playingInQuickWatchMode);
                if (playingInQuickWatchMode) {
                    PlayerService.this.quickWatchDataModel.notifyExternalQuickWatchEnabledOnStart();
                }
            } else {
                LogUtils.e(PlayerService.this.logTag, new Object[]{"onQuickWatchPointInfoReady mQuickWatchDataModel == null, quickWatchPoint=", iQuickWatchPoint});
            }
            OnQuickWatchPointInfoEvent onQuickWatchPointInfoEvent = new OnQuickWatchPointInfoEvent(iVideo, iQuickWatchPoint);
            PlayerService.this.notifyCurrentVideoEvent(onQuickWatchPointInfoEvent, iMedia, "onQuickWatchPointInfoReady isPlayingInQuickWatchMode=" + playingInQuickWatchMode + " quickWatchPoint=" + iQuickWatchPoint);
            AppMethodBeat.o(85631);
        }
    };
    /**
     * Quick-watch play state uses the same codes as the star-cut listener (1 started, 2 stopped, 3
     * completed), filtered to currentVideo by notifyCurrentVideoEvent.
     */
    private final IMediaPlayer.OnQuickWatchPlayStateChangedListener quickWatchPlayStateListener = new IMediaPlayer.OnQuickWatchPlayStateChangedListener() {
        @Override
        public void onStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, long position) {
            AppMethodBeat.i(85245);
            OnQuickWatchPlayStateChangedEvent onQuickWatchPlayStateChangedEvent = new OnQuickWatchPlayStateChangedEvent((IVideo) iMedia, 1, position);
            PlayerService.this.notifyCurrentVideoEvent(onQuickWatchPlayStateChangedEvent, iMedia, "OnQuickWatchPlayStateChangedListener onStarted position=" + position);
            AppMethodBeat.o(85245);
        }

        @Override
        public void onStopped(IMediaPlayer iMediaPlayer, IMedia iMedia, long position) {
            AppMethodBeat.i(85246);
            OnQuickWatchPlayStateChangedEvent onQuickWatchPlayStateChangedEvent = new OnQuickWatchPlayStateChangedEvent((IVideo) iMedia, 2, position);
            PlayerService.this.notifyCurrentVideoEvent(onQuickWatchPlayStateChangedEvent, iMedia, "OnQuickWatchPlayStateChangedListener onStopped position=" + position);
            AppMethodBeat.o(85246);
        }

        @Override
        public void onCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, long position) {
            AppMethodBeat.i(85247);
            OnQuickWatchPlayStateChangedEvent onQuickWatchPlayStateChangedEvent = new OnQuickWatchPlayStateChangedEvent((IVideo) iMedia, 3, position);
            PlayerService.this.notifyCurrentVideoEvent(onQuickWatchPlayStateChangedEvent, iMedia, "OnQuickWatchPlayStateChangedListener onCompleted position=" + position);
            AppMethodBeat.o(85247);
        }
    };
    /**
     * Provider errors while loading history stop the video through stopVideoForDataError2. In live
     * mode three job error codes get their own live error types, and any other code, or any error
     * outside live mode, becomes a JobDataError.
     */
    private final IVideoProvider.HistoryInfoListener historyInfoListener = new IVideoProvider.HistoryInfoListener() {
        @Override
        public void onException(IVideo iVideo, JobError jobError) {
            AppMethodBeat.i(83967);
            LogUtils.w(PlayerService.this.logTag, new Object[]{"mHistoryInfoListener.onException: video=", VideoUtils.videoToString(iVideo), ", jobError=", jobError});
            if (PlayerService.this.configProvider.isLive()) {
                if (StringArrayUtils.isEqualString(jobError.getCode(), "live_finish_error")) {
                    PlayerService.this.stopVideoForDataError2(iVideo, new LiveCompletedError(), "dataError");
                } else if (StringArrayUtils.isEqualString(jobError.getCode(), "live_not_started")) {
                    PlayerService.this.stopVideoForDataError2(iVideo, new LiveNotStartedError(), "dataError");
                } else if (StringArrayUtils.isEqualString(jobError.getCode(), "live_started_no_rights")) {
                    PlayerService.this.stopVideoForDataError2(iVideo, new LiveNoRightsError(), "dataError");
                } else {
                    PlayerService.this.stopVideoForDataError2(iVideo, new JobDataError(jobError), "dataError");
                }
            } else {
                PlayerService.this.stopVideoForDataError2(iVideo, new JobDataError(jobError), "dataError");
            }
            AppMethodBeat.o(83967);
        }

        // Called when the provider has loaded history for a video; it hands that video to the
        // player. If the provider moved to another video meanwhile, the provider is switched back
        // to this one and a video-changed event is sent first. Play time, quick watch, hooks,
        // view-scene state, skip flag and source key are all applied before any data source
        // reaches the player, so the player sees the final settings.
        @Override
        public void onHistoryReady(IVideo iVideo) {
            AppMethodBeat.i(83965);
            LogUtils.i(PlayerService.this.logTag, new Object[]{">> onHistoryReady(", VideoUtils.videoToString(iVideo)});
            if (PlayerService.this.player == null) {
                LogUtils.w(PlayerService.this.logTag, "<< onHistoryReady()  player is null");
                AppMethodBeat.o(83965);
                return;
            }
            // equalVideo compares against the provider's current video. A null switch result means
            // the provider refused, and then no change event is sent.
            if (!iVideo.equalVideo(PlayerService.this.videoProvider.getCurrent())) {
                LogUtils.i(PlayerService.this.logTag, "onHistoryReady() video changed");
                IVideoSwitchInfo historySwitchInfo = PlayerService.this.videoProvider.switchVideo(iVideo);
                if (historySwitchInfo != null) {
                    PlayerService.this.notifyVideoChanged2(iVideo, historySwitchInfo);
                }
            }
            PlayerService.this.player.invokeOperation(4010, null);
            PlayerService playerService = PlayerService.this;
            playerService.notifyStartupPingback(!playerService.startPlayNotified, iVideo);
            PerfLogUtils.log(PlayerService.this.logTag, "[PERF-LOADING]tm_player_test.onHistoryReady");
            IVideo playerVideo = (IVideo) PlayerService.this.player.getDataSource();
            LogUtils.d(PlayerService.this.logTag, new Object[]{"onHistoryReady() player.current=", playerVideo, ", provider.current=", PlayerService.this.getVideo()});
            long currentVideoEndTime = PlayerService.this.getCurrentVideoEndTime();
            long videoPlayTime = iVideo.getVideoPlayTime();
            LogUtils.d(PlayerService.this.logTag, new Object[]{"onHistoryReady(): playedTime=", Long.valueOf(videoPlayTime), ", endTime=", Long.valueOf(currentVideoEndTime), ", mBootLoadFinished=", Boolean.valueOf(PlayerService.this.bootLoadFinished), ", mStartPlayOnHistory=", Boolean.valueOf(PlayerService.this.startPlayRequested)});
            // Normalizes the saved play time. A non-live video watched to or past its end gets -2,
            // and one watched 1000 ms or less gets -1. Both tests use the original value, so with
            // an end time of 500 and a play time of 800 the first sets -2 and the second
            // overwrites it with -1. With an end time of 2,700,000 and a play time of 2,700,000
            // only the first applies.
            if (!iVideo.isLive() && currentVideoEndTime > 0 && videoPlayTime >= currentVideoEndTime) {
                iVideo.setVideoPlayTime(-2L);
            }
            if (videoPlayTime <= 1000 && videoPlayTime > 0) {
                iVideo.setVideoPlayTime(-1L);
            }
            PlayerService.this.setQuickWatchBeforePlay(iVideo, "onHistoryReady");
            PlayerService.this.playerHooks.afterHistoryReady(iVideo);
            // Clears the view-scene fields of the previous video before the new one is given to
            // the player, so scene callbacks for the new video start from the sentinel.
            PlayerService.this.resetState();
            LogUtils.d(PlayerService.this.logTag, new Object[]{"onHistoryReady mSkipHeadAndTail=", Boolean.valueOf(PlayerService.this.skipHeadAndTail)});
            PlayerService.this.player.setSkipHeadAndTail(PlayerService.this.skipHeadAndTail);
            PlayerService.this.setPlaySourceKey(iVideo);
            // First load without a start request: only the data source is set, operation 4003 is
            // invoked except for interact type 1 and serial-create VOD, and pendingStart is set so
            // startPlay prepares later. For example, bootLoad then startPlay after history is
            // ready takes this branch, and startPlay then finds the data source and calls
            // prepareAsync.
            if (!PlayerService.this.startPlayRequested) {
                PlayerService.this.player.setDataSource(iVideo);
                if (iVideo.getInteractType() != 1 && (!PerformanceInterfaceProvider.getPerformanceConfiguration().isEnablePlayerCreateSerial() || PlayerService.this.videoProvider.getSourceType() != SourceType.VOD)) {
                    PlayerService.this.player.invokeOperation(4003, null);
                }
                PlayerService.this.pendingStart = true;
            } else if (PlayerService.this.pendingStart) {
                LogUtils.d(PlayerService.this.logTag, new Object[]{"onHistoryReady mTargetState=", Integer.valueOf(PlayerService.this.targetState)});
                if (PlayerService.this.targetState == 6) {
                    PlayerService.this.targetState = 1;
                    PlayerService.this.player.switchVideo(iVideo, PlayerService.this.createSwitchVideoParam());
                    if (PlayerService.this.playerHooks != null) {
                        PlayerService.this.playerHooks.afterPlayerStop(iVideo);
                    }
                } else {
                    PlayerService.this.player.setDataSource(iVideo);
                    PlayerService.this.player.prepareAsync();
                    if (!PlayerService.this.configProvider.disableAutoStartAfterBootLoad()) {
                        PlayerService.this.targetState = 1;
                        PlayerService.this.player.start();
                    }
                }
            }
            LogUtils.d(PlayerService.this.logTag, "<< onHistoryReady()");
            AppMethodBeat.o(83965);
        }
    };
    /**
     * Both playlist callbacks do the same work: announce the provider's next video, push the
     * auto-play candidate to the player and post the matching event. Exceptions are only logged,
     * so the current next data source stays as it was.
     */
    private final IVideoProvider.PlaylistLoadListener playlistLoadListener = new IVideoProvider.PlaylistLoadListener() {
        @Override
        public void onPlaylistReady(IVideo iVideo, VideoSource videoSource, IPlaylist iPlaylist) {
            AppMethodBeat.i(81141);
            LogUtils.i(PlayerService.this.logTag, new Object[]{"onPlaylistReady() video=", iVideo, ", videoSource=", videoSource});
            if (!PlayerService.this.released) {
                PlayerService.this.notifyNextVideoInfo();
                PlayerService playerService = PlayerService.this;
                PlayerService.this.setNextToMediaPlayer(playerService.getNextVideoForAutoPlay());
                PlayerService.this.sendEvent(new OnPlaylistReadyEvent(iVideo, videoSource));
            }
            AppMethodBeat.o(81141);
        }

        @Override
        public void onException(IVideo iVideo, JobError jobError) {
            AppMethodBeat.i(81144);
            LogUtils.w(PlayerService.this.logTag, new Object[]{"mPlaylistLoadListener.onException(", iVideo, ", ", jobError, ")"});
            AppMethodBeat.o(81144);
        }

        @Override
        public void onAllPlaylistReady(IVideo iVideo) {
            AppMethodBeat.i(81143);
            LogUtils.i(PlayerService.this.logTag, new Object[]{"onAllPlaylistReady() ", iVideo});
            if (!PlayerService.this.released) {
                PlayerService.this.notifyNextVideoInfo();
                PlayerService playerService = PlayerService.this;
                PlayerService.this.setNextToMediaPlayer(playerService.getNextVideoForAutoPlay());
                PlayerService.this.sendEvent(new OnPlaylistAllReadyEvent(iVideo));
            }
            AppMethodBeat.o(81143);
        }
    };
    /**
     * Basic info for the provider's next video (matched by tvId) makes the player's next data
     * source be cleared and set again, so the player picks up the new info. Info for any other
     * video is ignored.
     */
    private final IVideoProvider.BasicInfoListener basicInfoListener = new IVideoProvider.BasicInfoListener() {
        @Override
        public void onBasicInfoReady(IVideo iVideo) {
            AppMethodBeat.i(60359);
            LogUtils.d(PlayerService.this.logTag, new Object[]{"mBasicInfoListener.onBasicInfoReady ", iVideo});
            IVideo next = PlayerService.this.videoProvider.getNext();
            if (PlayerService.this.isReleased() || next == null || !StringArrayUtils.isEqualString(iVideo.getTvId(), next.getTvId())) {
                LogUtils.d(PlayerService.this.logTag, "mBasicInfoListener.onBasicInfoReady not next video");
            } else {
                LogUtils.d(PlayerService.this.logTag, "mBasicInfoListener.onBasicInfoReady next()");
                PlayerService.this.setNextToMediaPlayer(null);
                PlayerService.this.setNextToMediaPlayer(next);
            }
            AppMethodBeat.o(60359);
        }

        // Acts only for the provider's current video, matched by tvId, where both being null also
        // counts. A debug API exception or playback info judged not enough stops the video with a
        // data error. Otherwise the error is treated like a ready callback, which only acts if the
        // video is also the next one.
        @Override
        public void onException(IVideo iVideo, JobError jobError) {
            boolean isDebugException;
            AppMethodBeat.i(60365);
            LogUtils.w(PlayerService.this.logTag, new Object[]{"mBasicInfoListener.onException(", VideoUtils.videoToString(iVideo), ", ", jobError, ")"});
            if (PlayerService.this.isReleased()) {
                AppMethodBeat.o(60365);
                return;
            }
            IVideo video = PlayerService.this.getVideo();
            if ((iVideo == null && video == null) || (iVideo != null && video != null && StringArrayUtils.isEqualString(iVideo.getTvId(), video.getTvId()))) {
                if (jobError.getException() == null || !(jobError.getException() instanceof DebugApiException)) {
                    isDebugException = false;
                } else {
                    isDebugException = true;
                }
                LogUtils.d(PlayerService.this.logTag, new Object[]{"isDebugException = ", Boolean.valueOf(isDebugException)});
                if (ControllerUtils.isPlaybackInfoNotEnough2(iVideo) || isDebugException) {
                    PlayerService.this.stopVideoForDataError2(iVideo, new JobDataError(jobError), "dataError");
                } else {
                    onBasicInfoReady(iVideo);
                }
            }
            AppMethodBeat.o(60365);
        }
    };

    /**
     * Takes all collaborators from the caller and registers this as the interact engine's media
     * creator when the player has an engine. Listener registration waits for bootLoad and the
     * first preparing, so constructing alone starts nothing.
     */
    public PlayerService(PlayerListenerHub player, IVideoOverlay videoOverlay, IVideoProvider videoProvider, ConfigProvider configProvider, EventRouter eventRouter, PingbackSender pingbackSender, OverlayManager overlayManager, OnPlayerStartPlayListener startPlayListener, Handler handler, IPlayerFrameworkEventListener frameworkEventListener) {
        AppMethodBeat.i(46741);
        LogUtils.i(this.logTag, ">> create player");
        this.player = player;
        this.videoOverlay = videoOverlay;
        this.videoProvider = videoProvider;
        this.configProvider = configProvider;
        this.eventRouter = eventRouter;
        this.playerProfile = configProvider.getPlayerProfile();
        this.pingbackSender = pingbackSender;
        this.overlayManager = overlayManager;
        this.startPlayListener = startPlayListener;
        this.handler = handler;
        this.frameworkEventListener = frameworkEventListener;
        InteractVideoEngine interactVideoEngine = player.getInteractVideoEngine();
        if (interactVideoEngine != null) {
            interactVideoEngine.setInteractMediaCreator(this);
        }
        this.surfaceViewUpdater = new SurfaceViewUpdater(this.videoOverlay, this.videoProvider.getSourceType());
        this.skipHeadAndTail = this.playerProfile.isSkipHeadAndTail();
        LogUtils.i(this.logTag, new Object[]{">> create player mPlayRate = ", Integer.valueOf(this.playRate)});
        AppMethodBeat.o(46741);
    }

    /**
     * Must run before startPlay can find a data source. It adds this as a content-view listener
     * (with Integer.MAX_VALUE as the first argument) and as a first-frame listener, and registers
     * the history and basic-info listeners before startLoad so the callbacks of this load reach
     * them.
     */
    public void bootLoad() {
        AppMethodBeat.i(46754);
        LogUtils.i(this.logTag, "bootLoad");
        this.player.getContentViews().addListener(Integer.MAX_VALUE, this);
        this.player.getVideoStartRenderingListeners().addListener(this);
        this.videoProvider.addHistoryInfoListener(this.historyInfoListener);
        this.videoProvider.addBasicInfoListener(this.basicInfoListener);
        PerfLogUtils.log(this.logTag, "[PERF-LOADING]tm_data.load");
        this.videoProvider.startLoad();
        AppMethodBeat.o(46754);
    }

    /**
     * Either prepares and starts the player now, if history already set a data source, or marks
     * pendingStart so onHistoryReady does it. startPlayRequested switches onHistoryReady from
     * set-only to prepare mode.
     */
    public void startPlay() {
        AppMethodBeat.i(46766);
        LogUtils.d(this.logTag, ">> startPlayer");
        this.startPlayRequested = true;
        if (this.player.getDataSource() == null) {
            this.pendingStart = true;
        } else {
            this.player.prepareAsync();
            if (!this.configProvider.disableAutoStartAfterBootLoad()) {
                this.player.start();
            }
        }
        LogUtils.d(this.logTag, "<< startPlayer");
        AppMethodBeat.o(46766);
    }

    /**
     * Single path for events to the EventRouter.
     */
    private void sendEvent(Object event) {
        AppMethodBeat.i(46779);
        this.eventRouter.postEvent(event);
        AppMethodBeat.o(46779);
    }

    public void addPlayerHooks(PlayerHooks playerHooks) {
        AppMethodBeat.i(46790);
        this.playerHooks.add(playerHooks);
        AppMethodBeat.o(46790);
    }

    public void removePlayerHooks(PlayerHooks playerHooks) {
        AppMethodBeat.i(46803);
        this.playerHooks.remove(playerHooks);
        AppMethodBeat.o(46803);
    }

    /**
     * Returns the provider's current video, which can differ from currentVideo: the provider moves
     * on a switch before the player prepares, and currentVideo is null between plays.
     */
    public IVideo getVideo() {
        AppMethodBeat.i(46815);
        IVideoProvider iVideoProvider = this.videoProvider;
        if (iVideoProvider != null) {
            IVideo current = iVideoProvider.getCurrent();
            AppMethodBeat.o(46815);
            return current;
        }
        LogUtils.i(this.logTag, "get video provider is null");
        AppMethodBeat.o(46815);
        return null;
    }

    /**
     * Mutates the video it returns. In single-movie loop the current video is returned with play
     * time -1 and the loop flag set. Otherwise it returns the provider's next with the loop flag
     * cleared, or null at the end of the list.
     */
    public IVideo getNextVideo() {
        AppMethodBeat.i(46829);
        IVideo current = null;
        if (this.configProvider.isSingleMovieLoop()) {
            current = this.videoProvider.getCurrent();
            if (current != null) {
                current.setFromSingleVideoLoop(true);
                current.setVideoPlayTime(-1L);
            }
            LogUtils.d(this.logTag, new Object[]{"getNextVideo is single loop ", current});
        } else {
            current = this.videoProvider.getNext();
            if (current != null) {
                current.setFromSingleVideoLoop(false);
            }
            LogUtils.d(this.logTag, new Object[]{"getNextVideo ", current});
        }
        AppMethodBeat.o(46829);
        return current;
    }

    /**
     * Returns null while a completion callback is set, so the player is never given a next video
     * in that mode.
     */
    private IVideo getNextVideoForAutoPlay() {
        AppMethodBeat.i(46841);
        if (this.playCompletedCallback != null) {
            LogUtils.d(this.logTag, "getNextForAutoPlay null for callback is not null");
            AppMethodBeat.o(46841);
            return null;
        }
        IVideo nextVideo = getNextVideo();
        AppMethodBeat.o(46841);
        return nextVideo;
    }

    /**
     * These setters take the monitor so the getters and switchLevelBitStream read a consistent
     * value.
     */
    private synchronized void setCurrentBitStream(BitStream bitStream) {
        this.currentBitStream = bitStream;
    }

    private synchronized void setCurrentLevelBitStream(ILevelBitStream iLevelBitStream) {
        this.currentLevelBitStream = iLevelBitStream;
    }

    private synchronized void setLevelBitStreamList(List<ILevelBitStream> list) {
        this.levelBitStreamList = list;
    }

    /**
     * Refuses with null while an ad plays or before a video is prepared. The current bit stream is
     * recorded only when the player reports unSupportedType 0. Hooks are told even on failure,
     * with whatever info the player returned, including null.
     */
    public ISwitchBitStreamInfo switchBitStream(BitStream bitStream) {
        AppMethodBeat.i(46888);
        if (this.player.isAdPlaying()) {
            LogUtils.i(this.logTag, "switchBitStream failed for ad playing");
            AppMethodBeat.o(46888);
            return null;
        } else if (this.currentVideo == null) {
            LogUtils.i(this.logTag, "switchBitStream failed for no current video");
            AppMethodBeat.o(46888);
            return null;
        } else {
            LogUtils.i(this.logTag, new Object[]{"switchBitStream ", bitStream});
            ISwitchBitStreamInfo switchBitStream = this.player.switchBitStream(bitStream);
            if (switchBitStream != null && switchBitStream.unSupportedType() == 0) {
                setCurrentBitStream(bitStream);
            }
            this.playerHooks.afterSwitchBitStream(bitStream, switchBitStream);
            AppMethodBeat.o(46888);
            return switchBitStream;
        }
    }

    /**
     * Resolves the level against the cached list under the monitor and uses the first entry with
     * that level. A missing list, a missing level, an ad or no current video all return null
     * without calling the player. No hooks are called here.
     */
    public ISwitchBitStreamInfo switchLevelBitStream(int level) {
        AppMethodBeat.i(46905);
        if (this.player.isAdPlaying()) {
            LogUtils.i(this.logTag, "switchLevelBitStream failed for ad playing");
            AppMethodBeat.o(46905);
            return null;
        } else if (this.currentVideo == null) {
            LogUtils.i(this.logTag, "switchLevelBitStream failed for no current video");
            AppMethodBeat.o(46905);
            return null;
        } else {
            ILevelBitStream iLevelBitStream = null;
            // The lookup holds the monitor only while scanning, so the player call below runs
            // without it.
            synchronized (this) {
                if (this.levelBitStreamList == null) {
                    LogUtils.w(this.logTag, "switchLevelBitStream failed for no list");
                    AppMethodBeat.o(46905);
                    return null;
                }
                Iterator<ILevelBitStream> it = this.levelBitStreamList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ILevelBitStream next = it.next();
                    if (next.getLevel() == level) {
                        iLevelBitStream = next;
                        break;
                    }
                }
            }
            if (iLevelBitStream == null) {
                LogUtils.e(this.logTag, "switchLevelBitStream not found level " + level);
                AppMethodBeat.o(46905);
                return null;
            }
            LogUtils.i(this.logTag, new Object[]{"switchLevelBitStream ", Integer.valueOf(level)});
            ISwitchBitStreamInfo switchBitStream = this.player.switchBitStream(level);
            if (switchBitStream != null && switchBitStream.unSupportedType() == 0) {
                setCurrentLevelBitStream(iLevelBitStream);
            }
            AppMethodBeat.o(46905);
            return switchBitStream;
        }
    }

    /**
     * Neither method records any state here. The current audio stream is updated later by
     * onAudioStreamChanged when the engine reports the switch.
     */
    public ISwitchBitStreamInfo switchLanguage(String audioLanguage) {
        AppMethodBeat.i(46921);
        LogUtils.i(this.logTag, new Object[]{"switchLanguage languageId=", audioLanguage});
        if (TextUtils.isEmpty(audioLanguage)) {
            LogUtils.e(this.logTag, "switchLanguage failed");
            AppMethodBeat.o(46921);
            return null;
        } else if (this.player.isAdPlaying()) {
            LogUtils.i(this.logTag, "switchLanguage failed for ad playing");
            AppMethodBeat.o(46921);
            return null;
        } else if (this.currentVideo == null) {
            LogUtils.i(this.logTag, "switchLanguage failed for no current video");
            AppMethodBeat.o(46921);
            return null;
        } else {
            ISwitchBitStreamInfo switchLanguage = this.player.switchLanguage(audioLanguage);
            LogUtils.i(this.logTag, new Object[]{"switchLanguage switchInfo =", switchLanguage});
            AppMethodBeat.o(46921);
            return switchLanguage;
        }
    }

    public ISwitchBitStreamInfo switchAudioType(int audioType) {
        AppMethodBeat.i(46939);
        LogUtils.i(this.logTag, new Object[]{"switchAudioType audioType=", Integer.valueOf(audioType)});
        if (this.player.isAdPlaying()) {
            LogUtils.i(this.logTag, "switchAudioType failed for ad playing");
            AppMethodBeat.o(46939);
            return null;
        } else if (this.currentVideo == null) {
            LogUtils.i(this.logTag, "switchAudioType failed for no current video");
            AppMethodBeat.o(46939);
            return null;
        } else {
            ISwitchBitStreamInfo switchAudioType = this.player.switchAudioType(audioType);
            LogUtils.i(this.logTag, new Object[]{"switchAudioType switchInfo =", switchAudioType});
            AppMethodBeat.o(46939);
            return switchAudioType;
        }
    }

    /**
     * Unlike switchLanguage, the chosen stream is recorded right away when the player accepts it,
     * and the changed callback later overwrites it with what the engine reports.
     */
    public ISwitchBitStreamInfo switchAudioStream(IAudioStream iAudioStream) {
        AppMethodBeat.i(46950);
        LogUtils.d(this.logTag, new Object[]{"switchAudioStream audioStream=", iAudioStream});
        if (iAudioStream == null) {
            LogUtils.e(this.logTag, "switchAudioStream audioStream == null");
            AppMethodBeat.o(46950);
            return null;
        } else if (this.player.isAdPlaying()) {
            LogUtils.i(this.logTag, "switchAudioStream failed for ad playing");
            AppMethodBeat.o(46950);
            return null;
        } else if (this.currentVideo == null) {
            LogUtils.i(this.logTag, "switchAudioStream failed for no current video");
            AppMethodBeat.o(46950);
            return null;
        } else {
            ISwitchBitStreamInfo switchAudioStream = this.player.switchAudioStream(iAudioStream);
            LogUtils.i(this.logTag, new Object[]{"switchAudioStream switchInfo =", switchAudioStream});
            if (switchAudioStream != null && switchAudioStream.unSupportedType() == 0) {
                synchronized (this) {
                    this.currentAudioStream = iAudioStream;
                }
            }
            AppMethodBeat.o(46950);
            return switchAudioStream;
        }
    }

    /**
     * Returns 1, 2 or 3 from toSwitchResult, with 3 for every early refusal. The target id is
     * remembered only on 1, for onViewSceneChanged to judge success.
     */
    public int switchViewScene(int viewSceneId) {
        AppMethodBeat.i(46963);
        if (this.player.isAdPlaying()) {
            LogUtils.i(this.logTag, "switchViewScene failed for ad playing");
            AppMethodBeat.o(46963);
            return 3;
        } else if (this.currentVideo == null) {
            LogUtils.i(this.logTag, "switchViewScene failed for no current video");
            AppMethodBeat.o(46963);
            return 3;
        } else {
            IViewScene iViewScene = null;
            synchronized (this) {
                if (this.viewSceneList == null) {
                    LogUtils.w(this.logTag, "switchViewScene failed for no list");
                    AppMethodBeat.o(46963);
                    return 3;
                }
                Iterator<IViewScene> it = this.viewSceneList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    IViewScene next = it.next();
                    if (next.getId() == viewSceneId) {
                        iViewScene = next;
                        break;
                    }
                }
            }
            if (iViewScene == null) {
                LogUtils.e(this.logTag, "switchViewScene not found viewSceneId " + viewSceneId);
                AppMethodBeat.o(46963);
                return 3;
            }
            LogUtils.i(this.logTag, new Object[]{"to invoke switchViewScene ", Integer.valueOf(viewSceneId)});
            ISwitchBitStreamInfo switchViewScene = this.player.switchViewScene(viewSceneId);
            int result = toSwitchResult(switchViewScene);
            LogUtils.i(this.logTag, new Object[]{"after invoke switchViewScene ret=", Integer.valueOf(result), " switchInfo =", switchViewScene});
            if (result == 1) {
                this.targetViewSceneId = viewSceneId;
            }
            AppMethodBeat.o(46963);
            return result;
        }
    }

    /**
     * Same refusal rules and result codes as switchViewScene. On success the requested mix flag
     * becomes the target that onViewSceneMixChanged compares against.
     */
    public int switchViewSceneMix(boolean isMix) {
        AppMethodBeat.i(46976);
        if (this.player.isAdPlaying()) {
            LogUtils.i(this.logTag, "switchViewSceneMix failed for ad playing");
            AppMethodBeat.o(46976);
            return 3;
        } else if (this.currentVideo == null) {
            LogUtils.i(this.logTag, "switchViewSceneMix failed for no current video");
            AppMethodBeat.o(46976);
            return 3;
        } else {
            LogUtils.i(this.logTag, new Object[]{"to invoke switchViewSceneMix isMix =", Boolean.valueOf(isMix)});
            ISwitchBitStreamInfo switchViewSceneMix = this.player.switchViewSceneMix(isMix);
            int result = toSwitchResult(switchViewSceneMix);
            LogUtils.i(this.logTag, new Object[]{"after invoke switchViewSceneMix ret=", Integer.valueOf(result), " switchInfo =", switchViewSceneMix});
            if (result == 1) {
                this.targetViewSceneMix = isMix;
            }
            AppMethodBeat.o(46976);
            return result;
        }
    }

    /**
     * Maps switch info to a result: unSupportedType 0 gives 1, 32 gives 2, anything else including
     * null info gives 3.
     */
    private int toSwitchResult(ISwitchBitStreamInfo iSwitchBitStreamInfo) {
        AppMethodBeat.i(46993);
        if (iSwitchBitStreamInfo != null && iSwitchBitStreamInfo.unSupportedType() == 0) {
            AppMethodBeat.o(46993);
            return 1;
        } else if (iSwitchBitStreamInfo != null && iSwitchBitStreamInfo.unSupportedType() == 32) {
            AppMethodBeat.o(46993);
            return 2;
        } else {
            AppMethodBeat.o(46993);
            return 3;
        }
    }

    /**
     * Used when the player switches videos in place after a reset; the surface is kept.
     */
    private SwitchVideoParam createSwitchVideoParam() {
        AppMethodBeat.i(47006);
        SwitchVideoParam switchVideoParam = new SwitchVideoParam();
        switchVideoParam.setResetSurface(false);
        AppMethodBeat.o(47006);
        return switchVideoParam;
    }

    /**
     * Mode 2 follows the global policy only. Mode 1 is always false. Any other mode follows the
     * policy unless the current level bit stream blocks reset; for example mode 0 with a blocking
     * stream gives false even when the policy is enabled.
     */
    private boolean isResetSurfaceAllowed() {
        AppMethodBeat.i(47020);
        LogUtils.d(this.logTag, new Object[]{"resetSurfaceView videoStopMode=", Integer.valueOf(this.videoStopMode)});
        boolean resetAllowed = false;
        if (this.videoStopMode == 2) {
            resetAllowed = SurfaceResetPolicy.isSurfaceResetEnabled();
        } else if (this.videoStopMode != 1 && !SurfaceResetPolicy.isStreamBlockingReset(this.currentLevelBitStream)) {
            resetAllowed = SurfaceResetPolicy.isSurfaceResetEnabled();
        }
        if (resetAllowed) {
            LogUtils.i(this.logTag, "reset surface is allowed");
            AppMethodBeat.o(47020);
            return true;
        }
        LogUtils.i(this.logTag, "reset surface is not allowed");
        AppMethodBeat.o(47020);
        return false;
    }

    private void refreshSurfaceView() {
        AppMethodBeat.i(47036);
        // Hiding then showing the view; for a SurfaceView this releases and recreates its surface.
        this.videoOverlay.getVideoSurfaceView().setVisibility(View.GONE);
        this.videoOverlay.getVideoSurfaceView().setVisibility(View.VISIBLE);
        AppMethodBeat.o(47036);
    }

    /**
     * Shared by video switches, replays and live switches. It registers the engine listeners and
     * finishes boot load if neither has happened yet, because a switch can come before any
     * preparing. Finally it clears per-play state, so currentVideo is null until the next
     * onPreparing.
     */
    private void resetPlayer(String stopReason) {
        AppMethodBeat.i(47048);
        LogUtils.i(this.logTag, new Object[]{"resetPlayer begin! stopReason = ", stopReason});
        if (isReleased()) {
            LogUtils.d(this.logTag, "player released return");
            AppMethodBeat.o(47048);
            return;
        }
        registerPlayerListeners();
        if (!this.bootLoadFinished) {
            this.playlistLoadAtStart = true;
            notifyBootLoadFinished(this.currentVideo);
        }
        this.pingbackSender.setStopReason(stopReason);
        // During an ad the player is always stopped and both data sources are cleared, and
        // targetState 1 lets onHistoryReady prepare normally.
        if (this.player.isAdvertising()) {
            this.player.stop();
            if (this.currentVideo != null) {
                this.playerHooks.afterPlayerStop(this.currentVideo);
            }
            this.targetState = 1;
            this.player.setDataSource(null);
            this.player.setNextDataSource(null);
            if (isResetSurfaceAllowed()) {
                refreshSurfaceView();
            }
        } else {
            // Outside an ad the player is stopped only when the surface may be reset. targetState
            // 6 tells onHistoryReady to switch the player to the new video in place instead of
            // preparing from scratch.
            this.targetState = 6;
            if (isResetSurfaceAllowed()) {
                this.player.stop();
                refreshSurfaceView();
            }
        }
        clearPlayState();
        LogUtils.d(this.logTag, "resetPlayer end!");
        AppMethodBeat.o(47048);
    }

    /**
     * The new overlay replaces the stored one before its view is read. This registers as a surface
     * listener only when the view implements IGalaSurfaceHolder, and that is the source of
     * surface-size events.
     */
    public void setDisplay(IVideoOverlay iVideoOverlay) {
        AppMethodBeat.i(47062);
        LogUtils.d(this.logTag, new Object[]{"setDisplay ", iVideoOverlay});
        if (this.videoOverlay != iVideoOverlay) {
            this.videoOverlay = iVideoOverlay;
        }
        View videoSurfaceView = this.videoOverlay.getVideoSurfaceView();
        if (videoSurfaceView instanceof IGalaSurfaceHolder) {
            ((IGalaSurfaceHolder) videoSurfaceView).addOnGalaSurfaceListener(this);
        }
        this.player.setDisplay(iVideoOverlay);
        AppMethodBeat.o(47062);
    }

    /**
     * With insert true the video is inserted; false replaces the current one. Nothing happens if the new video
     * or the provider's current video is null, or if the provider refuses the switch.
     */
    public void switchVideo(IVideo iVideo, boolean insert) {
        IVideoSwitchInfo newType;
        AppMethodBeat.i(47075);
        LogUtils.i(this.logTag, "[PERF-LOADING] onVideoChange");
        PlayerTimelineRecorder.INSTANCE.startRecordSwitchVideo();
        PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_userclick");
        this.configProvider.setPerfPlayUUID(PingBackUtils.createEventId());
        IVideo video = getVideo();
        if (iVideo != null && video != null) {
            LogUtils.d(this.logTag, new Object[]{"onVideoChange(", iVideo, ")"});
            if (iVideo.getVideoSource() != VideoSource.INTER_RECOMMEND_TRAILER) {
                this.configProvider.setSingleMovieLoop(false);
            }
            // Only when both the config and the outgoing video are live is the play time kept. Any
            // other outgoing video gets play time -1.
            if (!this.configProvider.isLive() || !video.isLive()) {
                video.setVideoPlayTime(-1L);
            }
            if (insert) {
                newType = this.videoProvider.switchInsert(iVideo);
            } else {
                newType = this.videoProvider.switchVideo(iVideo);
            }
            LogUtils.d(this.logTag, new Object[]{"onVideoChange(", iVideo, "), switchType : ", newType});
            // Order matters: the replay history is dropped and loading begins before the reset,
            // the reset sets targetState and clears per-play state before startLoad, and startLoad
            // leads to onHistoryReady for the new video. The change and next-video events follow
            // last.
            if (newType != null) {
                this.replayHistory.clear();
                this.videoHasRendered = false;
                notifyPlayerLoading(iVideo, NormalState.BEGIN);
                resetPlayer("videoChange");
                this.pingbackSender.onVideoChange(iVideo);
                this.playerHooks.afterChangeVideo(iVideo);
                this.videoProvider.startLoad();
                notifyVideoChanged2(iVideo, newType);
                notifyNextVideoInfo();
            } else {
                LogUtils.w(this.logTag, new Object[]{"onVideoChange() why cannot switch video? new=", iVideo});
            }
            AppMethodBeat.o(47075);
            return;
        }
        LogUtils.e(this.logTag, "onVideoChange movie = null or getVideo()=null, return.");
        AppMethodBeat.o(47075);
    }

    public void switchVideo(IVideo iVideo) {
        AppMethodBeat.i(47087);
        switchVideo(iVideo, false);
        AppMethodBeat.o(47087);
    }

    public void switchInsert(IVideo iVideo) {
        AppMethodBeat.i(47101);
        switchVideo(iVideo, true);
        AppMethodBeat.o(47101);
    }

    /**
     * Same flow as switchVideo, but the provider swaps the whole playlist and the new current
     * video is read back from the provider afterwards. Single-movie loop is always turned off.
     */
    public void switchPlayList(PlayParams playParams) {
        AppMethodBeat.i(47114);
        LogUtils.i(this.logTag, new Object[]{"[PERF-LOADING]", "tm_data.load", ", switchPlayList"});
        PlayerTimelineRecorder.INSTANCE.startRecordSwitchVideo();
        PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_userclick");
        LogUtils.d(this.logTag, "switchPlayList(" + playParams + ")");
        this.configProvider.setPerfPlayUUID(PingBackUtils.createEventId());
        this.configProvider.setSingleMovieLoop(false);
        IVideoSwitchInfo switchPlaylist = this.videoProvider.switchPlaylist(playParams);
        if (switchPlaylist != null) {
            this.replayHistory.clear();
            IVideo current = this.videoProvider.getCurrent();
            this.videoHasRendered = false;
            notifyPlayerLoading(current, NormalState.BEGIN);
            resetPlayer("videoChange");
            this.pingbackSender.onPlayListSwitched(current, playParams);
            this.playerHooks.afterChangeVideo(current);
            this.videoProvider.startLoad();
            notifyVideoChanged2(current, switchPlaylist);
            notifyNextVideoInfo();
        } else {
            LogUtils.e(this.logTag, "switchPlayList failed");
        }
        AppMethodBeat.o(47114);
    }

    /**
     * Both navigation methods reset the outgoing video's play time and turn off single-movie loop
     * before asking the provider to move. If the provider refuses, nothing else changes apart from
     * those two effects.
     */
    public void playNext() {
        AppMethodBeat.i(47129);
        LogUtils.i(this.logTag, "[PERF-LOADING] onVideoChange playNext");
        PlayerTimelineRecorder.INSTANCE.startRecordSwitchVideo();
        PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_userclick");
        this.configProvider.setPerfPlayUUID(PingBackUtils.createEventId());
        IVideo video = getVideo();
        if (video == null) {
            LogUtils.e(this.logTag, "playNext movie = null or getVideo()=null, return.");
            AppMethodBeat.o(47129);
            return;
        }
        this.configProvider.setSingleMovieLoop(false);
        video.setVideoPlayTime(-1L);
        IVideoSwitchInfo moveToNext = this.videoProvider.moveToNext();
        IVideo current = this.videoProvider.getCurrent();
        LogUtils.i(this.logTag, new Object[]{"playNext(", current, "), switchType : ", moveToNext});
        if (moveToNext != null) {
            this.replayHistory.clear();
            this.videoHasRendered = false;
            notifyPlayerLoading(current, NormalState.BEGIN);
            resetPlayer("videoChange");
            this.pingbackSender.onVideoChange(current);
            this.playerHooks.afterChangeVideo(current);
            this.videoProvider.startLoad();
            notifyVideoChanged2(current, moveToNext);
            notifyNextVideoInfo();
        } else {
            LogUtils.w(this.logTag, new Object[]{"onVideoChange() why cannot switch video? new=", current});
        }
        AppMethodBeat.o(47129);
    }

    /**
     * Mirrors playNext with moveToPrevious.
     */
    public void playPrevious() {
        AppMethodBeat.i(47140);
        LogUtils.i(this.logTag, "[PERF-LOADING] onVideoChange playPrevious()");
        PlayerTimelineRecorder.INSTANCE.startRecordSwitchVideo();
        PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_userclick");
        this.configProvider.setPerfPlayUUID(PingBackUtils.createEventId());
        IVideo video = getVideo();
        if (video == null) {
            LogUtils.e(this.logTag, "playPrevious movie = null or getVideo()=null, return.");
            AppMethodBeat.o(47140);
            return;
        }
        this.configProvider.setSingleMovieLoop(false);
        video.setVideoPlayTime(-1L);
        IVideoSwitchInfo moveToPrevious = this.videoProvider.moveToPrevious();
        IVideo current = this.videoProvider.getCurrent();
        LogUtils.i(this.logTag, new Object[]{"playPrevious(", current, "), switchType : ", moveToPrevious});
        if (moveToPrevious != null) {
            this.replayHistory.clear();
            this.videoHasRendered = false;
            notifyPlayerLoading(current, NormalState.BEGIN);
            resetPlayer("videoChange");
            this.pingbackSender.onVideoChange(current);
            this.playerHooks.afterChangeVideo(current);
            this.videoProvider.startLoad();
            notifyVideoChanged2(current, moveToPrevious);
            notifyNextVideoInfo();
        } else {
            LogUtils.w(this.logTag, new Object[]{"onVideoChange() why cannot switch video? new=", current});
        }
        AppMethodBeat.o(47140);
    }

    /**
     * Returns true after starting a switch when the player's data source is missing or has a
     * different tvId from the provider's current video. Live videos, and interact videos while a
     * non-FORECAST video is current, are left alone and return false.
     */
    private boolean checkAndChangeVideo() {
        AppMethodBeat.i(47148);
        IVideo current = this.videoProvider.getCurrent();
        if (current == null) {
            LogUtils.w(this.logTag, "checkAndChangeVideo current video is null");
            AppMethodBeat.o(47148);
            return false;
        } else if (current.isLive()) {
            LogUtils.d(this.logTag, "checkAndChangeVideo is live");
            AppMethodBeat.o(47148);
            return false;
        } else if (DataUtils.isInteractVideo(current) && this.currentVideo != null && this.currentVideo.getVideoSource() != VideoSource.FORECAST) {
            LogUtils.d(this.logTag, "checkAndChangeVideo is interact");
            AppMethodBeat.o(47148);
            return false;
        } else {
            IMedia dataSource = this.player.getDataSource();
            if (dataSource == null || !StringArrayUtils.isEqualString(current.getTvId(), dataSource.getTvId())) {
                LogUtils.i(this.logTag, new Object[]{"checkAndChangeVideo current=", current});
                LogUtils.i(this.logTag, new Object[]{"checkAndChangeVideo dataSource=", dataSource});
                switchVideo(current);
                AppMethodBeat.o(47148);
                return true;
            }
            AppMethodBeat.o(47148);
            return false;
        }
    }

    /**
     * Replays the provider's current video. Hooks may take the replay over, and a video that no
     * longer matches the player's data source is switched to instead. Otherwise the player is
     * reset and reloaded with the preview flags cleared, so the history callback restarts the same
     * video.
     */
    private void replayInner(boolean withHistory) {
        AppMethodBeat.i(47160);
        LogUtils.d(this.logTag, new Object[]{">> replay() withHistory=", Boolean.valueOf(withHistory)});
        IVideo current = this.videoProvider.getCurrent();
        if (current == null) {
            LogUtils.w(this.logTag, "replay() error current video is null");
            AppMethodBeat.o(47160);
        } else if (this.playerHooks.handlePlayerReplay(current)) {
            LogUtils.i(this.logTag, "handlePlayerReplay external");
            AppMethodBeat.o(47160);
        } else if (checkAndChangeVideo()) {
            LogUtils.i(this.logTag, "replay() current video changed, use switch!");
            AppMethodBeat.o(47160);
        } else {
            // After a finished front ad, the replay asks the config provider to skip front ad
            // actions (value 1).
            if (this.frontAdFinished) {
                this.configProvider.setSkipFrontAdActions(1);
            }
            this.startPlayRequested = true;
            LogUtils.i(this.logTag, new Object[]{"replay() current video=", current});
            this.videoHasRendered = false;
            notifyPlayerLoading(current, NormalState.BEGIN);
            // A positive saved position becomes the start time, marked as a history start. A
            // position of 0 or less leaves the video's own play time as it is.
            if (withHistory) {
                long replayPosition = this.replayHistory.getReplayPosition(current);
                LogUtils.d(this.logTag, "replayInner start position=" + replayPosition);
                if (replayPosition > 0) {
                    current.setVideoPlayTime(replayPosition);
                    current.setStartPlayWithHistory(true);
                }
            }
            resetPlayer("replay");
            this.pingbackSender.onReplay();
            current.setPreviewTime(0);
            current.setIsPreview(false);
            sendEvent(new OnVideoReplayEvent(current));
            invokeReplayViewScene(current);
            notifyNextVideoInfo();
            this.videoProvider.startLoad();
            AppMethodBeat.o(47160);
        }
    }

    /**
     * Multi-scene videos only, and only when a current or requested start scene exists. Operation
     * 1022 gets the mix flag and the start scene id if set, otherwise the current scene's id.
     */
    private void invokeReplayViewScene(IVideo iVideo) {
        AppMethodBeat.i(47168);
        if (iVideo == null || !iVideo.isMultiScene() || (this.currentViewScene == null && this.startPlayViewSceneId == INVALID_VIEW_SCENE_ID)) {
            AppMethodBeat.o(47168);
            return;
        }
        Parameter createInstance = Parameter.createInstance();
        createInstance.setBoolean("b_is_mix_view_scene", this.viewSceneMixStream);
        createInstance.setInt32("i_view_scene_id", this.startPlayViewSceneId == INVALID_VIEW_SCENE_ID ? this.currentViewScene.getId() : this.startPlayViewSceneId);
        invokeOperation(1022, createInstance);
        String tag = this.logTag;
        Object[] objArr = new Object[6];
        objArr[0] = "InvokeReplayViewScene ismix =  ";
        objArr[1] = Boolean.valueOf(this.viewSceneMixStream);
        objArr[2] = "ViewSceneId = ";
        objArr[3] = this.currentViewScene == null ? "default" : Integer.valueOf(this.currentViewScene.getId());
        objArr[4] = "mStartPlayViewSceneId = ";
        objArr[5] = Integer.valueOf(this.startPlayViewSceneId);
        LogUtils.d(tag, objArr);
        this.startPlayViewSceneId = INVALID_VIEW_SCENE_ID;
        AppMethodBeat.o(47168);
    }

    /**
     * Consumed by the next replay's invokeReplayViewScene and cleared by resetState when history
     * is ready.
     */
    public void setStartPlayViewSceneID(int viewSceneId) {
        this.startPlayViewSceneId = viewSceneId;
    }

    /**
     * The history is prepared from the player's state before replayInner resets the player, so the
     * position can be taken back.
     */
    public void replay() {
        AppMethodBeat.i(47187);
        this.replayHistory.prepareReplay(this.player, this.currentVideo);
        replayInner(true);
        AppMethodBeat.o(47187);
    }

    /**
     * Replays from the start: the replay history is not consulted, though onHistoryReady still
     * applies the video's own play time.
     */
    public void replayWithoutHistory() {
        AppMethodBeat.i(47195);
        replayInner(false);
        AppMethodBeat.o(47195);
    }

    /**
     * Resumes when the last request was pause (targetState 4) or the status is PAUSE or AD_PAUSE,
     * and starts otherwise. targetState is read before being overwritten with 1.
     */
    public void start() {
        AppMethodBeat.i(47203);
        int previousTargetState = this.targetState;
        this.targetState = 1;
        if (previousTargetState == 4 || this.status == PlayerStatus.PAUSE || this.status == PlayerStatus.AD_PAUSE) {
            LogUtils.i(this.logTag, ">> resume()");
            this.player.resume();
        } else {
            LogUtils.i(this.logTag, ">> start()");
            this.player.start();
        }
        AppMethodBeat.o(47203);
    }

    /**
     * Sets targetState 4, which start later reads to choose resume.
     */
    public void pause() {
        AppMethodBeat.i(47213);
        LogUtils.i(this.logTag, ">> pause()");
        this.targetState = 4;
        this.player.pause();
        AppMethodBeat.o(47213);
    }

    /**
     * Saves the target state for wakeup, then tells the player, the hooks (with the player's data
     * source) and the surface updater in that order.
     */
    public void sleep() {
        AppMethodBeat.i(47218);
        LogUtils.i(this.logTag, ">> sleep()");
        this.stateBeforeSleep = this.targetState;
        this.targetState = 2;
        this.player.sleep();
        this.playerHooks.afterPlayerSleep((IVideo) this.player.getDataSource());
        if (this.surfaceViewUpdater != null && this.videoOverlay != null) {
            this.surfaceViewUpdater.onSleepInvoke(this.videoOverlay);
        }
        AppMethodBeat.o(47218);
    }

    /**
     * If the provider's current video no longer matches the player, wakeup becomes a switch and
     * the saved target state is not restored.
     */
    public void wakeup() {
        AppMethodBeat.i(47227);
        LogUtils.i(this.logTag, ">> wakeup()");
        if (checkAndChangeVideo()) {
            LogUtils.i(this.logTag, "change video when wakeup");
            AppMethodBeat.o(47227);
            return;
        }
        this.targetState = this.stateBeforeSleep;
        this.player.wakeUp();
        if (this.surfaceViewUpdater != null && this.videoOverlay != null) {
            this.surfaceViewUpdater.onWakeupInvoke(this.videoOverlay);
        }
        AppMethodBeat.o(47227);
    }

    /**
     * targetState 5 makes onStopping set STOP and keeps onVideoStartRendering from ending loading.
     * The provider load is stopped too, so no history callback restarts play.
     */
    public void stop(String stopReason) {
        AppMethodBeat.i(47237);
        LogUtils.i(this.logTag, ">> stop()");
        this.targetState = 5;
        this.pingbackSender.setStopReason(stopReason);
        this.player.stop();
        if (this.currentVideo != null) {
            this.playerHooks.afterPlayerStop(this.currentVideo);
        }
        this.videoProvider.stopLoad();
        AppMethodBeat.o(47237);
    }

    void seekToPosition(long position) {
        AppMethodBeat.i(47247);
        LogUtils.i(this.logTag, new Object[]{">> seekTo ", Long.valueOf(position)});
        this.player.seekTo(position);
        AppMethodBeat.o(47247);
    }

    public long getCurrentPosition() {
        AppMethodBeat.i(47255);
        long currentPosition = this.player.getCurrentPosition();
        AppMethodBeat.o(47255);
        return currentPosition;
    }

    public int getAdCountDownTime() {
        AppMethodBeat.i(47264);
        int adCountDownTime = this.player.getAdCountDownTime();
        AppMethodBeat.o(47264);
        return adCountDownTime;
    }

    public long getStoppedPosition() {
        AppMethodBeat.i(47271);
        long stoppedPosition = this.player.getStoppedPosition();
        AppMethodBeat.o(47271);
        return stoppedPosition;
    }

    public long getDuration() {
        AppMethodBeat.i(47281);
        long duration = this.player.getDuration();
        AppMethodBeat.o(47281);
        return duration;
    }

    public int getCachePercent() {
        AppMethodBeat.i(47291);
        int cachePercent = this.player.getCachePercent();
        AppMethodBeat.o(47291);
        return cachePercent;
    }

    /**
     * True only when auto-play is on and a next video is available for it, which also means no
     * completion callback is set.
     */
    public boolean isAutoPlayNext() {
        AppMethodBeat.i(47299);
        boolean willAutoPlayNext = this.autoPlayNext && getNextVideoForAutoPlay() != null;
        AppMethodBeat.o(47299);
        return willAutoPlayNext;
    }

    /**
     * Returns the previous value. Only a change reaches the player and hooks: turning on pushes
     * the next candidate and turning off clears it. registerPlayerListeners later overwrites the
     * flag from config on its single run.
     */
    public boolean setAutoPlayNext(boolean autoPlayNext) {
        AppMethodBeat.i(47307);
        LogUtils.i(this.logTag, new Object[]{"setAutoPlayNext ", Boolean.valueOf(autoPlayNext)});
        boolean previousAutoPlayNext = this.autoPlayNext;
        if (previousAutoPlayNext != autoPlayNext) {
            this.autoPlayNext = autoPlayNext;
            setNextToMediaPlayer(autoPlayNext ? getNextVideoForAutoPlay() : null);
            this.playerHooks.afterSetAutoPlayNext(autoPlayNext);
        }
        AppMethodBeat.o(47307);
        return previousAutoPlayNext;
    }

    /**
     * A callback clears the player's next data source, and removing it pushes the auto-play
     * candidate again, so the player's play-next and the callback are never both armed.
     */
    public void setPlayCompletedCallback(OnPlayCompletedCallback onPlayCompletedCallback) {
        AppMethodBeat.i(47316);
        LogUtils.i(this.logTag, new Object[]{"setPlayCompletedCallback ", onPlayCompletedCallback});
        this.playCompletedCallback = onPlayCompletedCallback;
        if (onPlayCompletedCallback != null) {
            setNextDataSource2(null);
        } else {
            setNextToMediaPlayer(getNextVideoForAutoPlay());
        }
        AppMethodBeat.o(47316);
    }

    /**
     * Does nothing after release or when the mode is unchanged. Looping on sets the current
     * video's play time to -1 and arms it as the player's next video; looping off re-arms the
     * provider's next.
     */
    public void setSingleMovieLoop(boolean z) {
        AppMethodBeat.i(47326);
        if (isReleased()) {
            LogUtils.w(this.logTag, "setSingleMovieLoop failed for player released");
            AppMethodBeat.o(47326);
            return;
        }
        LogUtils.i(this.logTag, new Object[]{"setSingleMovieLoop ", Boolean.valueOf(z)});
        if (z == this.configProvider.isSingleMovieLoop()) {
            LogUtils.i(this.logTag, "setSingleMovieLoop failed is the same");
            AppMethodBeat.o(47326);
            return;
        }
        this.configProvider.setSingleMovieLoop(z);
        IVideo video = getVideo();
        if (z) {
            video.setVideoPlayTime(-1L);
        }
        // Preview types 1 and 2 keep the provider's next video even while looping. For example, a
        // video with preview type 2 and looping turned on still gets the provider's next, flagged
        // as not from a loop.
        if (!z || video.getPreviewType() == 2 || video.getPreviewType() == 1) {
            IVideo next = this.videoProvider.getNext();
            LogUtils.d(this.logTag, new Object[]{"setSingleMovieLoop use next video: ", next});
            setNextToMediaPlayer(next);
            if (next != null) {
                next.setFromSingleVideoLoop(false);
            }
        } else {
            LogUtils.d(this.logTag, new Object[]{"setSingleMovieLoop use current video: ", video});
            setNextToMediaPlayer(video);
            video.setFromSingleVideoLoop(true);
        }
        sendEvent(new OnSingleMovieLoopChangedEvent(z));
        AppMethodBeat.o(47326);
    }

    public boolean isSingleMovieLoop() {
        AppMethodBeat.i(47334);
        boolean isSingleMovieLoop = this.configProvider.isSingleMovieLoop();
        AppMethodBeat.o(47334);
        return isSingleMovieLoop;
    }

    private void setInnerStatus(PlayerStatus playerStatus) {
        AppMethodBeat.i(47341);
        LogUtils.d(this.logTag, new Object[]{"innerSetStatus status: ", playerStatus});
        this.status = playerStatus;
        AppMethodBeat.o(47341);
    }

    /**
     * Reports RELEASE after release regardless of the stored status.
     */
    public PlayerStatus getStatus() {
        if (this.released) {
            return PlayerStatus.RELEASE;
        }
        return this.status;
    }

    /**
     * The config's live flag is taken to mean the player is a LiveVideoPlayer, and it is cast
     * without a check.
     */
    public LiveStatus getLiveStatus() {
        AppMethodBeat.i(47357);
        if (this.configProvider.isLive()) {
            LiveStatus liveStatus = ((LiveVideoPlayer) this.player).getLiveStatus();
            AppMethodBeat.o(47357);
            return liveStatus;
        }
        LiveStatus unknownStatus = LiveStatus.UNKNOWN;
        AppMethodBeat.o(47357);
        return unknownStatus;
    }

    public void liveGoLatest(boolean livePaused) {
        AppMethodBeat.i(47367);
        if (this.configProvider.isLive()) {
            ((LiveVideoPlayer) this.player).setLivePaused(livePaused);
        }
        AppMethodBeat.o(47367);
    }

    public boolean isPlaying() {
        AppMethodBeat.i(47377);
        boolean isPlaying = this.player.isPlaying();
        AppMethodBeat.o(47377);
        return isPlaying;
    }

    public boolean isAdPlaying() {
        AppMethodBeat.i(47381);
        boolean isAdPlaying = this.player.isAdPlaying();
        AppMethodBeat.o(47381);
        return isAdPlaying;
    }

    public boolean isSleeping() {
        AppMethodBeat.i(47389);
        boolean isSleeping = this.player.isSleeping();
        AppMethodBeat.o(47389);
        return isSleeping;
    }

    public boolean isPaused() {
        AppMethodBeat.i(47396);
        boolean isPaused = this.player.isPaused();
        AppMethodBeat.o(47396);
        return isPaused;
    }

    public int getCurrentAdType() {
        return this.currentAdType;
    }

    public String getPlayerMode() {
        AppMethodBeat.i(47407);
        String playerMode = this.player.getPlayerMode();
        AppMethodBeat.o(47407);
        return playerMode;
    }

    public int getCapability(String feature) {
        AppMethodBeat.i(47415);
        int capability = this.player.getCapability(PlayerCapabilityManager.featureString2LongWhenGet(feature));
        AppMethodBeat.o(47415);
        return capability;
    }

    /**
     * Linear search by id. A null or empty id, or a null or empty list, returns null.
     */
    private IStarValuePoint findStarValuePoint(String starId, List<IStarValuePoint> list) {
        AppMethodBeat.i(47425);
        if (starId == null || starId.isEmpty() || list == null || list.size() <= 0) {
            AppMethodBeat.o(47425);
            return null;
        }
        for (IStarValuePoint iStarValuePoint : list) {
            if (StringArrayUtils.isEqualString(iStarValuePoint.getID(), starId)) {
                AppMethodBeat.o(47425);
                return iStarValuePoint;
            }
        }
        AppMethodBeat.o(47425);
        return null;
    }

    public String getJustCareStarId() {
        return this.justCareStarId;
    }

    /**
     * The id is stored even with no current video, so onStarValuePointsInfoReady can apply it
     * later. With a current video the star is applied to the video and the player, an event is
     * sent and a paused player is resumed.
     */
    public void setJustCareStarId(String starId, boolean isFromUser) {
        AppMethodBeat.i(47442);
        LogUtils.i(this.logTag, new Object[]{"setJustCareStarId id=", starId});
        this.justCareStarId = starId;
        IStarValuePoint findStarValuePoint = findStarValuePoint(starId, this.starValuePoints);
        if (this.currentVideo != null) {
            this.currentVideo.setCurrentStar(findStarValuePoint);
            sendEvent(new OnStarPointChangedEvent(this.currentVideo, starId, findStarValuePoint, isFromUser));
            this.player.setJustCareStarId(starId);
            if (this.player.isPaused()) {
                this.player.resume();
            }
        } else {
            LogUtils.w(this.logTag, "setJustCareStarId current video is null");
        }
        AppMethodBeat.o(47442);
    }

    /**
     * Returns a copy, empty when no points are loaded.
     */
    public List<IStarValuePoint> getJustCareStarList() {
        AppMethodBeat.i(47451);
        LogUtils.d(this.logTag, new Object[]{"getJustCareStarList, mJustCareStarList=", this.starValuePoints});
        if (this.starValuePoints != null) {
            ArrayList<IStarValuePoint> arrayList = new ArrayList<>(this.starValuePoints);
            AppMethodBeat.o(47451);
            return arrayList;
        }
        ArrayList<IStarValuePoint> emptyList = new ArrayList<>();
        AppMethodBeat.o(47451);
        return emptyList;
    }

    /**
     * Does nothing without a data model. Otherwise the model, event, player and current video are
     * updated, a paused player is resumed, and the next video is re-armed only when it shares the
     * current album so it picks up the new quick-watch state.
     */
    public void setQuickWatchForCurrentVideo(boolean open) {
        AppMethodBeat.i(47457);
        LogUtils.i(this.logTag, new Object[]{"setQuickWatch open=", Boolean.valueOf(open), " mQuickWatchDataModel=", this.quickWatchDataModel});
        if (this.quickWatchDataModel != null) {
            this.quickWatchDataModel.onUserSwitchQuickWatch(open);
            sendEvent(new OnQuickWatchEnableStateChangedEvent(open, this.quickWatchDataModel.getQuickWatchPointInfo()));
            this.player.setQuickWatch(open);
            IVideo video = getVideo();
            if (video != null) {
                video.enableQuickWatchOnStarted(open);
            }
            if (this.player.isPaused()) {
                this.player.resume();
            }
            // getNextVideo may return the current video in single-movie loop, and then the album
            // always matches.
            IVideo nextVideo = getNextVideo();
            if (video != null && nextVideo != null && StringArrayUtils.isEqualString(video.getAlbumId(), nextVideo.getAlbumId())) {
                LogUtils.i(this.logTag, new Object[]{"setQuickWatch to update next video for quick watch open=", Boolean.valueOf(open), " nextVideo=", nextVideo});
                setNextToMediaPlayer(nextVideo);
            }
        }
        AppMethodBeat.o(47457);
    }

    public void setQuickWatchDataModel(QuickWatchDataModel quickWatchDataModel) {
        this.quickWatchDataModel = quickWatchDataModel;
    }

    /**
     * Quick watch is enabled when the model's check for the video returns non-zero. Without a
     * model it is disabled.
     */
    private void setQuickWatchBeforePlay(IVideo iVideo, String from) {
        AppMethodBeat.i(47474);
        LogUtils.i(this.logTag, new Object[]{"setVideoQuickWatchBeforePlay from=", from, " video=", iVideo});
        if (iVideo == null) {
            AppMethodBeat.o(47474);
            return;
        }
        boolean enableQuickWatch;
        if (this.quickWatchDataModel != null) {
            enableQuickWatch = this.quickWatchDataModel.checkNextVideoNeedPlayQuickWatch(iVideo) != 0;
        } else {
            LogUtils.e(this.logTag, "setVideoQuickWatchBeforePlay mQuickWatchDataModel == null");
            enableQuickWatch = false;
        }
        LogUtils.i(this.logTag, new Object[]{"setVideoQuickWatchBeforePlay enableQuickWatchOnStarted=", Boolean.valueOf(enableQuickWatch)});
        iVideo.enableQuickWatchOnStarted(enableQuickWatch);
        AppMethodBeat.o(47474);
    }

    public void invokeOperation(int type, Parameter parameter) {
        AppMethodBeat.i(47486);
        this.player.invokeOperation(type, parameter);
        AppMethodBeat.o(47486);
    }

    public boolean isReleased() {
        return this.released;
    }

    /**
     * Runs once. released is set before the player stops, so callbacks arriving during the stop
     * see it and do nothing. The provider is released after the player, and cached per-video data
     * and hooks are dropped.
     */
    public void release() {
        AppMethodBeat.i(47504);
        if (this.released) {
            AppMethodBeat.o(47504);
            return;
        }
        setInnerStatus(PlayerStatus.RELEASE);
        LogUtils.i(this.logTag, ">> release player");
        this.released = true;
        this.player.stop();
        if (this.currentVideo != null) {
            this.playerHooks.afterPlayerStop(this.currentVideo);
        }
        this.player.release();
        this.videoProvider.release();
        this.playCompletedCallback = null;
        this.starValuePoints = null;
        this.justCareStarId = null;
        this.quickWatchDataModel = null;
        // The network and user-right listeners exist only after boot load, so they are removed
        // only then.
        if (this.bootLoadFinished) {
            NetworkMonitor.getInstance().removeListener(this);
            PlayerManagerHolder.getInstance().removeListener(this);
        }
        this.surfaceViewUpdater.release();
        this.playerHooks.clear();
        LogUtils.i(this.logTag, "<< release player");
        AppMethodBeat.o(47504);
    }

    /**
     * Only a change reaches the player and sends an event. getCurrentVideoEndTime also reads this
     * flag.
     */
    public void setSkipHeadAndTail(boolean skip) {
        AppMethodBeat.i(47513);
        LogUtils.i(this.logTag, new Object[]{"setSkipHeadAndTail skip=", Boolean.valueOf(skip), ", mSkip=", Boolean.valueOf(this.skipHeadAndTail)});
        if (this.skipHeadAndTail != skip) {
            this.skipHeadAndTail = skip;
            this.player.setSkipHeadAndTail(skip);
            sendEvent(new OnSkipHeadAndTailEvent(skip));
        }
        AppMethodBeat.o(47513);
    }

    void setVideoRatioInternal(int ratio) {
        AppMethodBeat.i(47521);
        LogUtils.i(this.logTag, new Object[]{"setVideoRatio ratio=", Integer.valueOf(ratio)});
        this.player.setVideoRatio(ratio);
        AppMethodBeat.o(47521);
    }

    public boolean isSupportRate() {
        return this.rateSupported;
    }

    /**
     * Returns null without calling the player when rate is not supported. The rate is remembered
     * only if accepted, so onPlayRateSupported can apply it again to the next video. Hooks are
     * told in both cases.
     */
    public IPlayRateInfo setRate(int newRate) {
        AppMethodBeat.i(47535);
        String tag = this.logTag;
        Object[] objArr = new Object[4];
        boolean accepted = false;
        objArr[0] = ">> setRate(";
        objArr[1] = Integer.valueOf(newRate);
        objArr[2] = "), support=";
        objArr[3] = Boolean.valueOf(this.rateSupported);
        LogUtils.i(tag, objArr);
        if (!this.rateSupported) {
            AppMethodBeat.o(47535);
            return null;
        }
        IPlayRateInfo rate = this.player.setRate(newRate);
        LogUtils.i(this.logTag, new Object[]{">> setRate(", Integer.valueOf(newRate), "), rateInfo=", rate});
        if (rate != null && rate.unSupportedType() == 0) {
            accepted = true;
        }
        if (accepted) {
            this.playRate = newRate;
        }
        this.playerHooks.afterSetRate(newRate, accepted);
        AppMethodBeat.o(47535);
        return rate;
    }

    public int getRate() {
        AppMethodBeat.i(47543);
        int rate = this.player.getRate();
        AppMethodBeat.o(47543);
        return rate;
    }

    /**
     * Changes only the surface decision of later resets; see isResetSurfaceAllowed.
     */
    public void setVideoStopMode(int stopMode) {
        AppMethodBeat.i(47553);
        LogUtils.i(this.logTag, new Object[]{"setVideoStopMode=", Integer.valueOf(stopMode)});
        this.videoStopMode = stopMode;
        AppMethodBeat.o(47553);
    }

    /**
     * Sends the pre-render flag through operation 77.
     */
    public void setVideoPreRendering(boolean preRendering) {
        AppMethodBeat.i(47561);
        Parameter createInstance = Parameter.createInstance();
        createInstance.setBoolean("b_notify_video_pre_rending", preRendering);
        this.player.invokeOperation(77, createInstance);
        AppMethodBeat.o(47561);
    }

    public int getVideoStopMode() {
        return this.videoStopMode;
    }

    public void setInteractButtonSelected(InteractButtonInfo interactButtonInfo) {
        AppMethodBeat.i(47578);
        LogUtils.i(this.logTag, new Object[]{"setInteractButtonSelected ", interactButtonInfo});
        InteractVideoEngine interactVideoEngine = this.player.getInteractVideoEngine();
        if (interactVideoEngine != null) {
            interactVideoEngine.setInteractButtonSelected(interactButtonInfo);
            this.playerHooks.afterInteractButtonSelected(interactButtonInfo);
        }
        AppMethodBeat.o(47578);
    }

    public void setStoryLineNodeSelected(StoryLineNode storyLineNode) {
        AppMethodBeat.i(47586);
        LogUtils.i(this.logTag, new Object[]{"setStoryLineNodeSelected ", storyLineNode});
        InteractVideoEngine interactVideoEngine = this.player.getInteractVideoEngine();
        if (interactVideoEngine != null) {
            interactVideoEngine.setStoryLineNodeSelected(storyLineNode);
        }
        AppMethodBeat.o(47586);
    }

    public void getActiveStoryLine(DataConsumer<List<StoryLineNode>> dataConsumer) {
        AppMethodBeat.i(47594);
        InteractVideoEngine interactVideoEngine = this.player.getInteractVideoEngine();
        if (interactVideoEngine != null && dataConsumer != null) {
            interactVideoEngine.getActiveStoryLine(dataConsumer);
        }
        AppMethodBeat.o(47594);
    }

    public void skipInsertMedia() {
        AppMethodBeat.i(47603);
        LogUtils.i(this.logTag, "skipInsertMedia");
        InteractVideoEngine interactVideoEngine = this.player.getInteractVideoEngine();
        if (interactVideoEngine != null) {
            interactVideoEngine.skipInsertMedia();
        }
        AppMethodBeat.o(47603);
    }

    public PreviewInfo getPreviewInfo() {
        AppMethodBeat.i(47610);
        PreviewInfo previewData = this.player.getPreviewData();
        AppMethodBeat.o(47610);
        return previewData;
    }

    /**
     * Operation 9001 gets true only when the source type supports interaction and interaction is
     * enabled. onPrepared calls this for each prepared video.
     */
    private void setInteractVideoFuncEnabled(SourceType sourceType) {
        AppMethodBeat.i(47619);
        boolean enabled = DataUtils.isInteractSupported(sourceType) && DataUtils.isInteractEnabled();
        LogUtils.i(this.logTag, new Object[]{"enableInteractVideoFunc = ", Boolean.valueOf(enabled)});
        Parameter createInstance = Parameter.createInstance();
        createInstance.setBoolean("b_enable_interact_video_func", enabled);
        this.player.invokeOperation(9001, createInstance);
        AppMethodBeat.o(47619);
    }

    /**
     * Sends the flag through operation 37 and also stores it in PlayerSettingConfig, which
     * onLevelAdaptiveStreamInfo reads for later videos.
     */
    private void setAbsEnabled(boolean enabled) {
        AppMethodBeat.i(47627);
        Parameter createInstance = Parameter.createInstance();
        createInstance.setBoolean("b_need_enable_abs", enabled);
        this.player.invokeOperation(37, createInstance);
        PlayerSettingConfig.setAdaptiveStreamEnabled(enabled);
        AppMethodBeat.o(47627);
    }

    /**
     * A paused player is started so the change takes effect.
     */
    public void setEnableAdaptiveBitStream(boolean enable) {
        AppMethodBeat.i(47636);
        LogUtils.i(this.logTag, new Object[]{"setEnableAdaptiveBitStream ", Boolean.valueOf(enable)});
        setAbsEnabled(enable);
        if (this.player.isPaused()) {
            this.player.start();
        }
        AppMethodBeat.o(47636);
    }

    /**
     * Handles a finished video. A preview stream stops the player and reports a PreviewEndedError
     * through onError. Otherwise it posts the completed event and either hands off to the
     * completion callback or, at the end of the list, posts a finished event.
     */
    private void dealPlaybackCompleted(IVideo iVideo, IVideo iVideo2) {
        AppMethodBeat.i(47643);
        if (iVideo == null) {
            LogUtils.e(this.logTag, "dealPlaybackCompleted curVideo is null");
            AppMethodBeat.o(47643);
            return;
        }
        ILevelBitStream currentLevelBitStream = getCurrentLevelBitStream();
        this.replayHistory.onPlaybackCompleted(iVideo, currentLevelBitStream);
        if (VideoUtils.isPreviewVideoStream(iVideo, currentLevelBitStream)) {
            LogUtils.i(this.logTag, "dealPlaybackEnd: preview ended");
            this.player.stop();
            // 1000 when the video is marked preview or the stream is not a preview bit stream,
            // otherwise 1009. For example, a video not marked preview playing a preview bit stream
            // gets 1009.
            int i = (iVideo.isPreview() || !VideoUtils.isPreviewBitStream(currentLevelBitStream)) ? 1000 : 1009;
            onError(this.player, iVideo, new PreviewEndedError(i, currentLevelBitStream));
        } else {
            sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_COMPLETED, iVideo).setAutoNextVideo(iVideo2).setEventId(this.eventId).build());
            if (this.autoPlayNext) {
                LogUtils.i(this.logTag, new Object[]{"dealPlaybackCompleted: completedCallback=", this.playCompletedCallback});
                OnPlayCompletedCallback onPlayCompletedCallback = this.playCompletedCallback;
                if (onPlayCompletedCallback != null) {
                    onPlayCompletedCallback.onPlayCompleted(iVideo);
                    AppMethodBeat.o(47643);
                    return;
                }
            }
            // The reference check on the provider's current video skips the finished event when
            // the provider has already moved on.
            if (iVideo == getVideo() && getNextVideo() == null) {
                LogUtils.w(this.logTag, "dealPlaybackCompleted: no nextDataSource, finish play");
                sendEvent(new OnPlayerFinishedEvent(iVideo));
            }
        }
        AppMethodBeat.o(47643);
    }

    /**
     * Runs once per instance, on the first preparing or reset. It adds this and the helper
     * listeners to the hub, reads the auto-play settings from config, and tells the start-play
     * listener once before dropping it.
     */
    private void registerPlayerListeners() {
        AppMethodBeat.i(47650);
        if (!this.startPlayNotified) {
            LogUtils.i(this.logTag, "notifyStartPlayEvent");
            this.startPlayNotified = true;
            this.player.getInfoListeners().addListener(this);
            this.player.getBitStreamChangedListeners().addListener(this);
            this.player.getLevelBitStreamInfoListeners().addListener(this);
            this.player.getLevelBitStreamChangedListeners().addListener(this);
            this.player.getLevelAudioStreamChangedListeners().addListener(this);
            this.player.getAbsSuggestLevelBitStreamListeners().addListener(this.absSuggestListener);
            this.player.getViewSceneChangedListeners().addListener(this);
            this.player.getMixViewSceneInfoListeners().addListener(this);
            this.player.getAdInfoListeners().addListener(this.adInfoListener);
            this.player.getSeekChangedListeners().addListener(this);
            this.player.getQuickWatchPointInfoListeners().addListener(this.quickWatchPointListener);
            this.player.getQuickWatchPlayStateListeners().addListener(this.quickWatchPlayStateListener);
            // The star-value listener is added only when the profile supports panorama, so without
            // it no star points arrive.
            if (this.playerProfile.isSupportPanorama()) {
                this.player.getStarValuePointsInfoListeners().addListener(this);
            }
            this.player.getStarsCutPlaybackStateListeners().addListener(this.starsCutPlaybackListener);
            this.player.getHeaderTailerInfoListeners().addListener(this);
            this.player.getBufferChangedListeners().addListener(Integer.MAX_VALUE, this.pingbackSender);
            this.player.getPlayRateSupportedListeners().addListener(this);
            this.player.getPlayerNeedInfosListeners().addListener(this);
            this.player.getPreviewInfoListeners().addListener(this);
            this.player.getBitStreamInfoListeners().addListener(this);
            this.player.getAdaptiveStreamListeners().addListener(this);
            this.videoProvider.addPlaylistLoadListener(this.playlistLoadListener);
            this.autoPlayNext = this.configProvider.supportAutoPlayNext();
            this.autoPlayNextWhenPreview = this.configProvider.enableAutoPlayNextWhenPreview();
            OnPlayerStartPlayListener onPlayerStartPlayListener = this.startPlayListener;
            if (onPlayerStartPlayListener != null) {
                onPlayerStartPlayListener.onStartPlayFinished();
                this.startPlayListener = null;
            }
        }
        AppMethodBeat.o(47650);
    }

    /**
     * Posts the boot-load event, sets the flag release checks, subscribes to network and
     * user-right changes, adds the surface updater to the content views and tells the framework
     * listener. Does nothing after release.
     */
    private void notifyBootLoadFinished(IVideo iVideo) {
        AppMethodBeat.i(47658);
        if (this.released) {
            LogUtils.i(this.logTag, "notifyBootLoadFinished has released");
            AppMethodBeat.o(47658);
            return;
        }
        LogUtils.i(this.logTag, new Object[]{"notifyBootLoadFinished video=", iVideo});
        sendEvent(new OnBootLoadFinishedEvent(iVideo));
        this.bootLoadFinished = true;
        NetworkMonitor.getInstance().addListener(this);
        PlayerManagerHolder.getInstance().addListener(this);
        this.player.getContentViews().addListener(this.surfaceViewUpdater);
        this.frameworkEventListener.onBootLoadFinished(iVideo);
        AppMethodBeat.o(47658);
    }

    /**
     * Per-play setup. The star id is cleared on the video unless one is chosen. The provider is
     * re-synced when play moves into or out of an INSERT video, and in live mode a new LiveHandler
     * is installed on the player.
     */
    @Override
    public void onPreparing(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47664);
        LogUtils.i(this.logTag, ">>player state onPreparing");
        this.frontAdFinished = false;
        this.currentVideo = iVideo;
        registerPlayerListeners();
        // No front ad has started: boot load completes here, so the parts it creates hear the
        // streams, preview and head/tail info the engine reports while preparing.
        if (!this.bootLoadFinished) {
            this.playlistLoadAtStart = true;
            notifyBootLoadFinished(iVideo);
        }
        if (this.justCareStarId == null || this.justCareStarId.isEmpty()) {
            iVideo.setCurrentStar(null);
        }
        playerListenerHub.setJustCareStarId(this.justCareStarId);
        updateSingleVideoLoop(iVideo, false);
        // Moving into an INSERT video moves the provider onto it, and leaving one moves it back.
        // Both cases post a change event with playlistChanged false.
        if (this.lastVideo != null) {
            if (iVideo.getVideoSource() == VideoSource.INSERT) {
                IVideoSwitchInfo switchInsert = this.videoProvider.switchInsert(iVideo);
                if (switchInsert != null) {
                    sendEvent(new OnVideoChangedEvent(iVideo, false, switchInsert.oldType(), switchInsert.newType()));
                }
            } else if (this.lastVideo.getVideoSource() == VideoSource.INSERT) {
                IVideoSwitchInfo switchVideo = this.videoProvider.switchVideo(iVideo);
                if (switchVideo != null) {
                    sendEvent(new OnVideoChangedEvent(iVideo, false, switchVideo.oldType(), switchVideo.newType()));
                }
            }
        }
        // Each preparing in live mode builds a new handler, whose start and end callbacks switch
        // to the live video or stop with a completed error.
        if (this.configProvider.isLive()) {
            LiveHandler liveHandler = new LiveHandler(createLiveVideoCtrlListener(), (LiveVideoProvider) this.videoProvider, this.eventRouter);
            ((LiveVideoPlayer2) this.player).setLiveHandler(liveHandler);
        }
        sendEvent(new OnStatePreparingEvent(iVideo));
        AppMethodBeat.o(47664);
    }

    /**
     * Interact support is sent to the player once the video is prepared.
     */
    @Override
    public void onPrepared(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47673);
        LogUtils.i(this.logTag, ">>player state onPrepared");
        sendEvent(new OnStatePreparedEvent(iVideo));
        setInteractVideoFuncEnabled(this.videoProvider.getSourceType());
        AppMethodBeat.o(47673);
    }

    /**
     * Only the first ad start finishes boot load and requests the playlist. It does not set
     * playlistLoadAtStart, so the later onStarted does not request it again.
     */
    @Override
    public void onAdStarted(PlayerListenerHub playerListenerHub, IVideo iVideo, int adType, boolean isFirstStart) {
        AppMethodBeat.i(47678);
        LogUtils.i(this.logTag, new Object[]{">>player state onAdStarted adType=", Integer.valueOf(adType), ", isFirst=", Boolean.valueOf(isFirstStart)});
        setInnerStatus(PlayerStatus.AD_PLAYING);
        this.currentAdType = adType;
        if (isFirstStart) {
            if (!this.bootLoadFinished) {
                notifyBootLoadFinished(iVideo);
            }
            this.frontAdFinished = false;
        }
        sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_AD_STARTED, iVideo).setAdType(adType).setIsFirstStart(isFirstStart).build());
        // The playlist request follows the ad-started event, so subscribers created at boot load
        // see the event first.
        if (isFirstStart) {
            requestPlaylistLoad();
        }
        AppMethodBeat.o(47678);
    }

    /**
     * Clears the ad type and marks the front ad finished, which replays use to skip front ads.
     */
    @Override
    public void onAdEnd(PlayerListenerHub playerListenerHub, IVideo iVideo, int adType) {
        AppMethodBeat.i(47686);
        LogUtils.i(this.logTag, new Object[]{">>player state onAdEnd adType=", Integer.valueOf(adType)});
        this.currentAdType = 0;
        this.frontAdFinished = true;
        sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_AD_END, iVideo).setAdType(adType).build());
        AppMethodBeat.o(47686);
    }

    @Override
    public void onAdPaused(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47692);
        LogUtils.i(this.logTag, ">>player state onAdPaused");
        setInnerStatus(PlayerStatus.AD_PAUSE);
        sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_AD_PAUSED, iVideo).build());
        AppMethodBeat.o(47692);
    }

    @Override
    public void onAdResumed(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47696);
        LogUtils.i(this.logTag, ">>player state onAdResumed");
        setInnerStatus(PlayerStatus.AD_PLAYING);
        sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_AD_RESUME, iVideo).build());
        AppMethodBeat.o(47696);
    }

    /**
     * Playing status, replay bookkeeping and the event id come first. The first-start event
     * carries that event id.
     */
    @Override
    public void onStarted(PlayerListenerHub playerListenerHub, IVideo iVideo, boolean isFirstStart) {
        AppMethodBeat.i(47699);
        LogUtils.i(this.logTag, new Object[]{">>player state onStarted ", Boolean.valueOf(isFirstStart)});
        setInnerStatus(PlayerStatus.PLAYING);
        this.replayHistory.onStarted(playerListenerHub, iVideo, isFirstStart);
        this.eventId = UniPlayerSdk.getInstance().getCurrentEventId();
        // A play whose boot load finished at its first preparing or reset (no front ad) starts the
        // playlist load after its first start's state event, as the first ad start does.
        boolean bootLoadAtStart = isFirstStart && this.playlistLoadAtStart;
        this.playlistLoadAtStart = false;
        sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_STARTED, iVideo).setIsFirstStart(isFirstStart).setEventId(this.eventId).build());
        if (bootLoadAtStart) {
            requestPlaylistLoad();
        }
        this.duration = playerListenerHub.getDuration();
        // When history recording is supported, the album's length is overwritten with the duration
        // in whole seconds, for example 5,430,500 ms becomes "5430".
        if (this.configProvider.getPlayerFeature().getBoolean("support_history_record", true) && iVideo != null && iVideo.getAlbum() != null) {
            int durationSeconds = (int) (this.duration / 1000);
            LogUtils.i(this.logTag, new Object[]{"update video.getAlbum.len from ", iVideo.getAlbum().len, " to ", Integer.valueOf(durationSeconds)});
            iVideo.getAlbum().len = String.valueOf(durationSeconds);
        }
        AppMethodBeat.o(47699);
    }

    /**
     * Under the ModuleConfig device check the paused and resumed events also carry the position in
     * whole seconds, for example 93,750 ms becomes 93.
     */
    @Override
    public void onPaused(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47707);
        LogUtils.i(this.logTag, ">>player state onPaused");
        setInnerStatus(PlayerStatus.PAUSE);
        this.replayHistory.onPaused(playerListenerHub, iVideo);
        if (ModuleConfig.isHuawei()) {
            sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_PAUSED, iVideo).setEventId(this.eventId).setCurrentPosition((int) (getCurrentPosition() / 1000)).build());
        } else {
            sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_PAUSED, iVideo).setEventId(this.eventId).build());
        }
        AppMethodBeat.o(47707);
    }

    @Override
    public void onResumed(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47716);
        LogUtils.i(this.logTag, ">>player state onResumed ");
        setInnerStatus(PlayerStatus.PLAYING);
        this.replayHistory.onStarted(playerListenerHub, iVideo, false);
        if (ModuleConfig.isHuawei()) {
            sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_RESUME, iVideo).setEventId(this.eventId).setCurrentPosition((int) (getCurrentPosition() / 1000)).build());
        } else {
            sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_RESUME, iVideo).setEventId(this.eventId).build());
        }
        AppMethodBeat.o(47716);
    }

    /**
     * The status before sleep is saved so onWakeuped can restore it exactly, including AD_PAUSE or
     * PAUSE.
     */
    @Override
    public void onSleeped(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47724);
        LogUtils.i(this.logTag, ">>player state onSleeped");
        this.statusBeforeSleep = this.status;
        setInnerStatus(PlayerStatus.SLEEP);
        this.replayHistory.onSleeped(playerListenerHub, iVideo);
        sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_SLEPT, iVideo).setEventId(this.eventId).build());
        AppMethodBeat.o(47724);
    }

    /**
     * Restores the status saved by onSleeped; if no sleep was seen it restores null.
     */
    @Override
    public void onWakeuped(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47732);
        LogUtils.i(this.logTag, new Object[]{">>player state onWakeuped ", this.statusBeforeSleep});
        setInnerStatus(this.statusBeforeSleep);
        sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_AWAKE, iVideo).setEventId(this.eventId).build());
        AppMethodBeat.o(47732);
    }

    /**
     * Status is set to STOP before the next-video logic runs. dealPlaybackCompleted must run
     * before clearPlayState because it reads the current level bit stream. A next video supplied
     * by the player then moves the provider forward.
     */
    @Override
    public void onCompleted(PlayerListenerHub playerListenerHub, IVideo iVideo, IVideo nextVideo) {
        AppMethodBeat.i(47741);
        LogUtils.i(this.logTag, ">>player state onCompleted");
        setInnerStatus(PlayerStatus.STOP);
        this.overlayManager.reset();
        updateSingleVideoLoop(iVideo, true);
        dealPlaybackCompleted(iVideo, nextVideo);
        clearPlayState();
        this.lastVideo = iVideo;
        if (nextVideo != null) {
            onPlayNext(nextVideo);
        }
        AppMethodBeat.o(47741);
    }

    /**
     * Only an explicit stop (targetState 5) sets STOP. In a reset the status keeps whatever was
     * set before, such as LOADING from a switch. The stop event uses the player's stopped position
     * and the duration saved at start.
     */
    @Override
    public void onStopping(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47749);
        LogUtils.i(this.logTag, ">>player state onStopping");
        if (this.targetState == 5) {
            setInnerStatus(PlayerStatus.STOP);
        }
        this.replayHistory.onStopping(playerListenerHub, iVideo);
        this.overlayManager.reset();
        long stoppedPosition = this.player.getStoppedPosition();
        long duration = this.duration;
        LogUtils.i(this.logTag, new Object[]{"onStopping , stopPosition = ", Long.valueOf(stoppedPosition), " , duration = ", Long.valueOf(duration)});
        if (ModuleConfig.isHuawei()) {
            sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_STOPPED, iVideo).setStopPosition(stoppedPosition).setDuration(duration).setEventId(this.eventId).setCurrentPosition((int) (stoppedPosition / 1000)).build());
        } else {
            sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_STOPPED, iVideo).setStopPosition(stoppedPosition).setDuration(duration).setEventId(this.eventId).build());
        }
        this.lastVideo = iVideo;
        AppMethodBeat.o(47749);
    }

    public void onStopped(PlayerListenerHub playerListenerHub, IVideo iVideo) {
        AppMethodBeat.i(47757);
        LogUtils.i(this.logTag, ">>player state onStopped");
        AppMethodBeat.o(47757);
    }

    /**
     * Sets STOP, notifies the start-play listener, finishes boot load if needed and retries the
     * playlist load, then posts the error and clears per-play state. Returning false leaves the
     * error unconsumed.
     */
    @Override
    public boolean onError(PlayerListenerHub playerListenerHub, IVideo iVideo, ISdkError iSdkError) {
        AppMethodBeat.i(47764);
        LogUtils.e(this.logTag, new Object[]{">>player state onError error=", iSdkError, ", video=", iVideo});
        GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.PLAYER_ERROR);
        setInnerStatus(PlayerStatus.STOP);
        this.replayHistory.onError(playerListenerHub, iVideo, iSdkError);
        this.overlayManager.reset();
        OnPlayerStartPlayListener onPlayerStartPlayListener = this.startPlayListener;
        if (onPlayerStartPlayListener != null) {
            onPlayerStartPlayListener.onError();
        }
        if (!this.bootLoadFinished) {
            LogUtils.w(this.logTag, "player state onError send boot finished");
            notifyBootLoadFinished(iVideo);
        }
        // An error before the playlist loaded still triggers the load, so next and previous work
        // after the error.
        if (!this.videoProvider.isPlaylistReady()) {
            requestPlaylistLoad();
        }
        sendEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_ERROR, iVideo).setError(iSdkError).setStopPosition(this.player.getStoppedPosition()).setDuration(this.duration).setEventId(this.eventId).build());
        clearPlayState();
        AppMethodBeat.o(47764);
        return false;
    }

    /**
     * Buffered events are flushed before per-play fields are cleared, and period sticky events are
     * dropped so subscribers added for the next video do not receive them.
     */
    private void clearPlayState() {
        AppMethodBeat.i(47772);
        LogUtils.d(this.logTag, "clearWhenVideoPlayEnd");
        // The audio lists, view-scene fields and current audio stream are not cleared here;
        // resetState and the list callbacks replace those.
        this.eventRouter.forcePushBufferEvents();
        this.rateSupported = false;
        this.currentVideo = null;
        this.starValuePoints = null;
        setCurrentBitStream(null);
        setCurrentLevelBitStream(null);
        setLevelBitStreamList(null);
        this.previewReady = false;
        this.eventRouter.clearPeriodStickyEvent();
        AppMethodBeat.o(47772);
    }

    /**
     * Only the view-scene fields are cleared. onHistoryReady calls this before giving a video to
     * the player.
     */
    private void resetState() {
        this.viewSceneMixStream = true;
        this.targetViewSceneMix = false;
        this.targetViewSceneId = INVALID_VIEW_SCENE_ID;
        this.startPlayViewSceneId = INVALID_VIEW_SCENE_ID;
        this.currentViewScene = null;
        this.viewSceneList = null;
        this.mixViewSceneInfo = null;
    }

    /**
     * Called after a completion when the player moves to its next video. In single-movie loop with
     * the same video, the provider is not moved and a switch info with playlistChanged false and
     * unchanged source is built here. Otherwise the provider moves to its next video.
     */
    public void onPlayNext(IMedia iMedia) {
        AppMethodBeat.i(47790);
        if (isReleased()) {
            AppMethodBeat.o(47790);
            return;
        }
        IVideo iVideo = (IVideo) iMedia;
        LogUtils.i(this.logTag, new Object[]{"onPlayNext(", iVideo, ") "});
        if (iVideo == null) {
            AppMethodBeat.o(47790);
            return;
        }
        IVideoSwitchInfo switchInfo;
        // equalVideo against the provider's current video decides the loop case. The log after it
        // compares references to check the provider and player agree.
        if (this.configProvider.isSingleMovieLoop() && iVideo.equalVideo(this.videoProvider.getCurrent())) {
            iVideo.setFromSingleVideoLoop(true);
            iVideo.setVideoPlayTime(-1L);
            switchInfo = new VideoSwitchInfo(false, iVideo.getVideoSource(), iVideo.getVideoSource());
        } else {
            switchInfo = this.videoProvider.moveToNext();
        }
        LogUtils.i(this.logTag, new Object[]{"onPlayNext, switchInfo =", switchInfo});
        IVideo video = getVideo();
        LogUtils.d(this.logTag, new Object[]{iVideo == video ? "onPlayNext correct" : "onPlayNext error", video});
        if (switchInfo != null) {
            this.replayHistory.clear();
            notifyVideoChanged2(video, switchInfo);
            notifyPlayerLoading(iVideo, NormalState.BEGIN);
        }
        AppMethodBeat.o(47790);
    }

    /**
     * Stores the preview flags on the video before re-arming the next data source, because
     * setNextToMediaPlayer reads previewReady and isPreview to decide whether a preview may
     * auto-play next.
     */
    @Override
    public void onPreviewInfoReady(IMediaPlayer iMediaPlayer, IMedia iMedia, int i, int i2, int i3) {
        AppMethodBeat.i(47799);
        IVideo iVideo = (IVideo) iMedia;
        boolean isPreview = DataUtils.isPreview(i);
        LogUtils.i(this.logTag, new Object[]{"onPreviewInfoReady isPreview=", Boolean.valueOf(isPreview), ", previewType=", Integer.valueOf(i), ", time=", Integer.valueOf(i2), ", tipType=", Integer.valueOf(i3), ", video=", iMedia});
        this.previewReady = true;
        iVideo.setIsPreview(isPreview);
        iVideo.setPreviewTime(i2);
        iVideo.setPreviewType(i);
        setNextToMediaPlayer(getNextVideoForAutoPlay());
        sendEvent(new OnPreviewInfoEvent(iVideo, i, i2, i3));
        AppMethodBeat.o(47799);
    }

    /**
     * A paused player is started so the change completes. Nothing is done after release.
     */
    @Override
    public void OnBitStreamChanging(IMediaPlayer iMediaPlayer, IMedia iMedia, BitStream fromBitStream, BitStream toBitStream, int type) {
        AppMethodBeat.i(47808);
        LogUtils.i(this.logTag, new Object[]{"OnBitStreamChanging from=", fromBitStream, " to=", toBitStream, " type=", Integer.valueOf(type)});
        if (!this.released) {
            if (this.player.isPaused()) {
                LogUtils.i(this.logTag, "OnBitStreamChanging start play");
                this.player.start();
            }
            sendEvent(new OnBitStreamChangingEvent((IVideo) iMedia, fromBitStream, toBitStream, type));
        }
        AppMethodBeat.o(47808);
    }

    @Override
    public void onLevelBitStreamChanging(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream fromBitStream, ILevelBitStream toBitStream, int type) {
        AppMethodBeat.i(47817);
        LogUtils.i(this.logTag, new Object[]{"OnLevelBitStreamChanging from=", fromBitStream, " to=", toBitStream, " type=", Integer.valueOf(type)});
        if (this.player.isPaused()) {
            LogUtils.i(this.logTag, "OnLevelBitStreamChanging start play first");
            this.player.start();
        }
        sendEvent(new OnLevelBitStreamChangingEvent((IVideo) iMedia, fromBitStream, toBitStream, type));
        AppMethodBeat.o(47817);
    }

    /**
     * Benefit type 2 or a preview video clears the next data source, type 0 re-arms it, and any
     * other type leaves it unchanged. The bit stream is recorded afterwards.
     */
    @Override
    public void OnBitStreamChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, BitStream bitStream, int type) {
        AppMethodBeat.i(47826);
        LogUtils.i(this.logTag, new Object[]{"OnBitStreamChanged bitStream=", bitStream});
        if (!this.released) {
            if (bitStream.getBenefitType() == 2 || ((IVideo) iMedia).isPreview()) {
                setNextToMediaPlayer(null);
            } else if (bitStream.getBenefitType() == 0) {
                setNextToMediaPlayer(getNextVideoForAutoPlay());
            }
            IVideo iVideo = (IVideo) iMedia;
            setCurrentBitStream(bitStream);
            sendEvent(new OnBitStreamChangedEvent(iVideo, bitStream, type));
        }
        AppMethodBeat.o(47826);
    }

    @Override
    public void onVideoStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia, List<VideoStream> list) {
        AppMethodBeat.i(47835);
        IVideo iVideo = (IVideo) iMedia;
        LogUtils.i(this.logTag, new Object[]{"onVideoStreamListUpdated list=", list});
        if (iVideo != null && !this.released) {
            sendEvent(new OnVideoStreamListUpdatedEvent(iVideo, list));
        }
        AppMethodBeat.o(47835);
    }

    @Override
    public void onAudioStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia, List<AudioStream> list) {
        AppMethodBeat.i(47844);
        IVideo iVideo = (IVideo) iMedia;
        LogUtils.i(this.logTag, new Object[]{"onAudioStreamListUpdated list=", list});
        if (iVideo != null && !this.released) {
            sendEvent(new OnAudioStreamListUpdatedEvent(iVideo, list));
        }
        AppMethodBeat.o(47844);
    }

    /**
     * Stores a copy and a language list with duplicates removed. A null list sets both to null,
     * and the getters then return empty lists.
     */
    @Override
    public void onLevelAudioStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia, List<IAudioStream> list) {
        AppMethodBeat.i(47853);
        LogUtils.i(this.logTag, new Object[]{"onLevelAudioStreamListUpdated list=", list});
        synchronized (this) {
            if (list != null) {
                this.audioStreamList = new ArrayList<>(list);
                this.languageList = BitStreamUtils2.removeDuplicateLanguages(list);
            } else {
                this.audioStreamList = null;
                this.languageList = null;
            }
        }
        sendEvent(new OnLevelAudioStreamListUpdatedEvent((IVideo) iMedia, list));
        AppMethodBeat.o(47853);
    }

    @Override
    public void onBitStreamSelected(IMediaPlayer iMediaPlayer, IMedia iMedia, BitStream bitStream) {
        AppMethodBeat.i(47861);
        LogUtils.i(this.logTag, new Object[]{"onBitStreamSelected bitStream=", bitStream});
        setCurrentBitStream(bitStream);
        sendEvent(new OnBitStreamSelectedEvent((IVideo) iMedia, bitStream));
        AppMethodBeat.o(47861);
    }

    /**
     * The engine's target replaces any target from switchViewScene, or becomes -1 when it reports
     * no target.
     */
    @Override
    public void onViewSceneChanging(IMediaPlayer iMediaPlayer, IMedia iMedia, IViewScene fromViewScene, IViewScene toViewScene, int type) {
        AppMethodBeat.i(47869);
        this.targetViewSceneId = toViewScene != null ? toViewScene.getId() : -1;
        LogUtils.i(this.logTag, new Object[]{"onViewSceneChanging from=", fromViewScene, " to=", toViewScene, " mTargetViewSceneId=", Integer.valueOf(this.targetViewSceneId)});
        if (this.player.isPaused()) {
            LogUtils.i(this.logTag, "onViewSceneChanging start play first");
            this.player.start();
        }
        sendEvent(new OnViewSceneChangingEvent((IVideo) iMedia, fromViewScene, toViewScene));
        AppMethodBeat.o(47869);
    }

    /**
     * Success needs a target and an arriving scene with the same id. For example, a switch to 3
     * followed by scene 5 reports false.
     */
    @Override
    public void onViewSceneChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, IViewScene iViewScene, int type) {
        AppMethodBeat.i(47877);
        boolean success = this.targetViewSceneId != INVALID_VIEW_SCENE_ID && iViewScene != null && iViewScene.getId() == this.targetViewSceneId;
        LogUtils.i(this.logTag, new Object[]{"onViewSceneChanged currentViewScene=", iViewScene, " mTargetViewSceneId=", Integer.valueOf(this.targetViewSceneId), " success=", Boolean.valueOf(success)});
        if (this.player.isPaused()) {
            LogUtils.i(this.logTag, "onViewSceneChanged start play first");
            this.player.start();
        }
        this.currentViewScene = iViewScene;
        sendEvent(new OnViewSceneChangedEvent((IVideo) iMedia, iViewScene, success));
        AppMethodBeat.o(47877);
    }

    @Override
    public void onViewSceneMixChanging(IMediaPlayer iMediaPlayer, IMedia iMedia, boolean fromMix, boolean toMix, int type) {
        AppMethodBeat.i(47881);
        LogUtils.i(this.logTag, new Object[]{"onViewSceneMixChanging  to=", Boolean.valueOf(toMix)});
        this.targetViewSceneMix = toMix;
        if (this.player.isPaused()) {
            LogUtils.i(this.logTag, "onViewSceneMixChanging start play first");
            this.player.start();
        }
        sendEvent(new OnViewSceneMixChangingEvent((IVideo) iMedia, fromMix, toMix));
        AppMethodBeat.o(47881);
    }

    /**
     * Success means the arriving flag equals the target flag set by switchViewSceneMix or
     * onViewSceneMixChanging.
     */
    @Override
    public void onViewSceneMixChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, boolean mix, int type) {
        AppMethodBeat.i(47890);
        String tag = this.logTag;
        Object[] objArr = new Object[4];
        objArr[0] = "onViewSceneMixChanged  to=";
        objArr[1] = Boolean.valueOf(mix);
        objArr[2] = " mIsTargetViewSceneMix=";
        objArr[3] = Boolean.valueOf(this.targetViewSceneMix);
        LogUtils.i(tag, objArr);
        if (this.player.isPaused()) {
            LogUtils.i(this.logTag, "onViewSceneMixChanged start play first");
            this.player.start();
        }
        this.viewSceneMixStream = mix;
        OnViewSceneMixChangedEvent onViewSceneMixChangedEvent = new OnViewSceneMixChangedEvent((IVideo) iMedia, mix, this.targetViewSceneMix == mix);
        sendEvent(onViewSceneMixChangedEvent);
        AppMethodBeat.o(47890);
    }

    /**
     * The scene list is copied so switchViewScene can scan it under the monitor. A null info or
     * list clears it.
     */
    @Override
    public void onMixViewSceneInfo(IMediaPlayer iMediaPlayer, IMedia iMedia, IMixViewSceneInfo iMixViewSceneInfo) {
        AppMethodBeat.i(47899);
        IVideo iVideo = (IVideo) iMedia;
        LogUtils.i(this.logTag, new Object[]{"onMixViewSceneInfo =", iMixViewSceneInfo});
        synchronized (this) {
            this.mixViewSceneInfo = iMixViewSceneInfo;
            if (iMixViewSceneInfo == null || iMixViewSceneInfo.getViewSceneList() == null) {
                this.viewSceneList = null;
            } else {
                this.viewSceneList = new ArrayList<>(iMixViewSceneInfo.getViewSceneList());
            }
        }
        if (iVideo != null && !this.released) {
            sendEvent(new OnMixViewSceneInfoEvent(iVideo, iMixViewSceneInfo));
        }
        AppMethodBeat.o(47899);
    }

    public synchronized ILevelBitStream getCurrentLevelBitStream() {
        return this.currentLevelBitStream;
    }

    public synchronized IAudioStream getCurrentAudioStream() {
        return this.currentAudioStream;
    }

    public synchronized IViewScene getCurrentViewScene() {
        return this.currentViewScene;
    }

    /**
     * All list getters return copies made under the monitor, or an empty list when nothing is
     * loaded.
     */
    public synchronized List<ILevelBitStream> getLevelBitStreamList() {
        AppMethodBeat.i(47930);
        if (this.levelBitStreamList != null) {
            ArrayList<ILevelBitStream> arrayList = new ArrayList<>(this.levelBitStreamList);
            AppMethodBeat.o(47930);
            return arrayList;
        }
        ArrayList<ILevelBitStream> emptyList = new ArrayList<>();
        AppMethodBeat.o(47930);
        return emptyList;
    }

    public synchronized List<IAudioStream> getLanguageList() {
        AppMethodBeat.i(47939);
        if (this.languageList != null) {
            ArrayList<IAudioStream> arrayList = new ArrayList<>(this.languageList);
            AppMethodBeat.o(47939);
            return arrayList;
        }
        ArrayList<IAudioStream> emptyList = new ArrayList<>();
        AppMethodBeat.o(47939);
        return emptyList;
    }

    public synchronized List<IAudioStream> getAudioStreamList() {
        AppMethodBeat.i(47946);
        if (this.audioStreamList != null) {
            ArrayList<IAudioStream> arrayList = new ArrayList<>(this.audioStreamList);
            AppMethodBeat.o(47946);
            return arrayList;
        }
        ArrayList<IAudioStream> emptyList = new ArrayList<>();
        AppMethodBeat.o(47946);
        return emptyList;
    }

    public synchronized IMixViewSceneInfo getViewSceneInfo() {
        return this.mixViewSceneInfo;
    }

    public synchronized boolean isViewSceneMixStream() {
        return this.viewSceneMixStream;
    }

    /**
     * Same next-video rules as OnBitStreamChanged, using the video benefit type of the level
     * stream.
     */
    @Override
    public void onLevelBitStreamChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream, int type) {
        AppMethodBeat.i(47969);
        LogUtils.i(this.logTag, new Object[]{"OnLevelBitStreamChanged levelBitStream=", iLevelBitStream});
        IVideo iVideo = (IVideo) iMedia;
        if (iLevelBitStream.getVideoBenefitType() == 2 || iVideo.isPreview()) {
            setNextToMediaPlayer(null);
        } else if (iLevelBitStream.getVideoBenefitType() == 0) {
            setNextToMediaPlayer(getNextVideoForAutoPlay());
        }
        setCurrentLevelBitStream(iLevelBitStream);
        sendEvent(new OnLevelBitStreamChangedEvent(iVideo, iLevelBitStream, type));
        AppMethodBeat.o(47969);
    }

    @Override
    public void onLevelBitStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia, List<ILevelBitStream> list) {
        AppMethodBeat.i(47977);
        LogUtils.i(this.logTag, new Object[]{"onLevelBitStreamListUpdated list=", list});
        synchronized (this) {
            if (list != null) {
                this.levelBitStreamList = new ArrayList<>(list);
            } else {
                this.levelBitStreamList = null;
            }
        }
        sendEvent(new OnLevelBitStreamListUpdatedEvent((IVideo) iMedia, list));
        AppMethodBeat.o(47977);
    }

    @Override
    public void onLevelBitStreamSelected(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream) {
        AppMethodBeat.i(47988);
        LogUtils.i(this.logTag, new Object[]{"onLevelBitStreamSelected bitStream=", iLevelBitStream});
        setCurrentLevelBitStream(iLevelBitStream);
        sendEvent(new OnLevelBitStreamSelectedEvent((IVideo) iMedia, iLevelBitStream));
        AppMethodBeat.o(47988);
    }

    @Override
    public void onAudioStreamChanging(IMediaPlayer iMediaPlayer, IMedia iMedia, IAudioStream fromAudioStream, IAudioStream toAudioStream, int type) {
        AppMethodBeat.i(47997);
        LogUtils.i(this.logTag, new Object[]{"onAudioStreamChanging from=", fromAudioStream, " to=", toAudioStream, " type=", Integer.valueOf(type)});
        sendEvent(new OnLevelAudioStreamChangingEvent((IVideo) iMedia, fromAudioStream, toAudioStream, type));
        AppMethodBeat.o(47997);
    }

    @Override
    public void onAudioStreamChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, IAudioStream iAudioStream, int type) {
        AppMethodBeat.i(48006);
        LogUtils.i(this.logTag, new Object[]{"onAudioStreamChanged audioStream=", iAudioStream, " type=", Integer.valueOf(type)});
        synchronized (this) {
            this.currentAudioStream = iAudioStream;
        }
        sendEvent(new OnLevelAudioStreamChangedEvent((IVideo) iMedia, iAudioStream, type));
        AppMethodBeat.o(48006);
    }

    @Override
    public void onLevelAudioStreamSelected(IMediaPlayer iMediaPlayer, IMedia iMedia, IAudioStream iAudioStream) {
        AppMethodBeat.i(48018);
        LogUtils.i(this.logTag, new Object[]{"onLevelAudioStreamSelected audioStream=", iAudioStream});
        synchronized (this) {
            this.currentAudioStream = iAudioStream;
        }
        sendEvent(new OnLevelAudioStreamSelectedEvent((IVideo) iMedia, iAudioStream));
        AppMethodBeat.o(48018);
    }

    @Override
    public void onViewSceneSelected(IMediaPlayer iMediaPlayer, IMedia iMedia, IViewScene iViewScene, boolean mix) {
        AppMethodBeat.i(48026);
        LogUtils.i(this.logTag, new Object[]{"onViewSceneSelected viewScene=", iViewScene, " isMix = ", Boolean.valueOf(mix)});
        synchronized (this) {
            this.currentViewScene = iViewScene;
            this.viewSceneMixStream = mix;
        }
        sendEvent(new OnViewSceneSelectedEvent((IVideo) iMedia, iViewScene, mix));
        AppMethodBeat.o(48026);
    }

    @Override
    public void onSeekCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, int position) {
        AppMethodBeat.i(48031);
        LogUtils.i(this.logTag, new Object[]{"onSeekCompleted position=", Integer.valueOf(position)});
        sendEvent(new OnPlayerSeekEvent(NormalState.END, (IVideo) iMedia, position));
        AppMethodBeat.o(48031);
    }

    /**
     * Points are kept only for the current video. A star chosen earlier through setJustCareStarId
     * is applied again to the new points with a not-from-user event.
     */
    @Override
    public void onStarValuePointsInfoReady(IMediaPlayer iMediaPlayer, IMedia iMedia, List<IStarValuePoint> list) {
        AppMethodBeat.i(48039);
        LogUtils.i(this.logTag, new Object[]{"onStarValuePointsInfoReady ", list});
        if (iMedia == this.currentVideo) {
            IVideo iVideo = (IVideo) iMedia;
            this.starValuePoints = list;
            iVideo.setStarList(list);
            sendEvent(new OnStarPointsInfoReadyEvent(iVideo, list));
            if (this.justCareStarId != null && !this.justCareStarId.isEmpty()) {
                IStarValuePoint findStarValuePoint = findStarValuePoint(this.justCareStarId, list);
                iVideo.setCurrentStar(findStarValuePoint);
                sendEvent(new OnStarPointChangedEvent(iVideo, this.justCareStarId, findStarValuePoint, false));
            }
        }
        AppMethodBeat.o(48039);
    }

    /**
     * Shared filter: posts the event only while not released and only for currentVideo by
     * reference.
     */
    private void notifyCurrentVideoEvent(Object event, IMedia iMedia, String logMessage) {
        AppMethodBeat.i(48045);
        boolean isCurrentVideo = iMedia == this.currentVideo;
        LogUtils.i(this.logTag, logMessage + ", mIsReleased=" + this.released + ", isCurrentVideo: " + isCurrentVideo);
        if (!this.released && isCurrentVideo) {
            sendEvent(event);
        }
        AppMethodBeat.o(48045);
    }

    @Override
    public void onHeaderTailerInfoReady(IMediaPlayer iMediaPlayer, IMedia iMedia, int headTime, int tailTime) {
        AppMethodBeat.i(48055);
        if (!this.released) {
            LogUtils.i(this.logTag, new Object[]{"onHeaderTailerInfoReady headTime=", Integer.valueOf(headTime), ", tailTime=", Integer.valueOf(tailTime)});
            // The video keeps its times, as it keeps its preview info: its end time (history, tips) reads them.
            ((IVideo) iMedia).setHeaderTime(headTime);
            ((IVideo) iMedia).setTailTime(tailTime);
            sendEvent(new OnHeadTailInfoEvent((IVideo) iMedia, headTime, tailTime));
        }
        AppMethodBeat.o(48055);
    }

    /**
     * With a completion callback set, a non-null next video never reaches the player; only null
     * does. Without a callback any value is passed through after its source key is set.
     */
    private void setNextDataSource2(IVideo iVideo) {
        AppMethodBeat.i(48064);
        LogUtils.i(this.logTag, new Object[]{"setNextDataSource() next=", iVideo, " callback=", this.playCompletedCallback});
        if (iVideo == null || this.playCompletedCallback == null) {
            setPlaySourceKey(iVideo);
            this.player.setNextDataSource(iVideo);
        }
        AppMethodBeat.o(48064);
    }

    /**
     * Only a non-null candidate, a current video, auto-play on and a status other than STOP or
     * RELEASE arm a next video. A ready preview that may not auto-play and a preview level stream
     * clear it instead. A candidate equal to the current video starts from play time 0.
     */
    private void setNextToMediaPlayer(IVideo iVideo) {
        AppMethodBeat.i(48073);
        LogUtils.i(this.logTag, new Object[]{"setNextToMediaPlayer enable=", Boolean.valueOf(this.autoPlayNext), ", video=", iVideo});
        // For example, right after onCompleted the status is STOP, so the next data source is
        // cleared until the next play.
        if (iVideo != null && this.currentVideo != null && this.autoPlayNext && this.status != PlayerStatus.STOP && this.status != PlayerStatus.RELEASE) {
            if (this.previewReady && this.currentVideo.isPreview() && !this.autoPlayNextWhenPreview) {
                setNextDataSource2(null);
            } else if (VideoUtils.isPreviewBitStream(this.currentLevelBitStream)) {
                setNextDataSource2(null);
            } else {
                if (iVideo.equalVideo(this.videoProvider.getCurrent())) {
                    iVideo.setVideoPlayTime(0L);
                }
                setQuickWatchBeforePlay(iVideo, "setNextToMediaPlayer");
                setPlaySourceKey(iVideo);
                setNextDataSource2(iVideo);
            }
        } else {
            setNextDataSource2(null);
        }
        AppMethodBeat.o(48073);
    }

    private void requestPlaylistLoad() {
        AppMethodBeat.i(48080);
        LogUtils.i(this.logTag, "startLoadPlaylist");
        this.videoProvider.startLoadPlaylist();
        AppMethodBeat.o(48080);
    }

    private void notifyNextVideoInfo() {
        AppMethodBeat.i(48088);
        IVideo next = this.videoProvider.getNext();
        LogUtils.i(this.logTag, new Object[]{"notifyNextVideoInfo next=", next});
        sendEvent(new OnNextVideoReadyEvent(next));
        AppMethodBeat.o(48088);
    }

    /**
     * BEGIN always sets LOADING but posts its event only before the first frame. END always posts
     * and does not change the status.
     */
    private void notifyPlayerLoading(IVideo iVideo, NormalState normalState) {
        AppMethodBeat.i(48098);
        LogUtils.i(this.logTag, new Object[]{"notifyPlayerLoading ", normalState, " video=", iVideo});
        if (normalState == NormalState.BEGIN) {
            setInnerStatus(PlayerStatus.LOADING);
            if (!this.videoHasRendered) {
                sendEvent(new OnPlayerLoadingEvent(NormalState.BEGIN, iVideo));
            }
        } else {
            sendEvent(new OnPlayerLoadingEvent(NormalState.END, iVideo));
        }
        AppMethodBeat.o(48098);
    }

    /**
     * Overlays are reset before the change event, so subscribers see a clean overlay state.
     */
    private void notifyVideoChanged2(IVideo iVideo, IVideoSwitchInfo iVideoSwitchInfo) {
        AppMethodBeat.i(48108);
        LogUtils.i(this.logTag, new Object[]{"notifyVideoChanged(switchInfo:", iVideoSwitchInfo, ", video:", iVideo, ") "});
        this.overlayManager.reset();
        sendEvent(new OnVideoChangedEvent(iVideo, iVideoSwitchInfo.playlistChanged(), iVideoSwitchInfo.oldType(), iVideoSwitchInfo.newType()));
        AppMethodBeat.o(48108);
    }

    /**
     * Loading ends first, then the provider load and the player stop, and last the error is sent
     * through the player's notifyError so it reaches the hub's error listeners.
     */
    private void stopVideoForDataError2(IVideo iVideo, ISdkError iSdkError, String stopReason) {
        AppMethodBeat.i(48117);
        LogUtils.w(this.logTag, new Object[]{"stopVideoForDataError(error:", iSdkError, ", video:", iVideo, ") "});
        notifyPlayerLoading(iVideo, NormalState.END);
        this.videoProvider.stopLoad();
        this.pingbackSender.setStopReason(stopReason);
        this.player.stop();
        this.playerHooks.afterPlayerStop(iVideo);
        this.player.notifyError(this.player, iVideo, iSdkError);
        AppMethodBeat.o(48117);
    }

    /**
     * The live fix applies only on the first start, which onHistoryReady passes as the negation of
     * startPlayNotified.
     */
    private void notifyStartupPingback(boolean isFirstStart, IVideo iVideo) {
        AppMethodBeat.i(48125);
        if (this.configProvider.isQiMoPush()) {
            this.pingbackSender.onPushUserInfoReady();
        }
        if (this.configProvider.isLive() && isFirstStart) {
            this.pingbackSender.fixStartupVideoPingbackParams(iVideo);
        }
        AppMethodBeat.o(48125);
    }

    /**
     * Loading ends only if no stop is requested and the rendered media has the same tvId as the
     * player's data source. The rendered flag is set either way.
     */
    @Override
    public void onVideoStartRendering(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        AppMethodBeat.i(48133);
        IVideo iVideo = (IVideo) iMedia;
        IVideo playerVideo = (IVideo) this.player.getDataSource();
        LogUtils.i(this.logTag, new Object[]{"onVideoStartRendering video=", iVideo});
        LogUtils.d(this.logTag, new Object[]{"onVideoStartRendering current=", playerVideo});
        if (this.targetState != 5 && playerVideo != null && TextUtils.equals(iVideo.getTvId(), playerVideo.getTvId())) {
            notifyPlayerLoading(iVideo, NormalState.END);
        }
        this.videoHasRendered = true;
        AppMethodBeat.o(48133);
    }

    /**
     * The live handler's start callback switches to the live video. Its end callback stops with a
     * live completed error.
     */
    private LiveVideoCtrlListener createLiveVideoCtrlListener() {
        AppMethodBeat.i(48143);
        LiveVideoCtrlListener listener = new LiveVideoCtrlListener() {
            @Override
            public void onLiveVideoStart() {
                AppMethodBeat.i(85241);
                PlayerService.this.switchToLiveVideo();
                AppMethodBeat.o(85241);
            }

            @Override
            public void onLiveVideoEnd() {
                AppMethodBeat.i(85242);
                LogUtils.i(PlayerService.this.logTag, "exitLiveVideo");
                PlayerSdkManager.getInstance().notifyPingbackLiveEnd();
                PlayerService playerService = PlayerService.this;
                playerService.stopVideoForDataError2(playerService.getVideo(), new LiveCompletedError(), "other");
                AppMethodBeat.o(85242);
            }
        };
        AppMethodBeat.o(48143);
        return listener;
    }

    /**
     * Switches to the provider's live video if it has one. The reset comes before the change
     * events, and the next data source is cleared because the live video has none. startLoad leads
     * to onHistoryReady.
     */
    private void switchToLiveVideo() {
        AppMethodBeat.i(48149);
        LogUtils.d(this.logTag, new Object[]{">> switchToLiveVideo, mPlayer=", this.player});
        IVideo liveVideo = ((LiveVideoProvider) this.videoProvider).getLiveVideo();
        if (liveVideo == null) {
            LogUtils.i(this.logTag, "switchToLiveVideo liveVideo is null");
            AppMethodBeat.o(48149);
            return;
        }
        LogUtils.i(this.logTag, new Object[]{"[PERF-LOADING] switchToLiveVideo,liveVideo=", liveVideo});
        PlayerTimelineRecorder.INSTANCE.startRecordSwitchVideo();
        PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_userclick");
        this.configProvider.setPerfPlayUUID(PingBackUtils.createEventId());
        resetPlayer("videoChange");
        this.videoHasRendered = false;
        this.overlayManager.reset();
        sendEvent(new OnVideoChangedEvent(liveVideo, false, VideoSource.UNKNOWN, VideoSource.UNKNOWN));
        notifyPlayerLoading(liveVideo, NormalState.BEGIN);
        setNextToMediaPlayer(null);
        this.pingbackSender.switchToLiveVideo(getVideo());
        this.videoProvider.startLoad();
        LogUtils.d(this.logTag, "<< switchToLiveVideo");
        AppMethodBeat.o(48149);
    }

    /**
     * Sets ps_key in the video's extra map, or in a new map if it has none. Immersive carousel
     * sources keep an existing key. An album ad with creativeObject overrides it with playSource,
     * or 14 when that is 0 or less; for example 7 gives 7 and 0 gives 14.
     */
    private void setPlaySourceKey(IVideo iVideo) {
        AppMethodBeat.i(48155);
        if (iVideo != null) {
            Map<String, Object> hashMap = iVideo.getExtra() != null ? iVideo.getExtra() : new HashMap<>();
            if (!hashMap.containsKey("ps_key") || !SourceTypes.isImmersiveCarousel(this.videoProvider.getSourceType())) {
                hashMap.put("ps_key", this.configProvider.getSkipAdPSValue());
            }
            if (iVideo.getAlbum() != null && iVideo.getAlbum().ad != null && iVideo.getAlbum().ad.containsKey("creativeObject")) {
                int intValue = iVideo.getAlbum().ad.getJSONObject("creativeObject").getIntValue("playSource");
                hashMap.put("ps_key", intValue <= 0 ? 14 : intValue);
            }
            iVideo.setExtra(hashMap);
        }
        AppMethodBeat.o(48155);
    }

    /**
     * When supported, an album with an ad forces rate 100, otherwise a rate accepted earlier by
     * setRate is applied again. The event reports the rate in effect.
     */
    @Override
    public void onPlayRateSupported(IMediaPlayer iMediaPlayer, boolean supported) {
        AppMethodBeat.i(48163);
        this.rateSupported = supported;
        int rate = iMediaPlayer.getRate();
        LogUtils.i(this.logTag, new Object[]{"onPlayRateSupported supported=", Boolean.valueOf(supported), ", rate=", Integer.valueOf(rate)});
        if (supported && AlbumAdChecker.hasAd(this.videoProvider.getCurrent())) {
            LogUtils.i(this.logTag, new Object[]{"onPlayRateSupported setRate=", Integer.valueOf(100)});
            this.player.setRate(100);
            rate = 100;
        } else if (supported && this.playRate > 0) {
            LogUtils.i(this.logTag, new Object[]{"onPlayRateSupported setRate=", Integer.valueOf(this.playRate)});
            this.player.setRate(this.playRate);
            rate = this.playRate;
        }
        sendEvent(new OnPlayRateSupportedEvent(rate, supported));
        AppMethodBeat.o(48163);
    }

    @Override
    public void onPlayInfoReady(IMedia iMedia, PlayInfo playInfo) {
        AppMethodBeat.i(48296);
        LogUtils.i(this.logTag, new Object[]{"onPlayInfoReady() playInfo:", playInfo, "; media:", iMedia});
        if (iMedia == this.currentVideo && !this.released) {
            sendEvent(new OnPlayInfoEvent(this.currentVideo, playInfo));
        }
        AppMethodBeat.o(48296);
    }

    /**
     * What 30000 carries a JSON string: useHcdn sets the HCDN flag, and playerType 2 maps to
     * native_advance, 1 to system, anything else to unknown. What 50000 carries an ErrorType name
     * that is snapped to the log record. Parse failures are logged and leave the fields unchanged.
     */
    @Override
    public void onInfo(IMediaPlayer iMediaPlayer, IMedia iMedia, int what, Object extra) {
        AppMethodBeat.i(48305);
        if (what == 30000) {
            try {
                JSONObject jSONObject = new JSONObject((String) extra);
                this.hcdnOn = jSONObject.getBoolean("useHcdn");
                int intValue = jSONObject.getInt("playerType");
                if (intValue == 2) {
                    this.playerTypeName = "native_advance";
                } else if (intValue == 1) {
                    this.playerTypeName = "system";
                } else {
                    this.playerTypeName = "unknown";
                }
                LogUtils.i(this.logTag, new Object[]{"playerType:", this.playerTypeName, "isHcdnOn:", Boolean.valueOf(this.hcdnOn)});
            } catch (Exception e) {
                LogUtils.e(this.logTag, new Object[]{"onInfo DEBUG_INFO parse extra error: ", e.toString()});
            }
        } else if (what == 50000) {
            ErrorType errorType = null;
            try {
                errorType = ErrorType.valueOf((String) extra);
            } catch (Exception e) {
                LogUtils.e(this.logTag, new Object[]{"onInfo LOGRECORD_INFO parse extra error: ", e.toString(), ", extra=", extra});
            }
            LogUtils.i(this.logTag, new Object[]{"onInfo LOGRECORD_INFO errorType=", errorType});
            if (errorType != null) {
                GetInterfaceTools.getILogRecordProvider().snapError(errorType);
            }
        }
        AppMethodBeat.o(48305);
    }

    /**
     * The caller's consumer gets the media on the thread the creator calls back on. The event is
     * then posted through the handler, so it runs on the handler's thread after that callback
     * returns.
     */
    @Override
    public void createInteractiveMedia(String tvId, final int i, IMedia iMedia, final DataConsumer<IMedia> dataConsumer) {
        AppMethodBeat.i(48172);
        LogUtils.i(this.logTag, new Object[]{"createInteractiveMedia tvId=", tvId, ", interactType=", Integer.valueOf(i)});
        new InteractVideoCreator(this.videoProvider).createInteractiveMedia(tvId, i, iMedia, new DataConsumer<IMedia>() {
            @Override
            public void acceptData(IMedia media) {
                AppMethodBeat.i(84945);
                LogUtils.i(PlayerService.this.logTag, new Object[]{"createInteractiveMedia acceptData video=", media});
                final IVideo iVideo = (IVideo) media;
                dataConsumer.acceptData(iVideo);
                PlayerService.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(72981);
                        PlayerService.this.sendEvent(new OnInteractVideoCreateEvent(iVideo, i));
                        AppMethodBeat.o(72981);
                    }
                });
                AppMethodBeat.o(84945);
            }
        });
        AppMethodBeat.o(48172);
    }

    @Override
    public void onAdaptiveStreamSwitch(IMediaPlayer iMediaPlayer, BitStream bitStream) {
    }

    /**
     * The adaptive switch updates the current level stream before the event, so getters read it
     * inside subscribers.
     */
    @Override
    public void onLevelAdaptiveStreamSwitch(IMediaPlayer iMediaPlayer, ILevelBitStream iLevelBitStream) {
        AppMethodBeat.i(48193);
        LogUtils.i(this.logTag, new Object[]{"onLevelAdaptiveStreamSwitch levelBitStream=", iLevelBitStream});
        setCurrentLevelBitStream(iLevelBitStream);
        sendEvent(new OnAdaptiveLevelBitStreamSwitchEvent(iLevelBitStream));
        AppMethodBeat.o(48193);
    }

    @Override
    public void onAdaptiveStreamSupported(IMediaPlayer iMediaPlayer, boolean supported) {
    }

    /**
     * Supported when the capability type is 1 or more. ABS is used at start when supported and
     * either the default-open flag or the stored setting is on. The stored setting becomes true if
     * the default is open, even when unsupported; for example capability 0 with default open sends
     * false to operation 87 but stores true.
     */
    @Override
    public void onLevelAdaptiveStreamInfo(IMediaPlayer iMediaPlayer, ILevelAdaptiveStreamInfo iLevelAdaptiveStreamInfo) {
        AppMethodBeat.i(48201);
        boolean supported = iLevelAdaptiveStreamInfo.getCapabilityType() >= 1;
        LogUtils.i(this.logTag, new Object[]{"onLevelAdaptiveStreamInfo supported=", Boolean.valueOf(supported)});
        boolean useAbs = supported && (iLevelAdaptiveStreamInfo.isDefaultOpenABS() || PlayerSettingConfig.isAdaptiveStreamEnabled());
        Parameter createInstance = Parameter.createInstance();
        createInstance.setBoolean("b_use_abs_startplayer", useAbs);
        this.player.invokeOperation(87, createInstance);
        PlayerSettingConfig.setAdaptiveStreamEnabled(iLevelAdaptiveStreamInfo.isDefaultOpenABS() || PlayerSettingConfig.isAdaptiveStreamEnabled());
        sendEvent(new OnAdaptiveStreamSupportedEvent(iLevelAdaptiveStreamInfo));
        AppMethodBeat.o(48201);
    }

    /**
     * Network states 1 and 2 retry the playlist load if it never finished, so a load that failed
     * offline recovers.
     */
    @Override
    public void onNetworkChange(int networkState) {
        AppMethodBeat.i(48209);
        LogUtils.i(this.logTag, "onNetworkChange(" + networkState + ")");
        if (!isReleased() && (networkState == 1 || networkState == 2)) {
            if (!this.videoProvider.isPlaylistReady()) {
                requestPlaylistLoad();
            }
        }
        AppMethodBeat.o(48209);
    }

    /**
     * A rights change resets the provider while not released.
     */
    @Override
    public void onUserRightChanged() {
        AppMethodBeat.i(48216);
        LogUtils.i(this.logTag, "onUserRightChanged");
        if (!isReleased()) {
            this.videoProvider.reset();
        }
        AppMethodBeat.o(48216);
    }

    /**
     * Sets the loop flag from config, and resets the play time only when asked; onCompleted asks,
     * onPreparing does not.
     */
    private void updateSingleVideoLoop(IVideo iVideo, boolean resetPlayTime) {
        AppMethodBeat.i(48224);
        if (iVideo == null) {
            AppMethodBeat.o(48224);
            return;
        }
        if (this.configProvider.isSingleMovieLoop()) {
            iVideo.setFromSingleVideoLoop(true);
            if (resetPlayTime) {
                iVideo.setVideoPlayTime(-1L);
            }
        } else {
            iVideo.setFromSingleVideoLoop(false);
        }
        AppMethodBeat.o(48224);
    }

    @Override
    public void onPreparingNeedInfo(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        AppMethodBeat.i(48231);
        if (iMedia instanceof IVideo) {
            sendEvent(new OnPlayerNeedInfoEvent(NeedInfoState.ON_PREPARE_NEEDINFO, (IVideo) iMedia));
        }
        AppMethodBeat.o(48231);
    }

    /**
     * Clears the rendered flag so the next video's loading-begin event is shown.
     */
    @Override
    public void onPlayNextNeedInfo(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        AppMethodBeat.i(48237);
        this.videoHasRendered = false;
        if (iMedia instanceof IVideo) {
            sendEvent(new OnPlayerNeedInfoEvent(NeedInfoState.ON_PLAYNEXT_NEEDINFO, (IVideo) iMedia));
        }
        AppMethodBeat.o(48237);
    }

    public boolean isInteractFeaturesSupported(String[] strArr) {
        AppMethodBeat.i(48243);
        if (this.player == null) {
            AppMethodBeat.o(48243);
            return false;
        }
        InteractVideoEngine interactVideoEngine = this.player.getInteractVideoEngine();
        if (interactVideoEngine == null) {
            AppMethodBeat.o(48243);
            return false;
        }
        boolean isInteractFeaturesSupported = interactVideoEngine.isInteractFeaturesSupported(strArr);
        AppMethodBeat.o(48243);
        return isInteractFeaturesSupported;
    }

    /**
     * Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, and the clamped value is both stored
     * and passed to the player.
     */
    void setVolumeInternal(int volume) {
        AppMethodBeat.i(48249);
        if (volume > 100) {
            volume = 100;
        }
        if (volume < 0) {
            volume = 0;
        }
        this.volume = volume;
        this.player.setVolume(volume);
        AppMethodBeat.o(48249);
    }

    int getVolume() {
        return this.volume;
    }

    /**
     * Returns null unless the overlay's view implements ISurfaceDebugInfo.
     */
    public String getSurfaceDebugInfo() {
        AppMethodBeat.i(48263);
        IVideoOverlay iVideoOverlay = this.videoOverlay;
        if (iVideoOverlay != null) {
            View videoSurfaceView = iVideoOverlay.getVideoSurfaceView();
            if (videoSurfaceView instanceof ISurfaceDebugInfo) {
                String debugInfo = ((ISurfaceDebugInfo) videoSurfaceView).getDebugInfo();
                AppMethodBeat.o(48263);
                return debugInfo;
            }
        }
        AppMethodBeat.o(48263);
        return null;
    }

    @Override
    public void OnCreate(Object surface) {
        AppMethodBeat.i(48273);
        LogUtils.i(this.logTag, "OnGalaSurfaceListener OnCreate");
        AppMethodBeat.o(48273);
    }

    /**
     * Surface size changes go straight to the EventRouter, like sendEvent.
     */
    @Override
    public void OnChanged(Object surface, int width, int height) {
        AppMethodBeat.i(48281);
        LogUtils.i(this.logTag, "OnGalaSurfaceListener OnChanged");
        this.eventRouter.postEvent(new OnSurfaceSizeChangedEvent(width, height));
        AppMethodBeat.o(48281);
    }

    @Override
    public void OnDestoryed(Object surface) {
        AppMethodBeat.i(48289);
        LogUtils.i(this.logTag, "OnGalaSurfaceListener OnDestoryed");
        AppMethodBeat.o(48289);
    }

    /**
     * A preview ends at its preview time. Otherwise the tail time is used when skipping head and
     * tail and it is positive, else the player's duration. For example, with skipping on, tail
     * 2,580,000 and duration 2,700,000 the result is 2,580,000; with no current video it is -1.
     */
    public long getCurrentVideoEndTime() {
        AppMethodBeat.i(48341);
        IVideo video = getVideo();
        if (video == null) {
            LogUtils.w(this.logTag, "getCurrentVideoEndTime() current video is null, return -1");
            AppMethodBeat.o(48341);
            return -1L;
        }
        boolean isPreview = video.isPreview();
        long j;
        if (isPreview) {
            j = video.getPreviewTime();
        } else {
            int tailTime = video.getTailTime();
            if (!this.skipHeadAndTail || tailTime <= 0) {
                j = getDuration();
            } else {
                j = tailTime;
            }
        }
        LogUtils.d(this.logTag, new Object[]{"getCurrentVideoEndTime() isPreview:", Boolean.valueOf(isPreview), "; mSkipHeadAndTail", Boolean.valueOf(this.skipHeadAndTail), "; endTime=", Long.valueOf(j)});
        AppMethodBeat.o(48341);
        return j;
    }

    public boolean isHcdnOn() {
        return this.hcdnOn;
    }

    /**
     * Set from the 30000 info payload; null until one arrives.
     */
    public String getPlayerType() {
        return this.playerTypeName;
    }

    public boolean isVideoHasRendered() {
        return this.videoHasRendered;
    }

    public boolean isSkipVideoHeaderAndTail() {
        return this.skipHeadAndTail;
    }
}

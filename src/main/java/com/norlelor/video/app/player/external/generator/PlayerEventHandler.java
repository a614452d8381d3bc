/*
 * Bridges the player's internal event bus to outside listeners. The constructor builds one
 * receiver per internal event type, stores the caller's listeners and the source type, and only
 * then registers every receiver plus a notify listener with the overlay context. Each receiver
 * unpacks its event and forwards it, mostly to both the optional state listener and the required
 * ad state listener. Some events also trigger side effects: a vip parameter operation, view mode
 * changes, a replay, pingbacks or a related album list. Videos whose source counts as an ad are
 * filtered out of most state callbacks by isAdVideo, and sendRelatedAlbums runs both on playlist
 * readiness and on ad start.
 */
package com.norlelor.video.app.player.external.generator;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.VideoEventListener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.interact.OnInteractBlockPredictionListener;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.business.error.PlayerErrorConverter;
import com.norlelor.video.app.player.common.PlayerManagerHolder;
import com.norlelor.video.app.player.extra.related.RelatedAlbumManager;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.GalaPlayerViewModeUtil;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnBufferChangeEvent;
import com.norlelor.video.app.player.framework.event.OnInteractBlockPredictionEvent;
import com.norlelor.video.app.player.framework.event.OnInteractMediaPlayEvent;
import com.norlelor.video.app.player.framework.event.OnLivePollingInfoEvent;
import com.norlelor.video.app.player.framework.event.OnNotifyExternalEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerFinishedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerSeekEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnPlaylistReadyEvent;
import com.norlelor.video.app.player.framework.event.OnStarPointsInfoReadyEvent;
import com.norlelor.video.app.player.framework.event.OnStatePreparedEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.utils.AdUtils;
import com.norlelor.video.app.player.utils.VipTypeParameters;
import com.norlelor.video.app.tob.api.ToBMMProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.event.InteractMediaPlayListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.ArrayList;
import java.util.List;

public class PlayerEventHandler {
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver;
    private final EventReceiver<OnStatePreparedEvent> statePreparedReceiver;
    private final EventReceiver<OnPlayerLoadingEvent> loadingReceiver;
    private final EventReceiver<OnInteractBlockPredictionEvent> interactBlockPredictionReceiver;
    private final EventReceiver<OnPlaylistReadyEvent> playlistReadyReceiver;
    private final EventReceiver<OnInteractMediaPlayEvent> interactMediaPlayReceiver;
    private final EventReceiver<OnPlayerFinishedEvent> playerFinishedReceiver;
    private EventReceiver<OnVideoChangedEvent> videoChangedReceiver;
    private EventReceiver<OnViewModeChangeEvent> viewModeChangeReceiver;
    private EventReceiver<OnStarPointsInfoReadyEvent> starPointsReceiver;
    private final EventReceiver<OnLivePollingInfoEvent> livePollingReceiver;
    private final EventReceiver<OnNotifyExternalEvent> notifyExternalReceiver;
    /**
     * Unlike the fields above, this is a plain listener registered through
     * registerOnNotifyPlayerListener, and it receives a raw int type code plus an untyped value
     * instead of an event object.
     */
    private final OnPlayerNotifyEventListener notifyPlayerListener;
    private final EventReceiver<OnBufferChangeEvent> bufferChangeReceiver;
    private final EventReceiver<OnPlayerSeekEvent> seekReceiver;
    private final OverlayContext overlayContext;
    /**
     * Optional: every call site checks it for null before use, so callers may pass null when they
     * only care about the ad state listener.
     */
    private final OnPlayerStateChangedListener stateChangedListener;
    private final OnInteractBlockPredictionListener interactBlockPredictionListener;
    private final InteractMediaPlayListener interactMediaPlayListener;
    private final ExitFullScreenListener exitFullScreenListener;
    private final OnSpecialEventListener specialEventListener;
    /**
     * Called in every handler without a null check, so the constructor's caller must pass a
     * non-null listener or the first forwarded event throws NullPointerException.
     */
    private final OnPlayerStateChangedListener adStateListener;
    /**
     * Read once from the config provider in the constructor, so the live polling check and the
     * related album scene keep using the source type that was current at construction, even if the
     * configuration changes later.
     */
    private final SourceType sourceType;
    /**
     * Also used without a null check, by the buffer and seek receivers only; it must be non-null
     * before the first buffer or seek event arrives.
     */
    private final VideoEventListener playerEventSender;
    /**
     * The identity hash in hex makes log lines from several handler instances distinguishable,
     * e.g. two players alive at once log under different tags.
     */
    private final String tag = "GalaPlayerEventHandler@" + Integer.toHexString(hashCode());

    /**
     * The receivers are built before any field is assigned. This works because their bodies read
     * the fields through PlayerEventHandler.this only when an event arrives, and registration
     * happens at the very end, after every field is set. The context must be non-null, since
     * getConfigProvider is called on it directly.
     */
    public PlayerEventHandler(OverlayContext context, OnPlayerStateChangedListener stateChangedListener, OnInteractBlockPredictionListener interactBlockPredictionListener, InteractMediaPlayListener interactMediaPlayListener, ExitFullScreenListener exitFullScreenListener, OnSpecialEventListener specialEventListener, OnPlayerStateChangedListener adStateListener, VideoEventListener playerEventSender) {
        // Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o using one shared
        // number, and every return path reaches the matching o, so any new early return needs its
        // own o call.
        AppMethodBeat.i(82252);
        this.playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
            @Override
            public void onReceive(OnPlayerStateEvent event) {
                AppMethodBeat.i(79153);
                handle(event);
                AppMethodBeat.o(79153);
            }

            private void handle(OnPlayerStateEvent event) {
                AppMethodBeat.i(79151);
                LogUtils.d(PlayerEventHandler.this.tag, "OnPlayerStateEvent ", event);
                // Paused, resumed, stopped, slept, awake, ad paused, ad resumed and completed are
                // forwarded straight to both listeners. Started, ad started, ad end and error go
                // through helper methods that add ad filtering, cloning or extra work. Any other
                // state value falls out of the switch without a callback.
                switch (event.getState()) {
                    case ON_STARTED:
                        PlayerEventHandler.this.handleVideoStarted(event.getVideo(), event.isFirstStart());
                        break;
                    case ON_PAUSED:
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onVideoPaused(event.getVideo());
                        }
                        PlayerEventHandler.this.adStateListener.onVideoPaused(event.getVideo());
                        break;
                    case ON_RESUME:
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onVideoResumed(event.getVideo());
                        }
                        PlayerEventHandler.this.adStateListener.onVideoResumed(event.getVideo());
                        break;
                    case ON_STOPPED:
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onVideoStopped(event.getVideo());
                        }
                        PlayerEventHandler.this.adStateListener.onVideoStopped(event.getVideo());
                        break;
                    case ON_SLEPT:
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onSleeped(event.getVideo());
                        }
                        PlayerEventHandler.this.adStateListener.onSleeped(event.getVideo());
                        break;
                    case ON_AWAKE:
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onWakeUped(event.getVideo());
                        }
                        PlayerEventHandler.this.adStateListener.onWakeUped(event.getVideo());
                        break;
                    case ON_AD_STARTED:
                        PlayerEventHandler.this.handleAdStarted(event.getVideo(), event.isFirstStart());
                        break;
                    case ON_AD_PAUSED:
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onAdPaused(event.getVideo());
                        }
                        PlayerEventHandler.this.adStateListener.onAdPaused(event.getVideo());
                        break;
                    case ON_AD_RESUME:
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onAdResumed(event.getVideo());
                        }
                        PlayerEventHandler.this.adStateListener.onAdResumed(event.getVideo());
                        break;
                    case ON_AD_END:
                        PlayerEventHandler.this.handleAdEnd(event.getVideo(), event.getAdType());
                        break;
                    case ON_COMPLETED:
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onVideoCompleted(event.getVideo());
                        }
                        PlayerEventHandler.this.adStateListener.onVideoCompleted(event.getVideo());
                        break;
                    case ON_ERROR:
                        PlayerEventHandler.this.handleError(event.getVideo(), event.getError());
                        break;
                }
                AppMethodBeat.o(79151);
            }
        };
        this.statePreparedReceiver = new EventReceiver<OnStatePreparedEvent>() {
            @Override
            public void onReceive(OnStatePreparedEvent event) {
                AppMethodBeat.i(59106);
                handle(event);
                AppMethodBeat.o(59106);
            }

            private void handle(OnStatePreparedEvent event) {
                AppMethodBeat.i(59104);
                // Builds a vip parameter from the prepared video and the current video provider.
                // When one is produced, it is pushed into the player as operation 1007 before any
                // listener hears about preparation, so listeners see the player already
                // configured.
                Parameter vipParameter = VipTypeParameters.buildVipParameter(event.getVideo(), PlayerEventHandler.this.overlayContext.getVideoProvider());
                if (vipParameter != null) {
                    PlayerEventHandler.this.overlayContext.getPlayerManager().invokeOperation(1007, vipParameter);
                }
                if (PlayerEventHandler.this.stateChangedListener != null) {
                    PlayerEventHandler.this.stateChangedListener.onPrepared(event.getVideo());
                }
                PlayerEventHandler.this.adStateListener.onPrepared(event.getVideo());
                AppMethodBeat.o(59104);
            }
        };
        this.loadingReceiver = new EventReceiver<OnPlayerLoadingEvent>() {
            @Override
            public void onReceive(OnPlayerLoadingEvent event) {
                AppMethodBeat.i(63851);
                handle(event);
                AppMethodBeat.o(63851);
            }

            private void handle(OnPlayerLoadingEvent event) {
                AppMethodBeat.i(63847);
                LogUtils.d(PlayerEventHandler.this.tag, "OnPlayerLoadingEvent start,event=", event, ",mOnStateChangedListener=", PlayerEventHandler.this.stateChangedListener);
                // Only the END state of a loading event counts as rendering having started; BEGIN
                // and any other state only produce the two debug logs.
                if (event.getState() == NormalState.END) {
                    if (PlayerEventHandler.this.stateChangedListener != null) {
                        PlayerEventHandler.this.stateChangedListener.onStartRending(event.getVideo());
                    }
                    PlayerEventHandler.this.adStateListener.onStartRending(event.getVideo());
                }
                LogUtils.d(PlayerEventHandler.this.tag, "OnPlayerLoadingEvent end ,event=", event);
                AppMethodBeat.o(63847);
            }
        };
        this.interactBlockPredictionReceiver = new EventReceiver<OnInteractBlockPredictionEvent>() {
            @Override
            public void onReceive(OnInteractBlockPredictionEvent event) {
                AppMethodBeat.i(78884);
                handle(event);
                AppMethodBeat.o(78884);
            }

            private void handle(OnInteractBlockPredictionEvent event) {
                AppMethodBeat.i(78881);
                if (PlayerEventHandler.this.interactBlockPredictionListener != null) {
                    PlayerEventHandler.this.interactBlockPredictionListener.onInteractBlockPrediction();
                }
                AppMethodBeat.o(78881);
            }
        };
        this.playlistReadyReceiver = new EventReceiver<OnPlaylistReadyEvent>() {
            @Override
            public void onReceive(OnPlaylistReadyEvent event) {
                AppMethodBeat.i(38875);
                handle(event);
                AppMethodBeat.o(38875);
            }

            private void handle(OnPlaylistReadyEvent event) {
                AppMethodBeat.i(38864);
                PlayerEventHandler.this.sendRelatedAlbums();
                AppMethodBeat.o(38864);
            }
        };
        this.interactMediaPlayReceiver = new EventReceiver<OnInteractMediaPlayEvent>() {
            @Override
            public void onReceive(OnInteractMediaPlayEvent event) {
                AppMethodBeat.i(75400);
                handle(event);
                AppMethodBeat.o(75400);
            }

            private void handle(OnInteractMediaPlayEvent event) {
                AppMethodBeat.i(75398);
                // Fires only for the BEGIN state and only when an interact media listener was
                // supplied; all other states are dropped silently.
                if (PlayerEventHandler.this.interactMediaPlayListener != null && event.getState() == NormalState.BEGIN) {
                    PlayerEventHandler.this.interactMediaPlayListener.onInteractMediaPlay(event.getVideo(), event.getInteractType());
                }
                AppMethodBeat.o(75398);
            }
        };
        this.playerFinishedReceiver = new EventReceiver<OnPlayerFinishedEvent>() {
            @Override
            public void onReceive(OnPlayerFinishedEvent event) {
                AppMethodBeat.i(66558);
                handle(event);
                AppMethodBeat.o(66558);
            }

            private void handle(OnPlayerFinishedEvent event) {
                AppMethodBeat.i(66555);
                LogUtils.i(PlayerEventHandler.this.tag, "finishPlay()");
                // Leaving fullscreen on finish has two paths. A supplied exit fullscreen listener
                // takes over completely. Without one, the player switches itself to WINDOWED, but
                // only if it reports window screen support. In any other view mode nothing changes
                // here.
                if (PlayerEventHandler.this.overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN) {
                    if (PlayerEventHandler.this.exitFullScreenListener != null) {
                        LogUtils.i(PlayerEventHandler.this.tag, "exitFullScreenMode()");
                        PlayerEventHandler.this.exitFullScreenListener.onExitFullScreen();
                    } else {
                        boolean isSupportWindowScreen = PlayerEventHandler.this.overlayContext.getPlayerManager().isSupportWindowScreen();
                        LogUtils.i("isSupportWindowScreen = ", Boolean.valueOf(isSupportWindowScreen));
                        if (isSupportWindowScreen) {
                            IPlayerManager playerManager = PlayerEventHandler.this.overlayContext.getPlayerManager();
                            if (playerManager != null) {
                                playerManager.changeViewMode(GalaPlayerViewMode.WINDOWED);
                            }
                        }
                    }
                }
                // Playback finished is posted to the main looper rather than called inline. This
                // means listeners always run on the main thread, and only after the current
                // handling, including any view mode change above, has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(59598);
                        if (PlayerEventHandler.this.stateChangedListener != null) {
                            PlayerEventHandler.this.stateChangedListener.onPlaybackFinished();
                        }
                        PlayerEventHandler.this.adStateListener.onPlaybackFinished();
                        AppMethodBeat.o(59598);
                    }
                });
                AppMethodBeat.o(66555);
            }
        };
        this.videoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
            @Override
            public void onReceive(OnVideoChangedEvent event) {
                AppMethodBeat.i(63981);
                handle(event);
                AppMethodBeat.o(63981);
            }

            private void handle(OnVideoChangedEvent event) {
                AppMethodBeat.i(63977);
                // Ad-source videos are not reported as switches. For other videos, both listeners
                // receive the same clone() result rather than the event's own instance, along with
                // the playlist-changed flag and the old and new types.
                if (!PlayerEventHandler.this.isAdVideo(event.getVideo())) {
                    IVideo video = event.getVideo().clone();
                    if (PlayerEventHandler.this.stateChangedListener != null) {
                        PlayerEventHandler.this.stateChangedListener.onVideoSwitched(video, event.isPlaylistChanged(), event.getOldType(), event.getNewType());
                    }
                    PlayerEventHandler.this.adStateListener.onVideoSwitched(video, event.isPlaylistChanged(), event.getOldType(), event.getNewType());
                }
                AppMethodBeat.o(63977);
            }
        };
        this.viewModeChangeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
            @Override
            public void onReceive(OnViewModeChangeEvent event) {
                AppMethodBeat.i(77470);
                handle(event);
                AppMethodBeat.o(77470);
            }

            private void handle(OnViewModeChangeEvent event) {
                AppMethodBeat.i(77467);
                GalaPlayerViewMode from = event.getFrom();
                GalaPlayerViewMode to = event.getTo();
                // Moves between FULLSCREEN and INNER_WINDOW, in either direction, are not
                // reported. Every other from/to pair is mapped through getScreenModeForOuter and
                // sent to both listeners. For example, FULLSCREEN to WINDOWED is reported, but
                // INNER_WINDOW to FULLSCREEN is not.
                if (!(from == GalaPlayerViewMode.FULLSCREEN && to == GalaPlayerViewMode.INNER_WINDOW) && (from != GalaPlayerViewMode.INNER_WINDOW || to != GalaPlayerViewMode.FULLSCREEN)) {
                    ScreenMode outerMode = GalaPlayerViewModeUtil.getScreenModeForOuter(to);
                    if (PlayerEventHandler.this.stateChangedListener != null) {
                        PlayerEventHandler.this.stateChangedListener.onScreenModeSwitched(outerMode);
                    }
                    PlayerEventHandler.this.adStateListener.onScreenModeSwitched(outerMode);
                }
                AppMethodBeat.o(77467);
            }
        };
        this.starPointsReceiver = new EventReceiver<OnStarPointsInfoReadyEvent>() {
            @Override
            public void onReceive(OnStarPointsInfoReadyEvent event) {
                AppMethodBeat.i(81699);
                handle(event);
                AppMethodBeat.o(81699);
            }

            private void handle(OnStarPointsInfoReadyEvent event) {
                AppMethodBeat.i(81697);
                LogUtils.d(PlayerEventHandler.this.tag, "OnStarPointsInfoReadyEvent BuildConfig.IS_TOB=", Boolean.valueOf(true));
                // The star points reach the voice command model only when the module configuration
                // supports voice; otherwise the event is logged and dropped.
                if (ModuleConfig.isSupportToBVoice()) {
                    ToBMMProvider.getToBVoiceApi().getJustLookVoiceCommandModel().setStarValuePoints(event.getStarPoints());
                }
                AppMethodBeat.o(81697);
            }
        };
        this.livePollingReceiver = new EventReceiver<OnLivePollingInfoEvent>() {
            @Override
            public void onReceive(OnLivePollingInfoEvent event) {
                AppMethodBeat.i(83016);
                handle(event);
                AppMethodBeat.o(83016);
            }

            private void handle(OnLivePollingInfoEvent event) {
                AppMethodBeat.i(83015);
                // Requires both a special event listener and a live source type as fixed at
                // construction. For non-live sources the polling info is ignored even if a
                // listener exists.
                if (PlayerEventHandler.this.specialEventListener != null && SourceTypes.isLive(PlayerEventHandler.this.sourceType)) {
                    LogUtils.d(PlayerEventHandler.this.tag, "Live callback polling liveEndTime, video = ", event.getVideo().toLiveStringBrief());
                    PlayerEventHandler.this.specialEventListener.onSpecialEvent(SpecialEventConstants.LIVE_POLLING_INFO, event.getVideo());
                }
                AppMethodBeat.o(83015);
            }
        };
        this.notifyExternalReceiver = new EventReceiver<OnNotifyExternalEvent>() {
            @Override
            public void onReceive(OnNotifyExternalEvent event) {
                AppMethodBeat.i(41145);
                handle(event);
                AppMethodBeat.o(41145);
            }

            private void handle(OnNotifyExternalEvent event) {
                AppMethodBeat.i(41140);
                boolean isExternalListenerNull = PlayerEventHandler.this.specialEventListener == null;
                LogUtils.i(PlayerEventHandler.this.tag, "OnNotifyExternalEvent: ", event, ", isExternalListenerNull=", Boolean.valueOf(isExternalListenerNull));
                // The event's type and value are passed through unchanged when an external
                // listener exists. Without one, only TINY_BUY_SUCCESS_CODE is acted on: the shared
                // player manager holder is reset and the current player replays. Every other type
                // is dropped.
                if (!isExternalListenerNull) {
                    PlayerEventHandler.this.specialEventListener.onSpecialEvent(event.getType(), event.getValue());
                } else if (event.getType() == SpecialEventConstants.TINY_BUY_SUCCESS_CODE) {
                    PlayerManagerHolder.getInstance().reset();
                    PlayerEventHandler.this.overlayContext.getPlayerManager().replay();
                }
                AppMethodBeat.o(41140);
            }
        };
        this.notifyPlayerListener = new OnPlayerNotifyEventListener() {
            @Override
            public void onPlayerNotifyEvent(int type, Object value) {
                AppMethodBeat.i(76730);
                LogUtils.i(PlayerEventHandler.this.tag, "OnNotifyPlayerListener: ", Integer.valueOf(type), "; value =", value);
                // Types 11 and 18 both send the follow uploader update and a page show pingback.
                // Only type 11 with an IVideo value additionally sends the similar short video
                // request, which goes out before the follow update. Type 43 sends only the page
                // show pingback, 44 sends the stay pingback, and every other type only logs. Each
                // branch closes its own trace bracket.
                if (type == 11 || type == 18) {
                    // Negated form of: listener present, value is an IVideo, and type is 11. For
                    // example, type 18 with an IVideo value skips this call but still reaches the
                    // follow update below.
                    if (!(PlayerEventHandler.this.specialEventListener == null || !(value instanceof IVideo) || type != 11)) {
                        PlayerEventHandler.this.specialEventListener.onSpecialEvent(SpecialEventConstants.SHORT_VIDEO_REQUEST_SIMILAR, value);
                    }
                    if (PlayerEventHandler.this.specialEventListener != null) {
                        PlayerEventHandler.this.specialEventListener.onSpecialEvent(SpecialEventConstants.FOLLOW_UPLOADER_UPDATE, value);
                    }
                    LogUtils.d(PlayerEventHandler.this.tag, "onPlayerNotifyEvent: sendPlayerPageShowPingback");
                    PlayerEventHandler.this.overlayContext.getPingbackManager().sendPlayerPageShowPingback();
                    AppMethodBeat.o(76730);
                } else if (type == 43) {
                    LogUtils.d(PlayerEventHandler.this.tag, "onPlayerNotifyEvent: sendPlayerPageShowPingback");
                    PlayerEventHandler.this.overlayContext.getPingbackManager().sendPlayerPageShowPingback();
                    AppMethodBeat.o(76730);
                } else if (type != 44) {
                    AppMethodBeat.o(76730);
                } else {
                    LogUtils.d(PlayerEventHandler.this.tag, "onPlayerNotifyEvent: sendPlayerPageStayPingback");
                    PlayerEventHandler.this.overlayContext.getPingbackManager().sendPlayerPageStayPingback();
                    AppMethodBeat.o(76730);
                }
            }
        };
        this.bufferChangeReceiver = new EventReceiver<OnBufferChangeEvent>() {
            @Override
            public void onReceive(OnBufferChangeEvent event) {
                AppMethodBeat.i(50645);
                handle(event);
                AppMethodBeat.o(50645);
            }

            private void handle(OnBufferChangeEvent event) {
                AppMethodBeat.i(50636);
                // BEGIN and END are mapped to the codes 701 and 702 for the video event sender,
                // with 0 and null as the remaining arguments; other states send nothing.
                switch (event.getState()) {
                    case BEGIN:
                        PlayerEventHandler.this.playerEventSender.onVideoEvent(event.getVideo(), 701, 0, null);
                        break;
                    case END:
                        PlayerEventHandler.this.playerEventSender.onVideoEvent(event.getVideo(), 702, 0, null);
                        break;
                }
                AppMethodBeat.o(50636);
            }
        };
        this.seekReceiver = new EventReceiver<OnPlayerSeekEvent>() {
            @Override
            public void onReceive(OnPlayerSeekEvent event) {
                AppMethodBeat.i(83599);
                handle(event);
                AppMethodBeat.o(83599);
            }

            private void handle(OnPlayerSeekEvent event) {
                AppMethodBeat.i(83597);
                // Same mapping pattern as buffering, using 101 for seek begin and 102 for seek
                // end; states other than BEGIN and END produce no event.
                switch (event.getState()) {
                    case BEGIN:
                        PlayerEventHandler.this.playerEventSender.onVideoEvent(event.getVideo(), 101, 0, null);
                        break;
                    case END:
                        PlayerEventHandler.this.playerEventSender.onVideoEvent(event.getVideo(), 102, 0, null);
                        break;
                }
                AppMethodBeat.o(83597);
            }
        };
        // These assignments must stay ahead of the registrations below, because a receiver that
        // fires as soon as it is registered would otherwise read unassigned fields.
        this.overlayContext = context;
        this.stateChangedListener = stateChangedListener;
        this.interactBlockPredictionListener = interactBlockPredictionListener;
        this.interactMediaPlayListener = interactMediaPlayListener;
        this.exitFullScreenListener = exitFullScreenListener;
        this.specialEventListener = specialEventListener;
        this.adStateListener = adStateListener;
        this.playerEventSender = playerEventSender;
        this.sourceType = context.getConfigProvider().getSourceType();
        // Each receiver is bound to exactly one event class. A receiver that is created but not
        // registered here never fires, so a new receiver needs both an initializer above and a
        // line in this block.
        this.overlayContext.registerReceiver(OnPlayerStateEvent.class, this.playerStateReceiver);
        this.overlayContext.registerReceiver(OnPlayerLoadingEvent.class, this.loadingReceiver);
        this.overlayContext.registerReceiver(OnInteractBlockPredictionEvent.class, this.interactBlockPredictionReceiver);
        this.overlayContext.registerReceiver(OnInteractMediaPlayEvent.class, this.interactMediaPlayReceiver);
        this.overlayContext.registerReceiver(OnPlayerFinishedEvent.class, this.playerFinishedReceiver);
        this.overlayContext.registerReceiver(OnVideoChangedEvent.class, this.videoChangedReceiver);
        this.overlayContext.registerReceiver(OnViewModeChangeEvent.class, this.viewModeChangeReceiver);
        this.overlayContext.registerReceiver(OnStarPointsInfoReadyEvent.class, this.starPointsReceiver);
        this.overlayContext.registerReceiver(OnLivePollingInfoEvent.class, this.livePollingReceiver);
        this.overlayContext.registerReceiver(OnStatePreparedEvent.class, this.statePreparedReceiver);
        this.overlayContext.registerReceiver(OnPlaylistReadyEvent.class, this.playlistReadyReceiver);
        this.overlayContext.registerReceiver(OnNotifyExternalEvent.class, this.notifyExternalReceiver);
        this.overlayContext.registerOnNotifyPlayerListener(this.notifyPlayerListener);
        this.overlayContext.registerReceiver(OnBufferChangeEvent.class, this.bufferChangeReceiver);
        this.overlayContext.registerReceiver(OnPlayerSeekEvent.class, this.seekReceiver);
        AppMethodBeat.o(82252);
    }

    /**
     * Returns null only when the overlay context is null; otherwise it returns whatever the
     * context reports, which may itself be null, so callers check the result.
     */
    private IVideoProvider getVideoProvider() {
        AppMethodBeat.i(82254);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            IVideoProvider videoProvider = overlayContext.getVideoProvider();
            AppMethodBeat.o(82254);
            return videoProvider;
        }
        AppMethodBeat.o(82254);
        return null;
    }

    /**
     * Sends up to four albums that follow the current video in the playlist, together with the
     * current video's own album, to the related album manager. This happens only for certain
     * source types and only when the player is past loading and not released. It runs on playlist
     * ready and on every ad start, so the same list may be sent more than once.
     */
    private void sendRelatedAlbums() {
        int scene;
        AppMethodBeat.i(82256);
        // The scene number depends on the source type: SHORT_TO_FEATURE maps to 7, and SHORT_MIX,
        // SHORT_RELATED and UPLOADER_DETAIL map to 6. Every other source type maps to -1, which
        // ends the method before any player state or playlist is read.
        switch (this.sourceType) {
            case SHORT_TO_FEATURE:
                scene = 7;
                break;
            case SHORT_MIX:
            case SHORT_RELATED:
            case UPLOADER_DETAIL:
                scene = 6;
                break;
            default:
                scene = -1;
                break;
        }
        if (scene == -1) {
            AppMethodBeat.o(82256);
            return;
        }
        PlayerStatus playerStatus = this.overlayContext.getPlayerManager().getStatus();
        // Skips while the player is still initializing or loading, or after release, when the
        // current video and playlist may not describe what is actually playing.
        if (playerStatus == PlayerStatus.INITIALIZE || playerStatus == PlayerStatus.LOADING || playerStatus == PlayerStatus.RELEASE) {
            AppMethodBeat.o(82256);
            return;
        }
        IVideoProvider videoProvider = getVideoProvider();
        if (videoProvider != null) {
            IVideo currentVideo = videoProvider.getCurrent();
            if (currentVideo != null) {
                Album album = currentVideo.getAlbum();
                List<IVideo> originPlayList = videoProvider.getPlaylist();
                if (originPlayList != null) {
                    // Finds the current video's position by comparing tvIds with TextUtils.equals,
                    // which also treats two null ids as equal. If no entry matches, index stays 0,
                    // so the albums start after the first playlist entry rather than after the
                    // current video.
                    int index = 0;
                    int position = 0;
                    while (true) {
                        if (position >= originPlayList.size()) {
                            break;
                        } else if (TextUtils.equals(currentVideo.getTvId(), originPlayList.get(position).getTvId())) {
                            index = position;
                            break;
                        } else {
                            position++;
                        }
                    }
                    // Collect at most four albums following the current video.
                    List<Album> albums = new ArrayList<>();
                    int count = 0;
                    // Worked example: with seven playlist entries and the current video at
                    // position 1, nextPosition runs 2, 3, 4 and 5, then count reaches 4 and the
                    // loop stops. With the current video at position 5 of seven, only position 6
                    // is added. If the current video is last, or the playlist is empty, an empty
                    // list is still sent.
                    int nextPosition = index + 1;
                    while (nextPosition < originPlayList.size() && count < 4) {
                        albums.add(originPlayList.get(nextPosition).getAlbum());
                        nextPosition++;
                        count++;
                    }
                    // The album passed beside the list is the current video's own album, taken
                    // before the search, so it is independent of where, or whether, the current
                    // video was found in the playlist.
                    RelatedAlbumManager.getInstance().sendAlbums(albums, album, scene);
                }
            }
        }
        AppMethodBeat.o(82256);
    }

    /**
     * Exactly two video sources count as ads here: INSERT and INTER_RECOMMEND_TRAILER. Adding a
     * source to this check hides its videos from the start, switch, error and ad callbacks in this
     * class.
     */
    private boolean isAdSource(VideoSource source) {
        return source == VideoSource.INSERT || source == VideoSource.INTER_RECOMMEND_TRAILER;
    }

    /**
     * A null video is treated as not an ad, so callers that also need a non-null video have to
     * check for null separately, as the start and error helpers do.
     */
    private boolean isAdVideo(IVideo video) {
        AppMethodBeat.i(82259);
        boolean isAd = false;
        if (video != null) {
            isAd = isAdSource(video.getVideoSource());
        }
        AppMethodBeat.o(82259);
        return isAd;
    }

    /**
     * The ad start callbacks fire only when the video passed with the event does not itself come
     * from an ad source. Because isAdVideo treats null as not an ad, a null video is still
     * forwarded. Related albums are sent regardless of that check.
     */
    private void handleAdStarted(IVideo video, boolean isFirst) {
        AppMethodBeat.i(82261);
        if (!isAdVideo(video)) {
            OnPlayerStateChangedListener onPlayerStateChangedListener = this.stateChangedListener;
            if (onPlayerStateChangedListener != null) {
                onPlayerStateChangedListener.onAdStarted(video, isFirst);
            }
            this.adStateListener.onAdStarted(video, isFirst);
        }
        sendRelatedAlbums();
        AppMethodBeat.o(82261);
    }

    /**
     * The two listeners receive different arguments: the state listener always gets false and 0,
     * while the ad state listener gets false and the event's ad type. Both calls are skipped for
     * ad-source videos.
     */
    private void handleAdEnd(IVideo video, int type) {
        AppMethodBeat.i(82262);
        if (!isAdVideo(video)) {
            OnPlayerStateChangedListener onPlayerStateChangedListener = this.stateChangedListener;
            if (onPlayerStateChangedListener != null) {
                onPlayerStateChangedListener.onAdEnd(false, 0);
            }
            this.adStateListener.onAdEnd(false, type);
        }
        AppMethodBeat.o(82262);
    }

    /**
     * Listeners are notified only for a non-null, non-ad video, and both receive the same clone()
     * result. The first-start hook further down runs whenever isFirst is set, even when the video
     * is null or an ad and no listener was called.
     */
    private void handleVideoStarted(IVideo video, boolean isFirst) {
        AppMethodBeat.i(82263);
        if (!(video == null || isAdVideo(video))) {
            IVideo cloneVideo = video.clone();
            OnPlayerStateChangedListener onPlayerStateChangedListener = this.stateChangedListener;
            if (onPlayerStateChangedListener != null) {
                onPlayerStateChangedListener.onVideoStarted(cloneVideo);
            }
            this.adStateListener.onVideoStarted(cloneVideo);
        }
        if (isFirst) {
            AdUtils.onFirstStart(this.overlayContext.getVideoProvider(), video);
        }
        AppMethodBeat.o(82263);
    }

    /**
     * For a non-null, non-ad video, each listener gets onError twice with the same cloned video:
     * first with the raw SDK error, then with the version from PlayerErrorConverter. The state
     * listener's pair always runs before the ad state listener's pair. Null and ad-source videos
     * produce no error callback at all.
     */
    private void handleError(IVideo video, ISdkError error) {
        AppMethodBeat.i(82265);
        if (!(video == null || isAdVideo(video))) {
            IVideo cloneVideo = video.clone();
            IPlayerError convertToIError = PlayerErrorConverter.convert(error);
            OnPlayerStateChangedListener onPlayerStateChangedListener = this.stateChangedListener;
            if (onPlayerStateChangedListener != null) {
                onPlayerStateChangedListener.onError(cloneVideo, error);
                this.stateChangedListener.onError(cloneVideo, convertToIError);
            }
            this.adStateListener.onError(cloneVideo, error);
            this.adStateListener.onError(cloneVideo, convertToIError);
        }
        AppMethodBeat.o(82265);
    }
}

/*
 * Bridges an overlay-based playback framework and the PlayerController interface, carrying events
 * out to one PlayerEventListener and commands in to the player. The constructor registers event
 * receivers and a player hook on the OverlayContext. Each receiver turns a framework event (player
 * state, preparing, ad info, seek end, bitstream and audio stream updates, view scene info,
 * play-rate support, rate set) into a listener callback. Command methods go the other way, to the
 * overlay context's player manager or to the presenter. The listener, overlay context and
 * presenter are shared by both paths and cleared by release4, after which most commands log or
 * return defaults and most receivers skip their callbacks.
 */
package com.norlelor.video.app.player.business.multievent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.business.airecognize.VoiceController;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.PlayerHooks;
import com.norlelor.video.app.player.framework.event.OnAdInfoEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnMixViewSceneInfoEvent;
import com.norlelor.video.app.player.framework.event.OnPlayRateSupportedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerSeekEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnStatePreparingEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneSelectedEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.presenter.AbsPresenter;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.app.player.utils.PlayerDataUtils;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MultiEventPlayer implements PlayerController {
    /**
     * Play rates reach the presenter and come back from the hooks as integer hundredths of normal
     * speed, so 1.25x is 125; rateToInt and intToRate map only these three values plus 100.
     */
    private static final int SPEED_TO_INT_1_25x = 125;
    private static final int SPEED_TO_INT_1_5x = 150;
    private static final int SPEED_TO_INT_2x = 200;
    /**
     * The identity hash is added in hex so log lines from separate instances can be told apart.
     */
    private final String tag = "Player/MultiEventPlayer@" + Integer.toHexString(hashCode());
    /**
     * Set by setPlayerStateListener and cleared by release4. Every receiver checks it, so events
     * that arrive while it is null produce no callback and are not replayed when a listener is set
     * later.
     */
    private PlayerEventListener multiScreenListener;
    /**
     * Set once by the constructor and nulled only by release4; most command methods and every
     * posted Runnable check it before use.
     */
    private OverlayContext overlayContext;
    /**
     * Receives the language, play-rate, bitstream and audio-type switches, and is also given the
     * listener in setPlayerStateListener.
     */
    private AbsPresenter presenter;
    private final SourceType sourceType;
    /**
     * Used only by release(), which starts recognition through it.
     */
    private VoiceController voiceController;
    /**
     * Bound to the main looper, so the work selectOption posts runs later on the main thread,
     * whatever thread the caller is on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // The view scene info is only reported once both the scene info and the selected scene have arrived.
    private boolean viewSceneInfoReady = false;
    /**
     * Other half of the two-flag handshake: true once a scene selection has arrived but scene info
     * has not yet.
     */
    private boolean viewSceneSelectedPending = false;
    /**
     * Whichever of the two handshake events comes second triggers the report. Example: info
     * arrives (ready = true, nothing sent), then selection arrives and sees ready, so both flags
     * reset and notifyViewSceneInfo runs once. Resetting both flags means the next report again
     * needs both events.
     */
    private final EventReceiver<OnMixViewSceneInfoEvent> mixViewSceneInfoReceiver = new EventReceiver<OnMixViewSceneInfoEvent>() {
        @Override
        public void onReceive(OnMixViewSceneInfoEvent onMixViewSceneInfoEvent) {
            AppMethodBeat.i(62377);
            MultiEventPlayer.this.viewSceneInfoReady = true;
            // Selection came first, so this info event completes the pair.
            if (MultiEventPlayer.this.viewSceneSelectedPending) {
                MultiEventPlayer.this.viewSceneInfoReady = false;
                MultiEventPlayer.this.viewSceneSelectedPending = false;
                MultiEventPlayer.this.notifyViewSceneInfo();
            }
            AppMethodBeat.o(62377);
        }
    };
    /**
     * Mirror of the info receiver: marks the selection as pending, and reports only if scene info
     * has already arrived.
     */
    private final EventReceiver<OnViewSceneSelectedEvent> viewSceneSelectedReceiver = new EventReceiver<OnViewSceneSelectedEvent>() {
        @Override
        public void onReceive(OnViewSceneSelectedEvent onViewSceneSelectedEvent) {
            AppMethodBeat.i(68424);
            MultiEventPlayer.this.viewSceneSelectedPending = true;
            if (MultiEventPlayer.this.viewSceneInfoReady) {
                MultiEventPlayer.this.viewSceneInfoReady = false;
                MultiEventPlayer.this.viewSceneSelectedPending = false;
                MultiEventPlayer.this.notifyViewSceneInfo();
            }
            AppMethodBeat.o(68424);
        }
    };
    /**
     * A scene change bypasses the handshake and reports at once with the player manager's current
     * scene.
     */
    private final EventReceiver<OnViewSceneChangedEvent> viewSceneChangedReceiver = new EventReceiver<OnViewSceneChangedEvent>() {
        @Override
        public void onReceive(OnViewSceneChangedEvent onViewSceneChangedEvent) {
            AppMethodBeat.i(46430);
            MultiEventPlayer.this.notifyViewSceneInfo();
            AppMethodBeat.o(46430);
        }
    };
    /**
     * Forwards play-rate support through onVolumeChanged, passing the supported flag and the
     * event's integer rate converted by intToRate. Example: rate 150 is sent as 1.5f, and any
     * unmapped rate as 1.0f.
     */
    private final EventReceiver<OnPlayRateSupportedEvent> playRateSupportedReceiver = new EventReceiver<OnPlayRateSupportedEvent>() {
        @Override
        public void onReceive(OnPlayRateSupportedEvent onPlayRateSupportedEvent) {
            AppMethodBeat.i(75200);
            LogUtils.i(MultiEventPlayer.this.tag, "OnPlayRateSupportedEvent event=", onPlayRateSupportedEvent);
            if (MultiEventPlayer.this.multiScreenListener != null) {
                MultiEventPlayer.this.multiScreenListener.onVolumeChanged(onPlayRateSupportedEvent.isSupported(), MultiEventPlayer.this.intToRate(onPlayRateSupportedEvent.getRate()));
            } else {
                LogUtils.e(MultiEventPlayer.this.tag, "OnPlayRateSupportedEvent mOnMultiScreenStateChangeListener is null!");
            }
            AppMethodBeat.o(75200);
        }
    };
    /**
     * Hook run after each rate change. It reports the new rate through onSpeedChanged whether or
     * not isSuccess is true; the super call keeps the base hook's behaviour.
     */
    private final PlayerHooks playerHooks = new PlayerHooks() {
        @Override
        public void afterSetRate(int rate, boolean isSuccess) {
            AppMethodBeat.i(67066);
            super.afterSetRate(rate, isSuccess);
            LogUtils.i(MultiEventPlayer.this.tag, "afterSetRate rate=", Integer.valueOf(rate), ", isSuccess=", Boolean.valueOf(isSuccess));
            if (MultiEventPlayer.this.multiScreenListener != null) {
                MultiEventPlayer.this.multiScreenListener.onSpeedChanged(MultiEventPlayer.this.intToRate(rate));
            } else {
                LogUtils.e(MultiEventPlayer.this.tag, "afterSetRate mOnMultiScreenStateChangeListener is null!");
            }
            AppMethodBeat.o(67066);
        }
    };
    /**
     * On a new audio stream list, reports the filtered track list and the current stream, then
     * reports through onLockChanged whether any Dolby audio stream exists.
     */
    private final EventReceiver<OnLevelAudioStreamListUpdatedEvent> audioStreamListUpdatedReceiver = new EventReceiver<OnLevelAudioStreamListUpdatedEvent>() {
        @Override
        public void onReceive(OnLevelAudioStreamListUpdatedEvent onLevelAudioStreamListUpdatedEvent) {
            AppMethodBeat.i(63448);
            LogUtils.i(MultiEventPlayer.this.tag, "mAudioStreamListUpdatedReceiver event=", onLevelAudioStreamListUpdatedEvent);
            if (MultiEventPlayer.this.multiScreenListener == null || MultiEventPlayer.this.overlayContext == null) {
                LogUtils.e(MultiEventPlayer.this.tag, "mAudioStreamListUpdatedReceiver mOnMultiScreenStateChangeListener or mOverlayContext is null!");
            } else {
                MultiEventPlayer.this.notifyAudioTrackUpdate(MultiEventPlayer.this.overlayContext, MultiEventPlayer.this.multiScreenListener);
                // Dolby support means BitStreamUtils2 found a Dolby audio stream for this context;
                // null means none.
                boolean supportDolby = BitStreamUtils2.getDolbyAudioStream(MultiEventPlayer.this.overlayContext) != null;
                LogUtils.i(MultiEventPlayer.this.tag, "mAudioStreamListUpdatedReceiver supportDolby=", Boolean.valueOf(supportDolby));
                MultiEventPlayer.this.multiScreenListener.onLockChanged(supportDolby);
            }
            AppMethodBeat.o(63448);
        }
    };
    /**
     * A selection reports the track list and also the current Dolby state, unlike the list update,
     * which reports only Dolby availability.
     */
    private final EventReceiver<OnLevelAudioStreamSelectedEvent> audioStreamSelectedReceiver = new EventReceiver<OnLevelAudioStreamSelectedEvent>() {
        @Override
        public void onReceive(OnLevelAudioStreamSelectedEvent onLevelAudioStreamSelectedEvent) {
            AppMethodBeat.i(85176);
            LogUtils.i(MultiEventPlayer.this.tag, "mAudioStreamSelectedReceiver event=", onLevelAudioStreamSelectedEvent);
            if (MultiEventPlayer.this.multiScreenListener == null || MultiEventPlayer.this.overlayContext == null) {
                LogUtils.e(MultiEventPlayer.this.tag, "mAudioStreamSelectedReceiver mOnMultiScreenStateChangeListener or mOverlayContext is null!");
            } else {
                MultiEventPlayer.this.notifyAudioTrackUpdate(MultiEventPlayer.this.overlayContext, MultiEventPlayer.this.multiScreenListener);
                MultiEventPlayer.this.notifyDolbyStateUpdate(MultiEventPlayer.this.overlayContext, MultiEventPlayer.this.multiScreenListener);
            }
            AppMethodBeat.o(85176);
        }
    };
    /**
     * A change always refreshes the track list, but the Dolby state only for the change types
     * checked below.
     */
    private final EventReceiver<OnLevelAudioStreamChangedEvent> audioStreamChangedReceiver = new EventReceiver<OnLevelAudioStreamChangedEvent>() {
        @Override
        public void onReceive(OnLevelAudioStreamChangedEvent onLevelAudioStreamChangedEvent) {
            AppMethodBeat.i(81261);
            LogUtils.i(MultiEventPlayer.this.tag, "mAudioStreamChangedReceiver event=", onLevelAudioStreamChangedEvent);
            if (MultiEventPlayer.this.multiScreenListener == null || MultiEventPlayer.this.overlayContext == null) {
                LogUtils.e(MultiEventPlayer.this.tag, "mAudioStreamChangedReceiver mOnMultiScreenStateChangeListener or mOverlayContext is null!");
                AppMethodBeat.o(81261);
                return;
            }
            MultiEventPlayer.this.notifyAudioTrackUpdate(MultiEventPlayer.this.overlayContext, MultiEventPlayer.this.multiScreenListener);
            // Only changes of type flag 1 or 2 affect the Dolby state
            if ((onLevelAudioStreamChangedEvent.getType() & 2) > 0 || (onLevelAudioStreamChangedEvent.getType() & 1) > 0) {
                // Example: type 3 or 1 refreshes the Dolby state; type 4 has neither bit set, so
                // only the track list is reported.
                MultiEventPlayer.this.notifyDolbyStateUpdate(MultiEventPlayer.this.overlayContext, MultiEventPlayer.this.multiScreenListener);
            }
            AppMethodBeat.o(81261);
        }
    };

    /**
     * The overlay context must be non-null here because it is used at once. Events delivered
     * before setPlayerStateListener are dropped by the listener checks, except that the view-scene
     * flags still change.
     */
    public MultiEventPlayer(OverlayContext overlayContext, AbsPresenter iPresenter, SourceType sourceType) {
        AppMethodBeat.i(62133);
        this.overlayContext = overlayContext;
        this.presenter = iPresenter;
        this.sourceType = sourceType;
        // The inner-class receivers are created inline and not kept; the audio, view-scene and
        // play-rate receivers are fields.
        overlayContext.registerReceiver(OnPlayerStateEvent.class, new PlayerStateReceiver());
        overlayContext.registerReceiver(OnStatePreparingEvent.class, new PreparingReceiver());
        overlayContext.registerReceiver(OnAdInfoEvent.class, new AdInfoReceiver());
        overlayContext.registerReceiver(OnPlayerSeekEvent.class, new SeekReceiver());
        overlayContext.registerReceiver(OnLevelBitStreamListUpdatedEvent.class, new BitStreamListReceiver());
        overlayContext.registerReceiver(OnLevelBitStreamSelectedEvent.class, new BitStreamSelectedReceiver());
        overlayContext.registerReceiver(OnLevelAudioStreamListUpdatedEvent.class, this.audioStreamListUpdatedReceiver);
        overlayContext.registerReceiver(OnLevelAudioStreamSelectedEvent.class, this.audioStreamSelectedReceiver);
        overlayContext.registerReceiver(OnLevelAudioStreamChangedEvent.class, this.audioStreamChangedReceiver);
        // These two sticky registrations feed the handshake between mixViewSceneInfoReceiver and
        // viewSceneSelectedReceiver.
        overlayContext.registerStickyReceiver(OnMixViewSceneInfoEvent.class, this.mixViewSceneInfoReceiver);
        overlayContext.registerStickyReceiver(OnViewSceneSelectedEvent.class, this.viewSceneSelectedReceiver);
        overlayContext.registerReceiver(OnViewSceneChangedEvent.class, this.viewSceneChangedReceiver);
        overlayContext.registerReceiver(OnPlayRateSupportedEvent.class, this.playRateSupportedReceiver);
        // Without this hook, afterSetRate would not run and rate changes would never reach
        // onSpeedChanged.
        overlayContext.addPlayerHooks(this.playerHooks);
        AppMethodBeat.o(62133);
    }

    /**
     * Maps player states one to one onto listener callbacks, each skipped while no listener is
     * set.
     */
    private class PlayerStateReceiver implements EventReceiver<OnPlayerStateEvent> {
        private PlayerStateReceiver() {
        }

        @Override
        public void onReceive(OnPlayerStateEvent onPlayerStateEvent) {
            AppMethodBeat.i(75107);
            onPlayerState(onPlayerStateEvent);
            AppMethodBeat.o(75107);
        }

        /**
         * Ad start reports isFirstStart through onLoadingChanged; ON_STARTED and ON_RESUME both
         * map to onResume; states not listed are ignored.
         */
        public void onPlayerState(OnPlayerStateEvent onPlayerStateEvent) {
            AppMethodBeat.i(75104);
            switch (onPlayerStateEvent.getState()) {
                case ON_AD_STARTED:
                    if (MultiEventPlayer.this.multiScreenListener != null) {
                        MultiEventPlayer.this.multiScreenListener.onLoadingChanged(onPlayerStateEvent.isFirstStart());
                    }
                    break;
                case ON_AD_END:
                    if (MultiEventPlayer.this.multiScreenListener != null) {
                        MultiEventPlayer.this.multiScreenListener.onAdEnd();
                    }
                    break;
                case ON_STARTED:
                case ON_RESUME:
                    if (MultiEventPlayer.this.multiScreenListener != null) {
                        MultiEventPlayer.this.multiScreenListener.onResume();
                    }
                    break;
                case ON_PAUSED:
                    if (MultiEventPlayer.this.multiScreenListener != null) {
                        MultiEventPlayer.this.multiScreenListener.onPause();
                    }
                    break;
                case ON_STOPPED:
                    if (MultiEventPlayer.this.multiScreenListener != null) {
                        MultiEventPlayer.this.multiScreenListener.onStop();
                    }
                    break;
                case ON_ERROR:
                    // Errors reach the listener only when PlayerUtils.isSpecialSourceType is false
                    // for this player's source type.
                    if (!PlayerUtils.isSpecialSourceType(MultiEventPlayer.this.sourceType) && MultiEventPlayer.this.multiScreenListener != null) {
                        MultiEventPlayer.this.multiScreenListener.onVideoError(onPlayerStateEvent.getVideo(), onPlayerStateEvent.getError());
                    }
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(75104);
        }
    }

    /**
     * Reports the video being prepared through onVideoChanged at the preparing stage, taking it
     * from the event rather than from the player manager.
     */
    private class PreparingReceiver implements EventReceiver<OnStatePreparingEvent> {
        private PreparingReceiver() {
        }

        @Override
        public void onReceive(OnStatePreparingEvent onStatePreparingEvent) {
            AppMethodBeat.i(81334);
            onPreparing(onStatePreparingEvent);
            AppMethodBeat.o(81334);
        }

        public void onPreparing(OnStatePreparingEvent onStatePreparingEvent) {
            AppMethodBeat.i(81332);
            if (MultiEventPlayer.this.multiScreenListener != null) {
                MultiEventPlayer.this.multiScreenListener.onVideoChanged(onStatePreparingEvent.getVideo());
            }
            AppMethodBeat.o(81332);
        }
    }

    /**
     * Passes ad items to the listener; events with any other what code are ignored.
     */
    private class AdInfoReceiver implements EventReceiver<OnAdInfoEvent> {
        private AdInfoReceiver() {
        }

        @Override
        public void onReceive(OnAdInfoEvent onAdInfoEvent) {
            AppMethodBeat.i(72881);
            onAdInfo(onAdInfoEvent);
            AppMethodBeat.o(72881);
        }

        public void onAdInfo(OnAdInfoEvent onAdInfoEvent) {
            AppMethodBeat.i(72878);
            // Only events whose what code is 100 are handled, and for these the extra must be a
            // non-null AdItem, since it is cast and read for the log before the listener check.
            if (onAdInfoEvent.getWhat() == 100) {
                AdItem adItem = (AdItem) onAdInfoEvent.getExtra();
                LogUtils.i(MultiEventPlayer.this.tag, "OnAdInfoEvent AD_INFO_ITEM id=", Integer.valueOf(adItem.id), ", sdkAdType=", Integer.valueOf(adItem.adType));
                if (MultiEventPlayer.this.multiScreenListener != null) {
                    MultiEventPlayer.this.multiScreenListener.onAdItem(adItem);
                }
            }
            AppMethodBeat.o(72878);
        }
    }

    /**
     * Reports onReady only when a seek reaches NormalState.END; other seek states are ignored.
     */
    private class SeekReceiver implements EventReceiver<OnPlayerSeekEvent> {
        private SeekReceiver() {
        }

        @Override
        public void onReceive(OnPlayerSeekEvent onPlayerSeekEvent) {
            AppMethodBeat.i(71833);
            onSeek(onPlayerSeekEvent);
            AppMethodBeat.o(71833);
        }

        public void onSeek(OnPlayerSeekEvent onPlayerSeekEvent) {
            AppMethodBeat.i(71831);
            if (onPlayerSeekEvent.getState() == NormalState.END && MultiEventPlayer.this.multiScreenListener != null) {
                MultiEventPlayer.this.multiScreenListener.onReady();
            }
            AppMethodBeat.o(71831);
        }
    }

    /**
     * Reads the list again from the player manager rather than from the event, and filters it with
     * filterBenefitFree before reporting.
     */
    private class BitStreamListReceiver implements EventReceiver<OnLevelBitStreamListUpdatedEvent> {
        private BitStreamListReceiver() {
        }

        @Override
        public void onReceive(OnLevelBitStreamListUpdatedEvent onLevelBitStreamListUpdatedEvent) {
            AppMethodBeat.i(84851);
            onBitStreamListUpdated(onLevelBitStreamListUpdatedEvent);
            AppMethodBeat.o(84851);
        }

        public void onBitStreamListUpdated(OnLevelBitStreamListUpdatedEvent onLevelBitStreamListUpdatedEvent) {
            AppMethodBeat.i(84850);
            if (MultiEventPlayer.this.multiScreenListener != null) {
                MultiEventPlayer.this.multiScreenListener.onBitStreamListUpdated(PlayerDataUtils.filterBenefitFree(MultiEventPlayer.this.overlayContext.getPlayerManager().getLevelBitStreamList()));
            }
            AppMethodBeat.o(84850);
        }
    }

    /**
     * A selection is reported as a refreshed list through the same onBitStreamListUpdated
     * callback; the selected stream itself is not passed.
     */
    private class BitStreamSelectedReceiver implements EventReceiver<OnLevelBitStreamSelectedEvent> {
        private BitStreamSelectedReceiver() {
        }

        @Override
        public void onReceive(OnLevelBitStreamSelectedEvent onLevelBitStreamSelectedEvent) {
            AppMethodBeat.i(76856);
            onBitStreamSelected(onLevelBitStreamSelectedEvent);
            AppMethodBeat.o(76856);
        }

        public void onBitStreamSelected(OnLevelBitStreamSelectedEvent onLevelBitStreamSelectedEvent) {
            AppMethodBeat.i(76854);
            if (MultiEventPlayer.this.multiScreenListener != null) {
                MultiEventPlayer.this.multiScreenListener.onBitStreamListUpdated(PlayerDataUtils.filterBenefitFree(MultiEventPlayer.this.overlayContext.getPlayerManager().getLevelBitStreamList()));
            }
            AppMethodBeat.o(76854);
        }
    }

    /**
     * Replaces any earlier listener and gives the same one to the presenter, so both send to one
     * target; passing null detaches both.
     */
    @Override
    public void setPlayerStateListener(PlayerEventListener playerEventListener) {
        AppMethodBeat.i(62139);
        this.multiScreenListener = playerEventListener;
        AbsPresenter iPresenter = this.presenter;
        if (iPresenter != null) {
            iPresenter.setOnMultiScreenStateChangeListener(this.multiScreenListener);
        }
        AppMethodBeat.o(62139);
    }

    /**
     * Stored for release(); release4 clears it.
     */
    public void setVoiceController(VoiceController voiceController) {
        this.voiceController = voiceController;
    }

    @Override
    public SourceType getSourceType() {
        return this.sourceType;
    }

    /**
     * Forwards to the player manager's start; after release4 it only logs.
     */
    @Override
    public void start2() {
        AppMethodBeat.i(62212);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            overlayContext.getPlayerManager().start();
        } else {
            LogUtils.e(this.tag, "start mOverlayContext is null!");
        }
        AppMethodBeat.o(62212);
    }

    /**
     * Forwards to the player manager's pause; after release4 it only logs.
     */
    @Override
    public void pause2() {
        AppMethodBeat.i(62216);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            overlayContext.getPlayerManager().pause();
        } else {
            LogUtils.e(this.tag, "pause mOverlayContext is null!");
        }
        AppMethodBeat.o(62216);
    }

    /**
     * Starts voice recognition, and only while isCompleted reports fullscreen; otherwise it just
     * logs. It frees nothing, because references are dropped only by release4.
     */
    @Override
    public void release() {
        AppMethodBeat.i(62259);
        if (!isCompleted()) {
            LogUtils.i(this.tag, "startAIRecognize not full screen");
            AppMethodBeat.o(62259);
        } else {
            LogUtils.d(this.tag, "startAIRecognize mVoiceController=", this.voiceController);
            VoiceController controller = this.voiceController;
            if (controller != null) {
                // Skipped when no voice controller was set with setVoiceController.
                controller.startRecognize();
            }
            AppMethodBeat.o(62259);
        }
    }

    /**
     * Stops playback through the player manager with the reason string "other".
     */
    @Override
    public void stop2() {
        AppMethodBeat.i(62220);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            overlayContext.getPlayerManager().stop("other");
        } else {
            LogUtils.e(this.tag, "stop mOverlayContext is null!");
        }
        AppMethodBeat.o(62220);
    }

    /**
     * Sends the SDK error into the overlay framework through sendError rather than calling the
     * listener directly.
     */
    @Override
    public void onError(ISdkError iSdkError) {
        AppMethodBeat.i(62224);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            overlayContext.sendError(iSdkError);
        } else {
            LogUtils.e(this.tag, "notifyPlayerError mOverlayContext is null!");
        }
        AppMethodBeat.o(62224);
    }

    /**
     * Sets the language through the presenter. It returns false for a null or empty id or a
     * missing presenter; otherwise it returns the presenter's result.
     */
    @Override
    public boolean setCastId2(String languageId) {
        AppMethodBeat.i(62201);
        if (TextUtils.isEmpty(languageId)) {
            LogUtils.e(this.tag, "setLanguageId but languageId is empty");
            AppMethodBeat.o(62201);
            return false;
        }
        if (this.presenter == null) {
            LogUtils.e(this.tag, "setLanguageId languageId=", languageId, " but mPresenter is null!");
            AppMethodBeat.o(62201);
            return false;
        }
        LogUtils.i(this.tag, "setLanguageId languageId=", languageId);
        boolean result = this.presenter.setLanguageId(languageId);
        AppMethodBeat.o(62201);
        return result;
    }

    /**
     * The float speed is mapped before it reaches the presenter. Example: 1.5f becomes 150, while
     * 1.75f or 0.5f become 100.
     */
    @Override
    public void setSpeed(float speed) {
        AppMethodBeat.i(62197);
        LogUtils.i(this.tag, "setPlayRate rate=", Float.valueOf(speed));
        if (this.presenter != null) {
            this.presenter.setPlayRate(rateToInt(speed));
        } else {
            LogUtils.e(this.tag, "setPlayRate mPresenter is null!");
        }
        AppMethodBeat.o(62197);
    }

    /**
     * Switches the view scene to the given id; after release4 the call is silently ignored.
     */
    @Override
    public void setVolume(int viewSceneId) {
        AppMethodBeat.i(62193);
        LogUtils.d(this.tag, "switchViewScene viewSceneId=", Integer.valueOf(viewSceneId), " mOverlayContext=", this.overlayContext);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            overlayContext.getPlayerManager().switchViewScene(viewSceneId);
        }
        AppMethodBeat.o(62193);
    }

    /**
     * Switches only when a presenter, a current stream and the argument are all present. The
     * overlay context is read before those checks, so this must not run after release4.
     */
    @Override
    public void setLevelBitStream(ILevelBitStream iLevelBitStream) {
        AppMethodBeat.i(62190);
        ILevelBitStream currentLevelBitStream = this.overlayContext.getPlayerManager().getCurrentLevelBitStream();
        if (this.presenter != null && currentLevelBitStream != null && iLevelBitStream != null) {
            this.presenter.switchBitStream(iLevelBitStream, false);
        }
        AppMethodBeat.o(62190);
    }

    /**
     * Switches to the stream with the given definition value in the
     * benefit-free-filtered list. The list is searched from the end, so when several streams share
     * a definition the last one wins. Example: definitions [4, 5, 5] with definition = 5 pick index 2.
     * Nothing happens with no presenter, no current stream, or an empty filtered list. A missing
     * definition only logs an error. overlayContext is dereferenced unchecked, so this must not be
     * called after release4.
     */
    @Override
    public void seekTo(int definition) {
        AppMethodBeat.i(62185);
        LogUtils.d(this.tag, "switchBitStream");
        ILevelBitStream currentLevelBitStream = this.overlayContext.getPlayerManager().getCurrentLevelBitStream();
        List<ILevelBitStream> listFilterBenefitFree = PlayerDataUtils.filterBenefitFree(this.overlayContext.getPlayerManager().getLevelBitStreamList());
        if (this.presenter != null && currentLevelBitStream != null && !ListUtils.isEmpty(listFilterBenefitFree)) {
            // The scan starts at the last index, which gives the last-wins rule for duplicate
            // definitions.
            int size = listFilterBenefitFree.size() - 1;
            ILevelBitStream iLevelBitStream = null;
            while (true) {
                if (size < 0) {
                    break;
                }
                if (listFilterBenefitFree.get(size).getDefinition() == definition) {
                    iLevelBitStream = listFilterBenefitFree.get(size);
                    break;
                }
                size--;
            }
            if (iLevelBitStream == null) {
                LogUtils.e(this.tag, "switchBitStream error uiVideoStream is null");
                AppMethodBeat.o(62185);
                return;
            }
            this.presenter.switchBitStream(iLevelBitStream, false);
        }
        AppMethodBeat.o(62185);
    }

    /**
     * Returns the unfiltered list, unlike the receivers, which report it through
     * filterBenefitFree; returns null after release4.
     */
    @Override
    public List<ILevelBitStream> getBitStreams() {
        List<ILevelBitStream> list;
        AppMethodBeat.i(62180);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            list = overlayContext.getPlayerManager().getLevelBitStreamList();
        } else {
            list = null;
        }
        AppMethodBeat.o(62180);
        return list;
    }

    /**
     * Returns null after release4 or when the player manager has no current stream.
     */
    @Override
    public ILevelBitStream getCurrentBitStream() {
        ILevelBitStream currentLevelBitStream;
        AppMethodBeat.i(62175);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            currentLevelBitStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
        } else {
            currentLevelBitStream = null;
        }
        AppMethodBeat.o(62175);
        return currentLevelBitStream;
    }

    /**
     * Returns the player manager's duration narrowed to int, or -1 after release4. A long above
     * 2147483647 wraps when cast.
     */
    @Override
    public int getPosition() {
        long duration;
        AppMethodBeat.i(62170);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            duration = overlayContext.getPlayerManager().getDuration();
        } else {
            duration = -1;
        }
        int intDuration = (int) duration;
        AppMethodBeat.o(62170);
        return intDuration;
    }

    /**
     * Returns the player manager's current position narrowed to int, or -1 after release4, with
     * the same wrap above 2147483647.
     */
    @Override
    public int getDuration2() {
        long currentPosition;
        AppMethodBeat.i(62165);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            currentPosition = overlayContext.getPlayerManager().getCurrentPosition();
        } else {
            currentPosition = -1;
        }
        int intPosition = (int) currentPosition;
        AppMethodBeat.o(62165);
        return intPosition;
    }

    /**
     * Returns RELEASE after release4 so callers never get null.
     */
    @Override
    public PlayerStatus getStatus2() {
        PlayerStatus status;
        AppMethodBeat.i(62160);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            status = overlayContext.getPlayerManager().getStatus();
        } else {
            status = PlayerStatus.RELEASE;
        }
        AppMethodBeat.o(62160);
        return status;
    }

    /**
     * Returns null after release4.
     */
    @Override
    public IVideo getVideo2() {
        IVideo video;
        AppMethodBeat.i(62155);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext != null) {
            video = overlayContext.getPlayerManager().getVideo();
        } else {
            video = null;
        }
        AppMethodBeat.o(62155);
        return video;
    }

    /**
     * Turns Dolby audio on or off. Turning it on needs a Dolby stream; otherwise the call returns
     * false and changes nothing. In both directions the switch state is saved in the config
     * provider before the presenter is asked for audio type 1 or 0. Turning it off always returns
     * true when context and presenter exist.
     */
    @Override
    public boolean setAdEnabled(boolean open) {
        AppMethodBeat.i(62205);
        if (this.overlayContext == null || this.presenter == null) {
            LogUtils.e(this.tag, "switchDolby mOverlayContext or mPresenter is null!");
            AppMethodBeat.o(62205);
            return false;
        }
        LogUtils.i(this.tag, "switchDolby open=", Boolean.valueOf(open));
        if (open) {
            if (BitStreamUtils2.getDolbyAudioStream(this.overlayContext) == null) {
                LogUtils.e(this.tag, "open Dolby not support!");
                AppMethodBeat.o(62205);
                return false;
            }
            this.overlayContext.getConfigProvider().setDolbySwitchState(true);
            this.presenter.switchAudioType(1);
        } else {
            this.overlayContext.getConfigProvider().setDolbySwitchState(false);
            this.presenter.switchAudioType(0);
        }
        AppMethodBeat.o(62205);
        return true;
    }

    /**
     * Selects the just-care star entry whose id matches starId. Every player-manager call here is
     * posted to the main looper, so it runs after this method returns. The return value reports
     * only whether a match was found. Hiding overlay 5 is posted first, so it happens even when
     * the method returns false. An empty or null starId clears the selection with "" and returns
     * false. A null star list returns false without clearing.
     */
    @Override
    public boolean selectOption(String starId) {
        AppMethodBeat.i(62234);
        if (this.overlayContext == null) {
            AppMethodBeat.o(62234);
            return false;
        }
        final List<IStarValuePoint> justCareStarList = this.overlayContext.getPlayerManager().getJustCareStarList();
        LogUtils.d(this.tag, "setCastId(", starId, "), mStarValuePoints：", justCareStarList);
        // Runs on every call, before starId or the star list is checked.
        PlayerSettingConfig.setJustLookNew(false);
        // The hide runs later on the main thread and checks the context again, so it is harmless
        // if release4 runs in between.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(43032);
                if (MultiEventPlayer.this.overlayContext != null) {
                    MultiEventPlayer.this.overlayContext.hideOverlay(5, 2);
                }
                AppMethodBeat.o(43032);
            }
        });
        // With no star list, the method returns here after the hide is already posted.
        if (justCareStarList == null) {
            AppMethodBeat.o(62234);
            return false;
        }
        if (StringUtils.isEmpty(starId)) {
            // Clearing is posted too, so the cleared id takes effect only after this call returns.
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(75902);
                    if (MultiEventPlayer.this.overlayContext != null) {
                        MultiEventPlayer.this.overlayContext.getPlayerManager().setJustCareStarId("");
                    }
                    AppMethodBeat.o(75902);
                }
            });
            AppMethodBeat.o(62234);
            return false;
        }
        // Comma-separated ids are compared as unordered sets
        String[] queryIds = null;
        // A query without a comma leaves queryIds null, so it can only match an id by exact
        // string equality. A query with a comma is compared as a sorted set only against ids that
        // also contain a comma. Example: "b,a" matches entry "a,b", and setJustCareStarId receives
        // the entry's id "a,b", not the query. Parts are not trimmed, and duplicates count:
        // "a,a,b" does not match "a,b".
        if (starId.contains(",")) {
            queryIds = starId.split(",");
            Arrays.sort(queryIds);
        }
        // Entries are tried in list order and the first match returns true; later entries with the
        // same id set are never applied.
        for (final IStarValuePoint iStarValuePoint : justCareStarList) {
            final String id = iStarValuePoint.getID();
            if (queryIds != null && !StringUtils.isEmpty(id) && id.contains(",")) {
                String[] entryIds = id.split(",");
                Arrays.sort(entryIds);
                if (Arrays.equals(queryIds, entryIds)) {
                    // The entry's own id is captured as final, so the posted Runnable applies that
                    // id even if the list changes later.
                    this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(67692);
                            if (MultiEventPlayer.this.overlayContext != null) {
                                MultiEventPlayer.this.overlayContext.getPlayerManager().setJustCareStarId(id);
                            }
                            AppMethodBeat.o(67692);
                        }
                    });
                    AppMethodBeat.o(62234);
                    return true;
                }
            } else if (starId.equals(id)) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(67692);
                        if (MultiEventPlayer.this.overlayContext != null) {
                            MultiEventPlayer.this.overlayContext.getPlayerManager().setJustCareStarId(id);
                        }
                        AppMethodBeat.o(67692);
                    }
                });
                AppMethodBeat.o(62234);
                return true;
            }
        }
        AppMethodBeat.o(62234);
        return false;
    }

    /**
     * Returns the Dolby audio stream found by BitStreamUtils2, or null when there is none or after
     * release4.
     */
    @Override
    public IAudioStream getAudioStream() {
        IAudioStream dolbyAudioStream;
        AppMethodBeat.i(62210);
        if (this.overlayContext == null) {
            LogUtils.e(this.tag, "getDolbyAudioStream mOverlayContext is null!");
            AppMethodBeat.o(62210);
            return null;
        }
        dolbyAudioStream = BitStreamUtils2.getDolbyAudioStream(this.overlayContext);
        AppMethodBeat.o(62210);
        return dolbyAudioStream;
    }

    /**
     * True only if the profile supports panorama, a current video exists, the status is PLAYING or
     * PAUSE, and that video is not a preview. Any other status, including buffering or stopped,
     * gives false.
     */
    @Override
    public boolean isPlaying() {
        AppMethodBeat.i(62239);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext == null) {
            LogUtils.d(this.tag, "isJustLookCastEnable mOverlayContext is null");
            AppMethodBeat.o(62239);
            return false;
        }
        if (!overlayContext.getConfigProvider().getPlayerProfile().isSupportPanorama()) {
            LogUtils.d(this.tag, "isSupportJustCareStar:false");
            AppMethodBeat.o(62239);
            return false;
        }
        IVideo iVideoCurrent = this.overlayContext.getVideoProvider().getCurrent();
        if (iVideoCurrent == null) {
            AppMethodBeat.o(62239);
            return false;
        }
        PlayerStatus status = this.overlayContext.getPlayerManager().getStatus();
        if (status == PlayerStatus.PLAYING || status == PlayerStatus.PAUSE) {
            boolean notPreview = !VideoUtils.isPreviewVideo2(iVideoCurrent, this.overlayContext);
            AppMethodBeat.o(62239);
            return notPreview;
        }
        AppMethodBeat.o(62239);
        return false;
    }

    /**
     * True whenever a context exists and the profile supports panorama; playback state and the
     * current video are not checked.
     */
    @Override
    public boolean isPaused() {
        AppMethodBeat.i(62244);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext == null) {
            LogUtils.d(this.tag, "isSupportJustLookCast mOverlayContext is null");
            AppMethodBeat.o(62244);
            return false;
        }
        if (!overlayContext.getConfigProvider().getPlayerProfile().isSupportPanorama()) {
            LogUtils.d(this.tag, "isSupportJustLookCast:false");
            AppMethodBeat.o(62244);
            return false;
        }
        AppMethodBeat.o(62244);
        return true;
    }

    /**
     * True only while the player manager's view mode is FULLSCREEN; release() uses this as its
     * gate.
     */
    @Override
    public boolean isCompleted() {
        boolean isFullscreen;
        AppMethodBeat.i(62248);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext == null || overlayContext.getPlayerManager().getViewMode() != GalaPlayerViewMode.FULLSCREEN) {
            isFullscreen = false;
        } else {
            isFullscreen = true;
        }
        AppMethodBeat.o(62248);
        return isFullscreen;
    }

    /**
     * True while overlay 5 is showing, the same overlay that selectOption hides.
     */
    @Override
    public boolean isAdPlaying() {
        boolean overlayShowing;
        AppMethodBeat.i(62253);
        OverlayContext overlayContext = this.overlayContext;
        if (overlayContext == null || !overlayContext.isShowing(5)) {
            overlayShowing = false;
        } else {
            overlayShowing = true;
        }
        AppMethodBeat.o(62253);
        return overlayShowing;
    }

    /**
     * Tells the listener onRelease before dropping it, then clears presenter, voice controller and
     * context. Receivers stay registered, and Runnables already posted check the context, so they
     * do nothing afterwards. A second call finds no listener and only clears fields again.
     */
    public void release4() {
        AppMethodBeat.i(62264);
        PlayerEventListener playerEventListener = this.multiScreenListener;
        if (playerEventListener != null) {
            playerEventListener.onRelease();
            this.multiScreenListener = null;
        }
        this.presenter = null;
        this.voiceController = null;
        this.overlayContext = null;
        AppMethodBeat.o(62264);
    }

    /**
     * Sends the scene list, the id to show and the current position. The id is the current scene's
     * id if there is one, else the info's default id. Example: no current scene and default 3
     * gives 3. With no scene info, only an error is logged and no callback is made.
     */
    private void notifyViewSceneInfo() {
        int defaultId;
        AppMethodBeat.i(62269);
        LogUtils.d(this.tag, "notifyViewSceneInfo mOverlayContext=", this.overlayContext, " mOnMultiScreenStateChangeListener=", this.multiScreenListener);
        if (this.multiScreenListener != null && this.overlayContext != null) {
            IMixViewSceneInfo viewSceneInfo = this.overlayContext.getPlayerManager().getViewSceneInfo();
            IViewScene currentViewScene = this.overlayContext.getPlayerManager().getCurrentViewScene();
            if (viewSceneInfo != null) {
                List<IViewScene> viewSceneList = viewSceneInfo.getViewSceneList();
                if (currentViewScene != null) {
                    defaultId = currentViewScene.getId();
                } else {
                    defaultId = viewSceneInfo.getDefaultId();
                }
                // The position is cast to int like getDuration2, so very large values wrap.
                int iCurrentPosition = (int) this.overlayContext.getPlayerManager().getCurrentPosition();
                LogUtils.d(this.tag, "notifyViewSceneInfo viewSceneId=", Integer.valueOf(defaultId), " position=", Integer.valueOf(iCurrentPosition), " viewSceneList=", viewSceneList);
                this.multiScreenListener.onViewScenesUpdated(viewSceneList, defaultId, iCurrentPosition);
                AppMethodBeat.o(62269);
                return;
            }
            LogUtils.e(this.tag, "notifyViewSceneInfo viewSceneInfo == null");
            AppMethodBeat.o(62269);
            return;
        }
        AppMethodBeat.o(62269);
    }

    // Reports the audio streams of the current audio and channel type, one per language
    private void notifyAudioTrackUpdate(OverlayContext overlayContext, PlayerEventListener playerEventListener) {
        AppMethodBeat.i(62284);
        IAudioStream currentAudioStream = overlayContext.getPlayerManager().getCurrentAudioStream();
        List<IAudioStream> audioStreamList = overlayContext.getPlayerManager().getAudioStreamList();
        // With no current stream or an empty list, neither callback fires, not even
        // onAudioStreamChanged.
        if (currentAudioStream == null || ListUtils.isEmpty(audioStreamList)) {
            LogUtils.w(this.tag, "notifyAudioTrackUpdate currentAudio or audioStreamList is null");
            AppMethodBeat.o(62284);
            return;
        }
        // Keeps the first stream for each language id in list order among those matching the
        // current audio and channel type. Example: current (A, stereo) and list [A/stereo/en,
        // A/stereo/fr, A/stereo/en, B/stereo/de] gives [en, fr].
        ArrayList arrayList = new ArrayList();
        for (IAudioStream iAudioStream : audioStreamList) {
            if (iAudioStream.getAudioType() == currentAudioStream.getAudioType() && iAudioStream.getChannelType() == currentAudioStream.getChannelType()) {
                // Stays true unless a kept stream already has this language id; StringUtils.equals
                // does the comparison.
                boolean zEquals = true;
                Iterator it = arrayList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (StringUtils.equals(((IAudioStream) it.next()).getLanguageId(), iAudioStream.getLanguageId())) {
                            zEquals = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (zEquals) {
                    arrayList.add(iAudioStream);
                }
            }
        }
        LogUtils.w(this.tag, "notifyAudioTrackListUpdate currentAudio=", currentAudioStream, ", audioListFiltered=", arrayList);
        // The list is reported before the current stream, so the listener already has the new list
        // when onAudioStreamChanged arrives.
        playerEventListener.onAudioStreamListUpdated(arrayList);
        playerEventListener.onAudioStreamChanged(currentAudioStream);
        AppMethodBeat.o(62284);
    }

    /**
     * Reports through onSeekStateChanged whether the current audio is Dolby. It is silent when no
     * Dolby stream exists, so the listener keeps its previous state then.
     */
    private void notifyDolbyStateUpdate(OverlayContext overlayContext, PlayerEventListener playerEventListener) {
        AppMethodBeat.i(62289);
        if (overlayContext == null || playerEventListener == null) {
            AppMethodBeat.o(62289);
            return;
        }
        boolean supportDolby = BitStreamUtils2.getDolbyAudioStream(overlayContext) != null;
        boolean openDolby = BitStreamUtils2.isCurrentAudioDolby(overlayContext);
        LogUtils.i(this.tag, "notifyDolbyStateUpdate supportDolby=", Boolean.valueOf(supportDolby), ", openDolby=", Boolean.valueOf(openDolby));
        if (supportDolby) {
            playerEventListener.onSeekStateChanged(openDolby);
        }
        AppMethodBeat.o(62289);
    }

    /**
     * Compares floats exactly, so only 1.25f, 1.5f and 2.0f map to their codes; every other value,
     * including 1.0f, yields 100.
     */
    public int rateToInt(float rate) {
        if (rate == 1.25f) {
            return SPEED_TO_INT_1_25x;
        }
        if (rate == 1.5f) {
            return SPEED_TO_INT_1_5x;
        }
        if (rate == 2.0f) {
            return SPEED_TO_INT_2x;
        }
        return 100;
    }

    /**
     * Inverse of rateToInt: 125, 150 and 200 map back to their speeds and any other integer yields
     * 1.0f, so each of the four mapped values round-trips unchanged.
     */
    public float intToRate(int rate) {
        if (rate != SPEED_TO_INT_1_25x) {
            if (rate == SPEED_TO_INT_1_5x) {
                return 1.5f;
            }
            if (rate != SPEED_TO_INT_2x) {
                return 1.0f;
            }
            return 2.0f;
        }
        return 1.25f;
    }
}

/*
 * Builds a video player from settings gathered through chained builder calls, then starts it using
 * one of three start-up strategies. The builder methods fill a PlayerConfig. build hands control
 * to the strategy, whose createPlayer first runs the shared createPlayer setup: player invoker,
 * pingback sender, view, view-mode manager, framework and GalaVideoPlayer. The strategy then
 * creates the presenter and starts playback at once, after surface or attach callbacks, or as a
 * chain of Handler messages. When playback start finishes or fails, onDeactivate asks the strategy
 * to run any remaining steps right away. The shared flags playerStarted and firstEventHandled keep
 * steps from repeating, and isReleased stops pending work once the built player has been released.
 */
package com.norlelor.video.app.player.external.generator;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.IGalaSurfaceHolder;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.OnGalaSurfaceListener;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.interact.OnInteractBlockPredictionListener;
import com.norlelor.video.app.player.base.BasePlayer;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.OnViewModeChangeListener;
import com.norlelor.video.app.player.base.data.task.AIRecommendVideoFetchTask;
import com.norlelor.video.app.player.business.live.LiveVideoPlayer2;
import com.norlelor.video.app.player.common.PingbackContextWrapper;
import com.norlelor.video.app.player.common.PlayerEventListener;
import com.norlelor.video.app.player.common.PlayerParameterCreator;
import com.norlelor.video.app.player.external.GalaVideoPlayer;
import com.norlelor.video.app.player.external.feature.PlayerSdkImpl;
import com.norlelor.video.app.player.framework.ConfigProvider;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.GalaPlayerViewModeUtil;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OnPlayerStartPlayListener;
import com.norlelor.video.app.player.framework.PlayerFramework;
import com.norlelor.video.app.player.framework.ViewModeManager;
import com.norlelor.video.app.player.framework.event.OnBootLoadFinishedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.app.player.presenter.AbsPresenter;
import com.norlelor.video.app.player.utils.PerfLogUtils;
import com.norlelor.video.app.player.utils.PlayerCreateUtils;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.app.player.utils.dayPlayTime.DayPlayTimeRecorder;
import com.norlelor.video.app.player.utils.debug.DebugOptions;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.callback.DataCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IActivityLifecycleManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaVideoPlayerGenerator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerMultiEventHelper;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.event.InteractMediaPlayListener;
import com.norlelor.video.lib.share.sdk.event.OnPlayPercentArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.sdk.player.GalaVideoPlayerBuilder;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.OnReleaseListener;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;
import com.norlelor.video.lib.share.sdk.player.util.PlayerIntentUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.utils.PlayerTimelineRecorder;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;

/**
 * Acts as the builder, the surface, attach and view-mode listener, and the start-play callback for
 * the player it creates. A second build call reruns createPlayer and overwrites every object it
 * created, but playerStarted and firstEventHandled keep their earlier values.
 */
public class GalaVideoPlayerGenerator implements View.OnAttachStateChangeListener, IMediaPlayer.OnVideoStartRenderingListener, OnGalaSurfaceListener, OnViewModeChangeListener, PlayerActivationListener, OnPlayerStartPlayListener, GalaVideoPlayerBuilder {
    /**
     * Created in createPlayer: a LiveVideoPlayer2 for live sources and a BasePlayer otherwise.
     * Every SDK operation and listener list used here is reached through it, so nothing that calls
     * invokeOperation may run before createPlayer assigns it.
     */
    private PlayerListenerHub playerInvoker;
    /**
     * Set just before the presenter is created. For the serial strategy that happens when handler
     * step 2 runs. Once it is true, onPlayerFirstEvent returns at once and onViewModeChanged stops
     * forwarding screen modes to the outside state listener.
     */
    private boolean firstEventHandled;
    /**
     * Assigned only by the VOD strategy. createPresenter uses it to detach this generator from
     * surface callbacks, and it stays null for the other strategies.
     */
    private IGalaSurfaceHolder surfaceHolder;
    /**
     * Created on each createPlayer call. This generator listens on it for view-mode changes until
     * onPlayerFirstEvent removes that listener.
     */
    private ViewModeManager viewModeManager;
    /**
     * Strategy that drives how the player is created and started.
     */
    private PlayerCreateStrategy strategy;
    /**
     * Whether the player must be created on the main thread.
     */
    private boolean mainThreadRequired;
    /**
     * Constructed before playerInvoker is assigned in createPlayer, so it gets the new invoker
     * later through setVideoPlayer.
     */
    private PingbackSender pingbackSender;
    private PlayerFramework playerFramework;
    private GalaPlayerView playerView;
    private IVideoProvider videoProvider;
    /**
     * The player returned by build. isReleased reads its release flag, and createPresenter and
     * initPlayerHelper require it to be non-null.
     */
    private GalaVideoPlayer galaVideoPlayer;
    private ConfigProvider configProvider;
    private AIRecommendVideoFetchTask dataTask;
    /**
     * Non-null only while the startup loading view is shown; hideLoadingView clears it.
     */
    private StartupLoadingController loadingPresenter;
    /**
     * Created by createPresenter. The serial handler steps 3 to 5, notifyFullLoad and
     * BootLoadFinishedReceiver call its boot-load and preInit methods, so those calls require
     * createPresenter to have run first.
     */
    private AbsPresenter presenter;

    /**
     * Player stored by getLifeActivityCycleManager and returned later by
     * createPlayerWithActivityLifecycleManager.
     */
    private IGalaVideoPlayer currentPlayer;

    /**
     * True once startPlayer has run. onViewAttachedToWindow, OnCreate and startPlayIfNeeded each
     * check it, so the first of them starts playback and the others skip
     * playerFramework.startPlay.
     */
    private boolean playerStarted;

    /**
     * Zoom ratio computed in createPlayer, 1.0 when no WindowZoomRatio was supplied. It is passed
     * to the loading view, the view-mode manager and the presenter.
     */
    private float resultRatio;
    /**
     * Includes the hex identity hash, so log lines from two generators can be told apart.
     */
    private final String logTag = "Player/GalaVideoPlayerGenerator@" + Integer.toHexString(this.hashCode());

    /**
     * Holds every builder setting; createPlayer and the later start-up steps read from it.
     */
    private final PlayerConfig params = new PlayerConfig();

    /**
     * createPlayer builds and returns the player and begins that strategy's start-up path.
     * notifyFullLoad completes whatever is still outstanding once playback start finishes or
     * fails. cancelPending drops queued work when the player is released. isSerial decides whether
     * createPlayer sends operation 4001 to the player.
     */
    private interface PlayerCreateStrategy {
        IGalaVideoPlayer createPlayer();

        void notifyFullLoad();

        void cancelPending();

        boolean isSerial();
    }

    /**
     * Does all the work synchronously inside build, so nothing is ever pending. Its notifyFullLoad
     * and cancelPending hooks are empty, and it never shows the startup loading view.
     */
    private class NormalPlayerStrategy implements PlayerCreateStrategy {

        @Override
        public IGalaVideoPlayer createPlayer() {
            AppMethodBeat.i(78633);
            GalaVideoPlayerGenerator.this.createPlayer();
            // Set right after setup, so onViewModeChanged no longer forwards screen modes and
            // onPlayerFirstEvent can never run for this player.
            firstEventHandled = true;
            startPlayIfNeeded();
            initPlayerHelper();
            createPresenter();
            // The loading event is posted only after the presenter exists. The receiver registered
            // next then runs both boot-load presenter steps when the framework reports boot load
            // finished.
            playerFramework.postEvent(new OnPlayerLoadingEvent(NormalState.BEGIN, videoProvider.getCurrent()));
            playerFramework.registerReceiver(OnBootLoadFinishedEvent.class, new BootLoadFinishedReceiver(presenter));
            IGalaVideoPlayer iGalaVideoPlayer = galaVideoPlayer;
            AppMethodBeat.o(78633);
            return iGalaVideoPlayer;
        }

        @Override
        public void notifyFullLoad() {

        }

        @Override
        public void cancelPending() {

        }

        @Override
        public boolean isSerial() {
            return false;
        }
    }

    /**
     * Delays playback until the player view is attached or its surface is created, whichever
     * happens first, and shows the loading view in the meantime. Presenter creation waits until
     * notifyFullLoad calls onPlayerFirstEvent, after playback start finishes or fails.
     */
    private class VodPlayerStrategy implements PlayerCreateStrategy {

        @Override
        public IGalaVideoPlayer createPlayer() {
            AppMethodBeat.i(82863);
            GalaVideoPlayerGenerator.this.createPlayer();
            // Both the attach listener and the surface listener lead to startPlayer. The
            // playerStarted check in each callback stops the second callback from starting
            // playback again.
            playerView.addOnAttachStateChangeListener(GalaVideoPlayerGenerator.this);
            surfaceHolder = playerView.getVideoView();
            surfaceHolder.addOnGalaSurfaceListener(GalaVideoPlayerGenerator.this);
            showLoadingView();
            IGalaVideoPlayer iGalaVideoPlayer = galaVideoPlayer;
            AppMethodBeat.o(82863);
            return iGalaVideoPlayer;
        }

        @Override
        public void notifyFullLoad() {
            AppMethodBeat.i(82865);
            // firstEventHandled is still false on this path, so onPlayerFirstEvent runs the whole
            // remaining setup the first time this is called.
            onPlayerFirstEvent();
            AppMethodBeat.o(82865);
        }

        @Override
        public void cancelPending() {

        }

        @Override
        public boolean isSerial() {
            // Only this strategy returns true, so only the VOD strategy makes createPlayer send
            // operation 4001.
            return true;
        }
    }

    /*
     *串行启动播放器的策略
     *创建Presenter、启动加载和起播通过Handler分步串行执行
     */
    private class SerialPlayerStrategy implements PlayerCreateStrategy {
        /**
         * Created in the generator's constructor with Handler's no-argument constructor, so its
         * messages run on the looper of the thread that built the generator. Android's Handler
         * constructor throws if that thread has no Looper.
         */
        private Handler handler;

        public SerialPlayerStrategy(GalaVideoPlayerGenerator galaVideoPlayerGenerator) {
            AppMethodBeat.i(68966);
            handler = new PlayerHandler(galaVideoPlayerGenerator);
            AppMethodBeat.o(68966);
        }

        @Override
        public IGalaVideoPlayer createPlayer() {
            AppMethodBeat.i(68969);
            long currentTimeMillis = System.currentTimeMillis();
            GalaVideoPlayerGenerator.this.createPlayer();
            LogUtils.d(logTag, "createGalaVideoPlayer cost", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
            showLoadingView();
            // Queues step 2 instead of creating the presenter here, so build returns right after
            // the loading view is shown. PlayerHandler then runs the steps 2, 3, 4, 5 and 6, and
            // each step queues the next one.
            handler.sendEmptyMessage(2);
            IGalaVideoPlayer iGalaVideoPlayer = galaVideoPlayer;
            AppMethodBeat.o(68969);
            return iGalaVideoPlayer;
        }

        @Override
        public void notifyFullLoad() {
            AppMethodBeat.i(68972);
            // A released player only has its queue dropped; none of the remaining steps are run.
            if (isReleased()) {
                handler.removeCallbacksAndMessages(null);
                AppMethodBeat.o(68972);
                return;
            }
            // Step 2 is still queued, so the presenter does not exist and firstEventHandled is
            // false. onPlayerFirstEvent therefore performs the full remaining setup.
            if (handler.hasMessages(2)) {
                LogUtils.d(logTag, "notifyFullLoad hasMessages CREATE_PRESENTER");
                handler.removeCallbacksAndMessages(null);
                onPlayerFirstEvent();
            } else if (handler.hasMessages(3)) {
                LogUtils.d(logTag, "notifyFullLoad hasMessages BOOT_LOAD_FINISH_1");
                handler.removeCallbacksAndMessages(null);
                startPlayIfNeeded();
                initPlayerHelper();
                playerFramework.registerReceiver(OnBootLoadFinishedEvent.class, new BootLoadFinishedReceiver(presenter));
            } else if (handler.hasMessages(4)) {
                LogUtils.d(logTag, "notifyFullLoad hasMessages BOOT_LOAD_FINISH_2");
                handler.removeCallbacksAndMessages(null);
                presenter.onBootLoadFinishedOpt();
                startPlayIfNeeded();
                initPlayerHelper();
            } else if (handler.hasMessages(6) || handler.hasMessages(5)) {
                handler.removeCallbacksAndMessages(null);
                LogUtils.d(logTag, "notifyFullLoad hasMessages START_PLAYER");
                startPlayIfNeeded();
                initPlayerHelper();
            }
            // When no step from 2 to 6 is queued, the chain has already finished and nothing is
            // repeated.
            AppMethodBeat.o(68972);
        }

        @Override
        public void cancelPending() {
            AppMethodBeat.i(68976);
            // Called from the OnReleaseListener set in createPlayer, so no queued step runs
            // against a released player.
            handler.removeCallbacksAndMessages(null);
            AppMethodBeat.o(68976);
        }

        @Override
        public boolean isSerial() {
            return false;
        }
    }

    /**
     * Static, and holds the generator only through a weak reference, so queued messages do not
     * keep it reachable. Message codes 2 to 6 are the serial start-up steps; any other code does
     * nothing.
     */
    private static class PlayerHandler extends Handler {
        private WeakReference<GalaVideoPlayerGenerator> outerRef;

        public PlayerHandler(GalaVideoPlayerGenerator galaVideoPlayerGenerator) {
            AppMethodBeat.i(76119);
            this.outerRef = new WeakReference(null);
            this.outerRef = new WeakReference(galaVideoPlayerGenerator);
            AppMethodBeat.o(76119);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(76121);
            GalaVideoPlayerGenerator galaVideoPlayerGenerator = this.outerRef.get();
            // Stops the chain when the generator has been collected or its player released, and
            // drops every later step.
            if (galaVideoPlayerGenerator == null || galaVideoPlayerGenerator.isReleased()) {
                removeCallbacksAndMessages(null);
                AppMethodBeat.o(76121);
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            switch (msg.what) {
                case 2:
                    // Set before the presenter is created, so onViewModeChanged stops forwarding
                    // while the presenter is being built. Each case queues the next message
                    // instead of calling the next step directly, so the looper can process other
                    // messages between steps.
                    galaVideoPlayerGenerator.firstEventHandled = true;
                    galaVideoPlayerGenerator.createPresenter();
                    LogUtils.d(galaVideoPlayerGenerator.logTag, "createPresenter cost", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
                    sendEmptyMessage(3);
                    break;
                case 3:
                    galaVideoPlayerGenerator.presenter.onBootLoadFinishedNec();
                    LogUtils.d(galaVideoPlayerGenerator.logTag, "onBootLoadFinished1 cost", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
                    sendEmptyMessage(4);
                    break;
                case 4:
                    galaVideoPlayerGenerator.presenter.onBootLoadFinishedOpt();
                    LogUtils.d(galaVideoPlayerGenerator.logTag, "onBootLoadFinished2 cost", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
                    sendEmptyMessage(5);
                    break;
                case 5:
                    galaVideoPlayerGenerator.presenter.preInit();
                    LogUtils.d(galaVideoPlayerGenerator.logTag, "preInit cost", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
                    sendEmptyMessage(6);
                    break;
                case 6:
                    // Last step: it queues no further message, so the chain ends here.
                    galaVideoPlayerGenerator.startPlayIfNeeded();
                    galaVideoPlayerGenerator.initPlayerHelper();
                    LogUtils.d(galaVideoPlayerGenerator.logTag, "startPlayer cost", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
                    break;
            }
            AppMethodBeat.o(76121);
        }
    }

    /**
     * Runs both boot-load steps on the presenter it was built with, not on whatever the presenter
     * field holds later.
     */
    private class BootLoadFinishedReceiver implements EventReceiver<OnBootLoadFinishedEvent> {
        private final AbsPresenter presenter;

        BootLoadFinishedReceiver(AbsPresenter absPresenter) {
            presenter = absPresenter;
        }

        @Override
        public void onReceive(OnBootLoadFinishedEvent event) {
            AppMethodBeat.i(39160);
            onBootLoadFinished(event);
            AppMethodBeat.o(39160);
        }

        public void onBootLoadFinished(OnBootLoadFinishedEvent event) {
            AppMethodBeat.i(39150);
            // Unregisters itself before calling the presenter, so a repeated event does not run
            // the boot-load steps a second time through this receiver.
            playerFramework.unregisterReceiver(OnBootLoadFinishedEvent.class, this);
            presenter.onBootLoadFinishedNec();
            presenter.onBootLoadFinishedOpt();
            AppMethodBeat.o(39150);
        }
    }

    /**
     * These IGalaVideoPlayerGenerator setters, through setWindowZoomRatio, each delegate to the
     * matching builder method and return this same object, so both interfaces can be chained.
     */
    @Override
    public IGalaVideoPlayerGenerator setBundle(Bundle bundle) {
        AppMethodBeat.i(69395);
        GalaVideoPlayerBuilder builder = withBundle(bundle);
        AppMethodBeat.o(69395);
        return builder;
    }

    @Override
    public IGalaVideoPlayerGenerator setContext(Context context) {
        AppMethodBeat.i(69400);
        GalaVideoPlayerBuilder builder = withContext(context);
        AppMethodBeat.o(69400);
        return builder;
    }

    @Override
    public IGalaVideoPlayerGenerator setMultiEventHelper(IMultiEventHelper multiEventHelper) {
        AppMethodBeat.i(69385);
        GalaVideoPlayerBuilder builder = withMultiEventHelper(multiEventHelper);
        AppMethodBeat.o(69385);
        return builder;
    }

    @Override
    public IGalaVideoPlayerGenerator setOnPlayTimeArrivalListener(long fireTime, OnPlayTimeArrivalListener onPlayTimeArrivalListener) {
        AppMethodBeat.i(69379);
        GalaVideoPlayerBuilder playTimeArrivalListener = setPlayTimeArrivalListener(fireTime, onPlayTimeArrivalListener);
        AppMethodBeat.o(69379);
        return playTimeArrivalListener;
    }

    @Override
    public IGalaVideoPlayerGenerator setOnPlayerStateChangedListener(OnPlayerStateChangedListener onPlayerStateChangedListener) {
        AppMethodBeat.i(69392);
        GalaVideoPlayerBuilder playerStateChangedListener = setPlayerStateChangedListener(onPlayerStateChangedListener);
        AppMethodBeat.o(69392);
        return playerStateChangedListener;
    }

    @Override
    public IGalaVideoPlayerGenerator setOnSpecialEventListener(OnSpecialEventListener onSpecialEventListener) {
        AppMethodBeat.i(69382);
        GalaVideoPlayerBuilder specialEventListener = setSpecialEventListener(onSpecialEventListener);
        AppMethodBeat.o(69382);
        return specialEventListener;
    }

    @Override
    public IGalaVideoPlayerGenerator setPlayerWindowParams(PlayerWindowParams playerWindowParams) {
        AppMethodBeat.i(69390);
        GalaVideoPlayerBuilder windowParams = setWindowParams(playerWindowParams);
        AppMethodBeat.o(69390);
        return windowParams;
    }

    @Override
    public IGalaVideoPlayerGenerator setViewGroup(ViewGroup viewGroup) {
        AppMethodBeat.i(69397);
        GalaVideoPlayerBuilder builder = withViewGroup(viewGroup);
        AppMethodBeat.o(69397);
        return builder;
    }

    @Override
    public IGalaVideoPlayerGenerator setWindowZoomRatio(WindowZoomRatio windowZoomRatio) {
        AppMethodBeat.i(69388);
        GalaVideoPlayerBuilder builder = withWindowZoomRatio(windowZoomRatio);
        AppMethodBeat.o(69388);
        return builder;
    }

    public GalaVideoPlayerGenerator(SourceType sourceType) {
        AppMethodBeat.i(69269);
        this.params.setSourceType(sourceType);
        // Serial creation, when enabled in the performance configuration, takes precedence over
        // the source type. Otherwise VOD sources get the deferred VOD strategy and every other
        // source gets the synchronous one.
        boolean enablePlayerCreateSerial = PerformanceInterfaceProvider.getPerformanceConfiguration().isEnablePlayerCreateSerial();
        LogUtils.d(this.logTag, "enableCreatePlayerSerial = ", Boolean.valueOf(enablePlayerCreateSerial), " perflevel = ", Integer.valueOf(PerformanceInterfaceProvider.getPerformanceConfiguration().getPerformanceLevel()));
        if (enablePlayerCreateSerial) {
            this.strategy = new SerialPlayerStrategy(this);
        } else if (sourceType == SourceType.VOD) {
            this.strategy = new VodPlayerStrategy();
        } else {
            this.strategy = new NormalPlayerStrategy();
        }
        AppMethodBeat.o(69269);
    }

    @Override
    public GalaVideoPlayerBuilder withContext(Context context) {
        AppMethodBeat.i(69272);
        // A context that does not implement IPingbackContext is stored inside a
        // PingbackContextWrapper; any other context is stored as given.
        if (!(context instanceof IPingbackContext)) {
            this.params.setContext(new PingbackContextWrapper(context));
        } else {
            this.params.setContext(context);
        }
        AppMethodBeat.o(69272);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder withViewGroup(ViewGroup viewGroup) {
        AppMethodBeat.i(69275);
        this.params.setViewGroup(viewGroup);
        AppMethodBeat.o(69275);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder withBundle(Bundle bundle) {
        AppMethodBeat.i(69277);
        this.params.setBundle(bundle);
        AppMethodBeat.o(69277);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder setPlayerStateChangedListener(OnPlayerStateChangedListener onPlayerStateChangedListener) {
        AppMethodBeat.i(69280);
        this.params.setPlayerStateListener(onPlayerStateChangedListener);
        AppMethodBeat.o(69280);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder setWindowParams(PlayerWindowParams playerWindowParams) {
        AppMethodBeat.i(69282);
        this.params.setWindowParams(playerWindowParams);
        AppMethodBeat.o(69282);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder withWindowZoomRatio(WindowZoomRatio windowZoomRatio) {
        AppMethodBeat.i(69285);
        this.params.setZoomRatio(windowZoomRatio);
        AppMethodBeat.o(69285);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder withMultiEventHelper(IMultiEventHelper iMultiEventHelper) {
        AppMethodBeat.i(69288);
        // A helper that is not an IPlayerMultiEventHelper is dropped without notice.
        // applyMultiScreenParams then sees null and skips the session and level-stream setup.
        if (iMultiEventHelper instanceof IPlayerMultiEventHelper) {
            this.params.setMultiEventHelper((IPlayerMultiEventHelper) iMultiEventHelper);
        }
        AppMethodBeat.o(69288);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder setSpecialEventListener(OnSpecialEventListener onSpecialEventListener) {
        AppMethodBeat.i(69291);
        this.params.setSpecialEventListener(onSpecialEventListener);
        AppMethodBeat.o(69291);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder setDataCallback(DataCallback callback) {
        AppMethodBeat.i(69294);
        this.params.setDataCallback(callback);
        AppMethodBeat.o(69294);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder setExitFullScreenListener(ExitFullScreenListener listener) {
        AppMethodBeat.i(69297);
        this.params.setEventCallback(listener);
        AppMethodBeat.o(69297);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder setInteractBlockPredictionListener(OnInteractBlockPredictionListener interactListener) {
        AppMethodBeat.i(69300);
        this.params.setInteractListener(interactListener);
        AppMethodBeat.o(69300);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder setInteractMediaPlayListener(InteractMediaPlayListener listener) {
        AppMethodBeat.i(69303);
        this.params.setPlayTimeListener(listener);
        AppMethodBeat.o(69303);
        return this;
    }

    @Override
    public GalaVideoPlayerBuilder setPlayTimeArrivalListener(long fireTime, OnPlayTimeArrivalListener listener) {
        AppMethodBeat.i(69306);
        this.params.setPlayTimeArrival(Long.valueOf(fireTime), listener);
        AppMethodBeat.o(69306);
        return this;
    }

    @Override
    public IGalaVideoPlayer createPlayerWithActivityLifecycleManager(IActivityLifecycleManager activityLifecycleManager) {
        // Ignores its argument and returns the player stored by getLifeActivityCycleManager;
        // before that method is called it returns null.
        return this.currentPlayer;
    }

    @Override
    public IActivityLifecycleManager getLifeActivityCycleManager() {
        AppMethodBeat.i(69311);
        // Builds a new player on every call and replaces the stored one, so calling this twice
        // runs createPlayer twice.
        this.currentPlayer = build();
        IActivityLifecycleManager activityLifecycleManager = this.currentPlayer.getActivityLifecycleManager();
        AppMethodBeat.o(69311);
        return activityLifecycleManager;
    }

    @Override
    public GalaVideoPlayerBuilder setEventListenerAt(int index, OnPlayPercentArrivalListener listener) {
        AppMethodBeat.i(69314);
        this.params.setEventPair(index, listener);
        AppMethodBeat.o(69314);
        return this;
    }

    /**
     * Used only for push sources, and only after playerInvoker and configProvider exist. It copies
     * the session and the phone-ad flag into the helper and unconditionally sends the push-screen
     * flag through operation 4009. It then collects the level and charge flags into a separate
     * parameter sent through operation 10005.
     */
    private void applyMultiScreenParams(Bundle bundle) {
        AppMethodBeat.i(69317);
        IPlayerMultiEventHelper multiEventHelper = this.params.getMultiEventHelper();
        if (multiEventHelper != null) {
            multiEventHelper.setSession(bundle.getString("multi_screen_session"));
            multiEventHelper.setPhoneAdSupport(bundle.getBoolean("push_phone_ad_support"));
        }
        Parameter createInstance = Parameter.createInstance();
        Parameter pushScreenParameter = Parameter.createInstance();
        pushScreenParameter.setBoolean("i_push_screen_type", true);
        this.playerInvoker.invokeOperation(4009, pushScreenParameter);
        boolean levelEnabled = bundle.getBoolean("multiscreen_level_enable");
        String tag = this.logTag;
        LogUtils.i(tag, "is enable level:" + levelEnabled);
        // Level stream is enabled only when a helper exists and the bundle flag is true. For
        // example, a multiscreen_push_level of "3" sets the first bit-stream level to 3, while "0"
        // fails the greater-than-zero check and leaves the level unchanged.
        if (multiEventHelper != null && levelEnabled) {
            multiEventHelper.enableLevelStream();
            String string = bundle.getString("multiscreen_push_level");
            if (!TextUtils.isEmpty(string)) {
                int parseInt = StringUtils.parseInt(string);
                if (parseInt > 0) {
                    this.configProvider.setFirstBitStreamLevel(parseInt);
                }
            }
            createInstance.setBoolean("b_ms_open_diamond_vip", true);
        }
        // Any value other than "1", including a missing key, sets b_ms_close_vision_charge.
        if (!"1".equals(bundle.getString("multiscreen_mv_charge_enable"))) {
            createInstance.setBoolean("b_ms_close_vision_charge", true);
        }
        this.playerInvoker.invokeOperation(10005, createInstance);
        AppMethodBeat.o(69317);
    }

    /**
     * Copies three projection keys into the pingback play params, using empty strings for missing
     * keys. It is called before pingbackSender.onPlayerCreate, so the values are already in place
     * then.
     */
    private void applyProjectionParams(Bundle bundle) {
        AppMethodBeat.i(69319);
        this.pingbackSender.setPlayParams("projection_p1", bundle.getString("projection_p1", ""));
        this.pingbackSender.setPlayParams("projection_u", bundle.getString("projection_u", ""));
        this.pingbackSender.setPlayParams("ee", bundle.getString("ee", ""));
        AppMethodBeat.o(69319);
    }

    @Override
    public IGalaVideoPlayer build() {
        AppMethodBeat.i(69320);
        if (!PlayerSdkImpl.getInstance().isInitialized()) {
            // Only logs the problem; the build continues anyway.
            LogUtils.e(this.logTag, "Serious Error In Release Version !!! Build GalaVideoPlayer When PlayerSdk Has not been Initialized , This Will Cause Unexpected Error !!! ");
        }
        IGalaVideoPlayer createPlayer = this.strategy.createPlayer();
        AppMethodBeat.o(69320);
        return createPlayer;
    }

    /**
     * Sets the surface release patch flag. It stays off when disabled by the debug options,
     * above API 28, when the feature bundle does not support delayed release, or when
     * delay_destroy_surface is not configured.
     *
     * @param featureBundle feature bundle of the player
     */
    private void applyReleasePatch(Bundle featureBundle) {
        AppMethodBeat.i(69322);
        // Nothing is sent when playerInvoker is null. createPlayer calls this only after the
        // invoker has been created.
        if (playerInvoker != null) {
            Parameter createInstance = Parameter.createInstance();
            boolean flag = false;
            boolean debugCloseSurfaceDelay = DebugOptions.getInstance()
                                                         .isCloseSurfaceDelay();
            if (debugCloseSurfaceDelay) {
                LogUtils.i(logTag, "debug close surface delay true");
            } else {
                LogUtils.i(logTag, "debug close surface delay false");
                flag = featureBundle.getBoolean("SUPPORT_SURFACEVIEW_DELAY_RELEASE", false);
                // For example, with the debug option off, API level 28, the feature flag true and
                // delay_destroy_surface set to 300, the patch flag is true. The same settings on
                // API level 29 give false.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    flag = false;
                }
                IConfigProvider sdkConfigProvider = PlayerSdk.getInstance()
                                                             .getConfigProvider();
                // A missing SDK config provider, or a feature flag that is already false, forces
                // the patch flag to false.
                if (flag && sdkConfigProvider != null) {
                    flag = sdkConfigProvider.getInt("delay_destroy_surface") > 0;
                    LogUtils.i(logTag, "config delayDestroySurface:", Boolean.valueOf(flag));
                } else {
                    flag = false;
                }
            }
            LogUtils.i(logTag, "release patch:", Boolean.valueOf(flag));
            createInstance.setBoolean("b_surface_release_patch", flag);
            playerInvoker.invokeOperation(1020, createInstance);
        }
        AppMethodBeat.o(69322);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        AppMethodBeat.i(69325);
        LogUtils.i(this.logTag, "onViewAttachedToWindow view=", view);
        // Removes itself so attaching triggers only once. Playback is not started if the player
        // was released or the surface callback already started it.
        this.playerView.removeOnAttachStateChangeListener(this);
        if (!isReleased() && !this.playerStarted) {
            startPlayer();
        }
        AppMethodBeat.o(69325);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        AppMethodBeat.i(69327);
        LogUtils.i(this.logTag, "onViewDetachedFromWindow view=", view);
        AppMethodBeat.o(69327);
    }

    @Override
    public void OnCreate(Object surface) {
        AppMethodBeat.i(69329);
        LogUtils.i(this.logTag, "OnGalaSurfaceListener surface OnCreate ");
        // The released check runs before the player view is handed over, so a released player gets
        // no overlay.
        if (isReleased()) {
            AppMethodBeat.o(69329);
            return;
        }
        Parameter createInstance = Parameter.createInstance();
        // The player view is passed as o_ioverlay through operation 4008 before playback starts.
        // If attaching already started playback, only the overlay is set here.
        createInstance.setObject("o_ioverlay", this.playerView);
        this.playerInvoker.invokeOperation(4008, createInstance);
        LogUtils.i(this.logTag, "OnGalaSurfaceListener surface onCreate after TYPE_SDK_SET_IOVERLAY ", Boolean.valueOf(this.playerStarted));
        if (!this.playerStarted) {
            startPlayer();
        }
        LogUtils.i(this.logTag, "<<OnGalaSurfaceListener surface onCreate end");
        AppMethodBeat.o(69329);
    }

    @Override
    public void OnChanged(Object surface, int width, int height) {
        AppMethodBeat.i(69331);
        LogUtils.i(this.logTag, "OnGalaSurfaceListener surface OnChanged");
        AppMethodBeat.o(69331);
    }

    @Override
    public void OnDestoryed(Object surface) {
        AppMethodBeat.i(69334);
        LogUtils.i(this.logTag, "OnGalaSurfaceListener surface OnDestoryed");
        // Clears o_ioverlay by passing null through operation 4008. These surface callbacks stop
        // once createPresenter removes this listener.
        Parameter createInstance = Parameter.createInstance();
        createInstance.setObject("o_ioverlay", null);
        this.playerInvoker.invokeOperation(4008, createInstance);
        AppMethodBeat.o(69334);
    }

    @Override
    public void onVideoStartRendering(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        AppMethodBeat.i(69337);
        // Unregisters itself, so only the first rendered frame hides the loading view.
        this.playerInvoker.getVideoStartRenderingListeners()
                           .removeListener(this);
        hideLoadingView();
        AppMethodBeat.o(69337);
    }

    private void showLoadingView() {
        AppMethodBeat.i(69340);
        // Either bundle flag skips the loading view entirely. In that case no rendering listener
        // is added and loadingPresenter stays null.
        if (PlayerUtils.isDisableNeedLoadingOverlay(this.params.getBundle()) || PlayerUtils.isDisableCommonLoadingView(this.params.getBundle())) {
            AppMethodBeat.o(69340);
            return;
        }
        // A new controller is created for each call. It is hidden by whichever comes first: the
        // first rendered frame, onActivate or onPlayerFirstEvent.
        this.loadingPresenter = new StartupLoadingController(this.playerView, this.videoProvider, this.configProvider);
        this.loadingPresenter.showLoadingView(this.resultRatio);
        this.playerInvoker.getVideoStartRenderingListeners()
                           .addListener(this);
        this.playerFramework.addConsumer(40, this.loadingPresenter);
        LogUtils.d(this.logTag, "<< showLoadingView");
        AppMethodBeat.o(69340);
    }

    private void hideLoadingView() {
        AppMethodBeat.i(69343);
        if (this.loadingPresenter != null) {
            // Clearing the field after hiding makes any later call to this method do nothing.
            this.loadingPresenter.hideLoadingView();
            this.loadingPresenter = null;
        }
        AppMethodBeat.o(69343);
    }

    protected void startPlayer() {
        AppMethodBeat.i(69345);
        LogUtils.i(this.logTag, "startPlayer");
        // The flag is set before startPlay, so a start request that arrives again during that call
        // already sees it set.
        this.playerStarted = true;
        this.playerFramework.startPlay();
        AppMethodBeat.o(69345);
    }

    @Override
    public void onStartPlayFinished() {
        AppMethodBeat.i(69347);
        LogUtils.i(this.logTag, ">> onPlayerStartPlay");
        // onStartPlayFinished and onError both go through onDeactivate, so a failed start still
        // runs the remaining setup.
        onDeactivate();
        AppMethodBeat.o(69347);
    }

    @Override
    public void onError() {
        AppMethodBeat.i(69350);
        onDeactivate();
        AppMethodBeat.o(69350);
    }

    @Override
    public void onActivate() {
        AppMethodBeat.i(69353);
        // Only hides the loading view; it does not release anything.
        LogUtils.i(this.logTag, "onRelease()");
        hideLoadingView();
        AppMethodBeat.o(69353);
    }

    @Override
    public void onDeactivate() {
        AppMethodBeat.i(69356);
        // Has no effect with the synchronous strategy. VOD runs onPlayerFirstEvent, and the serial
        // strategy runs whichever handler steps are still queued.
        this.strategy.notifyFullLoad();
        AppMethodBeat.o(69356);
    }

    @Override
    public void onViewModeChanged(GalaPlayerViewMode oldMode, GalaPlayerViewMode newMode, ViewGroup.LayoutParams layoutParams, float zoomRatio) {
        AppMethodBeat.i(69359);
        // The loading view follows every screen switch, but the outside state listener gets the
        // new mode only until firstEventHandled is set.
        if (this.loadingPresenter != null) {
            this.loadingPresenter.switchScreen(newMode, zoomRatio);
        }
        if (!firstEventHandled && params.getPlayerStateListener() != null) {
            LogUtils.d(logTag, "onViewModeChanged");
            params.getPlayerStateListener()
                    .onScreenModeSwitched(GalaPlayerViewModeUtil.getScreenModeForOuter(newMode));
        }
        AppMethodBeat.o(69359);
    }

    private boolean isReleased() {
        AppMethodBeat.i(69362);
        // Returns false before any player has been built.
        boolean released = this.galaVideoPlayer != null && this.galaVideoPlayer.isReleased();
        AppMethodBeat.o(69362);
        return released;
    }

    private void createPresenter() {
        AppMethodBeat.i(69364);
        // Surface callbacks are detached first, so OnCreate and OnDestoryed no longer reach the
        // player once the presenter exists.
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeOnGalaSurfaceListener(this);
        }
        LogUtils.d(this.logTag, ">> create Presenter start");
        // Requires createPlayer to have run, because it reads the framework, the pingback sender,
        // the data task, galaVideoPlayer and playerInvoker.
        this.presenter = PlayerModuleCreator.createPresenter(this.params, this.playerFramework, this.pingbackSender, this.dataTask, this.resultRatio);
        this.presenter.onPostInited();
        this.galaVideoPlayer.setPresenter(this.presenter);
        LogUtils.d(this.logTag, "<< create Presenter end");
        DayPlayTimeRecorder dayPlayTimeRecorder = DayPlayTimeRecorder.getInstance();
        // Adds the shared DayPlayTimeRecorder to the content-view listeners each time a presenter
        // is created.
        this.playerInvoker.getContentViews()
                           .addListener(dayPlayTimeRecorder);
        AppMethodBeat.o(69364);
    }

    private void createPlayer() {
        AppMethodBeat.i(69367);
        PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_userclick");
        PerfLogUtils.log(this.logTag, "[PERF-LOADING]tm_player.prefinit");
        LogUtils.i(this.logTag, "createPlayer sourceType=" + this.params.getSourceType());
        // The previously registered player is released before anything is built. The new player is
        // registered near the end, so the manager ends up holding the newest one.
        ReleasablePlayerManager.getInstance().releaseOldPlayer();
        Bundle bundle = this.params.getBundle();
        Bundle featureBundle = PlayerIntentUtils.getFeatureBundle(bundle);
        // Adds the source type's feature entries into the feature bundle, which applyReleasePatch
        // reads later.
        featureBundle.putAll(FeatureBundleCreator.create(this.params.getSourceType()));
        LogUtils.i(this.logTag, "createPlayer windowParams=" + this.params.getWindowParams() + ", bundle=" + bundle.toString());
        PlayerSettings createPlayer = PlayerModuleCreator.createPlayer(this.params.getSourceType(), this.params.getBundle());
        this.mainThreadRequired = createPlayer.isAvailable();
        // Throws before any view or player object exists when the settings require the main thread
        // and the caller is on another thread.
        if (this.mainThreadRequired && !RunUtil.isUiThread()) {
            LogUtils.e(this.logTag, "GalaVideoPlayer created on non-main thread!");
            RuntimeException runtimeException = new RuntimeException("GalaVideoPlayer created on non-main thread!");
            AppMethodBeat.o(69367);
            throw runtimeException;
        }
        // A default PlayerWindowParams is supplied so that getScreenMode and the later view setup
        // always have an object to read.
        if (this.params.getWindowParams() == null) {
            this.params.setWindowParams(new PlayerWindowParams());
        }
        GalaPlayerViewMode viewMode = GalaPlayerViewModeUtil.getViewMode(this.params.getWindowParams()
                                                                                     .getScreenMode());
        // Stored in the bundle before ConfigProvider and the player view read it.
        bundle.putSerializable("init_viewmode", viewMode);
        PlayerCreateUtils.prepare();
        String incomeSrc = PingBackCollectionFieldUtils.getIncomeSrc();
        LogUtils.d(this.logTag, "createGalaVideoPlayer, incomesrc=" + incomeSrc);
        bundle.putString("income_source", incomeSrc);
        PlayerPingbackUtils.fillBIRecPingbackInfo(this.logTag, this.params.getSourceType(), this.params.getBundle());
        // An eventId is generated only when the bundle's is missing or empty, so an id supplied by
        // the caller is kept.
        if (StringUtils.isEmpty(bundle.getString("eventId"))) {
            bundle.putString("eventId", PingBackUtils.createEventId());
        }
        this.configProvider = new ConfigProvider(bundle, createPlayer, this.params.getSourceType(), viewMode);
        this.dataTask = PlayerModuleCreator.createDataTask(this.params.getSourceType(), this.params.getBundle());
        this.videoProvider = PlayerModuleCreator.createVideoProvider(this.params.getSourceType(), this.params.getContext(), bundle, this.configProvider, this.params.getDataCallback(), this.dataTask, this.params.getLegacyConfig());
        IVideo current = this.videoProvider.getCurrent();
        LogUtils.d(this.logTag, ">> setupPingback");
        // Receives the current playerInvoker, which is null on the first build and the previous
        // build's invoker on later ones; setVideoPlayer below passes the new one.
        this.pingbackSender = new PingbackSender(this.params.getContext(), createPlayer, bundle, this.params.getSourceType(), current, this.playerInvoker, this.videoProvider);
        if (SourceTypes.isAnyPushSource(this.params.getSourceType())) {
            applyProjectionParams(bundle);
        }
        this.pingbackSender.onPlayerCreate();
        LogUtils.d(this.logTag, "<< setupPingback");
        String string = bundle.getString("player_preloaded_tvid");
        LogUtils.d(this.logTag, "create video player preloadedTvId=", string);
        Parameter parameter = PlayerParameterCreator.create(this.params.getSourceType(), this.configProvider.getPlayerFeature());
        // The preload id is passed only when it matches the current video's tvid. For example, a
        // preloaded "A" with current video "B" leaves s_mediapreload_tvid unset.
        if (current != null && !TextUtils.isEmpty(string) && string.equals(current.getTvId())) {
            parameter.setString("s_mediapreload_tvid", string);
        }
        //set ad hint strings
        parameter.setString("s_ad_hint_skip_ad", ResourceUtil.getStr(R.string.right));
        parameter.setString("s_ad_hint_hide_pause", ResourceUtil.getStr(R.string.back));
        parameter.setString("s_ad_hint_resume_pause", ResourceUtil.getStr(R.string.ad_ok));
        parameter.setString("s_ad_hint_show_clickthrough", ResourceUtil.getStr(R.string.down));
        // Immersive carousel swaps the skip and clickthrough hints to back and right and also
        // hides the H5 guide. The three short-video types swap the same two hints but keep the
        // guide.
        if (this.params.getSourceType() == SourceType.IMMERSIVE_CAROUSEL) {
            parameter.setString("s_ad_hint_skip_ad", ResourceUtil.getStr(R.string.back));
            parameter.setString("s_ad_hint_show_clickthrough", ResourceUtil.getStr(R.string.right));
            parameter.setBoolean("is_hide_h5_guide", true);
        } else if (this.params.getSourceType() == SourceType.SHORT_TO_FEATURE || this.params.getSourceType() == SourceType.SHORT_MIX || this.params.getSourceType() == SourceType.SHORT_RELATED) {
            parameter.setString("s_ad_hint_skip_ad", ResourceUtil.getStr(R.string.back));
            parameter.setString("s_ad_hint_show_clickthrough", ResourceUtil.getStr(R.string.right));
        }
        // Live sources get LiveVideoPlayer2 and every other source gets BasePlayer; both receive
        // the parameter built above.
        if (SourceTypes.isLive(this.params.getSourceType())) {
            this.playerInvoker = new LiveVideoPlayer2(parameter);
        } else {
            this.playerInvoker = new BasePlayer(parameter);
        }
        if (this.configProvider.getPlayerFeature()
                               .getBoolean("enable_mute_play", false)) {
            LogUtils.i(this.logTag, "enable_mute_play , mPlayer.setVolume(0)");
            this.playerInvoker.setVolume(0);
        }
        // Hands the new invoker to the sender, which was created before it existed in this call.
        this.pingbackSender.setVideoPlayer(this.playerInvoker);
        PlayerConfigApplier.apply(this.playerInvoker, this.configProvider);
        this.playerInvoker.getPlayerNeedInfosListeners()
                           .addListener(this.pingbackSender);
        // Runs after the invoker exists, because applyMultiScreenParams sends its operations
        // through it.
        if (SourceTypes.isAnyPushSource(this.params.getSourceType())) {
            applyMultiScreenParams(bundle);
        }
        this.playerView = PlayerModuleCreator.createPlayerView(this.params.getContext(), this.params.getViewGroup(), this.params.getWindowParams(), this.params.getBundle());
        this.pingbackSender.setPlayerRequiredParams("plywint", bundle.getString("plywint", ""));
        // For example, with no WindowZoomRatio the ratio is 1.0. Otherwise it is computed from the
        // application context and the window layout params.
        this.resultRatio = this.params.getZoomRatio() == null ? 1.0f : this.params.getZoomRatio()
                                                                                  .getResultRatio(this.params.getContext()
                                                                                                             .getApplicationContext(), this.params.getWindowParams()
                                                                                                                                                  .getWindowLayoutParams());
        this.viewModeManager = new ViewModeManager(this.params.getContext(), this.playerView, this.params.getWindowParams(), this.resultRatio, this.params.getEventCallback());
        this.viewModeManager.addOnViewModeChangeListener(this);
        // b_skip_pause_ad is true only when the feature enables pause ads and the dynamic pause-ad
        // switch is 0. Any other combination sends false through the same operation 6002.
        if (this.configProvider.getPlayerFeature()
                               .getBoolean("enable_pause_ad", false) && GetInterfaceTools.getIDynamicQDataProvider()
                                                                                        .getDynamicQDataModel()
                                                                                        .getPauseAdSwitch() == 0) {
            Parameter createInstance = Parameter.createInstance();
            createInstance.setBoolean("b_skip_pause_ad", true);
            this.playerInvoker.invokeOperation(6002, createInstance);
        } else {
            Parameter skipPauseAdParameter = Parameter.createInstance();
            skipPauseAdParameter.setBoolean("b_skip_pause_ad", false);
            this.playerInvoker.invokeOperation(6002, skipPauseAdParameter);
        }
        // strategy is assigned in the constructor, so only isSerial decides here, and that is true
        // only for the VOD strategy.
        if (this.strategy != null && this.strategy.isSerial()) {
            this.playerInvoker.invokeOperation(4001, null);
        }
        applyReleasePatch(featureBundle);
        LogUtils.i(this.logTag, ">> createPlayerFramework");
        this.playerFramework = new PlayerFramework(this.params.getContext(), this.playerView, this.playerView, bundle, this.playerInvoker, this.videoProvider, this.configProvider, this.viewModeManager, this.pingbackSender, this, this.params.getSpecialEventListener());
        LogUtils.i(this.logTag, "<< createPlayerFramework");
        // The framework starts its boot load before GalaVideoPlayer is created around it.
        this.playerFramework.bootLoad();
        this.galaVideoPlayer = new GalaVideoPlayer(this.playerFramework, this.viewModeManager, this.playerView, this.playerView, this.params.getSourceType(), this, this.params.getEventCallback());
        // Registering the new player lets the next createPlayer call release it through
        // releaseOldPlayer.
        ReleasablePlayerManager.getInstance().setReleasablePlayer(this.galaVideoPlayer);
        this.galaVideoPlayer.setOnPlayerStateChangedListener(this.params.getPlayerStateListener());
        final PlayerEventListener playerEventListener = new PlayerEventListener(this.configProvider.getPlayerProfile());
        this.playerInvoker.getContentViews()
                           .addListener(playerEventListener);
        // On release, the event listener is released and any queued strategy steps are cancelled,
        // which empties the serial handler's queue.
        this.galaVideoPlayer.setOnReleaseListener(new OnReleaseListener() {
            @Override
            public void onRelease() {
                AppMethodBeat.i(35154);
                playerEventListener.release();
                GalaVideoPlayerGenerator.this.strategy.cancelPending();
                AppMethodBeat.o(35154);
            }
        });
        AppMethodBeat.o(69367);
    }

    /**
     * Reached only through the VOD and serial notifyFullLoad paths, and runs at most once, since
     * firstEventHandled is set right after the guard. It returns early once the player is
     * released.
     */
    private void onPlayerFirstEvent() {
        AppMethodBeat.i(69370);
        if (this.firstEventHandled || isReleased()) {
            AppMethodBeat.o(69370);
            return;
        }
        this.firstEventHandled = true;
        // Removing the listener here means the outside listener receives no further screen modes
        // from this generator.
        this.viewModeManager.removeOnViewModeChangeListener(this);
        hideLoadingView();
        startPlayIfNeeded();
        initPlayerHelper();
        createPresenter();
        this.playerFramework.registerReceiver(OnBootLoadFinishedEvent.class, new BootLoadFinishedReceiver(this.presenter));
        // Operation 4002 is sent only after the presenter and the boot-load receiver are in place.
        this.playerInvoker.invokeOperation(4002, null);
        LogUtils.i(this.logTag, "<< onPlayerFirstEvent");
        AppMethodBeat.o(69370);
    }

    private void startPlayIfNeeded() {
        AppMethodBeat.i(69373);
        if (!this.playerStarted) {
            // Playback may already have started, for example from a VOD surface or attach
            // callback. In that case only the framework notification below runs.
            startPlayer();
        }
        // Runs even when playback had already started, so the framework is told about the start
        // every time this method runs.
        this.playerFramework.onPlayerStartPlay();
        AppMethodBeat.o(69373);
    }

    private void initPlayerHelper() {
        AppMethodBeat.i(69376);
        // The handler is built from the framework, the listeners held in params and the player's
        // state and event dispatchers, and it is not stored in a field. It therefore requires
        // galaVideoPlayer to exist.
        new PlayerEventHandler(this.playerFramework, this.params.getPlayerStateListener(), this.params.getInteractListener(), this.params.getPlayTimeListener(), this.params.getEventCallback(), this.params.getSpecialEventListener(), this.galaVideoPlayer.getStateDispatcher(), this.galaVideoPlayer.getEventDispatcher());
        AppMethodBeat.o(69376);
    }
}

/*
 * Keeps a danmaku manager from the plugin loader in step with the player. A switch callback from
 * the data model creates the manager lazily and opens or closes it. Receivers for player state,
 * view mode, buffering, video change and seek, plus a rate hook and a progress listener, forward
 * pause, resume, show, hide, seek and speed changes to it. Every call to open happens only in
 * fullscreen, and a paused video gets a paused manager first. The manager and its root view stay
 * null until the switch first turns on and go back to null in release, so each callback that uses
 * the manager checks it for null first.
 */
package com.norlelor.video.app.player.business.danmaku;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.danmaku.DanmakuPluginLoader;
import com.norlelor.video.app.danmaku.api.IDanmakuManager;
import com.norlelor.video.app.danmaku.data.DanmakuSettingConfig;
import com.norlelor.video.app.danmaku.data.VideoInfo;
import com.norlelor.video.app.player.business.common.ProgressDataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.PlayerHooks;
import com.norlelor.video.app.player.framework.event.OnBufferChangeEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerSeekEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class DanmakuController implements DanmakuStateListener {
    /**
     * The hex hash suffix tells apart the logs of several controller instances.
     */
    private final String tag = "player/DanmakuController@" + Integer.toHexString(hashCode());
    private OverlayContext overlayContext;
    /**
     * Created lazily by initDanmakuManager on the first OPEN switch and set back to null by
     * release; null means no danmaku UI exists.
     */
    private IDanmakuManager danmakuManager;
    private DanmakuSettingConfig settingConfig;
    /**
     * Last switch value from the data model; it starts as CLOSE and changes only in
     * onDanmakuSwitchChanged, so receivers reopen the manager only while the switch is on.
     */
    private DanmakuState danmakuState = DanmakuState.CLOSE;
    /**
     * Container added to the overlay root once by createRootView and removed in release.
     */
    private ViewGroup rootView;
    private final IDanmakuDataModel dataModel;
    /**
     * 监听播放器事件
     */
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = event -> {
        AppMethodBeat.i(55637);
        LogUtils.d(tag, "onReceive ", event, "; mDanmakuManager=", danmakuManager);

        // Events that arrive before the manager exists are dropped and never replayed, which is
        // why initDanmakuManager copies video, speed and position itself.
        if (danmakuManager == null) {
            AppMethodBeat.o(55637);
            return;
        }

        switch (event.getState()) {
            case ON_RESUME:
                danmakuManager.resume();
                break;
            case ON_STARTED:
                // a video that no front ad preceded comes back as at the end of the ad
            case ON_AD_END:
                LogUtils.d(tag, "onAdEnd adType=", event.getAdType(), "; mDanmakuState=", danmakuState);
                // Video info is refreshed on each start or ad end, so a manager kept across videos
                // gets the new ids and duration.
                danmakuManager.setVideoInfo(toVideoInfo(event.getVideo()));
                // After an ad, danmaku come back only when the switch is on and the ad type is not
                // 12. showView undoes the hideView from ad start on an already opened manager;
                // open() covers a manager that never opened, only in fullscreen and paused first when
                // the video is paused.
                if (danmakuState == DanmakuState.OPEN && event.getAdType() != 12) {
                    if (danmakuManager.isOpened()) {
                        danmakuManager.showView();
                    } else if (overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN) {
                        if (isPaused()) {
                            danmakuManager.pause();
                        }
                        danmakuManager.open();
                    }
                }
                break;
            case ON_AD_STARTED:
                LogUtils.d(tag, "onAdStarted adType=", event.getAdType());
                // Hidden rather than closed, so ON_AD_END can bring the same opened manager back
                // with showView.
                danmakuManager.hideView();
                break;
            case ON_PAUSED:
            case ON_SLEPT:
                danmakuManager.pause();
                break;
            case ON_AWAKE:
                // Waking reopens only when the switch is on and the overlay is not released; an
                // opened manager resumes only if the player is actually playing, so waking into a
                // paused video leaves danmaku paused.
                if (danmakuState == DanmakuState.OPEN && !overlayContext.isReleased()) {
                    if (danmakuManager.isOpened()) {
                        if (isPlaying()) {
                            danmakuManager.resume();
                        }
                    } else {
                        // Pausing before open makes the manager start in the paused state.
                        if (isPaused()) {
                            danmakuManager.pause();
                        }
                        if (overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN) {
                            danmakuManager.open();
                        }
                    }
                }
                break;
            case ON_ERROR:
            case ON_STOPPED:
            case ON_COMPLETED:
                // Terminal states close and then reset, but the manager object is kept; only
                // release discards it.
                danmakuManager.close();
                danmakuManager.reset();
                break;
            default:
                break;
        }
        AppMethodBeat.o(55637);
    };

    /**
     * 监听viewMode
     */
    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = event -> {
        AppMethodBeat.i(55633);
        LogUtils.d(tag, "onReceive OnViewModeChangeEvent event:", event.getTo());
        if (danmakuManager == null) {
            AppMethodBeat.o(55633);
            return;
        }
        // Example: switching to fullscreen while the video is paused takes the else branch, so
        // danmaku stay closed until the switch, an ad end or a wake-up opens them.
        if (event.getTo() == GalaPlayerViewMode.FULLSCREEN && danmakuState == DanmakuState.OPEN && isPlaying()) {
            // 切换到全屏的逻辑
            danmakuManager.open();
        } else {
            // 切换到窗口的逻辑
            if (danmakuManager.isOpened()) {
                danmakuManager.close();
            }
        }
        AppMethodBeat.o(55633);
    };

    /**
     * 监听bufferReceiver
     */
    private final EventReceiver<OnBufferChangeEvent> bufferReceiver = event -> {
        AppMethodBeat.i(55627);
        LogUtils.d(tag, "onReceive OnBufferChangeEvent event:", event.getState());
        // Buffer events matter only to an opened manager; BEGIN pauses, and any other state
        // resumes only while the player is playing, so buffering that ends during a pause keeps
        // danmaku still.
        if (danmakuManager == null || !danmakuManager.isOpened()) {
            AppMethodBeat.o(55627);
            return;
        }
        if (event.getState() == NormalState.BEGIN) {
            danmakuManager.pause();
        } else {
            if (isPlaying()) {
                danmakuManager.resume();
            }
        }
        AppMethodBeat.o(55627);
    };

    /**
     * 监听videoChangedReceiver
     */
    private final EventReceiver<OnVideoChangedEvent> videoChangedReceiver = event -> {
        AppMethodBeat.i(55620);
        if (danmakuManager == null) {
            AppMethodBeat.o(55620);
            return;
        }
        // The new video's info and any reopening come through ON_STARTED or ON_AD_END in
        // playerStateReceiver.
        danmakuManager.close();
        AppMethodBeat.o(55620);
    };

    private final EventReceiver<OnPlayerSeekEvent> seekReceiver = event -> {
        AppMethodBeat.i(55613);
        if (danmakuManager == null) {
            AppMethodBeat.o(55613);
            return;
        }
        // Only the end of a seek is used, and the position is read back from the player rather
        // than taken from the event.
        if (event.getState() == NormalState.END) {
            danmakuManager.seekTo(overlayContext.getPlayerManager().getCurrentPosition());
        }
        AppMethodBeat.o(55613);
    };

    public DanmakuController(OverlayContext context) {
        AppMethodBeat.i(55555);
        overlayContext = context;

        dataModel = overlayContext.getDataModel(IDanmakuDataModel.class);
        // Registering lets the data model push switch and setting changes into
        // onDanmakuSwitchChanged and onDanmakuSettingChanged.
        dataModel.setOnDanmakuStateListener(this);
        // Cached so that a manager created later by initDanmakuManager starts with the latest
        // settings.
        settingConfig = dataModel.getDanmakuSettingConfig();

        // playerHooks and progressListener are declared below the constructor, but as instance
        // field initializers they are already assigned before this body runs.
        overlayContext.addPlayerHooks(playerHooks);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        overlayContext.registerReceiver(OnBufferChangeEvent.class, bufferReceiver);
        overlayContext.registerReceiver(OnVideoChangedEvent.class, videoChangedReceiver);
        overlayContext.registerReceiver(OnPlayerSeekEvent.class, seekReceiver);
        overlayContext.getDataModel(ProgressDataModel.class).addListener(progressListener);

        AppMethodBeat.o(55555);
    }

    private final PlayerHooks playerHooks = new PlayerHooks() {

        @Override
        public void afterSetRate(int rate, boolean isSuccess) {
            AppMethodBeat.i(64996);
            LogUtils.d(tag, "afterSetRate rate:", rate, "; isSuccess:", isSuccess);
            if (danmakuManager == null) {
                AppMethodBeat.o(64996);
                return;
            }
            // Speed follows the rate only when the player accepted it; initDanmakuManager copies
            // the current rate into a manager created later.
            if (isSuccess) {
                danmakuManager.setSpeed(rate);
            }
            AppMethodBeat.o(64996);
        }
    };

    /**
     * 进度监听
     */
    private final PlayerProgressListener progressListener = new PlayerProgressListener() {
        @Override
        public void onProgressChanged(long progress, long videoDuration) {

        }

        @Override
        public void onRateChanged(int rate) {

        }

        @Override
        public void onSeekResult(long seekPosition, boolean isSuccess, long currentPosition) {
            AppMethodBeat.i(71050);
            if (danmakuManager == null) {
                AppMethodBeat.o(71050);
                return;
            }
            // Forwards the requested seek position, while seekReceiver seeks to the position the
            // player reports.
            danmakuManager.onProgressUpdate(seekPosition);
            AppMethodBeat.o(71050);
        }
    };

    @Override
    public void onDanmakuSwitchChanged(DanmakuState danmakuState) {
        AppMethodBeat.i(55563);
        LogUtils.i(tag, "onDanmakuSwitchChanged() state:", danmakuState);
        this.danmakuState = danmakuState;
        switch (danmakuState) {
            case OPEN:
                // The manager is created even when the checks below return early, so view-mode,
                // ad-end and awake events can open it later.
                if (danmakuManager == null) {
                    initDanmakuManager();
                }

                // Opening needs fullscreen, no ad playing or paused and no sleep; each early
                // return leaves danmakuState already OPEN.
                if (overlayContext.getPlayerManager().getViewMode() != GalaPlayerViewMode.FULLSCREEN) {
                    LogUtils.w(tag, "onDanmakuSwitchChanged() is not fullscreen, return");
                    AppMethodBeat.o(55563);
                    return;
                }
                if (overlayContext.getPlayerManager().isAdPlayingOrPausing()) {
                    LogUtils.w(tag, "onDanmakuSwitchChanged() is adPlaying, return");
                    AppMethodBeat.o(55563);
                    return;
                }
                if (overlayContext.getPlayerManager().isSleeping()) {
                    LogUtils.w(tag, "onDanmakuSwitchChanged() is sleeping, return");
                    AppMethodBeat.o(55563);
                    return;
                }

                // A paused video gets a paused manager before open, so the manager opens in the
                // paused state.
                if (isPaused()) {
                    danmakuManager.pause();
                }
                danmakuManager.open();
                break;
            case CLOSE:
                // Closing keeps the manager and its view; only release frees them.
                if (danmakuManager != null) {
                    danmakuManager.close();
                }
                break;
            default:
                break;
        }

        AppMethodBeat.o(55563);
    }

    @Override
    public void onDanmakuSettingChanged(DanmakuSettingConfig settingConfig) {
        AppMethodBeat.i(55570);
        this.settingConfig = settingConfig;
        // Before the manager exists the config is only cached, and initDanmakuManager applies it.
        if (danmakuManager != null) {
            danmakuManager.setSettingConfig(settingConfig);
        }
        AppMethodBeat.o(55570);
    }

    private void initDanmakuManager() {
        AppMethodBeat.i(55576);
        LogUtils.i(tag, "initDanmakuManager()");
        // createRootView runs as the argument, so the container is already in the overlay when the
        // manager receives it.
        danmakuManager = DanmakuPluginLoader.getInstance().getApi().createDanmakuManager(overlayContext.getContext(),
                createRootView());
        danmakuManager.setCallBack(dataModel.getDanmakuCallBack());
        danmakuManager.setSettingConfig(settingConfig);
        danmakuManager.setVideoInfo(toVideoInfo(overlayContext.getVideoProvider().getCurrent()));
        danmakuManager.setSpeed(overlayContext.getPlayerManager().getRate());
        long position = overlayContext.getPlayerManager().getCurrentPosition();
        // A position of 0 is skipped; any other position syncs the new manager to the current
        // playback point.
        if (0 != position) {
            danmakuManager.onProgressUpdate(position);
        }
        AppMethodBeat.o(55576);
    }

    private ViewGroup createRootView() {
        AppMethodBeat.i(55583);
        // Built once and reused; after release sets rootView to null, the next manager gets a new
        // container.
        if (rootView == null) {
            LogUtils.i(tag, "initDanmakuRootView()");
            rootView = new RelativeLayout(overlayContext.getContext());
            rootView.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_danmaku");
            // Full width, and a height from DanmakuUtils sized for the maximum row count.
            int bulletHeight = DanmakuUtils.getDanmakuViewHeight();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bulletHeight);
            layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_16dp);//弹幕视图区域与视频的间距
            overlayContext.getRootView().addView(rootView, layoutParams);
        }
        AppMethodBeat.o(55583);
        return rootView;
    }

    public void release() {
        AppMethodBeat.i(55588);
        LogUtils.i(tag, "release()");
        // The manager check also covers rootView, because initDanmakuManager always creates the
        // view before the manager.
        if (danmakuManager != null) {
            danmakuManager.release();
            rootView.removeAllViews();
            overlayContext.getRootView().removeView(rootView);
            danmakuManager = null;
            rootView = null;
        }
        AppMethodBeat.o(55588);
    }

    private VideoInfo toVideoInfo(IVideo video) {
        AppMethodBeat.i(55595);
        VideoInfo videoInfo = new VideoInfo();
        // The channel id is stored as text, and the duration comes from the player, not from the
        // video object.
        videoInfo.mTvId = video.getTvId();
        videoInfo.mAlbumId = video.getAlbumId();
        videoInfo.mChannelId = String.valueOf(video.getChannelId());
        videoInfo.mDuration = overlayContext.getPlayerManager().getDuration();
        AppMethodBeat.o(55595);
        return videoInfo;
    }

    private boolean isPlaying() {
        AppMethodBeat.i(55601);
        boolean isPlaying = overlayContext.getPlayerManager().isPlaying();
        AppMethodBeat.o(55601);
        return isPlaying;
    }

    private boolean isPaused() {
        AppMethodBeat.i(55608);
        boolean isPaused = overlayContext.getPlayerManager().isPaused();
        AppMethodBeat.o(55608);
        return isPaused;
    }
}

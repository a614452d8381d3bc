/*
 * Shows the startup loading view for the current video and later hides it. On hide it posts a sync
 * barrier into the message queue through reflection, so ordinary messages wait while asynchronous
 * ones, like those from the async Handler built here, still run; a frame callback or a 32 ms
 * fallback removes the barrier again. Barrier calls act on Looper.myQueue() of whichever thread
 * makes them, while that Handler posts to the looper of the thread that built the controller.
 * Poster images passed to accept() reach the loading view only while it is shown.
 */
package com.norlelor.video.app.player.external.generator;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Choreographer;

import androidx.core.util.Consumer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.business.common.LoadingInfo;
import com.norlelor.video.app.player.business.controller.widget.views.LoadingView;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.utils.ControllerUtils;
import com.norlelor.video.app.player.utils.PerfLogUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.utils.PlayerTimelineRecorder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

class StartupLoadingController implements Consumer<Object> {
    /**
     * Resolved once in the static block by reflection; each stays null when the platform lacks it,
     * which turns the barrier steps into logged no-ops.
     */
    private static Constructor<Handler> handlerConstructor;
    private static Method enqueueBarrierMethod;
    private static Method removeBarrierMethod;

    private final GalaPlayerView playerView;
    private final IVideoProvider videoProvider;
    private final IConfigProvider configProvider;

    private Handler handler;
    private LoadingView loadingView;
    /**
     * Integer.MAX_VALUE means no barrier is held; any other value is the token returned when the
     * barrier was posted, and it is needed to remove that barrier.
     */
    private int barrierToken = Integer.MAX_VALUE;

    static {
        AppMethodBeat.i(77080);
        try {
            handlerConstructor = Handler.class.getDeclaredConstructor(boolean.class);
        } catch (Exception ignore) {
        }
        if (handlerConstructor != null) {
            handlerConstructor.setAccessible(true);
        }

        try {
            // Tries the enqueueSyncBarrier name first and falls back to postSyncBarrier, both
            // taking a long argument.
            enqueueBarrierMethod = MessageQueue.class.getDeclaredMethod("enqueueSyncBarrier", long.class);
        } catch (Exception ignore) {
        }
        if (enqueueBarrierMethod == null) {
            try {
                enqueueBarrierMethod = MessageQueue.class.getDeclaredMethod("postSyncBarrier", long.class);
            } catch (Exception ignore) {
            }
        }
        if (enqueueBarrierMethod != null) {
            enqueueBarrierMethod.setAccessible(true);
        }

        try {
            removeBarrierMethod = MessageQueue.class.getDeclaredMethod("removeSyncBarrier", int.class);
        } catch (Exception ignore) {
        }
        if (removeBarrierMethod != null) {
            removeBarrierMethod.setAccessible(true);
        }
        AppMethodBeat.o(77080);
    }

    StartupLoadingController(GalaPlayerView playerView, IVideoProvider videoProvider, IConfigProvider configProvider) {
        AppMethodBeat.i(77059);
        this.playerView = playerView;
        this.videoProvider = videoProvider;
        this.configProvider = configProvider;
        try {
            // Passing true to Handler(boolean) makes every message it posts asynchronous, so those
            // messages pass a sync barrier. If the constructor was not found, the null reference
            // makes this line throw, the exception is printed and handler stays null.
            handler = handlerConstructor.newInstance(true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(77059);
    }

    private boolean isBarrierUnsupported() {
        return handler == null || enqueueBarrierMethod == null || removeBarrierMethod == null;
    }

    private void addSyncBarrier() {
        AppMethodBeat.i(77061);
        if (isBarrierUnsupported()) {
            LogUtils.i("StartupLoading", "add sync barrier is not allowd");
            AppMethodBeat.o(77061);
            return;
        }

        // Prevents stacking a second barrier: only one token is tracked, so another barrier could
        // not be removed later.
        if (barrierToken != Integer.MAX_VALUE) {
            LogUtils.i("StartupLoading", "has sync barrier:", barrierToken);
            AppMethodBeat.o(77061);
            return;
        }

        try {
            // If invoke throws, barrierToken keeps MAX_VALUE, so callers see that no barrier is
            // held.
            barrierToken = (Integer) enqueueBarrierMethod.invoke(Looper.myQueue(), 1);
            LogUtils.i("StartupLoading", "add sync barrier:", barrierToken);
        } catch (Exception e) {
            LogUtils.i("StartupLoading", "add sync barrier exception");
        }
        AppMethodBeat.o(77061);
    }

    private void removeSyncBarrier() {
        AppMethodBeat.i(77063);
        if (isBarrierUnsupported()) {
            LogUtils.i("StartupLoading", "remove sync barrier is not allowd");
            AppMethodBeat.o(77063);
            return;
        }

        if (barrierToken != Integer.MAX_VALUE) {
            try {
                removeBarrierMethod.invoke(Looper.myQueue(), barrierToken);
                LogUtils.i("StartupLoading", "remove sync barrier:", barrierToken);
            } catch (Exception e) {
                LogUtils.i("StartupLoading", "remove sync barrier exception");
            }
        }

        // Reset even when removal threw or nothing was held, so the next addSyncBarrier can post
        // again.
        barrierToken = Integer.MAX_VALUE;
        AppMethodBeat.o(77063);
    }

    void showLoadingView(float defaultAspectRatio) {
        AppMethodBeat.i(77066);
        LogUtils.d("StartupLoading", ">> showLoadingView");

        IVideo video = videoProvider.getCurrent();
        loadingView = playerView.getLoadingView();

        boolean isImmersiveDetailPage = configProvider.getPlayerFeature().getBoolean(
                "enable_immersive_detail_page_style");
        loadingView.setImmersiveDetailPage(isImmersiveDetailPage);

        GalaPlayerViewMode viewMode = configProvider.getInitViewMode();

        // A non-positive default ratio falls back to 0.54: 0 or -1 gives 0.54, while 1.78 is
        // passed through unchanged.
        loadingView.switchScreen(viewMode, viewMode == GalaPlayerViewMode.FULLSCREEN,
                (defaultAspectRatio > 0 ? defaultAspectRatio : 0.54f));
        LoadingInfo loadingInfo = ControllerUtils.buildLoadingInfo(video, videoProvider);

        loadingView.setSourceType(this.configProvider.getSourceType(), video);
        // The VIP flag is false when there is no current video.
        loadingView.show(loadingInfo.getTitle(), video != null && video.isVip());
        if (PlayerSdkManager.getInstance().isPlayerSdkInitializeSuccess()) {
            PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_ldstart");
        }

        LogUtils.d("StartupLoading", "<< showLoadingView");
        AppMethodBeat.o(77066);
    }

    void hideLoadingView() {
        AppMethodBeat.i(77069);

        PerfLogUtils.log("StartupLoading", "[PERF-LOADING]tm_player.inVideoRenderStartHideLoading");

        // Posted before hiding, so the work that hiding the view schedules competes only with
        // asynchronous messages until the barrier is removed.
        addSyncBarrier();

        if (loadingView != null) {
            loadingView.hide();
        }
        // Cleared right after hiding, so later switchScreen and accept calls do nothing until
        // showLoadingView runs again.
        loadingView = null;

        // Frame-based removal is used only if a barrier was really posted and Choreographer is
        // available; otherwise any barrier is removed at once below.
        boolean isAsyncToSync = barrierToken != Integer.MAX_VALUE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        if (isAsyncToSync) {
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    AppMethodBeat.i(79929);
                    // handler cannot be null here, because a barrier token is only set when
                    // isBarrierUnsupported() returned false. Posting through the async handler
                    // lets this runnable run past the barrier right after the frame.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(73116);
                            PerfLogUtils.log("StartupLoading", "[PERF-LOADING]tm_player.inVideoRenderHideLoadingTravasals");
                            if (PlayerSdkManager.getInstance().isPlayerSdkInitializeSuccess()) {
                                PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_ldend");
                            }
                            removeSyncBarrier();
                            // Recording is queued as a separate message after the barrier is gone
                            // rather than run inline.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AppMethodBeat.i(73657);
                                    PlayerTimelineRecorder.INSTANCE.notifyRecord();
                                    AppMethodBeat.o(73657);
                                }
                            });

                            AppMethodBeat.o(73116);
                        }
                    });
                    AppMethodBeat.o(79929);
                }
            });

            // fallback in case the frame callback has not removed the barrier yet
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(59840);
                    // The check makes this a no-op when the frame path already reset the token;
                    // since the async handler posted it, it runs even while the barrier holds
                    // ordinary messages back.
                    if (barrierToken != Integer.MAX_VALUE) {
                        LogUtils.i("StartupLoading", "undertake remove barrier");
                        removeSyncBarrier();
                    }
                    AppMethodBeat.o(59840);
                }
            }, 32l);
        }

        if (!isAsyncToSync) {
            // Without a frame callback the barrier is removed immediately, and the log and record
            // steps go through a plain main-looper Handler.
            removeSyncBarrier();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(81271);
                    PerfLogUtils.log("StartupLoading", "[PERF-LOADING]tm_player.inVideoRenderHideLoadingTravasals");
                    // This is the local main-looper handler, which shadows the async field.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(70287);
                            PlayerTimelineRecorder.INSTANCE.notifyRecord();
                            AppMethodBeat.o(70287);
                        }
                    });

                    AppMethodBeat.o(81271);
                }
            });
        }
        AppMethodBeat.o(77069);
    }

    void switchScreen(GalaPlayerViewMode viewMode, float targetScale) {
        AppMethodBeat.i(77071);
        if (loadingView != null) {
            loadingView.switchScreen(viewMode, viewMode == GalaPlayerViewMode.FULLSCREEN, targetScale);
        }
        AppMethodBeat.o(77071);
    }

    @Override
    public void accept(Object value) {
        AppMethodBeat.i(77074);
        LogUtils.d("StartupLoading", "onPlayerNotifyEvent EVENT_PLAYER_NOTIFY_POSTIMAGE_READY : value = ", value);
        // Only a Bitmap or a String is forwarded; other values, and any value arriving while no
        // loading view is shown, are dropped.
        if (value instanceof Bitmap || value instanceof String) {
            if (loadingView != null) {
                loadingView.setVideoImage(value);
            }
        }
        AppMethodBeat.o(77074);
    }
}

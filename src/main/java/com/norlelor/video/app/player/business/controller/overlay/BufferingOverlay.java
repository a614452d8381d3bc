/*
 * Shows and hides the player's buffering indicator in response to player events, holding the
 * indicator back briefly so that short stalls do not flash it. The constructor builds receivers
 * for buffer, seek, play-state, loading and view-mode events, plus a basic-info listener and a
 * notify listener, and registers them all with the overlay context. A buffer BEGIN queues a
 * delayed show on a main-thread handler. Buffer END, terminal play states, some basic-info
 * failures and one notify code hide the indicator and cancel any pending show. The view is fetched
 * lazily from the root player view, and speeds reported through the speed listener are formatted
 * and passed to it.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.business.common.BufferingSpeedListener;
import com.norlelor.video.app.player.business.error.DebugApiException;
import com.norlelor.video.app.player.common.widget.BufferingView;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnBufferChangeEvent;
import com.norlelor.video.app.player.framework.event.OnOverlayLazyInitViewEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerSeekEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.utils.ControllerUtils;
import com.norlelor.video.app.player.utils.PlayerTestConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;

public class BufferingOverlay implements BufferingSpeedListener {
    private final IVideoProvider.BasicInfoListener basicInfoListener;
    private final EventReceiver<OnBufferChangeEvent> bufferChangeReceiver;
    private BufferingView bufferingView;
    /**
     * Set by a seek BEGIN and cleared when mSeekEndRunnable fires showDelayMs later or when
     * hideBuffering2 runs; while it is set, a buffer BEGIN waits only for the rest of the seek
     * window.
     */
    private boolean isSeeking;
    private boolean isSpeedHidden;
    /**
     * Set on ON_STARTED and cleared on completed, stopped or error; showBuffering2 does nothing
     * while it is false.
     */
    private boolean isStarted;
    private EventReceiver<OnPlayerLoadingEvent> loadingReceiver;
    private final EventReceiver<OnOverlayLazyInitViewEvent> lazyInitReceiver;
    /**
     * Bound to the main looper, so the delayed show and seek-end runnables run on the UI thread.
     */
    private Handler mHandler;
    private OnPlayerNotifyEventListener mOnNotifyPlayerListener;
    private OverlayContext mOverlayContext;
    private final Runnable mPostShowBufferingRunnable;
    private Runnable mSeekEndRunnable;
    /**
     * Read from config at construction; while it is true, every buffer event hides the indicator,
     * and a loading END clears it.
     */
    private boolean noWindowFirstLoading;
    private final EventReceiver<OnPlayerSeekEvent> seekReceiver;
    private long seekStartTime;
    /**
     * Starts at 1500 ms and is re-read at each seek BEGIN; it sets both the seek window and the
     * post-seek show delay.
     */
    private int showDelayMs;
    private SourceType sourceType;
    private String tag;
    private final EventReceiver<OnPlayerStateEvent> playStateReceiver;
    /**
     * Set before the view is fetched, so the view is looked up at most once per instance.
     */
    private boolean viewInitialized;
    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver;

    public BufferingOverlay(OverlayContext context) {
        AppMethodBeat.i(58106);
        this.isStarted = false;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.isSeeking = false;
        this.seekStartTime = 0;
        this.showDelayMs = 1500;
        this.isSpeedHidden = false;
        this.bufferChangeReceiver = new EventReceiver<OnBufferChangeEvent>() {
            @Override
            public void onReceive(OnBufferChangeEvent event) {
                AppMethodBeat.i(76369);
                handleEvent(event);
                AppMethodBeat.o(76369);
            }

            public void handleEvent(OnBufferChangeEvent event) {
                AppMethodBeat.i(76367);
                // The first-load suppression takes precedence over the BEGIN and END handling
                // below.
                if (BufferingOverlay.this.noWindowFirstLoading) {
                    LogUtils.i(BufferingOverlay.this.tag, "NoWindowFirstLoading , do not show BufferingOverlay!");
                    BufferingOverlay.this.hideBuffering2();
                    AppMethodBeat.o(76367);
                    return;
                }
                switch (event.getState()) {
                    case BEGIN:
                        // The indicator is shown only when neither of the overlays queried by ids
                        // 38 and 31 is currently showing; otherwise a BEGIN is ignored.
                        if (!(OverlayManager.getInstance().getViewStatus(38) == IShowController.ViewStatus.STATUS_SHOW || OverlayManager.getInstance().getViewStatus(31) == IShowController.ViewStatus.STATUS_SHOW)) {
                            if (BufferingOverlay.this.isSeeking) {
                                // Uses the remaining part of the seek window, e.g. showDelayMs
                                // 1500 with the seek begun 600 ms ago gives 900 ms. A result of
                                // zero or less shows the view immediately.
                                BufferingOverlay.this.showBuffering2(BufferingOverlay.this.showDelayMs - (System.currentTimeMillis() - BufferingOverlay.this.seekStartTime));
                                break;
                            }
                            // A stall that is not caused by a seek waits a fixed 800 ms before
                            // showing.
                            BufferingOverlay.this.showBuffering2(800);
                            break;
                        }
                        break;
                    case END:
                        BufferingOverlay.this.hideBuffering2();
                        break;
                }
                AppMethodBeat.o(76367);
            }
        };
        this.lazyInitReceiver = new EventReceiver<OnOverlayLazyInitViewEvent>() {
            @Override
            public void onReceive(OnOverlayLazyInitViewEvent event) {
                AppMethodBeat.i(41169);
                handleEvent(event);
                AppMethodBeat.o(41169);
            }

            public void handleEvent(OnOverlayLazyInitViewEvent event) {
                AppMethodBeat.i(41160);
                // After the view exists, later events would change nothing, so the receiver
                // unregisters itself.
                BufferingOverlay.this.ensureBufferingView();
                BufferingOverlay.this.mOverlayContext.unregisterReceiver(OnOverlayLazyInitViewEvent.class, this);
                AppMethodBeat.o(41160);
            }
        };
        this.seekReceiver = new EventReceiver<OnPlayerSeekEvent>() {
            @Override
            public void onReceive(OnPlayerSeekEvent event) {
                AppMethodBeat.i(66318);
                handleEvent(event);
                AppMethodBeat.o(66318);
            }

            public void handleEvent(OnPlayerSeekEvent event) {
                AppMethodBeat.i(66315);
                if (event.getState() == NormalState.BEGIN) {
                    // Takes the test-config delay when it is zero or more; e.g. -1 falls back to
                    // 1500. A value of 0 makes the seek window end at once.
                    BufferingOverlay.this.showDelayMs = PlayerTestConfig.getInstance().getPlayerBufferDelay() >= 0 ? PlayerTestConfig.getInstance().getPlayerBufferDelay() : 1500;
                    BufferingOverlay.this.isSeeking = true;
                    // Cancels the timer of any earlier seek, so a second seek restarts the window
                    // instead of being cut short by the first timer.
                    BufferingOverlay.this.mHandler.removeCallbacks(BufferingOverlay.this.mSeekEndRunnable);
                    BufferingOverlay.this.mHandler.postDelayed(BufferingOverlay.this.mSeekEndRunnable, (long) BufferingOverlay.this.showDelayMs);
                    // Recorded for the buffer BEGIN handler, which subtracts the time elapsed
                    // since this moment from showDelayMs.
                    BufferingOverlay.this.seekStartTime = System.currentTimeMillis();
                }
                AppMethodBeat.o(66315);
            }
        };
        this.playStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
            @Override
            public void onReceive(OnPlayerStateEvent event) {
                AppMethodBeat.i(65002);
                handleEvent(event);
                AppMethodBeat.o(65002);
            }

            public void handleEvent(OnPlayerStateEvent event) {
                AppMethodBeat.i(65000);
                switch (event.getState()) {
                    case ON_STARTED:
                        BufferingOverlay.this.isStarted = true;
                        break;
                    case ON_COMPLETED:
                    case ON_STOPPED:
                    case ON_ERROR:
                        // Clearing both flags here means a later buffer BEGIN neither shows the
                        // view nor uses a stale seek window until playback starts again.
                        BufferingOverlay.this.isStarted = false;
                        BufferingOverlay.this.isSeeking = false;
                        BufferingOverlay.this.hideBuffering2();
                        break;
                }
                AppMethodBeat.o(65000);
            }
        };
        this.loadingReceiver = new EventReceiver<OnPlayerLoadingEvent>() {
            @Override
            public void onReceive(OnPlayerLoadingEvent event) {
                AppMethodBeat.i(71409);
                handleEvent(event);
                AppMethodBeat.o(71409);
            }

            public void handleEvent(OnPlayerLoadingEvent event) {
                AppMethodBeat.i(71407);
                if (event.getState() == NormalState.END) {
                    // Nothing in this class sets the flag back to true, so buffering shows
                    // normally after the first loading END.
                    BufferingOverlay.this.noWindowFirstLoading = false;
                }
                AppMethodBeat.o(71407);
            }
        };
        this.viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
            @Override
            public void onReceive(OnViewModeChangeEvent event) {
                AppMethodBeat.i(74727);
                handleEvent(event);
                AppMethodBeat.o(74727);
            }

            public void handleEvent(OnViewModeChangeEvent event) {
                AppMethodBeat.i(74724);
                // Before lazy init the view is null; ensureBufferingView applies the current mode
                // when it creates the view, so a skipped change here is made up for then.
                if (BufferingOverlay.this.bufferingView != null) {
                    BufferingOverlay.this.bufferingView.switchScreen(event.getTo() == GalaPlayerViewMode.FULLSCREEN, event.getZoomRatio());
                }
                AppMethodBeat.o(74724);
            }
        };
        this.basicInfoListener = new IVideoProvider.BasicInfoListener() {
            @Override
            public void onBasicInfoReady(IVideo video) {
            }

            @Override
            public void onException(IVideo video, JobError error) {
                AppMethodBeat.i(70536);
                LogUtils.d(BufferingOverlay.this.tag, "mBasicInfoListener.onException(", VideoUtils.videoToString(video), ", ", error, ")");
                // True only when the failure's cause is a DebugApiException.
                boolean isDebugException = error.getException() != null && (error.getException() instanceof DebugApiException);
                LogUtils.d(BufferingOverlay.this.tag, "isDebugException = ", Boolean.valueOf(isDebugException));
                // The indicator is hidden when the video lacks enough playback info, the failure
                // is a debug exception, or the source type is live; other failures leave it as it
                // is.
                if (ControllerUtils.isPlaybackInfoNotEnough2(video) || isDebugException || SourceTypes.isLive(BufferingOverlay.this.sourceType)) {
                    BufferingOverlay.this.hideBuffering2();
                }
                AppMethodBeat.o(70536);
            }
        };
        this.mSeekEndRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(72511);
                BufferingOverlay.this.isSeeking = false;
                AppMethodBeat.o(72511);
            }
        };
        this.mPostShowBufferingRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(72125);
                LogUtils.d(BufferingOverlay.this.tag, "mPostShowBufferingRunnable.run()");
                // The view can still be null if the show was queued before the view was created.
                if (BufferingOverlay.this.bufferingView != null) {
                    BufferingOverlay.this.bufferingView.show();
                }
                AppMethodBeat.o(72125);
            }
        };
        this.mOnNotifyPlayerListener = new OnPlayerNotifyEventListener() {
            @Override
            public void onPlayerNotifyEvent(int event, Object extra) {
                AppMethodBeat.i(65349);
                LogUtils.d(BufferingOverlay.this.tag, "mOnNotifyPlayerListener event = ", Integer.valueOf(event));
                // Only notify code 8 hides the indicator; every other code is just logged.
                if (event == 8) {
                    BufferingOverlay.this.hideBuffering2();
                }
                AppMethodBeat.o(65349);
            }
        };
        // The hex hash code lets log lines from different instances be told apart.
        this.tag = "Player/Ui/BufferingOverlay@" + Integer.toHexString(hashCode());
        this.mOverlayContext = context;
        // The receivers above are built first, because registration passes the fields themselves.
        context.registerReceiver(OnBufferChangeEvent.class, this.bufferChangeReceiver);
        context.registerReceiver(OnPlayerSeekEvent.class, this.seekReceiver);
        context.registerReceiver(OnPlayerStateEvent.class, this.playStateReceiver);
        context.registerReceiver(OnPlayerLoadingEvent.class, this.loadingReceiver);
        context.registerStickyReceiver(OnViewModeChangeEvent.class, this.viewModeReceiver);
        context.getVideoProvider().addBasicInfoListener(this.basicInfoListener);
        context.registerOnNotifyPlayerListener(this.mOnNotifyPlayerListener);
        // The source type and no-window flag are read once here; later changes in the providers do
        // not reach this object.
        this.sourceType = context.getVideoProvider().getSourceType();
        this.noWindowFirstLoading = context.getConfigProvider().isNoWindowFirstLoading();
        if (context.getPlayerManager().getVideo() == null) {
            LogUtils.e(this.tag, "init current video is null");
        }
        AppMethodBeat.o(58106);
    }

    /**
     * Requires the context's root view to be a GalaPlayerView; it syncs the new view with the
     * player's current fullscreen state and zoom ratio.
     */
    private void ensureBufferingView() {
        AppMethodBeat.i(58110);
        if (this.viewInitialized) {
            AppMethodBeat.o(58110);
            return;
        }
        this.viewInitialized = true;
        this.bufferingView = ((GalaPlayerView) this.mOverlayContext.getRootView()).getBufferView();
        this.bufferingView.switchScreen(this.mOverlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN, this.mOverlayContext.getPlayerManager().getZoomRatio());
        AppMethodBeat.o(58110);
    }

    /**
     * Does nothing unless playback has started; a positive delay queues
     * mPostShowBufferingRunnable, and zero or a negative delay shows the view at once.
     */
    private void showBuffering2(long msec) {
        AppMethodBeat.i(58112);
        LogUtils.d(this.tag, "showBuffering(", Long.valueOf(msec), ") mIsStarted:", Boolean.valueOf(this.isStarted));
        if (this.isStarted) {
            ensureBufferingView();
            if (msec > 0) {
                // Repeated BEGIN events can queue this runnable more than once; hideBuffering2
                // removes every pending post of it.
                this.mHandler.postDelayed(this.mPostShowBufferingRunnable, msec);
                AppMethodBeat.o(58112);
                return;
            }
            this.bufferingView.show();
            AppMethodBeat.o(58112);
            return;
        }
        LogUtils.e(this.tag, "showBuffering video is not start");
        AppMethodBeat.o(58112);
    }

    private void hideBuffering2() {
        AppMethodBeat.i(58117);
        LogUtils.d(this.tag, "hideBuffering()");
        // Ending the seek window here means the next buffer BEGIN uses the plain 800 ms delay.
        this.mHandler.removeCallbacks(this.mSeekEndRunnable);
        this.isSeeking = false;
        // Removing the pending show keeps a queued show from reopening the view after this hide.
        this.mHandler.removeCallbacks(this.mPostShowBufferingRunnable);
        if (this.bufferingView != null) {
            this.bufferingView.hide();
        }
        AppMethodBeat.o(58117);
    }

    private void showNetSpeed(long speed) {
        AppMethodBeat.i(58126);
        String speedStr;
        LogUtils.d(this.tag, "setNetSpeed(", Long.valueOf(speed), ")");
        // Integer division by 128, e.g. speed 64000 gives 500 and is shown as "500Kb/s".
        long kbps = speed / 128;
        if (kbps < 0) {
            // A negative speed is shown as zero.
            speedStr = "0Kb/s";
        } else if (kbps < 0 || kbps >= 1024) {
            // Whole units come from kbps/1024 and one digit from the remainder/102, e.g. kbps 2000
            // gives 1 and 976/102 = 9, which makes "1.9Mb/s".
            speedStr = (((int) kbps) / 1024) + "." + (((int) (kbps % 1024)) / 102) + "Mb/s";
        } else {
            speedStr = kbps + "Kb/s";
        }
        LogUtils.d(this.tag, "net speed=", speedStr);
        // The text is skipped when isSpeedHidden is set or when the view has not been created yet.
        if (!this.isSpeedHidden && this.bufferingView != null) {
            this.bufferingView.showSpeedOrPercent(speedStr);
        }
        AppMethodBeat.o(58126);
    }

    @Override
    public void updateNetSpeed2(long speed) {
        AppMethodBeat.i(58129);
        LogUtils.d(this.tag, "updateNetSpeed() netSpeed:", Long.valueOf(speed));
        showNetSpeed(speed);
        AppMethodBeat.o(58129);
    }
}

/*
 * Shows the player's loading view when a loading-begin event arrives and hides it when any other
 * loading state arrives. The constructor wires several event receivers and a value consumer into
 * the OverlayContext, and all of them act on the shared loadingView. Loading events rebuild
 * loadingInfo and ask the context to show or hide key 31, this class's own OverlayTag key. The
 * onShow2 callback fills in the view's text, then shows it at once or, for translucent loading,
 * after 1.5 s on the main-thread handler. Bit-stream events only record the latest level bit
 * stream, which decides whether the view's show count is reset when loading begins.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.util.Consumer;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.common.LoadingInfo;
import com.norlelor.video.app.player.business.controller.widget.views.LoadingView;
import com.norlelor.video.player.mergebitstream.utils.BitStreamUtils;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnAdaptiveLevelBitStreamSwitchEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.app.player.utils.ControllerUtils;
import com.norlelor.video.app.player.utils.PerfLogUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.utils.PlayerTimelineRecorder;

@OverlayTag(key = 31, priority = 23)
public class LoadingOverlay extends Overlay {
    /**
     * The hex hash code in the tag keeps log lines from separate instances apart.
     */
    private final String tag;
    /**
     * Holds the latest level bit stream from whichever of the three bit-stream events fired last.
     * It is read only when loading begins.
     */
    private ILevelBitStream bitStream;
    /**
     * Null until the first loading event gets past the key-44 check, and onShow2 shows nothing
     * while it is null.
     */
    private LoadingInfo loadingInfo;
    /**
     * Captured once in the constructor for setSourceType, while getPreviewCode reads the source
     * type from the provider again on each call.
     */
    private SourceType sourceType;
    private LoadingView loadingView;

    private IVideo video;
    /**
     * The delayed show waiting on the handler, if any. Each new translucent show cancels the
     * previous one first, so at most one is queued.
     */
    private DelayedShowTask showTask;
    private Handler handler;

    public LoadingOverlay(GalaPlayerView playerView, OverlayContext overlayContext) {
        super(overlayContext);
        // Bound to the main looper, so both the delayed show and the posted timeline record run on
        // the main thread.
        handler = new Handler(Looper.getMainLooper());
        tag = "Player/Ui/LoadingOverlay@" + Integer.toHexString(this.hashCode());
        LogUtils.d(tag, "new LoadingOverlay");
        video = overlayContext.getVideoProvider().getCurrent();
        // loadingView is fetched before any receiver is registered, because every receiver other
        // than the bit-stream ones uses it.
        loadingView = playerView.getLoadingView();
        loadingView.setImmersiveDetailPage(context.getPlayerFeature().getBoolean("enable_immersive_detail_page_style"));
        overlayContext.register(this);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        overlayContext.registerReceiver(OnPlayerLoadingEvent.class, loadingReceiver);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamChangedEvent.class, bitStreamChangedReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamSelectedEvent.class, bitStreamSelectedReceiver);
        overlayContext.registerReceiver(OnAdaptiveLevelBitStreamSwitchEvent.class, adaptiveBitStreamReceiver);
        // Values delivered under consumer id 40 reach notifyConsumer, which applies only Bitmap or
        // String values to the view.
        overlayContext.addConsumer(40, notifyConsumer);
        sourceType = overlayContext.getVideoProvider().getSourceType();
    }

    private EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            GalaPlayerViewMode viewMode = event.getTo();
            // The fullscreen flag is true only for FULLSCREEN, and the zoom ratio is passed
            // through unchanged.
            loadingView.switchScreen(viewMode, viewMode == GalaPlayerViewMode.FULLSCREEN, event.getZoomRatio());
        }
    };

    private EventReceiver<OnPlayerLoadingEvent> loadingReceiver = new EventReceiver<OnPlayerLoadingEvent>() {
        @Override
        public void onReceive(OnPlayerLoadingEvent event) {
            // While the overlay under key 44 reports STATUS_SHOW, the event is dropped entirely:
            // loadingInfo is not rebuilt and the view is neither shown nor hidden.
            if (OverlayManager.getInstance().getViewStatus(44) == IShowController.ViewStatus.STATUS_SHOW) {
                LogUtils.d(tag, "mLoadingStartEventReceiver,cloud ticket is showing");
                return;
            }
            LogUtils.d(tag, "mLoadingStartEventReceiver,status=", event.getState());
            loadingInfo = ControllerUtils.buildLoadingInfo(event.getVideo(), context.getVideoProvider());
            if (event.getState() == NormalState.BEGIN) { // show loading view
                // The show count is reset when no valid bit stream is known yet or when the stop
                // mode equals 2.
                if (!BitStreamUtils.isValid(bitStream) || context.getPlayerManager().getVideoStopMode() == 2) {
                    loadingView.resetCurrentShowNum();
                }
                // Other showing overlays are cleared and keys 32, 59 and 60 are hidden before the
                // loading view appears.
                context.clearShowingOverlay();
                OverlayManager.getInstance().hide(32);
                OverlayManager.getInstance().hide(59);
                OverlayManager.getInstance().hide(60);
                // If the view is already visible, only its text is refreshed and no second show
                // request is made.
                if (getViewStatus() == IShowController.ViewStatus.STATUS_SHOW) {
                    updateViewInfo(getPreviewCode());
                } else {
                    context.showOverlay(31, getPreviewCode(),
                        null);

                }
            } else { // hide loading view
                // Visibility is captured before hideOverlay, since the hide changes it.
                boolean wasShown = (loadingView.getVisibility() == View.VISIBLE);
                if (wasShown) {
                    PerfLogUtils.log(tag, "[PERF-LOADING]tm_player.inVideoRenderStartHideLoading");
                }
                context.hideOverlay(31, 1);
                if (wasShown) {
                    // Exactly one of the two branches records diy_ldend. When the view was
                    // visible, the record is posted so it runs after the current main-thread
                    // message. Otherwise it is recorded at once.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PerfLogUtils.log(tag, "[PERF-LOADING]tm_player.inVideoRenderHideLoadingTravasals");
                            PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_ldend");
                            PlayerTimelineRecorder.INSTANCE.notifyRecord();
                        }
                    });
                }
                if (!wasShown) {
                    PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_ldend");
                    PlayerTimelineRecorder.INSTANCE.notifyRecord();
                }
            }
        }
    };

    private final EventReceiver<OnLevelBitStreamChangedEvent> bitStreamChangedReceiver = new EventReceiver<OnLevelBitStreamChangedEvent>() {
        @Override
        public void onReceive(OnLevelBitStreamChangedEvent event) {
            bitStream = event.getBitStream();
        }
    };

    private final EventReceiver<OnLevelBitStreamSelectedEvent> bitStreamSelectedReceiver = new EventReceiver<OnLevelBitStreamSelectedEvent>() {
        @Override
        public void onReceive(OnLevelBitStreamSelectedEvent event) {
            bitStream = event.getLevelBitStream();
        }
    };

    private final EventReceiver<OnAdaptiveLevelBitStreamSwitchEvent> adaptiveBitStreamReceiver = new EventReceiver<OnAdaptiveLevelBitStreamSwitchEvent>() {
        @Override
        public void onReceive(OnAdaptiveLevelBitStreamSwitchEvent event) {
            ILevelBitStream level = event.getLevelBitStream();
            bitStream = level;
        }
    };

    /**
     * Every value is logged, but anything other than a Bitmap or String is ignored.
     */
    private final Consumer<Object> notifyConsumer = value -> {
        LogUtils.d(LoadingOverlay.this.tag, "onPlayerNotifyEvent EVENT_PLAYER_NOTIFY_POSTIMAGE_READY : value = ", value);
        if (value instanceof Bitmap || value instanceof String) {
            loadingView.setVideoImage(value);
        }
    };

    private EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            // Only ON_ERROR matters here: it resets the show count, and every other state is
            // ignored.
            if (event.getState() == OnPlayState.ON_ERROR) {
                LogUtils.i(tag, "current play state error:");
                loadingView.resetCurrentShowNum();
            }
        }
    };

    /**
     * Returns 101 for FOCUSED_PREVIEW_SCALE and 0 otherwise. For example, 101 makes updateViewInfo
     * set an empty title.
     */
    private int getPreviewCode() {
        if (context.getVideoProvider().getSourceType() == SourceType.FOCUSED_PREVIEW_SCALE) {
            return 101;
        }
        return 0;
    }

    /**
     * Cancels any queued delayed show before scheduling a new one. Translucent loading then shows
     * after 1500 ms, while other loading records diy_ldstart and shows immediately. The VIP flag
     * comes from the video refreshed by updateViewInfo.
     */
    @Override
    protected void onShow2(int previewCode, Bundle show) {
        LogUtils.d(tag, "onShow mLoadingInfo = ", loadingInfo);
        if (loadingInfo == null) {
            return;
        }
        updateViewInfo(previewCode);
        boolean isVip = (video != null && video.isVip());
        LogUtils.d(tag, "onShow isVip = ", isVip);
        if (showTask != null) {
            handler.removeCallbacks(showTask);

        }
        if (loadingView.isTranslucentLoading()) {
            showTask = new DelayedShowTask(isVip);
            handler.postDelayed(showTask, 1500L);
        } else {
            PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_ldstart");
            loadingView.show(isVip);
        }
    }

    /**
     * Refreshes the video and always passes the source type to the view. The loading text is set
     * only when loadingInfo exists: its title normally, and "" for preview code 101.
     */
    private void updateViewInfo(int previewCode) {
        video = context.getVideoProvider().getCurrent();
        LogUtils.d(tag, "updateViewInfo mVideo = ", video);
        loadingView.setSourceType(sourceType, video);

        if (loadingInfo != null) {
            boolean isVip = (video != null && video.isVip());
            String title = (previewCode != 101) ? loadingInfo.getTitle() : "";
            // isVip here feeds only the log line.
            LogUtils.d(tag, "updateViewInfo isVip = ", isVip);
            loadingView.setLoadingText(title);
        }
    }

    /**
     * Hides the view and removes any queued DelayedShowTask so that a pending translucent show
     * cannot make the view appear afterwards.
     */
    @Override
    protected void onShowDetailed(int previewCode, Bundle show, boolean gone, int detailedType) {
        loadingView.hide();
        if (showTask != null) {
            handler.removeCallbacks(showTask);

        }
    }

    @Override
    public boolean isNeedClear() {
        return false;
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        // A null view counts as hidden. The Android isShown check also requires every ancestor to
        // be visible.
        return (loadingView != null && loadingView.isShown()) ? IShowController.ViewStatus.STATUS_SHOW : IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    protected String getTagName(int previewCode) {
        // The same tag name is returned whatever the preview code is.
        return "LOADING_VIEW";
    }

    /**
     * Captures the VIP flag at scheduling time, so a change in the video during the 1500 ms delay
     * is not picked up.
     */
    private class DelayedShowTask implements Runnable {
        boolean vip;

        DelayedShowTask(boolean vip) {
            this.vip = vip;
        }

        @Override
        public void run() {
            if (loadingView != null) {
                PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_ldstart");
                loadingView.show(vip);
            }

        }
    }
}

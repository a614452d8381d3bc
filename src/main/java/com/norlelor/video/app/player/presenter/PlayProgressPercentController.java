/*
 * Notifies a listener once per video when playback reaches a percentage of its duration. The
 * controller registers with ProgressDataModel as a progress listener. Each progress tick stores
 * the duration and runs the same percent check as a seek result. The first crossing sets a flag
 * and posts the callback to the main handler. An ON_STARTED event marked as first start clears the
 * flag, so the next video can notify again.
 */
package com.norlelor.video.app.player.presenter;

import android.util.Pair;

import com.norlelor.video.app.player.business.common.ProgressDataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnPlayPercentArrivalListener;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * 播放进度百分比通知.
 */
class PlayProgressPercentController implements PlayerProgressListener {
    private final int percentThreshold; // 通知的进度百分比阈值
    private final OnPlayPercentArrivalListener listener;
    private final OverlayContext overlayContext;
    private long duration; // 视频总时长
    private boolean notified; // 是否已通知

    PlayProgressPercentController(OverlayContext overlayContext,
            Pair<Integer, OnPlayPercentArrivalListener> progressInfo) {
        this.overlayContext = overlayContext;
        // The pair's first value is the threshold percent and its second is the listener to call.
        this.percentThreshold = progressInfo.first;
        listener = progressInfo.second;

        /// 需要的事件处理
        overlayContext.getDataModel(ProgressDataModel.class).addListener(this);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, new PlayStartedReceiver());
    }

    @Override
    public void onProgressChanged(long currentMS, long durationMS) {
        // Keeps the duration and checks the percent on each progress tick, as for seek results.
        duration = durationMS;
        onSeekResult(currentMS, false, currentMS);
    }

    @Override
    public void onSeekResult(long position, boolean isCompleted, long seekTo) {
        // Seek results that arrive before any progress tick are ignored, because only
        // onProgressChanged sets the duration; the zero check also prevents division by zero.
        if (notified || duration <= 0) {
            return;
        }

        // Multiplication is done in long and the result truncates. Example: position 44999 with
        // duration 90000 gives 49, while 45000 gives 50.
        int percent = (int) (position * 100 /duration);
        if (percent >= percentThreshold) {
            // The flag is set before posting, so ticks arriving before the runnable runs cannot
            // post a second notification.
            notified = true;
            // The video is captured at the moment of crossing, not when the posted runnable later
            // runs.
            final IVideo video = overlayContext.getPlayerManager().getVideo();
            LogUtils.i("PlayProgressPercentController", "percent reach=", percent, ", video=", video);
            overlayContext.getMainHandler().postRunnable(new Runnable() {
                @Override
                public void run() {
                    // The post runs asynchronously, so release is checked again at run time.
                    if (!overlayContext.isReleased()) {
                        LogUtils.i("PlayProgressPercentController", "percent notify listener=", listener);
                        listener.onPlayPercentArrival(percent, video);
                    }
                }
            });
        }
    }

    @Override
    public void onRateChanged(int rate) {
    }

    private class PlayStartedReceiver implements EventReceiver<OnPlayerStateEvent> {

        @Override
        public void onReceive(OnPlayerStateEvent event) {
            handleStateChange(event);
        }

        public void handleStateChange(OnPlayerStateEvent event) {
            if (event.getState() == OnPlayState.ON_STARTED) {
                // Resume or awake events do not reset the flag; only a first start re-arms the
                // notification.
                if (event.isFirstStart()) {
                    notified = false;
                }
            }
        }
    }
}

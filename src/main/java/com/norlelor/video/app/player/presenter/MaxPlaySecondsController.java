/*
 * Caps play time for a video. A start, awake or resume event schedules a delayed message on a
 * main-looper handler for the time still left up to maxPlaySeconds. When the message fires, it
 * reads the current play time from the timer data model and either notifies the listener or
 * schedules again for the remainder. Stop, error and completion events, plus the afterPlayerStop
 * hook, remove the pending message. At most one countdown is pending, because each scheduling
 * first removes the previous one.
 */
package com.norlelor.video.app.player.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.app.player.business.common.ISingleVideoTimerDataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.PlayerHooks;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

class MaxPlaySecondsController extends PlayerHooks {
    private final OverlayContext overlayContext;
    private final Handler handler; // 定时器
    /**
     * Compared directly with getCurrentPlayTimeMsecs and passed as the handler delay, so it is
     * used in that same millisecond unit.
     */
    private final long maxPlaySeconds; // 最长播放时间
    private final  OnPlayTimeArrivalListener listener; // 通知监听者
    private final ISingleVideoTimerDataModel dataModel;

    MaxPlaySecondsController(OverlayContext overlayContext, long max,
            OnPlayTimeArrivalListener timeArrivalListener) {
        this.overlayContext = overlayContext;
        // The main looper makes handleMessage run on the UI thread, the same thread that posts the
        // countdown.
        handler = new PlayTimeHandler(Looper.getMainLooper());
        maxPlaySeconds = max;
        listener = timeArrivalListener;
        dataModel = overlayContext.getDataModel(ISingleVideoTimerDataModel.class);
        overlayContext.addPlayerHooks(this);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, new PlayStateReceiver());
    }

    @Override
    public void afterPlayerStop(IVideo video) {
        cancelPlayStop();
    }

    private class PlayTimeHandler extends Handler {
        PlayTimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message still pending after the overlay context is released is dropped, so the
            // listener is never called after release.
            if (overlayContext.isReleased()) {
                return;
            }
            if (msg.what == 1) {
                long playTime = dataModel.getCurrentPlayTimeMsecs();
                LogUtils.i("MaxPlaySecondsController", "handleMessage playTime=", playTime,
                        ", max=" , maxPlaySeconds);
                // Play time can lag the wall-clock delay, for example during buffering. Example:
                // with a limit of 60000 and a play time of 45000 when the message fires, a new
                // countdown of 15000 is scheduled instead of notifying.
                if (playTime >= maxPlaySeconds) { // 播放时长达到上限
                    LogUtils.i("MaxPlaySecondsController", "onPlayTimeArrival ", playTime);
                    // No new countdown follows a notification, so the listener fires once until
                    // the next start, awake or resume event.
                    listener.onPlayTimeArrival(playTime, (IVideo) msg.obj);
                } else {
                    schedulePlayStop(maxPlaySeconds - playTime, (IVideo) msg.obj);
                }
            }
        }
    }

    private class PlayStateReceiver implements EventReceiver<OnPlayerStateEvent> {

        @Override
        public void onReceive(OnPlayerStateEvent event) {
            handleStateChange(event);
        }

        public void handleStateChange(OnPlayerStateEvent event) {
            switch (event.getState()) {
                case ON_STARTED:
                case ON_AWAKE:
                case ON_RESUME:
                    // 播放开始，激活倒计时
                    // One countdown, for the play time still left; a pending one is replaced.
                    schedulePlayStop(maxPlaySeconds - dataModel.getCurrentPlayTimeMsecs(), event.getVideo());
                    break;
                case ON_STOPPED:
                case ON_ERROR:
                case ON_COMPLETED:
                    // 播放结束，取消倒计时
                    cancelPlayStop();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A negative delay, when play time already passed the limit, is clamped to zero by Handler, so
     * the check runs at once and notifies.
     */
    private void schedulePlayStop(long delayMillis, IVideo video) {
        LogUtils.d("MaxPlaySecondsController", "schedulePlayStop delayMillis=" ,
                delayMillis);
        cancelPlayStop();
        Message message = handler.obtainMessage(1);
        // The video rides in the message so the listener receives the video that started this
        // countdown.
        message.obj = video;
        handler.sendMessageDelayed(message, delayMillis);
    }

    private void cancelPlayStop() {
        // Removes every pending message with what 1, which is the only kind this handler posts.
        handler.removeMessages(1);
    }
}

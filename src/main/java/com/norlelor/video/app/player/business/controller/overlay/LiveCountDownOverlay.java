/*
 * Both event receivers and the constructor feed startCountDown, which cancels any pending tick,
 * records the trailer's start time and updates at once. updateCountDown either shows the time left
 * and schedules itself again TICK_MS later, or hides the label and lets the tick chain end. The
 * label view is created lazily on first show and reused afterwards. release must stop the chain
 * before dropping references.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.Locale;

/**
 * Count-down to the start of a live programme over the live player: while the current video is a
 * live trailer whose start time lies ahead (as it is built, on another video or as a video starts),
 * the time left is shown at the top of the player view and counted down each second; at the start
 * time (or on another video) it goes away.
 */
public class LiveCountDownOverlay {
    private static final long TICK_MS = 1000L;
    private final String TAG = "Player/LiveCountDownOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private GalaPlayerView mPlayerView;
    private TextView mCountDownView;
    private long mLiveStartTime;
    /**
     * Bound to the main looper, so every tick changes the label on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run recomputes the time left from the clock instead of subtracting a second, so a
     * delayed tick does not drift.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateCountDown();
        }
    };

    private final EventReceiver<OnVideoChangedEvent> mVideoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
        @Override
        public void onReceive(OnVideoChangedEvent event) {
            // Any new video restarts the count. A video that is not a trailer sets the start time
            // to 0, which hides the label.
            startCountDown(event.getVideo());
        }
    };

    /** A started video has had its live data checked (a trailer known only then counts down too). */
    private final EventReceiver<OnPlayerStateEvent> mStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            if (event.getState() == OnPlayState.ON_STARTED) {
                startCountDown(event.getVideo());
            }
        }
    };

    public LiveCountDownOverlay(OverlayContext overlayContext, GalaPlayerView playerView) {
        this.mOverlayContext = overlayContext;
        this.mPlayerView = playerView;
        overlayContext.registerReceiver(OnVideoChangedEvent.class, this.mVideoChangedReceiver);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.mStateReceiver);
        // Counts down at once for a video that is already current when the overlay is built.
        startCountDown(overlayContext.getVideoProvider().getCurrent());
    }

    private void startCountDown(IVideo video) {
        // Removes any pending tick first, so at most one tick chain runs at a time.
        this.mHandler.removeCallbacks(this.mTick);
        // 0 stands for "no count-down" and is caught by the first check in updateCountDown.
        this.mLiveStartTime = (video != null && video.isLiveTrailer()) ? video.getLiveStartTime() : 0L;
        LogUtils.d(TAG, "startCountDown liveStartTime=", this.mLiveStartTime, " video=", video);
        updateCountDown();
    }

    private void updateCountDown() {
        // For example, a start at 10:00:00 with the clock at 09:58:30 leaves 90,000 ms, which
        // shows as "00:01:30".
        long left = this.mLiveStartTime - DeviceUtils.getServerTimeMillis();
        // Hides the label and stops rescheduling when there is no start time, when the start has
        // passed, or after release has cleared the player view; a tick that is still pending ends
        // the chain here.
        if (this.mLiveStartTime <= 0 || left <= 0 || this.mPlayerView == null) {
            hideCountDown();
            return;
        }
        showCountDown(formatTimeLeft(left));
        // Rescheduled only on this branch, which is what keeps the count going once per second.
        this.mHandler.postDelayed(this.mTick, TICK_MS);
    }

    /** The time left as "HH:MM:SS" (hours as many as needed), counted up to the next second. */
    static String formatTimeLeft(long leftMs) {
        // Rounds up to whole seconds, so 1 ms shows as "00:00:01" and 3,661,001 ms becomes 3,662
        // s, shown as "01:01:02".
        long seconds = (leftMs + 999) / 1000;
        // Hours are not wrapped, so 360,000 s shows as "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    private void showCountDown(String timeLeft) {
        // Built on first use with white text on a translucent dark background, centred at the top
        // of the player view.
        if (this.mCountDownView == null) {
            this.mCountDownView = new TextView(this.mPlayerView.getContext());
            this.mCountDownView.setTextColor(Color.WHITE);
            this.mCountDownView.setBackgroundColor(0x99000000);
            this.mCountDownView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            this.mPlayerView.addView(this.mCountDownView, params);
        }
        this.mCountDownView.setText("距直播开始 " + timeLeft);
        this.mCountDownView.setVisibility(View.VISIBLE);
    }

    private void hideCountDown() {
        // Keeps the view for reuse, so the next trailer only changes its text and visibility.
        if (this.mCountDownView != null) {
            this.mCountDownView.setVisibility(View.GONE);
        }
    }

    public void release() {
        LogUtils.d(TAG, "release");
        // Cancels the tick before anything else, so no tick runs against fields that release is
        // about to clear.
        this.mHandler.removeCallbacks(this.mTick);
        if (this.mOverlayContext != null) {
            this.mOverlayContext.unregisterReceiver(OnVideoChangedEvent.class, this.mVideoChangedReceiver);
            this.mOverlayContext.unregisterReceiver(OnPlayerStateEvent.class, this.mStateReceiver);
            this.mOverlayContext = null;
        }
        // Detaches the label from the player view before both references are dropped.
        if (this.mCountDownView != null && this.mPlayerView != null) {
            this.mPlayerView.removeView(this.mCountDownView);
        }
        this.mCountDownView = null;
        this.mPlayerView = null;
    }
}

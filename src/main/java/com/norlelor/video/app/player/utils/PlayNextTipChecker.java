/*
 * While started, registers a progress listener on the overlay's ProgressDataModel and feeds every
 * progress tick and seek result into check. start also checks the current position at once, so
 * playback already inside the window is reported without waiting for a tick. If the data model is
 * missing, only that first check runs. The started flag makes repeated start or stop calls do
 * nothing.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.app.player.business.common.ProgressDataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;

/**
 * Watches the playback position for a window [startPos, endPos] (the "next episode" tip's window
 * before the end) and tells the listener once when the position enters it; a position back before
 * the window (a seek) arms it again.
 */
public class PlayNextTipChecker {
    private static final String TAG = "Player/PlayNextTipChecker";
    private final OverlayContext overlayContext;
    private final long startPos;
    private final long endPos;
    private final OnArriveRangeListener listener;
    /**
     * Set on entering the window and cleared only by a position before startPos; stop does not
     * clear it.
     */
    private boolean arrived;
    private boolean started;

    public interface OnArriveRangeListener {
        void onArriveRange(long startPos, long currentPos, long endPos);
    }

    private final PlayerProgressListener progressListener = new PlayerProgressListener() {
        @Override
        public void onProgressChanged(long position, long duration) {
            // Only the position is checked; the duration is ignored.
            check(position);
        }

        @Override
        public void onRateChanged(int rate) {
        }

        @Override
        public void onSeekResult(long seekPosition, boolean isSuccess, long currentPosition) {
            // Checks the position after the seek, not the requested one, whether or not the seek
            // succeeded.
            check(currentPosition);
        }
    };

    public PlayNextTipChecker(OverlayContext overlayContext, long startPos, long endPos, OnArriveRangeListener listener) {
        this.overlayContext = overlayContext;
        this.startPos = startPos;
        this.endPos = endPos;
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        ProgressDataModel progress = overlayContext.getDataModel(ProgressDataModel.class);
        if (progress != null) {
            progress.addListener(progressListener);
        }
        // The immediate check, e.g. position 5000 with window [4000, 6000], reports at once.
        check(overlayContext.getPlayerManager().getCurrentPosition());
    }

    public void stop() {
        // Since arrived survives stop, stopping and restarting at 5000 in [4000, 6000] does not
        // report a second time.
        if (!started) {
            return;
        }
        started = false;
        ProgressDataModel progress = overlayContext.getDataModel(ProgressDataModel.class);
        if (progress != null) {
            progress.removeListener(progressListener);
        }
    }

    private void check(long position) {
        if (!started) {
            return;
        }
        // A position past endPos with arrived still false does nothing: a seek from 3000 straight
        // to 7000 in [4000, 6000] skips the report.
        if (position < startPos) {
            arrived = false;
        } else if (!arrived && position <= endPos) {
            arrived = true;
            LogUtils.d(TAG, "arrive range position=", position, " [", startPos, ", ", endPos, "]");
            listener.onArriveRange(startPos, position, endPos);
        }
    }
}

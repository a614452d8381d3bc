/*
 * Turns repeated rewind and fast-forward presses into one debounced seek. Each press moves a
 * target position by a step chosen from the video duration and whether the key is held, clamps it,
 * stores it as progress and restarts a timer. When the timer fires on the main looper, the final
 * target goes to the current player as event 48. setDurationAndPosition must be called with a
 * positive duration before presses have any effect, and lastSeekTo, progress and seeking carry a
 * burst's state between presses until the seek is sent or cancelled.
 */
package com.norlelor.video.app.tob.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.SeekConfig;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

public class SeekHelper {
    private Handler handler;
    private long progress;
    /**
     * Set to -1 until setDurationAndPosition; startSeek ignores every press while it is 0 or less.
     */
    private long maxProgress;
    /**
     * Duration minus 3000, so seeks stop short of the end; it is the limit only when positive, so
     * for durations of 3000 or less the full duration is the limit.
     */
    private long maxSeekableProgress;
    /**
     * Target of the current burst; -1 once it has been sent to the player.
     */
    private long lastSeekTo;
    /**
     * True from the first press of a burst until the seek is sent or cancelled.
     */
    private boolean seeking;
    private String tag;

    public SeekHelper() {
        AppMethodBeat.i(35604);
        this.tag = "SeekHelper";
        this.maxProgress = -1L;
        this.handler = new SeekHelper.SeekHandler();
        AppMethodBeat.o(35604);
    }

    public void setDurationAndPosition(long duration, long position) {
        this.maxProgress = duration;
        this.lastSeekTo = position;
        // Example: a duration of 600000 gives a seekable limit of 597000.
        this.maxSeekableProgress = this.maxProgress - 3000L;
    }

    public void cancelPendingSeek() {
        AppMethodBeat.i(35628);

        try {
            // Removing message 101 drops a scheduled notify, so the pending target is never sent
            // to the player.
            this.handler.removeMessages(101);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.seeking = false;
        AppMethodBeat.o(35628);
    }

    public void handleKeyEvent(KeyEvent event) {
        AppMethodBeat.i(35640);
        LogUtils.d(this.tag, new Object[]{"doSeekEvent(", event, ") mMaxProgress=", this.maxProgress, ", mIsSeeking=", this.seeking});
        int keyCode = event.getKeyCode();
        // 90 and 89 are KeyEvent.KEYCODE_MEDIA_FAST_FORWARD and KEYCODE_MEDIA_REWIND; the repeat
        // count tells a first press (0) from a held key.
        if (90 == keyCode) {
            this.startSeek(true, event.getRepeatCount());
        } else if (89 == keyCode) {
            this.startSeek(false, event.getRepeatCount());
        }

        AppMethodBeat.o(35640);
    }

    private void startSeek(boolean isForward, int repeatCount) {
        AppMethodBeat.i(35647);
        if (this.maxProgress <= 0L) {
            AppMethodBeat.o(35647);
        } else {
            // A burst of presses starts from where the video plays.
            if (!this.seeking) {
                this.seeking = true;
                IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
                if (player != null) {
                    this.lastSeekTo = player.getCurrentPosition();
                }
            }

            this.seekBy(isForward, repeatCount);
            AppMethodBeat.o(35647);
        }
    }

    private void seekBy(boolean forwardFlag, int repeatCount) {
        AppMethodBeat.i(35655);
        LogUtils.d(this.tag, ">> seekToRight(" + forwardFlag + ")");
        // The new target is the burst's last target, or the committed progress, plus the signed
        // step from getSeekStep.
        long seekto = this.getLastPosition() + this.getSeekStep(forwardFlag, repeatCount);
        this.delaySeekTo(seekto, forwardFlag ? 1L : 0L);
        LogUtils.d(this.tag, "<< seekToRight() seek to " + seekto);
        AppMethodBeat.o(35655);
    }

    public long getLastPosition() {
        AppMethodBeat.i(35664);
        LogUtils.d(this.tag, new Object[]{">> getLastPosition() begin. mIsSeeking=", this.seeking, ", mLastSeekTo=", this.lastSeekTo, ", mProgress=", this.progress});
        // lastSeekTo is -1 after each notified seek. With no player to read the playing position,
        // the next press then starts from the committed progress instead of a stale target.
        if (this.lastSeekTo < 0L) {
            long value = this.progress;
            AppMethodBeat.o(35664);
            return value;
        } else {
            LogUtils.d(this.tag, new Object[]{"<< getLastPosition() end. mIsSeeking=", this.seeking, ", mLastSeekTo=", this.lastSeekTo});
            long value2 = this.lastSeekTo;
            AppMethodBeat.o(35664);
            return value2;
        }
    }

    private void delaySeekTo(long seekTo, long loopFlag) {
        AppMethodBeat.i(35677);

        LogUtils.d(this.tag, new Object[]{"delaySeekTo seekTo = ", seekTo, " maxProgress = ", this.maxProgress, " mMaxSeekableProgress = ", this.maxSeekableProgress});
        long max = this.maxProgress;
        if (this.maxSeekableProgress > 0L) {
            max = this.maxSeekableProgress;
        }

        // Clamps the target into 0..limit. Example: duration 600000, last target 595000 and a
        // held-key step of 8000 give 603000, clamped to 597000; rewinding 10000 from 4000 gives
        // -6000, clamped to 0.
        seekTo = Math.min(seekTo, max);
        long seekto = seekTo < 0L ? 0L : seekTo;
        LogUtils.d(this.tag, new Object[]{"delaySeekTo seekto  = ", seekto});
        this.lastSeekTo = seekto;
        // applySeekPosition is protected, so a subclass can change what happens to each
        // intermediate target; here it only stores progress.
        this.applySeekPosition(this.lastSeekTo);
        this.scheduleNotify();
        AppMethodBeat.o(35677);
    }

    protected void applySeekPosition(long seekTo) {
        AppMethodBeat.i(35689);
        this.setProgress(seekTo);
        AppMethodBeat.o(35689);
    }

    private void setProgress(long progress) {
        this.progress = progress;
    }

    private long getSeekStep(boolean forwardFlag, int repeatCount) {
        AppMethodBeat.i(35707);
        LogUtils.d(this.tag, new Object[]{"getSeekStep(", forwardFlag, ")"});
        int seekStepThreshold = SeekConfig.getSeekStepThreshold() >= 0 ? SeekConfig.getSeekStepThreshold() : 300000;
        int secCoeffSmall = SeekConfig.getSmallSeekStep() >= 0 ? SeekConfig.getSmallSeekStep() : 5000;
        int secCoeffLarge = SeekConfig.getLargeSeekStep() >= 0 ? SeekConfig.getLargeSeekStep() : 20000;
        long seekStepIntervalSec = this.maxProgress >= (long)seekStepThreshold ? (long)secCoeffLarge : (long)secCoeffSmall;
        long seekStepInterval = this.maxProgress / 100L;
        LogUtils.d(this.tag, new Object[]{"getSeekStep( singleStep = ", seekStepIntervalSec, " ; multiStep=", seekStepInterval});
        // A first press (repeat count 0) uses getSingleStep and a held key uses getMultiStep, and
        // the step is capped at 180000 before its sign is set. Example: duration 2000000 gives
        // 10000 for a single press and 27000 per repeat, negated when rewinding.
        long seekStep = repeatCount == 0 ? (long)this.getSingleStep() : (long)this.getMultiStep();
        seekStep = Math.min(seekStep, 180000L);
        if (!forwardFlag) {
            seekStep = -seekStep;
        }

        LogUtils.d(this.tag, new Object[]{"getSeekStep() return ", seekStep});
        AppMethodBeat.o(35707);
        return seekStep;
    }

    private int getSingleStep() {
        // Durations up to 300000 step by 5000; longer ones step by 10000.
        return this.maxProgress <= 300000L ? 5000 : 10000;
    }

    private int getMultiStep() {
        int step;
        // Longer durations get larger repeat steps, from 3000 up to 40000 beyond 7200000.
        if (this.maxProgress <= 300000L) {
            step = 3000;
        } else if (this.maxProgress <= 600000L) {
            step = 8000;
        } else if (this.maxProgress <= 1200000L) {
            step = 13000;
        } else if (this.maxProgress <= 3600000L) {
            step = 27000;
        } else if (this.maxProgress <= 7200000L) {
            step = 35000;
        } else {
            step = 40000;
        }

        return step;
    }

    private void scheduleNotify() {
        AppMethodBeat.i(35741);
        // Each press removes the queued message and reposts it, so the seek is sent only after
        // presses stop for the delay, which is 800 unless SeekConfig gives a non-negative value.
        this.handler.removeMessages(101);
        int seekDelayTime = 800;
        if (SeekConfig.getSeekDelayTime() >= 0) {
            seekDelayTime = SeekConfig.getSeekDelayTime();
        }

        LogUtils.d(this.tag, new Object[]{"notifyListenerSeekTo() mLastSeekTo=", this.lastSeekTo, "; seekDelayTime=", seekDelayTime});
        this.handler.sendEmptyMessageDelayed(101, (long)seekDelayTime);
        AppMethodBeat.o(35741);
    }

    private void notifyListener() {
        AppMethodBeat.i(35751);
        long seekTo = this.lastSeekTo;
        // A target at or past the duration rounded down to a whole 1000 is pulled back 3000, but
        // not below 0. Example: duration 2500 has no positive seekable limit, so a forward press
        // clamps to 2500; that is at least 2000, so 0 is sent.
        if (seekTo >= this.maxProgress - this.maxProgress % 1000L) {
            this.lastSeekTo = Math.max(this.lastSeekTo - 3000L, 0L);
        }

        LogUtils.d(this.tag, new Object[]{"notifyListener, mLastSeekTo=", this.lastSeekTo, ", mIsSeeking=", this.seeking});
        this.notifyPlayerSeekTo(this.lastSeekTo, seekTo);
        // progress keeps the sent target, and the burst state is cleared for the next press.
        this.progress = this.lastSeekTo;
        this.seeking = false;
        this.lastSeekTo = -1L;
        AppMethodBeat.o(35751);
    }

    private void notifyPlayerSeekTo(long seekTo, long position) {
        AppMethodBeat.i(35760);
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        if (player != null) {
            // The target reaches the player only if one exists when the delay expires; otherwise
            // it is dropped, while progress is still updated.
            player.notifyPlayerEvent(48, seekTo);
        }

        AppMethodBeat.o(35760);
    }

    private class SeekHandler extends Handler {
        public SeekHandler() {
            // Bound to the main looper, so notifyListener runs on the main thread whatever thread
            // sent the message.
            super(Looper.getMainLooper());
            AppMethodBeat.i(38149);
            AppMethodBeat.o(38149);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(38154);
            super.handleMessage(msg);
            if (msg.what == 101) {
                SeekHelper.this.notifyListener();
            }

            AppMethodBeat.o(38154);
        }
    }
}

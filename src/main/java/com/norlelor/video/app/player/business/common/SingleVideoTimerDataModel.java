/*
 * Adds up how long the current video has actually played, using SystemClock.elapsedRealtime marks.
 * The constructor registers a player-state receiver that starts and stops the clock, and onDestroy
 * must be called to remove it again. The total and the running mark are the shared state; every
 * access to them holds the object's lock, so getCurrentPlayTimeMsecs gives a consistent value on
 * any thread.
 */
package com.norlelor.video.app.player.business.common;

import android.os.SystemClock;

import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;

/**
 * Counts the play time of the current video from the player's states: the clock runs from start,
 * resume or awake until pause, sleep, stop, error or completion, and starts over from zero when a
 * video starts for the first time.
 */
public class SingleVideoTimerDataModel implements ISingleVideoTimerDataModel {
    private final OverlayContext overlayContext;
    private long playedMsecs;
    /**
     * Holds the elapsedRealtime value at which the current run began, or -1 while the clock is
     * stopped; elapsedRealtime is never negative, so -1 cannot be mistaken for a real mark.
     */
    private long runningSince = -1;

    private final EventReceiver<OnPlayerStateEvent> stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            switch (event.getState()) {
                case ON_STARTED:
                    // The mark is cleared as well as the total, so the startClock below sets a
                    // fresh mark; otherwise a clock still running from the previous video would
                    // keep its old mark and carry that time over.
                    if (event.isFirstStart()) {
                        synchronized (SingleVideoTimerDataModel.this) {
                            playedMsecs = 0;
                            runningSince = -1;
                        }
                    }
                    startClock();
                    break;
                case ON_RESUME:
                case ON_AWAKE:
                    startClock();
                    break;
                case ON_PAUSED:
                case ON_SLEPT:
                case ON_STOPPED:
                case ON_ERROR:
                case ON_COMPLETED:
                    stopClock();
                    break;
                default:
                    break;
            }
        }
    };

    public SingleVideoTimerDataModel(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
        overlayContext.registerReceiver(OnPlayerStateEvent.class, stateReceiver);
    }

    private synchronized void startClock() {
        // A second start while running, such as ON_STARTED followed by ON_RESUME, keeps the
        // earlier mark, so time already run is not lost.
        if (runningSince < 0) {
            runningSince = SystemClock.elapsedRealtime();
        }
    }

    private synchronized void stopClock() {
        // A stop while already stopped adds nothing. For example, a start at 1000 and a stop at
        // 4500 add 3500 ms to the total.
        if (runningSince >= 0) {
            playedMsecs += SystemClock.elapsedRealtime() - runningSince;
            runningSince = -1;
        }
    }

    @Override
    public synchronized long getCurrentPlayTimeMsecs() {
        // Includes the part still running without changing any state: with 3500 played and running
        // since 10000, a read at 12000 gives 5500.
        return runningSince < 0 ? playedMsecs : playedMsecs + SystemClock.elapsedRealtime() - runningSince;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in the constructor; until this is called, the receiver
        // keeps getting state events.
        overlayContext.unregisterReceiver(OnPlayerStateEvent.class, stateReceiver);
    }
}

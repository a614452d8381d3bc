/*
 * Drives a linear count from 0 to 100 over a set duration and reports each step to a listener,
 * with start, pause, resume and stop. A state field gates the calls: pause only acts while
 * running, and resume only while paused. stop drops the animator, so a later resume does nothing
 * until start is called again.
 */
package com.norlelor.video.app.player.business.cloudticket;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.animation.LinearInterpolator;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * 定时器
 */
public class ProgressAnimator {

    public interface ProgressListener {
        void onProgressUpdate(int progress);
    }

    private static final int STATUS_STOP = 0;
    private static final int STATUS_START = 1;
    private static final int STATUS_PAUSE = 2;

    /**
     * Milliseconds for the full run from 0 to 100; the constructor always overwrites this value.
     */
    private long duration = 3000;
    private ProgressListener listener;
    private ValueAnimator animator;
    /**
     * Play position saved by pause on platforms without ValueAnimator.pause, and replayed by
     * resume.
     */
    private long pausedPlayTime;

    //进度条状态
    private int state = STATUS_STOP;

    public ProgressAnimator(long duration, ProgressListener progressListener) {
        this.duration = duration;
        this.listener = progressListener;
    }

    public void start() {
        AppMethodBeat.i(65195);
        // Calling stop first cancels any earlier run and drops its listener, so a restart never
        // leaves two animators reporting.
        stop();
        state = STATUS_START;
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AppMethodBeat.i(66533);
                int progress = (int) animation.getAnimatedValue();
                // The frame with value 0 is skipped, so the listener only sees values above 0, up
                // to 100.
                if (progress != 0) {
                    listener.onProgressUpdate(progress);
                }
                AppMethodBeat.o(66533);
            }
        });
        animator.start();
        AppMethodBeat.o(65195);
    }

    public void pause() {
        AppMethodBeat.i(65198);
        //过滤
        if (state != STATUS_START) {
            AppMethodBeat.o(65198);
            return;
        }

        state = STATUS_PAUSE;
        // Before KitKat ValueAnimator has no pause, so the position is saved and the run is
        // cancelled instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.pause();
        } else {
            pausedPlayTime = animator.getCurrentPlayTime();
            animator.cancel();
        }
        AppMethodBeat.o(65198);
    }

    public void resume() {
        AppMethodBeat.i(65201);
        //过滤
        if (state != STATUS_PAUSE) {
            AppMethodBeat.o(65201);
            return;
        }

        state = STATUS_START;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.resume();
        } else {
            // On older platforms the saved position is restored before the animator starts again.
            animator.setCurrentPlayTime(pausedPlayTime);
            animator.start();
        }
        AppMethodBeat.o(65201);
    }

    public void stop() {
        AppMethodBeat.i(65207);
        // The state is reset even when no animator exists, so calling stop before start has no
        // other effect.
        state = STATUS_STOP;
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
            pausedPlayTime = 0;
        }
        AppMethodBeat.o(65207);
    }
}

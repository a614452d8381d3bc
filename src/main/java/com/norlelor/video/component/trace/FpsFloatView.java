/*
 * Counts Choreographer frames over windows of at least one second and writes the rate into a text
 * view laid over the activity's content. show starts the per-frame callback chain; hide breaks it
 * and removes the view.
 */
package com.norlelor.video.component.trace;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text in the corner of the activity that shows the frames drawn each second, when
 * enabled.
 */
public class FpsFloatView implements Choreographer.FrameCallback {
    /**
     * Shared by all instances; show checks it and hide does not, so turning it off leaves a
     * counter that is already shown running.
     */
    private static volatile boolean sEnable;

    private final Context context;
    private TextView textView;
    private boolean running;
    private long windowStart;
    private int frames;

    public FpsFloatView(Context context) {
        this.context = context;
    }

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public void show() {
        if (!sEnable || running || !(context instanceof Activity)) {
            return;
        }
        if (textView == null) {
            textView = new TextView(context);
            textView.setTextColor(Color.GREEN);
            textView.setBackgroundColor(0x80000000);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            ((Activity) context).addContentView(textView, lp);
        }
        running = true;
        // A window start of 0 means the next frame opens a fresh window.
        windowStart = 0;
        frames = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void hide() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
        if (textView != null && textView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textView.getParent()).removeView(textView);
            textView = null;
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (windowStart == 0) {
            windowStart = frameTimeNanos;
        }
        frames++;
        long elapsed = frameTimeNanos - windowStart;
        if (elapsed >= 1_000_000_000L) {
            // The frame that opened the window counts too: 61 frames over 1,016,000,000 ns gives
            // 61e9 / 1.016e9 ≈ 60.04, shown as "FPS 60".
            textView.setText("FPS " + Math.round(frames * 1e9 / elapsed));
            windowStart = frameTimeNanos;
            frames = 0;
        }
        // Frame callbacks fire once, so each frame posts the next.
        Choreographer.getInstance().postFrameCallback(this);
    }
}

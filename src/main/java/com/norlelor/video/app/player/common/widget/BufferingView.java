package com.norlelor.video.app.player.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The spinner shown while playback waits for data, with the download speed or buffered percent
 * under it. switchScreen scales it with the player window (full screen: 1).
 */
public class BufferingView extends LinearLayout {
    private static final int FULL_SPINNER_SIZE = 96;
    private static final int FULL_TEXT_SIZE = 24;

    private final ProgressBar progressBar;
    private final TextView speedView;

    public BufferingView(Context context) {
        this(context, null);
    }

    public BufferingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(FULL_SPINNER_SIZE, FULL_SPINNER_SIZE));
        speedView = new TextView(context);
        speedView.setTextColor(0xFFFFFFFF);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FULL_TEXT_SIZE);
        speedView.setVisibility(GONE);
        addView(speedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        speedView.setText("");
        speedView.setVisibility(GONE);
    }

    /** Sizes the spinner and text for full screen, or for a window zoomRatio times the screen. */
    public void switchScreen(boolean isFullScreen, float zoomRatio) {
        float ratio = isFullScreen || zoomRatio <= 0 ? 1f : zoomRatio;
        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        params.width = Math.round(FULL_SPINNER_SIZE * ratio);
        params.height = params.width;
        progressBar.setLayoutParams(params);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FULL_TEXT_SIZE * ratio);
    }

    /** Shows the speed or percent text; an empty text hides it. */
    public void showSpeedOrPercent(String text) {
        speedView.setText(text);
        speedView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}

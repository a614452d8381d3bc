package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gitvvideo.letv.R;

/**
 * The app's loading indicator: a spinning bar with the "loading" text below it. init picks the
 * style (0: bar and text, 1: bar only); start and stop show and hide it.
 */
public class ProgressBarGlobal extends LinearLayout {
    private ProgressBar mBar;
    private TextView mText;

    public ProgressBarGlobal(Context context) {
        super(context);
    }

    public ProgressBarGlobal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBarGlobal(Context context, int style) {
        super(context);
        init(style);
    }

    public void init(int style) {
        removeAllViews();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mBar = new ProgressBar(getContext());
        addView(mBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (style == 0) {
            mText = new TextView(getContext());
            mText.setText(R.string.share_progress_loading);
            addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}

package com.norlelor.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;

/**
 * The view a page shows while its data loads (laid out in XML, and the loading card's item view):
 * the app's loading indicator, bar and text, in its middle.
 */
public class LoadingView extends FrameLayout {
    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addView(new ProgressBarGlobal(getContext(), 0), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

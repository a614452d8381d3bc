package com.norlelor.video.lib.share.common.widget.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's base for a linear layout: the platform's LinearLayout with the three standard constructors, so the
 * app's own views can be made in code and from layouts alike.
 */
public class GalaCompatLinearLayout extends LinearLayout {
    public GalaCompatLinearLayout(Context context) {
        super(context);
    }

    public GalaCompatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.norlelor.video.lib.share.common.widget.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app's base for a relative layout: the platform's RelativeLayout with the three standard constructors, so the
 * app's own views can be made in code and from layouts alike.
 */
public class GalaCompatRelativeLayout extends RelativeLayout {
    public GalaCompatRelativeLayout(Context context) {
        super(context);
    }

    public GalaCompatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.norlelor.video.lib.share.common.widget.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's base for a text view: the platform's TextView with the three standard constructors, so the
 * app's own views can be made in code and from layouts alike.
 */
public class GalaCompatTextView extends TextView {
    public GalaCompatTextView(Context context) {
        super(context);
    }

    public GalaCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.norlelor.video.lib.share.common.widget.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's base for an image view: the platform's ImageView with the three standard constructors, so the
 * app's own views can be made in code and from layouts alike.
 */
public class GalaCompatImageView extends ImageView {
    public GalaCompatImageView(Context context) {
        super(context);
    }

    public GalaCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

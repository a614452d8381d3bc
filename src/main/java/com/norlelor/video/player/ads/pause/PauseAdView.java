package com.norlelor.video.player.ads.pause;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The player's layer for the pause ad: the ad's view goes in it (placed as AdProfile's
 * createLayoutParams says).
 */
public class PauseAdView extends FrameLayout {
    public PauseAdView(Context context) {
        super(context);
    }

    public PauseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

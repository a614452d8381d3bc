package com.norlelor.video.app.player.business.tip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The spinning icon at the start of a bottom tip that waits for something (a bit-stream or
 * language switch): setLoadingRes picks the image, show starts the spin, hide stops it.
 */
public class TipLoadingView extends ImageView {
    private static final long TURN_MILLIS = 1000;

    public TipLoadingView(Context context) {
        super(context);
    }

    public TipLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingRes(int resId) {
        setImageResource(resId);
    }

    public void show() {
        setVisibility(VISIBLE);
        RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(TURN_MILLIS);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }
}

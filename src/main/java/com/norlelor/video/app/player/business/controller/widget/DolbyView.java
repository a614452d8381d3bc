/*
 * An ImageView that fades itself in over a fixed time and reports through one ViewListener both
 * the end of that fade and clicks on itself. startShow and reset are the two entry points. reset
 * detaches the fade's listener before clearing it, so a sign being hidden never reports that it
 * was shown.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The Dolby sign in the corner of the full-screen player: startShow fades it in and tells the
 * listener once it is shown; a click on it is passed on; reset hides it at once.
 */
public class DolbyView extends ImageView {
    /**
     * Length of the fade in milliseconds; onIconShown arrives about this long after startShow.
     */
    private static final long FADE_IN_MS = 300;
    private ViewListener viewListener;

    public interface ViewListener {
        void onIconShown();

        void onIconClick();
    }

    public DolbyView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onIconClick();
                }
            }
        });
    }

    public void setViewListener(ViewListener listener) {
        this.viewListener = listener;
    }

    public void startShow() {
        // Ends any fade still running from an earlier call, so each call starts a fresh fade from
        // alpha 0 whose own end reports onIconShown.
        clearAnimation();
        setVisibility(VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_IN_MS);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (viewListener != null) {
                    viewListener.onIconShown();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fadeIn);
    }

    public void reset() {
        // The listener is detached first because clearAnimation ends a running Animation and fires
        // its onAnimationEnd. That would otherwise report onIconShown for a sign that is being
        // hidden.
        Animation running = getAnimation();
        if (running != null) {
            running.setAnimationListener(null);
        }
        clearAnimation();
        // GONE rather than INVISIBLE, so the sign takes no layout space until the next startShow.
        setVisibility(GONE);
    }
}

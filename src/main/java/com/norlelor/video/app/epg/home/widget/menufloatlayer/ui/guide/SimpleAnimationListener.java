package com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.guide;

import android.view.animation.Animation;

/**
 * An AnimationListener whose callbacks do nothing, for listeners that want only some of them.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

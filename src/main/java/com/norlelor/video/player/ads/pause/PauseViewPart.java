package com.norlelor.video.player.ads.pause;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.video.player.ads.AdDisplayState;

/**
 * The pause ad over part of the screen (delivery type 37): its picture has rounded corners, its
 * background picture sits behind it, and it fades out when hidden (for the given duration, else
 * briefly); at the end it tells the presenter's handler (message 302 with the hide style and
 * duration). A forced hide (103) is at once.
 */
public class PauseViewPart extends PauseViewMain {
    private static final int DEFAULT_HIDE_MS = 300;

    @Override
    public boolean configure(AdItem item, AdDisplayState state) {
        if (!super.configure(item, state)) {
            return false;
        }
        state.pendingRelease = true;
        return true;
    }

    @Override
    protected void bindParts(AdDisplayState state) {
        super.bindParts(state);
        if (state.logoDrawable != null && rootView != null) {
            rootView.setBackground(state.logoDrawable);
        }
    }

    @Override
    public boolean canAnimateHide(final int hideStyle, final int duration) {
        if (!isActive() || hideStyle == 103 || rootView == null || handler == null) {
            return false;
        }
        animating = true;
        final View view = rootView;
        view.animate().alpha(0f).setDuration(duration > 0 ? duration : DEFAULT_HIDE_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        handler.obtainMessage(302, hideStyle, duration, PauseViewPart.this).sendToTarget();
                    }
                });
        return true;
    }

    @Override
    public void onHideAnimEnd(int hideStyle, int duration) {
        super.onHideAnimEnd(hideStyle, duration);
        if (rootView != null && !isActive()) {
            rootView.setVisibility(View.GONE);
        }
    }
}

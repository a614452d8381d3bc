package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.ViewGroup;

import com.norlelor.uikit.actionpolicy.UserActionPolicy;

/**
 * A page whose top is the brand logo: the logo shows while the page is scrolled to its top and
 * hides once the page scrolls away (told once per change).
 */
public class TopBarBrandLogoPolicy extends UserActionPolicy {
    public interface Callback {
        void onShow();

        void onHide();
    }

    private final Callback callback;
    private Boolean shown;

    public TopBarBrandLogoPolicy(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFirstLayout(ViewGroup parent) {
        update(parent);
    }

    @Override
    public void onScrollStop(ViewGroup parent) {
        update(parent);
    }

    private void update(ViewGroup parent) {
        boolean onTop = parent.getScrollY() == 0;
        if (shown != null && shown == onTop) {
            return;
        }
        shown = onTop;
        if (onTop) {
            callback.onShow();
        } else {
            callback.onHide();
        }
    }
}

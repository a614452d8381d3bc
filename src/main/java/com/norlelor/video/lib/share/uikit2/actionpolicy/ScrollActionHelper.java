package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.ViewGroup;

/** Follows the scrolling of a page's BlocksView, from the start to the stop of each scroll. */
public class ScrollActionHelper {
    private volatile boolean scrolling;

    public void onScrollStart(ViewGroup parent) {
        scrolling = true;
    }

    public void onScrollStop(ViewGroup parent) {
        scrolling = false;
    }

    public boolean isScrolling() {
        return scrolling;
    }
}

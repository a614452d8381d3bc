package com.norlelor.video.app.epg.ui.search.listener;

import android.view.ViewGroup;

/** A result card told of the result list scrolling (vertically, and of its rows horizontally). */
public interface OnFilterListener {
    void onScrollStart(ViewGroup scrollView);

    void onScroll(ViewGroup scrollView, int diff);

    void onScrollStop(ViewGroup scrollView);

    void onHScrollStop();
}

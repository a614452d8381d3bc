package com.norlelor.video.app.epg.ui.search.listener;

/** A result card told of the search page's life: shown again, hidden, closed. */
public interface OnSearchListener {
    void onResume();

    void onPause();

    void onDestroy();
}

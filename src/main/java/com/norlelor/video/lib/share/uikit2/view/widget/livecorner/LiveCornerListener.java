package com.norlelor.video.lib.share.uikit2.view.widget.livecorner;

/** Told where a live item's programme stands: before, playing, ended, or replay available. */
public interface LiveCornerListener {
    void onLiveBefore();

    void onLivePlaying();

    void onLiveEnd();

    void onLiveReview();
}

package com.norlelor.video.lib.share.sdk.player;

import android.view.KeyEvent;

/**
 * The player's user input (the seek bar panel takes it): keys, horizontal slides and taps on the
 * player view. Listeners hear the seeks the input makes.
 */
public interface IEventInput {
    /** How the input is used: the normal seek bar, or the interactive-video one. */
    enum EventMode {
        MODULE,
        MODULE_INTERACT
    }

    /** Hears every step of a seek the user makes. */
    interface OnUserSeekListener {
        void onSeekBegin(long progress);

        void onSeekCancel(long progress);

        void onSeekEnd(long progress, long viewProgress, boolean isSeekToLatest);

        void onSeekProgressChanged(long progress, long direction, long max);

        void onSeekForbidden(long progress, long direction, int type);
    }

    boolean dispatchKeyEvent(KeyEvent event);

    /** A slide across the player view: forward when true. */
    void onHorizontalSlide(boolean forward);

    void onSingleTap();
}

package com.norlelor.video.app.epg.ui.theatre;

/**
 * What the theatre's player tells the card it plays for, and what it asks of it: whether the item
 * is fully on screen, and to move on to the next item after a delay.
 */
public interface TheatreCallback {
    boolean isItemShownFully();

    void scheduleNext(long delayMs);

    void onStopPlay();

    void onPlayStarted();

    void onPlaySwitched();

    void onPlayCompleted();

    void onPlayError();
}

package com.norlelor.video.app.player.business.history;

/**
 * Called by RecordTimer each time a timed play record is due.
 */
public interface RecordTimerCallback {
    void onReachRecordTime();
}

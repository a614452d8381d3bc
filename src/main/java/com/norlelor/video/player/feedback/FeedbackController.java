package com.norlelor.video.player.feedback;

import com.norlelor.report.sdk.core.upload.tracker.TrackerRecord;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.utils.LogUtils;

/**
 * Keeps the tracker record of the last player error the engine asked to report, so the next
 * feedback upload carries it.
 */
public class FeedbackController {
    private static final String TAG = "FeedbackController";
    private static final FeedbackController sInstance = new FeedbackController();
    private volatile TrackerRecord mPendingRecord;

    public static FeedbackController getInstance() {
        return sInstance;
    }

    public synchronized void startTrackerRecord(ISdkError error) {
        if (error == null) {
            return;
        }
        mPendingRecord = new TrackerRecord.Builder()
                .setErroCode(error.toUniqueCode())
                .setErrorMessage(String.valueOf(error))
                .setErrorModule(TrackerRecord.ECMODULE.PLAYER)
                .build();
        LogUtils.i(TAG, "startTrackerRecord " + error);
    }

    /**
     * The record kept by startTrackerRecord, taken once.
     */
    public synchronized TrackerRecord takePendingRecord() {
        TrackerRecord record = mPendingRecord;
        mPendingRecord = null;
        return record;
    }
}

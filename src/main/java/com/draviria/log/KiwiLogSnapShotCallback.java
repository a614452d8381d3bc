package com.draviria.log;

/**
 * Told by snapshotCallback when the snapshot file has been written, with the native result code
 * (0 on success).
 */
public interface KiwiLogSnapShotCallback {
    void onSnapShot(String logfile, int result);
}

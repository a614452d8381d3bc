package com.norlelor.tclp;

/**
 * Holds the state of the item corner-mark logic: the corner data version goes up each time the
 * server's corner-mark configuration was loaded again, so builders know their cached corners are
 * stale.
 */
public class TclpManager {
    private static final TclpManager sInstance = new TclpManager();
    private volatile int mDataVersion;

    public static TclpManager getInstance() {
        return sInstance;
    }

    public void notifyDataUpdated() {
        mDataVersion++;
    }

    public int getDataVersion() {
        return mDataVersion;
    }
}

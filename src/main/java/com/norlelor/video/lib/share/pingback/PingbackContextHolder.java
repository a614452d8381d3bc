package com.norlelor.video.lib.share.pingback;

import android.content.Context;

/**
 * The context the pingbacks of the home screen are sent from (the home activity while started).
 */
public class PingbackContextHolder {
    private static final PingbackContextHolder sInstance = new PingbackContextHolder();
    private volatile Context context;

    public static PingbackContextHolder get() {
        return sInstance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

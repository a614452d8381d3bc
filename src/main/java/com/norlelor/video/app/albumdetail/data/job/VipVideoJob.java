package com.norlelor.video.app.albumdetail.data.job;

/**
 * Passes null and 0L to the DetailDataJob constructor. The tag field is read by
 * VipVideoJobObserver for its log lines.
 */
public class VipVideoJob extends DetailDataJob {
    String tag;

    protected VipVideoJob() {
        super(null, 0L);
    }
}

package com.norlelor.video.lib.share.web.performance;

/**
 * Times a web page's stages: web view init, show, and the end of loading.
 */
public interface WebLoadHelper {
    void recordInitStart();

    void recordInitEnd();

    void recordShow();

    void recordLoadEnd(String url);

    /** What the page's load counts as (the web view's event type). */
    void setEventType(int eventType);

    /** Told when the page has finished (or given up) loading. */
    interface LoadStateListener {
        void onLoadEnd();
    }
}

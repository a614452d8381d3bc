package com.norlelor.video.lib.share.home.status;

/**
 * A page that reports its loading state to a PageStatusListener.
 */
public interface PageStatusSupport {
    void setStatusListener(PageStatusListener statusListener);

    PageStatusListener getStatusListener();
}

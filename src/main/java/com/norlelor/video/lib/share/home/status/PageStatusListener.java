package com.norlelor.video.lib.share.home.status;

/**
 * Told when a page's loading state changes; pageId is the identity hash of the page presenter.
 */
public interface PageStatusListener {
    void onLoadingStateChanged(boolean loading, int pageId);
}

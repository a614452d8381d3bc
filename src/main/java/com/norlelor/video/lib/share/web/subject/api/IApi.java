package com.norlelor.video.lib.share.web.subject.api;

/**
 * A query a web page's activity makes for the page.
 */
public interface IApi {
    /** Answers the query with a status the page shows by. */
    interface IStatusCallback {
        void onStatus(int status);
    }
}

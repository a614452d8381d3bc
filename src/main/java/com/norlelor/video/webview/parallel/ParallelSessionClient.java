package com.norlelor.video.webview.parallel;

/**
 * The side of a parallel (pre-fetched) page session that loads the page into a web view.
 */
public abstract class ParallelSessionClient {
    public abstract void loadUrl(String url);

    public abstract void setUserAgent(String ua);

    public abstract String getUserAgent();
}

/*
 * Session client that forwards page loads to a bound WebView and keeps a user-agent string in
 * memory.
 */
package com.norlelor.video.webview.widget;

import android.webkit.WebView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.webview.parallel.ParallelSessionClient;

public class ParallelSessionClientImpl extends ParallelSessionClient {

    private WebView mWebView;

    private String mUserAgent;

    /**
     * Must be called before loadUrl, which uses the bound view without a null check.
     */
    public void bindWebView(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void loadUrl(String url) {
        AppMethodBeat.i(19118);
        mWebView.loadUrl(url);
        AppMethodBeat.o(19118);
    }

    @Override
    public void setUserAgent(String ua) {
        // Only stored for getUserAgent; it is not applied to the bound WebView here.
        mUserAgent = ua;
    }

    @Override
    public String getUserAgent() {
        return mUserAgent;
    }
}

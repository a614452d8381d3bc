package com.norlelor.video.player.ads.webview;

/**
 * What a player web view (an H5 ad) tells its owner: the page failed or finished loading.
 */
public class WebViewSupport {
    public interface WebViewCallback {
        void onWebViewError(PlayerWebView view);

        void onWebViewComplete(PlayerWebView view);
    }
}

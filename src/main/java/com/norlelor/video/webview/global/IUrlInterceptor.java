package com.norlelor.video.webview.global;

/**
 * Rewrites the web cache's server addresses (manifest and zip urls) before they are requested.
 */
public interface IUrlInterceptor {
    String reUrl(String url);
}

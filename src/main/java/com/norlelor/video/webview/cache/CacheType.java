package com.norlelor.video.webview.cache;

/** The web cache's two caches: common resources (js, css, images) and main pages' html. */
public enum CacheType {
    COMMON,
    HTML
}

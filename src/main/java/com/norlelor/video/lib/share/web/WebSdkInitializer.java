package com.norlelor.video.lib.share.web;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.webview.cache.WebCache;
import com.norlelor.video.webview.global.IUrlInterceptor;

/**
 * Sets up the web module at app start: the web cache's server addresses (check manifest, zips)
 * go where the app's requests go (TvApiConfig's server, when one is set).
 */
public class WebSdkInitializer {
    private static final String TAG = "WebSdkInitializer";

    public static void init() {
        LogUtils.i(TAG, "init");
        WebCache.getsInstance().setIUrlInterceptor(new IUrlInterceptor() {
            @Override
            public String reUrl(String url) {
                return TvApiConfig.get().resolveUrl(url);
            }
        });
    }
}

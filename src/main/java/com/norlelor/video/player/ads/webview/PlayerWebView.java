package com.norlelor.video.player.ads.webview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The web view an H5 ad (pause ad, paster) is shown in: it tells its callback when the page has
 * finished or failed, a page that does not finish within the given time counts as failed, and
 * release() stops and frees it.
 */
public class PlayerWebView extends WebView {
    private static final String TAG = "PlayerWebView";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebViewSupport.WebViewCallback callback;
    private boolean done;
    private boolean released;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            LogUtils.w(TAG, "load timed out");
            finish(false);
        }
    };

    public PlayerWebView(Context context) {
        super(context);
    }

    /**
     * The callback, a transparent background (for pages drawn over the video) and whether the page
     * takes the focus.
     */
    public void init(WebViewSupport.WebViewCallback callback, boolean transparent, boolean focusable) {
        this.callback = callback;
        if (transparent) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        setFocusable(focusable);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finish(true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    finish(false);
                }
            }
        });
    }

    /** Loads the page; clearCache first drops what is cached; a timeout above 0 ends a slow load as failed. */
    public void loadUrl(String url, boolean clearCache, int timeoutMs) {
        done = false;
        if (clearCache) {
            clearCache(true);
        }
        handler.removeCallbacks(timeout);
        if (timeoutMs > 0) {
            handler.postDelayed(timeout, timeoutMs);
        }
        loadUrl(url);
    }

    private void finish(boolean success) {
        handler.removeCallbacks(timeout);
        if (done || released || callback == null) {
            return;
        }
        done = true;
        if (success) {
            callback.onWebViewComplete(this);
        } else {
            callback.onWebViewError(this);
        }
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacks(timeout);
        stopLoading();
        setWebViewClient(null);
        destroy();
    }
}

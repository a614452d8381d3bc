/*
 * Serves a page's requests from the web cache and records what it served. The web view calls
 * shouldInterceptRequest for each request. A main-frame request stamps the time and tries the
 * cached html. Any other request counts only when WebCacheHelper accepts its url as a common
 * resource; it is then listed as requested and, if the cache answers, as hit. The fields are
 * volatile and the lists synchronized because the web view calls shouldInterceptRequest off the
 * main thread, while the getters are read elsewhere.
 */
package com.norlelor.video.webview.event;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlelor.video.webview.cache.WebCache;
import com.norlelor.video.webview.cache.WebCacheHelper;
import com.norlelor.video.webview.utils.WebLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page's web view events: the page's requests are served from the web cache where it holds
 * them (main html and common resources), and what was served from it is recorded for the page's
 * "cacheHitStatus" question; JS methods run in the page through it.
 */
public class WebBaseEvent extends WebViewClient {
    private static final String TAG = "Web/WebBaseEvent";

    /**
     * Stays null until bindWebView is called; until then loadJsMethod logs the url and drops it.
     */
    private WebView mWebView;
    private volatile boolean mHtmlCacheHit;
    private volatile long mRequestHtmlTimeStamp;
    private volatile boolean mParallelLoadSuccess;
    /**
     * Holds the urls the cache answered, in request order. Nothing removes duplicates, so a url
     * requested twice appears twice. Each entry is also in mValidCommonResList.
     */
    private final List<String> mCommonCacheHitList = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mValidCommonResList = Collections.synchronizedList(new ArrayList<String>());

    public void bindWebView(WebView webView) {
        mWebView = webView;
    }

    /** Runs a "javascript:..." url in the page. */
    public void loadJsMethod(String jsUrl) {
        if (mWebView == null) {
            WebLog.w(TAG, "loadJsMethod, no web view: ", jsUrl);
            return;
        }
        mWebView.loadUrl(jsUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Each main-frame request overwrites the hit flag and time stamp of the page before.
        // Returning null lets the web view fetch from the network.
        if (request.isForMainFrame()) {
            mRequestHtmlTimeStamp = System.currentTimeMillis();
            WebResourceResponse html = WebCache.getsInstance().getHtmlResponse(url);
            mHtmlCacheHit = html != null;
            return html;
        }
        if (!WebCacheHelper.isValidCommonResType(url)) {
            return null;
        }
        mValidCommonResList.add(url);
        WebResourceResponse response = WebCache.getsInstance().getCommonResponse(url);
        if (response != null) {
            mCommonCacheHitList.add(url);
        }
        return response;
    }

    public void setParallelLoadSuccess(boolean success) {
        mParallelLoadSuccess = success;
    }

    public boolean isHtmlCacheHit() {
        return mHtmlCacheHit;
    }

    /**
     * Returns a copy, so callers can iterate it while requests keep adding.
     */
    public List<String> getCommonCacheHitList() {
        return new ArrayList<>(mCommonCacheHitList);
    }

    public List<String> getValidCommonResList() {
        return new ArrayList<>(mValidCommonResList);
    }

    public void clearResourceList() {
        mCommonCacheHitList.clear();
        mValidCommonResList.clear();
    }

    public long getRequestHtmlTimeStamp() {
        return mRequestHtmlTimeStamp;
    }

    public boolean isParallelLoadSuccess() {
        return mParallelLoadSuccess;
    }
}

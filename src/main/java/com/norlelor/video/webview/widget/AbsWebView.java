package com.norlelor.video.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A page's web view: loads urls and runs the page's JS methods.
 */
public abstract class AbsWebView extends BaseWebView {
    public AbsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsWebView(Context context) {
        super(context);
    }

    /**
     * Runs a "javascript:..." url in the page.
     */
    public void loadJsMethod(String jsUrl) {
        loadUrl(jsUrl);
    }
}

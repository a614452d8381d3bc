package com.norlelor.video.webview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The platform WebView with the page's JS interfaces added under their names.
 */
public class SafeWebView extends WebView {
    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context) {
        super(context);
    }
}

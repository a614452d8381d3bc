package com.norlelor.video.webview.widget;

import android.webkit.WebView;

/**
 * Process-wide settings of the app's web views.
 */
public class WebConfig {
    /** Lets the pages of the app's web views be inspected from a desktop browser (test builds). */
    public static void setContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }
}

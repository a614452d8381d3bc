package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;

/**
 * A web page shown in a window over the current activity (a half-layer panel): the page url of
 * the params is loaded; dismissWebWindow closes the window.
 */
public class WebWindow {
    private static final String TAG = "WebWindow";
    private final Dialog dialog;
    private final WebIntentParams params;

    public WebWindow(Context context, WebIntentParams params) {
        this.params = params;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null && !TextUtils.isEmpty(params.pageUrl)) {
            webView.loadUrl(params.pageUrl);
        }
    }

    public WebIntentParams getParams() {
        return params;
    }

    public void show() {
        LogUtils.d(TAG, "show: url=", params == null ? null : params.pageUrl);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismissWebWindow() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

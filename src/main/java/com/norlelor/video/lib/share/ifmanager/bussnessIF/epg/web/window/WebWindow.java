/*
 * Shows a web page in a title-less Dialog whose only content is a WebView made in the constructor,
 * and the page starts loading there, before show is called. setWebWindowCallback links the window
 * and a BaseWebWindowCallback in both directions. The callback hears onDismiss whenever the dialog
 * closes, whatever closed it. Page callbacks can store values of any type by key and read them
 * back typed, with a default as the fallback.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.web.window.callback.BaseWebWindowCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page shown in a window over the current activity (a half-layer panel): the page url of
 * the params is loaded; dismissWebWindow closes the window. Its callback is told when it closes;
 * values the page's callbacks save on it (savaData) stay readable until the window is gone.
 */
public class WebWindow {
    private static final String TAG = "WebWindow";
    private final Dialog dialog;
    private final WebIntentParams params;
    /**
     * Values of any type, by key; saving under a key that is already used replaces the earlier
     * value.
     */
    private final Map<String, Object> data = new HashMap<>();
    private BaseWebWindowCallback callback;

    public WebWindow(Context context, WebIntentParams params) {
        this.params = params;
        dialog = new Dialog(context);
        // The no-title feature is requested before setContentView because Android refuses window
        // features once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With null params or an empty url the dialog shows a blank WebView.
        if (params != null && !TextUtils.isEmpty(params.pageUrl)) {
            webView.loadUrl(params.pageUrl);
        }
        // The listener reads the callback field when the dialog closes, so a callback set after
        // construction is still told.
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
    }

    public void setWebWindowCallback(BaseWebWindowCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.setWebWindow(this);
        }
    }

    public void savaData(String key, Object value) {
        data.put(key, value);
    }

    public int getIntData(String key, int defaultValue) {
        Object value = data.get(key);
        // Returns the default when the key is missing or holds another type: a saved String "5"
        // gives defaultValue, not 5.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean getBooleanData(String key, boolean defaultValue) {
        Object value = data.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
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

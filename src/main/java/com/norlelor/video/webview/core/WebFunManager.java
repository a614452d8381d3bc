/*
 * This is the object a web view exposes to page scripts: each method a page calls forwards to the
 * IFunCommon or IFunBridge set on it. Until a delegate is set, calls that return a string give an
 * empty string and the other calls do nothing, so the page gets no exception from an unset
 * delegate. The setters return this, so both delegates can be set in one chain.
 */
package com.norlelor.video.webview.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.norlelor.video.webview.widget.AbsWebView;

/**
 * The object a web page sees as its JS interface: common and bridge calls go to the functions
 * set on it.
 */
public class WebFunManager implements IFunCommon, IFunBridge {
    protected final Context mContext;
    protected final AbsWebView mWebView;
    /**
     * funCommon receives every IFunCommon call, and funBridge receives only callAndroid and
     * returnValue.
     */
    private IFunCommon funCommon;
    private IFunBridge funBridge;

    public WebFunManager(Context context, AbsWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    public IFunCommon getFunCommon() {
        return funCommon;
    }

    public WebFunManager setFunCommon(IFunCommon funCommon) {
        this.funCommon = funCommon;
        return this;
    }

    public IFunBridge getFunBridge() {
        return funBridge;
    }

    public WebFunManager setFunBridge(IFunBridge funBridge) {
        this.funBridge = funBridge;
        return this;
    }

    @Override
    @JavascriptInterface
    public String getParams() {
        // Returns an empty string rather than null when no delegate is set.
        return funCommon == null ? "" : funCommon.getParams();
    }

    @Override
    @JavascriptInterface
    public String getBusinessParams(String key) {
        return funCommon == null ? "" : funCommon.getBusinessParams(key);
    }

    @Override
    @JavascriptInterface
    public void showToast(String msg) {
        if (funCommon != null) {
            funCommon.showToast(msg);
        }
    }

    @Override
    @JavascriptInterface
    public void finish() {
        if (funCommon != null) {
            funCommon.finish();
        }
    }

    @Override
    @JavascriptInterface
    public void setActivityResult(String param, int resultCode) {
        if (funCommon != null) {
            funCommon.setActivityResult(param, resultCode);
        }
    }

    @Override
    @JavascriptInterface
    public void goBack() {
        if (funCommon != null) {
            funCommon.goBack();
        }
    }

    @Override
    @JavascriptInterface
    public void registerLifecycle(String callback) {
        if (funCommon != null) {
            funCommon.registerLifecycle(callback);
        }
    }

    @Override
    @JavascriptInterface
    public void onLoginSuccess(String param) {
        if (funCommon != null) {
            funCommon.onLoginSuccess(param);
        }
    }

    @Override
    @JavascriptInterface
    public void onLogout(String param) {
        if (funCommon != null) {
            funCommon.onLogout(param);
        }
    }

    @Override
    @JavascriptInterface
    public String getUserInfoParams() {
        return funCommon == null ? "" : funCommon.getUserInfoParams();
    }

    @Override
    @JavascriptInterface
    public void onUserAuthChanged(String param) {
        if (funCommon != null) {
            funCommon.onUserAuthChanged(param);
        }
    }

    @Override
    @JavascriptInterface
    public void onLoadCompleted() {
        if (funCommon != null) {
            funCommon.onLoadCompleted();
        }
    }

    @Override
    @JavascriptInterface
    public void onLoadFailed(String param) {
        if (funCommon != null) {
            funCommon.onLoadFailed(param);
        }
    }

    @Override
    @JavascriptInterface
    public String callAndroid(String methodName, String paramJson, String callbackId) {
        // Passes the method name, JSON parameters and callback id through unchanged. The string
        // result goes straight back to the script, and is empty when no bridge is set.
        return funBridge == null ? "" : funBridge.callAndroid(methodName, paramJson, callbackId);
    }

    @Override
    @JavascriptInterface
    public void returnValue(String id, String value, String error) {
        // Forwards a value or error for the given id, and drops it when no bridge is set.
        if (funBridge != null) {
            funBridge.returnValue(id, value, error);
        }
    }
}

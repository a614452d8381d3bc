/*
 * Serves the calls every page makes on its own state and host. Parameters come from the page's web
 * view data, closing and results go to the hosting activity when the context is one, and load
 * reports go to the LoadListener. callAndroid is the generic channel: it bundles the function
 * objects given to setFunctions with the call's parameters, runs the H5 bridge handler named by
 * the method, and returns its answer. The lifecycle callback the page registers is stored here and
 * read by the view that sends lifecycle states to the page.
 */
package com.norlelor.video.lib.share.web.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bridge.BridgeManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;
import com.norlelor.video.webview.core.IFunBridge;
import com.norlelor.video.webview.core.IFunCommon;
import com.norlelor.video.webview.widget.AbsWebView;

import java.util.Map;

/**
 * The functions every page has: its parameters (the page's web view data), toasts, closing and
 * going back, the activity result, load state; and the generic call channel, which runs the bridge
 * handler of the named method with the page's functions.
 */
public class WebFunctionCommon extends BaseWebFunction implements IFunCommon, IFunBridge {
    private static final String TAG = "EPG/web/FunctionCommon";

    /** Told when the page reports that it loaded or failed. */
    public interface LoadListener {
        void onLoadCompleted();

        void onLoadFailed(String param);
    }

    private final AbsWebView webView;
    private final LoadListener loadListener;
    /**
     * Set by setFunctions after construction; until then callAndroid passes only the call's own
     * parameters.
     */
    private Map<String, Object> functions;
    /**
     * Replaced by each registerLifecycle call, so only the last registered name is used.
     */
    private String lifecycleCallback;

    public WebFunctionCommon(Context context, WebViewDataImpl webViewData, AbsWebView webView, LoadListener loadListener) {
        this.context = context;
        this.webViewData = webViewData;
        this.webView = webView;
        this.loadListener = loadListener;
    }

    /** The page's functions by bridge name ("FunBase", "FunSkip", ...), handed to callAndroid's handlers. */
    public void setFunctions(Map<String, Object> functions) {
        this.functions = functions;
    }

    /** The JS function the page registered for its lifecycle, null when none. */
    public String getLifecycleCallback() {
        return lifecycleCallback;
    }

    @Override
    public String getParams() {
        // The full web view data as JSON, or "" when the page has no data.
        return webViewData == null ? "" : webViewData.getJson();
    }

    @Override
    public String getBusinessParams(String key) {
        // A missing key and missing data both give "", never null.
        String value = webViewData == null ? null : webViewData.getString(key);
        return value == null ? "" : value;
    }

    @Override
    public void showToast(String msg) {
        IQToast.showText(msg);
    }

    /**
     * Does nothing when the context is not an Activity.
     */
    @Override
    public void finish() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The page's text travels in the result intent under the extra "result", with the page's code
     * as the result code.
     */
    @Override
    public void setActivityResult(String param, int resultCode) {
        if (context instanceof Activity) {
            ((Activity) context).setResult(resultCode, new Intent().putExtra("result", param));
        }
    }

    /**
     * Walks the web view's history first; the activity finishes only when there is no page left to
     * return to.
     */
    @Override
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void registerLifecycle(String callback) {
        lifecycleCallback = callback;
    }

    /**
     * Only logs; the page's login, logout and auth reports change no native state here.
     */
    @Override
    public void onLoginSuccess(String param) {
        LogUtils.i(TAG, "onLoginSuccess ", param);
    }

    @Override
    public void onLogout(String param) {
        LogUtils.i(TAG, "onLogout ", param);
    }

    /**
     * Returns "" when the account manager has no user JSON.
     */
    @Override
    public String getUserInfoParams() {
        String json = GetInterfaceTools.getIGalaAccountManager().getUserBaseJson();
        return json == null ? "" : json;
    }

    @Override
    public void onUserAuthChanged(String param) {
        LogUtils.i(TAG, "onUserAuthChanged ", param);
    }

    /**
     * Null-checked because the listener may be absent.
     */
    @Override
    public void onLoadCompleted() {
        if (loadListener != null) {
            loadListener.onLoadCompleted();
        }
    }

    @Override
    public void onLoadFailed(String param) {
        if (loadListener != null) {
            loadListener.onLoadFailed(param);
        }
    }

    /** Runs the bridge handler named methodName with the page's functions; its answer, "" when none. */
    @Override
    public String callAndroid(String methodName, String paramJson, String callbackId) {
        // A fresh map is built per call, so the reserved keys below never land in the shared
        // functions map.
        Map<String, Object> map = new java.util.HashMap<>();
        if (functions != null) {
            map.putAll(functions);
        }
        // Written after putAll, so these keys win over any function stored under the same name;
        // the same paramJson is offered under both "param_json" and "param".
        map.put("param_json", paramJson);
        map.put("param", paramJson);
        map.put("param_callback", callbackId);
        BridgeManager.SimpleCallback callback = new BridgeManager.SimpleCallback(methodName);
        BridgeManager.getH5Bridge().call(map, callback);
        // The answer is whatever the callback holds once call has returned; null becomes "".
        String result = callback.getSyncResult();
        return result == null ? "" : result;
    }

    /**
     * Only logs the id, value and error the page returns.
     */
    @Override
    public void returnValue(String id, String value, String error) {
        LogUtils.i(TAG, "returnValue id=", id, " value=", value, " error=", error);
    }
}

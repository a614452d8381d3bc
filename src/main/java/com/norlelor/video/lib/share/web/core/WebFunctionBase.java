/*
 * Answers the page's base bridge calls by handing them to shared native services. Native data goes
 * through WebInfoManager, account JSON comes from the account manager, and messages the page
 * leaves for native code are stored as WebToNativeMsg entries in WebMsgStorage. Calls that close
 * the page finish the hosting activity, and nothing happens when the context is not an Activity.
 * Beyond the context, web view data and web event set once in the constructor, no state is kept
 * between calls.
 */
package com.norlelor.video.lib.share.web.core;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;
import com.norlelor.video.lib.share.web.bridge.functions.FunBase;
import com.norlelor.video.lib.share.web.data.WebToNativeMsg;
import com.norlelor.video.lib.share.web.storage.WebMsgStorage;
import com.norlelor.video.webview.event.WebBaseEvent;

import java.lang.ref.WeakReference;

/**
 * The page's base functions: native data (WebInfoManager), the user's parameters, messages the
 * page leaves for native code, and closing the page.
 */
public class WebFunctionBase extends BaseWebFunction implements FunBase {
    private static final String TAG = "EPG/web/FunctionBase";
    /**
     * Passed to WebInfoManager with every getNativeData call.
     */
    private final WebBaseEvent webEvent;

    /**
     * Leaves dialogHandler null; only the context, web view data and web event are set.
     */
    public WebFunctionBase(Context context, WebViewDataImpl webViewData, WebBaseEvent webEvent) {
        this.context = context;
        this.webViewData = webViewData;
        this.webEvent = webEvent;
    }

    @Override
    public String getNativeData(String dataType, String paramJson) {
        return WebInfoManager.getNativeDataWithEvent(dataType, paramJson, webEvent);
    }

    @Override
    public void putNativeData(String dataType, String paramJson) {
        // The context goes in a WeakReference, so whatever WebInfoManager keeps of it does not by
        // itself keep the activity from being collected.
        WebInfoManager.putNativeData(dataType, paramJson, new WeakReference<>(context));
    }

    @Override
    public void dismissWindow() {
        LogUtils.i(TAG, "dismissWindow");
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The param is ignored, and a missing account JSON comes back as "" so the page never receives
     * null.
     */
    @Override
    public String getUserInfoParams(String param) {
        String json = GetInterfaceTools.getIGalaAccountManager().getUserBaseJson();
        return json == null ? "" : json;
    }

    /** The page's function list is answered by the bridge's own handler (GetListBridge); none here. */
    @Override
    public String getSupportMethodList(String paramJson) {
        // Always the text of an empty JSON array, "[]".
        return new JSONArray().toJSONString();
    }

    /**
     * Stored under the key "bindWechat"; a null param is stored as "" so readers of the message
     * always get a string.
     */
    @Override
    public void onBindWechatSuccess(String paramJson) {
        LogUtils.i(TAG, "onBindWechatSuccess ", paramJson);
        WebMsgStorage.saveWebMsg(new WebToNativeMsg("bindWechat", paramJson == null ? "" : paramJson));
    }

    @Override
    public void onBindDeviceIdSuccess(String paramJson) {
        LogUtils.i(TAG, "onBindDeviceIdSuccess ", paramJson);
        WebMsgStorage.saveWebMsg(new WebToNativeMsg("bindDeviceId", paramJson == null ? "" : paramJson));
    }

    /**
     * The bind message is stored before the activity finishes, so it is kept even though the page
     * closes right after.
     */
    @Override
    public void notifyBindWeChatSuccessByWindow(String paramJson) {
        onBindWechatSuccess(paramJson);
        dismissWindow();
    }

    /** Keeps the page's message for native code ({"key":..,"data":..}). */
    @Override
    public void sendMessageToWebView(String paramJson) {
        LogUtils.i(TAG, "sendMessageToWebView ", paramJson);
        com.alibaba.fastjson.JSONObject object = com.norlelor.video.lib.share.utils.DataUtils.parseToJsonObject(paramJson);
        // Messages without a "key", or whose text does not parse to an object, are dropped without
        // notice.
        if (object != null && object.getString("key") != null) {
            // String.valueOf turns a missing "data" into the text "null"; a nested object becomes
            // its JSON text, e.g. {"key":"k","data":{"a":1}} stores {"a":1}.
            WebMsgStorage.saveWebMsg(new WebToNativeMsg(object.getString("key"), String.valueOf(object.get("data")),
                    new WeakReference<>(context)));
        }
    }

    /**
     * Only logs; no receiver is registered.
     */
    @Override
    public void registerMessageReceiver(String param) {
        LogUtils.i(TAG, "registerMessageReceiver ", param);
    }

    /** Opens another web page of the app ({"pageUrl":..}); "1" when it was opened. */
    @Override
    public String openPage(String param) {
        com.alibaba.fastjson.JSONObject object = com.norlelor.video.lib.share.utils.DataUtils.parseToJsonObject(param);
        String pageUrl = object == null ? null : object.getString("pageUrl");
        // Example: {"pageUrl":""}, or a param with no pageUrl, returns "0" and opens nothing.
        if (pageUrl == null || pageUrl.isEmpty()) {
            return "0";
        }
        // Routes to the common web page through ARouter with this context; "1" below means the
        // navigation was issued, not that the page loaded.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/common")
                .withString("pageUrl", pageUrl).navigation(context);
        return "1";
    }

    /** The MD5 of the text, for the page's request signatures. */
    @Override
    public String doEncrypt(String param) {
        // A null param is hashed as the empty text, and a null digest is returned as "".
        String md5 = com.norlelor.video.lib.framework.core.utils.MD5Util.MD5(param == null ? "" : param);
        return md5 == null ? "" : md5;
    }
}

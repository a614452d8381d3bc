/*
 * Declares the native calls a web page's JS bridge can make: reading and storing native data by
 * type, user parameters, supported methods, bind results, page messages, opening pages and
 * encryption, mostly with JSON text parameters.
 */
package com.norlelor.video.lib.share.web.bridge.functions;

/**
 * Page functions of the JS bridge: native data, user parameters, windows and messages.
 */
public interface FunBase {
    String getNativeData(String dataType, String paramJson);

    void putNativeData(String dataType, String paramJson);

    void dismissWindow();

    String getUserInfoParams(String param);

    String getSupportMethodList(String paramJson);

    void onBindWechatSuccess(String paramJson);

    void onBindDeviceIdSuccess(String paramJson);

    void notifyBindWeChatSuccessByWindow(String paramJson);

    void sendMessageToWebView(String paramJson);

    void registerMessageReceiver(String param);

    String openPage(String param);

    String doEncrypt(String param);
}

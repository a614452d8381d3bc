package com.norlelor.video.webview.core;

/**
 * Generic call channel of the JS bridge: the page calls a named native method and native code
 * returns values to the page's callbacks.
 */
public interface IFunBridge {
    String callAndroid(String methodName, String paramJson, String callbackId);

    void returnValue(String id, String value, String error);
}

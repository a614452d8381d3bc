package com.norlelor.video.webview.core;

/**
 * Common page functions that every web page can call through the JS bridge.
 */
public interface IFunCommon {
    String getParams();

    String getBusinessParams(String key);

    void showToast(String msg);

    void finish();

    void setActivityResult(String param, int resultCode);

    void goBack();

    void registerLifecycle(String callback);

    void onLoginSuccess(String param);

    void onLogout(String param);

    String getUserInfoParams();

    void onUserAuthChanged(String param);

    void onLoadCompleted();

    void onLoadFailed(String param);
}

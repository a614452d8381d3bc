package com.norlelor.video.lib.share.web.window.callback;

import android.app.Activity;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow;

/**
 * What a web window (WebWindow) tells the page that opened it: the window closed, the page asked
 * to close it, or the page called a method of the host. The window hands itself in when the
 * callback is set on it (WebWindow.setWebWindowCallback); subclasses act on the events.
 */
public class BaseWebWindowCallback {
    /** The log tag; a subclass names itself here. */
    public static String TAG = "BaseWebWindowCallback";
    protected final Activity mActivity;
    protected WebWindow mWebWindow;

    public BaseWebWindowCallback(Activity activity) {
        mActivity = activity;
    }

    public void setWebWindow(WebWindow webWindow) {
        mWebWindow = webWindow;
    }

    /** The window has closed. */
    public void onDismiss() {
        LogUtils.d(TAG, "onDismiss, window=", mWebWindow);
    }

    /** The page asked to close its window. */
    public void onH5DismissWindow() {
        dismissWebWindow(mWebWindow);
    }

    /** The page called a method of the host, with its parameters and a result code. */
    public void onH5MethodCalled(String methodName, String paramJson, int resultCode) {
        LogUtils.d(TAG, "onH5MethodCalled, methodName=", methodName, ", resultCode=", resultCode);
    }

    public static void dismissWebWindow(WebWindow webWindow) {
        if (webWindow != null) {
            webWindow.dismissWebWindow();
        }
    }
}

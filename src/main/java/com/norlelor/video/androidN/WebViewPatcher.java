package com.norlelor.video.androidN;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.norlelor.video.module.utils.LogUtils;

import java.lang.reflect.Method;

/**
 * Android 5.0 and 5.1 do not add the WebView package to an application's assets, so the WebView
 * fails to find its own resources; the WebView apk is added to the context's asset path there.
 */
public class WebViewPatcher {
    private static final String TAG = "WebViewPatcher";

    public void addWebViewAssetPath(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        try {
            int id = Resources.getSystem().getIdentifier("config_webViewPackageName", "string", "android");
            String packageName = id != 0 ? Resources.getSystem().getString(id) : null;
            if (TextUtils.isEmpty(packageName)) {
                LogUtils.w(TAG, "no webview package");
                return;
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            AssetManager assets = context.getResources().getAssets();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, info.applicationInfo.sourceDir);
            LogUtils.i(TAG, "webview asset path added: ", info.applicationInfo.sourceDir);
        } catch (Exception e) {
            LogUtils.e(TAG, "add webview asset path failed: ", e);
        }
    }
}

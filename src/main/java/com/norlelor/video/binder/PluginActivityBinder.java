package com.norlelor.video.binder;

import android.app.Activity;

import com.norlelor.video.module.utils.LogUtils;

/**
 * The activity binder when the app code is a plugin: the proxy class is loaded through the
 * activity's class loader, which the plugin centre has given the plugin's code.
 */
public class PluginActivityBinder extends ActivityBinder {

    public PluginActivityBinder(String proxyClassName) {
        super(proxyClassName);
        LogUtils.d("PluginActivityBinder", "constructor");
    }

    @Override
    protected ClassLoader getProxyClassLoader(Activity activity) {
        return activity.getClassLoader();
    }
}

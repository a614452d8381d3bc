/*
 * Picks a binder wrapper for a string key, based on whether DynamicLoaderImpl reports a one-APK
 * setup. Without one APK it builds plugin binders, and with one it builds plain binders. It
 * recognises three keys, and any other key yields null.
 */
package com.norlelor.video.selector;

import android.content.Context;

import com.norlelor.video.binder.ActivityBinder;
import com.norlelor.video.binder.ApplicationBinder;
import com.norlelor.video.binder.PluginActivityBinder;
import com.norlelor.video.binder.PluginApplicationBinder;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.plugincenter.InterfaceExternal.DynamicLoaderImpl;
import com.norlelor.video.plugincenter.binder.IBinderWrapper;

public class Selector {

    /**
     * The keys are compared as "literal".equals(key), so a null key never throws and simply
     * returns null. For example, "HomeActivity" without one APK returns a PluginActivityBinder for
     * the HomeActivityProxy class name.
     */
    public static IBinderWrapper select(String key, Context context) {
        LogUtils.d("Selector", "type = ", key);
        // The one-APK check runs and is logged on every call, before the key is looked at.
        boolean isOneApk = DynamicLoaderImpl.getInstance().isOneApk(context);
        LogUtils.d("Selector", "is one apk = ", isOneApk);
        IBinderWrapper item = null;

        if (!isOneApk) {
            // plugin binders
            if ("application".equals(key)) {
                item = new PluginApplicationBinder();
            } else if ("HomeActivity".equals(key)) {
                item = new PluginActivityBinder("com.norlelor.video.app.epg.home.HomeActivityProxy");
            } else if ("LoadingActivityProxy".equals(key)) {
                item = new PluginActivityBinder("com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity.LoadingActivityProxy");
            }
        } else {
            // one apk binders
            if ("application".equals(key)) {
                item = new ApplicationBinder();
            } else if ("HomeActivity".equals(key)) {
                item = new ActivityBinder("com.norlelor.video.app.epg.home.HomeActivityProxy");
            } else if ("LoadingActivityProxy".equals(key)) {
                item = new ActivityBinder("com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity.LoadingActivityProxy");
            }
        }

        return item;
    }

}

package com.norlelor.video.lib.share.plugincenter;

import android.app.Activity;
import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.plugincenter.start.HostPluginStarter;

/**
 * The home page's hook into the plugin centre: once per process, when the home activity is
 * created, the host side of the plugin centre starts (off the main thread).
 */
public class PluginCenterHelper {
    private static final String TAG = "PluginCenterHelper";
    private static volatile boolean sInitialized;

    public static void init(Activity activity) {
        if (sInitialized || activity == null) {
            return;
        }
        sInitialized = true;
        final Context context = activity.getApplicationContext();
        LogUtils.d(TAG, "init");
        new Thread(new Runnable() {
            @Override
            public void run() {
                HostPluginStarter.start(context);
            }
        }, "PluginCenterInit").start();
    }
}

/*
 * Stores the Application and base context that the plugin host hands over. Outside the remote
 * plugin process, onCreate starts the startup crash monitor with the application context. attach
 * must be called before onCreate, because onCreate dereferences the stored Application.
 */
package com.norlelor.video.binder;

import android.app.Application;
import android.content.Context;

import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.plugincenter.binder.IApplicationBinder;
import com.norlelor.video.plugincenter.crash.StartUpCrashMonitor;

public class PluginApplicationBinder extends IApplicationBinder.Wrapper {

    private Application application;
    private Context baseContext;

    public PluginApplicationBinder() {
        LogUtils.d("PluginAppBinder", "constructor");
    }

    @Override
    public void onCreate() {
        LogUtils.d("PluginAppBinder", "onCreate");
        // In the remote plugin process onCreate returns right after logging, so no crash monitor
        // is started there.
        if (ProcessHelper.isRemotePluginProcess()) {
            return;
        }
        StartUpCrashMonitor.getInstance().start(application.getApplicationContext());
    }

    @Override
    public void attach(Application app) {
        LogUtils.d("PluginAppBinder", "proxyApplication = ", app);
        this.application = app;
    }

    @Override
    public void attachBaseContext(Context context) {
        LogUtils.d("PluginAppBinder", "attach base context = ", context);
        this.baseContext = context;
    }
}

/*
 * Drives application startup for a plugin host. attach and attachBaseContext store the Application
 * and base context, and onCreate later uses the stored Application, so attach must run first.
 * onCreate always posts a launch-before event. Outside the remote plugin process it then installs
 * content providers, creates and initializes an application class by reflection, and records how
 * long those two steps took.
 */
package com.norlelor.video.binder;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.basecore.utils.reflect.Reflector.QuietReflector;
import com.norlelor.video.module.plugincenter.event.LifecycleApplicationLaunchBefore;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.plugincenter.binder.IApplicationBinder;
import com.norlelor.video.plugincenter.sdk.internal.utils.PluginUtil;

public class ApplicationBinder extends IApplicationBinder.Wrapper {

    private Application application;
    private Context baseContext;

    public ApplicationBinder() {
        LogUtils.d("ApplicationBinder", "constructor");
    }

    @Override
    public void onCreate() {
        LogUtils.d("ApplicationBinder", "onCreate");
        LifecycleApplicationLaunchBefore before = new LifecycleApplicationLaunchBefore();
        before.application = PluginEnv.getApplication();
        before.processName = ProcessHelper.getCurrentProcessName(PluginEnv.getApplication());
        ModuleManager.postEvent(before);
        // The event is posted before this check, so the remote plugin process still receives it
        // but skips the provider installation and timed initialization below.
        if (ProcessHelper.isRemotePluginProcess()) {
            return;
        }
        // Holds the start timestamp first and is then reused for the elapsed time, e.g. start 1000
        // and end 1250 gives 250 ms.
        long costMs = SystemClock.elapsedRealtime();

        PluginUtil.installContentProviders(application);
        initAppModule(application, "com.norlelor.video.app.epg.GalaApplication");

        costMs = SystemClock.elapsedRealtime() - costMs;
        saveStartUpCost(costMs);
    }

    @Override
    public void attach(Application application) {
        this.application = application;
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        this.baseContext = baseContext;
    }

    private void initAppModule(Context context, String className) {
        // Creates a fresh instance through the class's no-argument constructor and calls its
        // initialize(Context) method with the stored Application.
        QuietReflector.with(QuietReflector.on(className).constructor().newInstance()).method("initialize", Context.class).call(context);
    }

    /**
     * Sets mApplicationCostTime to costMs on a newly constructed StartUpCostInfoProvider instance,
     * found by class name through reflection.
     */
    private void saveStartUpCost(long costMs) {
        QuietReflector.with(QuietReflector.on("com.norlelor.video.app.epg.startup.StartUpCostInfoProvider").constructor().newInstance())
                .field("mApplicationCostTime").set(costMs);
    }

}

/*
 * Bootstraps each process of the app from Application.onCreate. initialize always sets up the
 * runtime environment and data storage first. When the performance manager reports readiness, the
 * APM service process and the :remote1 to :remote4 processes get only sub-process setup and stop.
 * Every other process sets up the cache, interface factory, router and broadcast manager. It runs
 * AppInitializer either right away, when no privacy prompt is needed, or from the broadcast state
 * listener. The host process also registers memory callbacks that release activity memory through
 * ActivityMemoryManager.
 */
package com.norlelor.video.app.epg;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.ActivityMemoryManager;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback.StateListener;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.manager.BroadcastManager;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.plugincenter.utils.PluginCenterUtils;
import com.norlelor.video.lib.share.privacy.PrivacyPolicyManager;
import com.norlelor.video.performance.init.PerformanceInitManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class GalaApplication extends Application {
    private static final String TAG = "GalaApplication";

    @Override
    public void onCreate() {
        AppMethodBeat.i(45659);
        super.onCreate();
        initialize(getApplicationContext());
        AppMethodBeat.o(45659);
    }

    /**
     * Any Exception from the release is caught and printed, so the memory callbacks never
     * propagate it. Memory is released only when ActivityMemoryManager reports that release is
     * enabled.
     */
    private void freeMemory() {
        AppMethodBeat.i(45668);
        LogUtils.d("smart-debug", "application running in low ");
        try {
            if (ActivityMemoryManager.getInstance().isReleaseEnabled()) {
                ActivityMemoryManager.getInstance().releaseMemory();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(45668);
    }

    public void initialize(Context context) {
        AppMethodBeat.i(45676);
        // AppRuntimeEnv is initialised first because initARouter reads its application context
        // later.
        AppRuntimeEnv.get().init(context);
        DataStorageManager.init(context);

        boolean readyForSubAfterPrivacyCheck = PerformanceInitManager.getInstance().isReadyForSubAfterPrivacyCheck();
        LogUtils.i(TAG, "readyForSubAfterPrivacyCheck = ", Boolean.valueOf(readyForSubAfterPrivacyCheck));

        // When readiness is false, even a remote or APM process continues through the full
        // initialisation below.
        if (readyForSubAfterPrivacyCheck) {
            boolean isGalaApmService = PluginCenterUtils.isServiceProcess(context, "gala_apm_service");
            LogUtils.i(TAG, "isGalaApmService = ", Boolean.valueOf(isGalaApmService));

            String processName = ProcessHelper.getCurrentProcessName(context);
            // Substring checks on the process name: a name ending in ":remote2" matches, but
            // ":remote5" does not.
            boolean isRemoteProcess = processName.contains(":remote1") || processName.contains(":remote2")
                    || processName.contains(":remote3") || processName.contains(":remote4");

            if (isGalaApmService || isRemoteProcess) {
                PerformanceInitManager.getInstance().initForSubProcess();
                AppMethodBeat.o(45676);
                return;
            }
        }

        CacheHelper.initCache(context);
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        initARouter();

        // The listener is installed before BroadcastManager.init(), so it is in place when init
        // runs. Each state change creates and runs a new AppInitializer.
        BroadcastManager.setInitializeListener(new StateListener() {
            @Override
            public void onStateChanged() {
                AppMethodBeat.i(83646);
                new AppInitializer().initialize(context);
                AppMethodBeat.o(83646);
            }
        });
        BroadcastManager.init();

        // 隐私检查
        if (!PrivacyPolicyManager.INSTANCE.shouldShowPrivacy()) {
            // When a privacy prompt is required, AppInitializer is not run here. The only other
            // path to it shown is the state listener above.
            new AppInitializer().initialize(context);
        }

        // 注册内存回调
        if (ProcessHelper.isHostProcess(context)) {
            context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onLowMemory() {
                    AppMethodBeat.i(45303);
                    freeMemory();
                    AppMethodBeat.o(45303);
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                }

                @Override
                public void onTrimMemory(int level) {
                    AppMethodBeat.i(45286);
                    // Trim levels of 10 and above free memory, while lower levels are ignored.
                    // onLowMemory frees memory unconditionally.
                    if (level >= 10) {
                        freeMemory();
                    }
                    AppMethodBeat.o(45286);
                }
            });
        }

        AppMethodBeat.o(45676);
    }

    private void initARouter() {
        AppMethodBeat.i(45682);
        ARouter.init(AppRuntimeEnv.get().getApplicationContext());
        // Besides the default ARouter init, it explicitly registers the route map of the "a_web"
        // module.
        ARouter.register(new RouteMapRegister("a_web").getRouteMap());
        AppMethodBeat.o(45682);
    }
}

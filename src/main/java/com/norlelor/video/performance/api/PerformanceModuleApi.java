/*
 * Implements the process-wide performance module. preInit starts the active-state delegate. init
 * runs once per instance to set up the APM library, its pingback path and memory-pressure
 * callbacks, and stop and exit shut the APM plugins down. Memory pressure from the system or from
 * trimMemory is not acted on here but published as a MemoryTrimEvent on ExtendDataBus for other
 * code to handle. Every method body is wrapped in an AppMethodBeat.i/o pair with a shared id, and
 * each early return closes its pair before leaving.
 */
package com.norlelor.video.performance.api;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.AppActiveMatrixDelegate;
import com.norlelor.apm.GalaApm;
import com.norlelor.apm.helper.ApmInitHelper;
import com.norlelor.apm.helper.GalaApmReporter;
import com.norlelor.apm.report.AbsPingbackSender;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.IoUtils;
import com.norlelor.video.performance.event.MemoryTrimEvent;
import com.norlelor.video.performance.galaapm.ApmIssueReporter;
import com.norlelor.video.performance.galaapm.ApmLifecycle;
import com.norlelor.video.performance.galaapm.DynamicConfigImpl;
import com.norlelor.video.performance.galaapm.GalaApmInfoAdapterImpl;
import com.norlelor.video.performance.interfaces.IPerformanceModuleApi;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Module(value = "PerformanceApi", api = IPerformanceModuleApi.class, process = "ALL")
public class PerformanceModuleApi extends BasePerformanceApiModule {
    private ApmIssueReporter mListener;
    /**
     * Flipped by the first init call, so repeat calls return without re-registering callbacks.
     */
    private AtomicBoolean mInit = new AtomicBoolean(false);
    /**
     * Cleared on the first reflective failure in windowTrim, after which later calls return at
     * once.
     */
    private boolean mSupportWindowGlobalTrimMemory = true;
    /**
     * Cached reflective handles, resolved together on the first windowTrim and reused while all
     * three are non-null.
     */
    private Method mMethodInvoke;
    private Object mWindowGlobal;
    private Method mTrimMemory;

    /**
     * The instance is created when get first touches this holder class, through the JVM's lazy
     * class initialisation.
     */
    private static class SingletonHolder {
        private static PerformanceModuleApi instance;

        static {
            AppMethodBeat.i(27629);
            instance = new PerformanceModuleApi();
            AppMethodBeat.o(27629);
        }
    }

    public PerformanceModuleApi() {
        AppMethodBeat.i(27323);
        AppMethodBeat.o(27323);
    }

    public static PerformanceModuleApi get() {
        AppMethodBeat.i(27329);
        PerformanceModuleApi performanceModuleApi = SingletonHolder.instance;
        AppMethodBeat.o(27329);

        return performanceModuleApi;
    }

    private void initGalaApm() {
        AppMethodBeat.i(27341);
        Context context = AppRuntimeEnv.get().getApplicationContext();

        // get storage dir, falling back to the files dir
        String cacheDir = "";

        // Failures from the storage lookup are swallowed; for example, if it throws, cacheDir
        // stays empty and the files directory is used, giving files/GalaApm.
        try {
            cacheDir = IoUtils.getStorageDir("").getAbsolutePath();
        } catch (Exception e) {

        }

        if (StringUtils.isEmpty(cacheDir)) {
            cacheDir = context.getFilesDir().getAbsolutePath();
        }

        cacheDir = new File(cacheDir, "GalaApm").getAbsolutePath();
        DynamicConfigImpl dynamicConfig = new DynamicConfigImpl();

        mListener = new ApmIssueReporter(context);

        GalaApmInfoAdapterImpl infoAdapter = new GalaApmInfoAdapterImpl();

        ApmInitHelper.init(context, dynamicConfig, mListener, cacheDir, infoAdapter, new AbsPingbackSender() {
            @Override
            public void realSendInnerPingback(final Map<String, String> pingbackParams) {
                AppMethodBeat.i(27296);
                // Each pingback becomes a job that depends on the pingback init task, so it is not
                // posted before that task has run.
                JobManager.getInstance().enqueue(new JobRequest.Builder().addJob(new Job() {
                    @Override
                    public void doWork() {
                        AppMethodBeat.i(28411);
                        PingBack.getInstance().postQYPingbackToMirror(pingbackParams);
                        AppMethodBeat.o(28411);
                    }
                }).dependOn(Arrays.asList(R.id.task_PingbackInit)).build());
                AppMethodBeat.o(27296);
            }
        });

        //set apm domain prefix
        GalaApmReporter.setDomainPrefix(infoAdapter);

        com.norlelor.video.performance.settings.PerformanceSettings.get().apply();

        // The lifecycle is told initialized and then started, only after the settings have been
        // applied.
        ApmLifecycle.onApmInitialized();
        ApmLifecycle.onApmStarted();
        AppMethodBeat.o(27341);

    }

    @Override
    public void stop() {
        AppMethodBeat.i(27346);
        // mListener is null when init never ran, so stop can be called before init.
        if (mListener != null) {
            mListener.stop();
        }

        if (GalaApm.isInstalled()) {
            GalaApm.with().stopAllPlugins();
        }
        AppMethodBeat.o(27346);

    }

    @Override
    public void exit() {
        AppMethodBeat.i(27354);
        // Frame info is reported before stop, which stops all APM plugins.
        GalaApmReporter.reportFrameInfo();
        stop();
        AppMethodBeat.o(27354);
    }

    private void windowTrim() {
        AppMethodBeat.i(27359);
        try {
            if (!mSupportWindowGlobalTrimMemory) {
                LogUtils.i("PerformanceApiModule", "not support window global trim memory");
                AppMethodBeat.o(27359);
                return;
            }
            if (mMethodInvoke == null || mTrimMemory == null || mWindowGlobal == null) {
                // Method.invoke, Class.forName and Class.getDeclaredMethod are themselves called
                // through reflection to reach WindowManagerGlobal.getInstance and trimMemory(int).
                mMethodInvoke = Method.class.getDeclaredMethod("invoke", Object.class, Object[].class);
                if (mMethodInvoke == null) {
                    LogUtils.i("PerformanceApiModule", "invoke method is null");
                }

                Method forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
                Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod",
                        String.class, Class[].class);

                Class winGlbClass = (Class) forNameMethod.invoke(Class.class, "android.view.WindowManagerGlobal");
                Method getInstanceMethod = (Method) getDeclaredMethod.invoke(winGlbClass, "getInstance", null);
                mWindowGlobal = mMethodInvoke.invoke(getInstanceMethod, winGlbClass, null);

                if (mWindowGlobal == null) {
                    LogUtils.i("PerformanceApiModule", "winGlbObj is null");
                }

                mTrimMemory = (Method) getDeclaredMethod.invoke(winGlbClass, "trimMemory", new Class[]{int.class});
                // The first resolution also trims at once with level 80; later calls take the else
                // branch with the cached handles.
                mMethodInvoke.invoke(mTrimMemory, mWindowGlobal, new Object[]{80});
                LogUtils.i("PerformanceApiModule", "invoke trimMemory");

            } else {
                mMethodInvoke.invoke(mTrimMemory, mWindowGlobal, new Object[]{80});
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            mSupportWindowGlobalTrimMemory = false;
        }
        AppMethodBeat.o(27359);
    }

    @Override
    public void trimMemory() {
        AppMethodBeat.i(27370);
        LogUtils.i("PerformanceApiModule", "in trim memory");
        // Only publishes an event at level 80; listeners on the bus do the trimming.
        ExtendDataBus.getInstance().postValue(new MemoryTrimEvent(80));

        AppMethodBeat.o(27370);
    }

    @Override
    public void init() {
        AppMethodBeat.i(27375);
        // getAndSet makes the check and the flag change one step, so two concurrent callers cannot
        // both initialise.
        if (mInit.getAndSet(true)) {
            AppMethodBeat.o(27375);
            return;
        }
        initGalaApm();
        initMemoryDumper();
        AppRuntimeEnv.get().getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int i) {
                AppMethodBeat.i(27137);
                // Only levels at or above TRIM_MEMORY_RUNNING_LOW are forwarded; for example,
                // RUNNING_MODERATE is dropped while UI_HIDDEN is posted.
                if (i >= TRIM_MEMORY_RUNNING_LOW) {
                    LogUtils.d("PerformanceApiModule", "post trim event.level:", i);
                    ExtendDataBus.getInstance().postValue(new MemoryTrimEvent(i));
                }
                AppMethodBeat.o(27137);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                AppMethodBeat.i(27152);
                LogUtils.d("PerformanceApiModule", "post trim event.onLowMemory");
                // Low memory is mapped to the RUNNING_CRITICAL trim level, so listeners see one
                // kind of event.
                ExtendDataBus.getInstance().postValue(new MemoryTrimEvent(TRIM_MEMORY_RUNNING_CRITICAL));
                AppMethodBeat.o(27152);
            }
        });
        ApmLifecycle.onInit();
        AppMethodBeat.o(27375);
    }

    @Override
    public void preInit() {
        AppMethodBeat.i(27384);
        // Requires the application context to be an Application instance; otherwise the cast
        // throws.
        Application app = (Application) AppRuntimeEnv.get().getApplicationContext();
        AppActiveMatrixDelegate.INSTANCE.init(app);
        ApmLifecycle.onPreInit();
        AppMethodBeat.o(27384);
    }


    private void initMemoryDumper() {
    }
}

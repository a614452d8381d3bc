/*
 * Runs the one-time EPG application startup inside whichever process calls initialize, choosing a
 * path by the current process name. The multiscreen process only sets up logging, the APM service
 * and remote processes return early, and a heap-analysis process with the leak monitor enabled
 * only starts the monitor. Every other process runs EpgStartupManager.startup, installs the RxJava
 * error handler, records the init cost and then loads the player and ToB module applications by
 * reflection. The static initialized flag is set only at the end of that full path, so an early
 * return leaves it false and a later call runs again.
 */
package com.norlelor.video.app.epg;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.app.epg.utils.AutoTestConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleSchedulers;
import com.norlelor.video.lib.share.performance.StartPerformance;
import com.norlelor.video.lib.share.plugincenter.utils.PluginCenterUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.rxextend.RxUtil;
import com.norlelor.video.lib.share.utils.ClassRecorder;
import com.norlelor.video.lib.share.utils.Reflect;
import com.norlelor.video.lib.share.utils.Reflect.ReflectException;
import com.norlelor.video.app.leak.api.LeakMonitorApiProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.plugins.RxJavaPlugins;

public class AppInitializer
{
  /**
   * Static, so it is shared by every instance in the process; it is written only on the last step
   * of the full startup path.
   */
  private static boolean initialized;
  
  public void initialize(Context context)
  {
    AppMethodBeat.i(66042);
    // Repeat calls in the same process stop here, before any privacy, timing or module work.
    if (isInitialized())
    {
      LogUtils.d("GalaApplication", "hasRun return");
      AppMethodBeat.o(66042);
      return;
    }
    LogUtils.i("GalaApplication", "invoke");
    // These run before any process check, so every process that reaches this point, including
    // those that return early below, starts the privacy API.
    PrivacyTVApi.Companion.getInstance().initContext(AppRuntimeEnv.get().getApplicationContext());
    PrivacyTVApi.Companion.getInstance().start();
    StartPerformance.markApplicationStart();
    DeviceUtils.setLifeStartTime(DeviceUtils.getServerTimeMillis());
    String processName = ProcessHelper.getCurrentProcessName(context);
    LogUtils.i("GalaApplication", new Object[] { "initialize: procName=", processName });
    // A null process name skips the multiscreen, APM and remote checks and falls through to the
    // full startup path.
    if (processName != null)
    {
      if (processName.contains("multiscreen"))
      {
        initLogInSubProcess();
        AppMethodBeat.o(66042);
        return;
      }
      boolean isGalaApmService = PluginCenterUtils.isInProcess(context, "gala_apm_service");
      LogUtils.i("GalaApplication", new Object[] { "isGalaApmService = ", Boolean.valueOf(isGalaApmService) });
      int remoteProcess;
      // Matching is by substring, so a name such as "pkg:remote3" gives remoteProcess 1 and
      // returns below, while "pkg" gives 0.
      if ((!processName.contains(":remote1")) && (!processName.contains(":remote2")) && (!processName.contains(":remote3")) && (!processName.contains(":remote4"))) {
        remoteProcess = 0;
      } else {
        remoteProcess = 1;
      }
      // the APM service and remote processes skip the EPG initialization
      if ((isGalaApmService) || (remoteProcess != 0))
      {
        AppMethodBeat.o(66042);
        return;
      }
    }
    ClassRecorder.record(getClass());
    LogUtils.i("GalaApplication", ">>gala application create start");
    long createStart = SystemClock.uptimeMillis();
    // Registered before the heap-analysis branch, so that process also gets the interceptor.
    registerModuleInterceptor(context);
    // the heap analysis process only runs the leak monitor
    if ((isLeakMonitorEnabled()) && (isHeapAnalysisProcess(processName)))
    {
      initLeakMonitor(context);
      AppMethodBeat.o(66042);
      return;
    }
    EpgStartupManager.getInstance().startup(context);
    RxJavaPlugins.setErrorHandler(RxUtil.ERROR_HANDLER);
    LogUtils.i("GalaApplication", "<<gala application create end");
    // The cost is measured from createStart, so it covers interceptor registration and
    // EpgStartupManager.startup but not the module loads below.
    LogUtils.i("GalaApplication", "[start performance] epg app init cost " + (SystemClock.uptimeMillis() - createStart) + " ms");
    StartPerformance.setInitCost(SystemClock.uptimeMillis() - createStart);
    // A ReflectException from either load is caught in loadAndInitModule, so a missing module does
    // not stop the remaining steps.
    loadAndInitModule(context, "com.norlelor.video.app.player.PlayerApplication");
    loadAndInitModule(context, "com.norlelor.video.app.tob.ToBApplication");
    // In normal processes the leak monitor starts only after both modules are initialized.
    if (isLeakMonitorEnabled()) {
      initLeakMonitor(context);
    }
    StartPerformance.startTime = SystemClock.uptimeMillis();
    // The replay observable is only notified when one has been set; otherwise this step is
    // skipped.
    if (HomeObservableManager.getInstance().replayObservable != null) {
      HomeObservableManager.getInstance().replayObservable.call(Boolean.valueOf(true));
    }
    initialized = true;
    AppMethodBeat.o(66042);
  }
  
  /**
   * The process counts as a subprocess when its name differs from the package name, for example
   * "pkg:multiscreen" against "pkg". In that case debug logging is on for APK test builds or when
   * the dynamic debug-log switch is set, and the XLog service is then initialized.
   */
  private void initLogInSubProcess()
  {
    AppMethodBeat.i(66049);
    Context appContext = AppRuntimeEnv.get().getApplicationContext();
    boolean isInSubProcess;
    if (!TextUtils.equals(ProcessHelper.getCurrentProcessName(appContext), appContext.getPackageName())) {
      isInSubProcess = true;
    } else {
      isInSubProcess = false;
    }
    LogUtils.i("GalaApplication", new Object[] { "initXLogInSubProcess, isInSubProcess=", Boolean.valueOf(isInSubProcess) });
    if (isInSubProcess)
    {
      boolean debug;
      if ((!Project.getInstance().getBuild().isApkTest()) && (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().isDebugLogEnabled())) {
        debug = false;
      } else {
        debug = true;
      }
      LogUtils.setDebug(debug);
      GetInterfaceTools.getILogRecordProvider().initXLogService(null);
    }
    AppMethodBeat.o(66049);
  }
  
  /**
   * Only an Application context can be passed on; any other context makes this a no-op.
   */
  private void initLeakMonitor(Context context)
  {
    AppMethodBeat.i(66051);
    if ((context instanceof Application)) {
      LeakMonitorApiProvider.getLeakMonitorApi().initialize((Application)context);
    }
    AppMethodBeat.o(66051);
  }
  
  /**
   * Auto-testing turns the monitor off regardless of what ModuleConfig reports.
   */
  private boolean isLeakMonitorEnabled()
  {
    AppMethodBeat.i(66054);
    if (AutoTestConfig.isAutoTesting())
    {
      LogUtils.d("GalaApplication", "isAutoTesting ,disable LeakMonitor");
      AppMethodBeat.o(66054);
      return false;
    }
    boolean supportLeakMonitor = ModuleConfig.isSupportLeakMonitor();
    AppMethodBeat.o(66054);
    return supportLeakMonitor;
  }
  
  /**
   * Null-safe substring check; a null name is never a heap-analysis process.
   */
  private boolean isHeapAnalysisProcess(String processName)
  {
    AppMethodBeat.i(66056);
    if ((processName != null) && (processName.contains("heap_analysis")))
    {
      AppMethodBeat.o(66056);
      return true;
    }
    AppMethodBeat.o(66056);
    return false;
  }
  
  // creates the named module application class by reflection and calls its initialize(Context)
  private void loadAndInitModule(Context context, String className)
  {
    AppMethodBeat.i(66058);
    try
    {
      Reflect.on((Object)Reflect.on(className).create().get()).call("initialize", context);
    }
    catch (ReflectException e)
    {
      // The failure is only printed; the caller carries on as if the module had loaded.
      ThrowableExtension.printStackTrace(e);
    }
    AppMethodBeat.o(66058);
  }
  
  private void registerModuleInterceptor(Context context)
  {
    AppMethodBeat.i(66061);
    ModuleManager.registerInterceptor(null, new ModuleSchedulers<>(context));
    AppMethodBeat.o(66061);
  }
  
  /**
   * Reads the plain static flag without synchronization.
   */
  public static boolean isInitialized()
  {
    return initialized;
  }
}

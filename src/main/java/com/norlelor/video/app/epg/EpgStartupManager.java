/*
 * Runs the EPG application startup through the singleton's startup(Context). It registers activity
 * lifecycle callbacks, makes sure a thread provider exists, initializes crash reporting, then
 * hands a fixed list of ApplicationTaskFactory tasks to InitTaskManager in order, enqueues the
 * waiting job, forces a startup data load and queues the startup job on JobManager. The lifecycle
 * callbacks forward resume and stop events of every activity other than HomeActivity to
 * CNEBManager and reapply an accessibility fix whenever an activity is destroyed.
 */
package com.norlelor.video.app.epg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.cneb.CNEBManager;
import com.norlelor.video.app.epg.init.ApplicationTaskFactory;
import com.norlelor.video.app.epg.init.StartupJobs;
import com.norlelor.video.app.epg.init.InitTaskManager;
import com.norlelor.video.app.epg.init.task.CrashModeInitTask;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.thread.DefaultThreadProvider;
import com.norlelor.video.job.thread.ThreadProviderHolder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.apkchannel.tob.ToBCustomUtils;
import com.norlelor.video.lib.share.helper.SimpleActivityLifecycleCallbacks;
import com.norlelor.video.lib.share.helper.ViewUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.HScrollContract;
import com.norlelor.video.lib.share.project.Project;

public class EpgStartupManager
{
  /**
   * Created eagerly in the static initializer, so getInstance never returns null.
   */
  private static final EpgStartupManager INSTANCE;
  
  static
  {
    AppMethodBeat.i(54549);
    INSTANCE = new EpgStartupManager();
    AppMethodBeat.o(54549);
  }
  
  public static final EpgStartupManager getInstance()
  {
    return INSTANCE;
  }
  
  private void registerActivityCallbacks(Context context)
  {
    AppMethodBeat.i(54542);
    // With a non-Application context no callbacks are registered, but startup still continues with
    // the remaining steps.
    if (!(context instanceof Application))
    {
      AppMethodBeat.o(54542);
      return;
    }
    final Application application = (Application)context;
    application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks()
    {
      @Override
      public void onActivityDestroyed(Activity activity)
      {
        AppMethodBeat.i(76163);
        super.onActivityDestroyed(activity);
        // Reapplied with the application object after every activity destroy, not only the last
        // one.
        ViewUtils2.applyAccessibilityFix(application);
        AppMethodBeat.o(76163);
      }
      
      @Override
      public void onActivityResumed(Activity activity)
      {
        AppMethodBeat.i(76166);
        super.onActivityResumed(activity);
        LogUtils.d("smart", "onActivity resume " + activity.getClass().getSimpleName());
        CNEBManager cnebManager = CNEBManager.INSTANCE;
        // The check is by exact class name, so only HomeActivity itself is skipped; every other
        // activity, subclasses included, is forwarded.
        if (!"com.norlelor.video.app.epg.HomeActivity".equals(activity.getClass().getName())) {
          CNEBManager.INSTANCE.onActivityResumed(activity);
        }
        AppMethodBeat.o(76166);
      }
      
      @Override
      public void onActivityStopped(Activity activity)
      {
        AppMethodBeat.i(76169);
        super.onActivityStopped(activity);
        LogUtils.d("smart", "onActivityStopped " + activity.getClass().getSimpleName());
        CNEBManager cnebManager = CNEBManager.INSTANCE;
        if (!"com.norlelor.video.app.epg.HomeActivity".equals(activity.getClass().getName())) {
          CNEBManager.INSTANCE.onActivityStopped(activity);
        }
        AppMethodBeat.o(76169);
      }
    });
    AppMethodBeat.o(54542);
  }
  
  public void startup(Context context)
  {
    AppMethodBeat.i(54535);
    registerActivityCallbacks(context);
    // A provider that is already set is kept; the default is only a fallback.
    if (ThreadProviderHolder.getProvider() == null) {
      ThreadProviderHolder.setProvider(new DefaultThreadProvider());
    }
    JobManager jobManager = JobManager.getInstance();
    // The returned instance is not kept, so the call is made only for whatever effect getInstance
    // has.
    Project.getInstance();
    // Crash reporting is set up directly, before any task is dispatched.
    CrashModeInitTask.initCrashReporter();
    // Tasks are handed over in the order listed; enqueueWaitingJob is called only after the whole
    // list has been dispatched.
    InitTaskManager.dispatchTask(ApplicationTaskFactory.relinkerTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.logUtilsTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.projectTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.tvapiTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.tvapiLazyTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.pingbackTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.logRecordTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.certCopyTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.functionModeTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.adClientTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.crashModeTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.safeModeTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.galaApmInitTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.downloaderTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.tileUiTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.renewCookieTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.cloudConfigTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.homeObservableTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.networkManagerTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.disableApiDialogTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.launcherInitTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.extendDataBusTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.imageProviderTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.openApkTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.customTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.accountTypeTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.uiComponentTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.routerTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.androidTvTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.webSdkTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.startupBitmapTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.preloadClassTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.loadFontTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.voiceTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.bridgeTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.postTimeRecordTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.registerPushTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.foregroundCheckTask());
    InitTaskManager.dispatchTask(ApplicationTaskFactory.startUpPingBackTask());
    InitTaskManager.enqueueWaitingJob();
    // The startup data load and the startup job come after all init tasks are dispatched.
    GetInterfaceTools.getStartupDataLoader().forceLoad(false);
    jobManager.enqueue(StartupJobs.createStartupJob());
    // HScrollContract registers its own callbacks with the same context, separate from the ones
    // registered above.
    HScrollContract.registerActivityCallbacks(context);
    ToBCustomUtils.init(context);
    AppMethodBeat.o(54535);
  }
}

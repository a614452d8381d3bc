/*
 * Starts the push message service and the multiscreen (DLNA) receiver during app startup as a Job
 * whose doWork runs push setup first and multiscreen setup second. Push setup saves push
 * preferences and reads a debug flag. When the build enables the message center, it starts the
 * push service on the module scheduler and restarts it after every login and logout. Multiscreen
 * setup posts a start ping-back, then either stops playback when multiscreen is unsupported or
 * tries to host the multiscreen plugin in a separate service process. It falls back to the main
 * process when the plugin info is null, loading throws, the process monitor reports a stop, or the
 * module call errors for any reason other than "Plugin load failed".
 * MultiScreenApiConfig.moduleSuffix is static state switched between ".multiscreen" and the
 * package name depending on which path runs last.
 */
package com.norlelor.video.app.epg.init.task;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.multiscreen.MultiProcessMonitor;
import com.norlelor.video.app.epg.multiscreen.MultiScreenStartTool;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.cache.DynamicCache;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.modulemanager.ModuleSchedulers;
import com.norlelor.video.lib.share.performance.StartPerformance;
import com.norlelor.video.lib.share.plugincenter.utils.PluginCenterUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.IPushStartApi;
import com.norlelor.video.lib.share.push.PushDlnaHelper;
import com.norlelor.video.lib.share.push.multiscreen.api.IMultiscreenStartApiLocal;
import com.norlelor.video.lib.share.push.multiscreen.api.ITVCallback;
import com.norlelor.video.lib.share.push.multiscreen.api.MultiScreenApiConfig;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenControl;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.lib.share.push.pushservice.MessageConstants;
import com.norlelor.video.lib.share.utils.SdkVersionCompatUtils;
import com.norlelor.video.module.extend.rx.MmAction;
import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.module.plugincenter.bean.PluginLiteInfo;
import com.norlelor.video.module.v2.ModuleManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class PushInitTask extends Job {
    @Override // com.norlelor.video.job.Job
    public void doWork() {
        AppMethodBeat.i(80392);
        // MSG_DEBUG is static and is only reassigned inside initPush, so this logs the value it
        // held before this task re-reads it.
        LogUtils.d("PUSH/InitTask", "isDebug = " + MessageConstants.MSG_DEBUG);
        initPush();
        initMultiScreen();
        AppMethodBeat.o(80392);
    }

    public void initPush() {
        AppMethodBeat.i(80393);
        PushDlnaHelper.savePushPreferences(AppRuntimeEnv.get().getApplicationContext());
        // The flag is true only when the stored string is exactly "DEBUG"; the default "false", a
        // missing key and any other spelling such as "debug" all give false.
        MessageConstants.MSG_DEBUG = "DEBUG".equals(DataStorageManager.getSharedPreferences("secret_debug").getString("MessageDebug", "false"));
        if (Project.getInstance().getBuild().isOpenMessageCenter()) {
            // The action runs on the ModuleSchedulers scheduler through proceed, and subscribe()
            // is called with no observer, so the returned value (always null) is dropped.
            ModuleManager.withModule(IPushStartApi.class, new MmAction<IPushStartApi, Object>() { // from class: com.norlelor.video.app.epg.init.task.PushInitTask.1
                @Override // com.norlelor.video.module.extend.rx.MmAction
                public Object execute(IPushStartApi iPushStartApi) {
                    AppMethodBeat.i(50910);
                    System.lineSeparator();
                    Object startPushServiceAndListenLogin = startPushServiceAndListenLogin(iPushStartApi);
                    AppMethodBeat.o(50910);
                    return startPushServiceAndListenLogin;
                }

                public Object startPushServiceAndListenLogin(IPushStartApi iPushStartApi) {
                    AppMethodBeat.i(50903);
                    iPushStartApi.startPushService(AppRuntimeEnv.get().getApplicationContext());
                    // The listener is added after the service has started, so each later login or
                    // logout re-saves the push preferences and then restarts the IM push with
                    // them.
                    LoginCallbackRecorder.getInstance().addListener(new LoginCallbackRecorder.LoginCallbackRecorderListener() { // from class: com.norlelor.video.app.epg.init.task.PushInitTask.1.1
                        @Override // com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder.LoginCallbackRecorderListener
                        public void onLogin(String str) {
                            AppMethodBeat.i(67946);
                            PushDlnaHelper.savePushPreferences(AppRuntimeEnv.get().getApplicationContext());
                            // The module is fetched again at callback time rather than reusing the
                            // iPushStartApi passed to the action.
                            ModuleManager.getModule(IPushStartApi.class).reStartImPush(AppRuntimeEnv.get().getApplicationContext());
                            AppMethodBeat.o(67946);
                        }

                        @Override // com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder.LoginCallbackRecorderListener
                        public void onLogout(String str) {
                            AppMethodBeat.i(67949);
                            PushDlnaHelper.savePushPreferences(AppRuntimeEnv.get().getApplicationContext());
                            ModuleManager.getModule(IPushStartApi.class).reStartImPush(AppRuntimeEnv.get().getApplicationContext());
                            AppMethodBeat.o(67949);
                        }
                    });
                    AppMethodBeat.o(50903);
                    return null;
                }
            }).proceed(ModuleSchedulers.getScheduler()).subscribe();
        }
        AppMethodBeat.o(80393);
    }

    public void initMultiScreen() {
        AppMethodBeat.i(80394);
        // These three flags are only sent in the start ping-back; whether multiscreen starts is
        // decided by isMultiScreenSupported, and supportMultiProcess only picks subprocess versus
        // main process.
        final boolean isDynamicEnabled = DynamicCache.get().getBoolean("mulCtr", true);
        final boolean isSupportMultiScreen = FunctionModeTool.get().isSupportMultiScreen();
        final boolean supportMultiProcess = MultiProcessMonitor.getInstance().shouldStartMonitor();
        LogUtils.i("PUSH/InitTask", "supportMultiProcess = ", Boolean.valueOf(supportMultiProcess), ", supportMultiScreenConfig = ", Boolean.valueOf(isSupportMultiScreen));
        // The same pid string goes into both the start and the end ping-backs, so the two reports
        // carry a matching process id.
        final String processId = String.valueOf(Process.myPid());
        // Sent before the support check, so a start ping-back is posted even when multiscreen ends
        // up unsupported.
        reportStartPingBack(isDynamicEnabled, isSupportMultiScreen, supportMultiProcess, processId);
        if (isMultiScreenSupported()) {
            MultiScreenStartTool.start(AppRuntimeEnv.get().getApplicationContext());
            ModuleManager.withModule(ITVCallback.class, new MmAction<ITVCallback, Object>() { // from class: com.norlelor.video.app.epg.init.task.PushInitTask.2
                @Override // com.norlelor.video.module.extend.rx.MmAction
                public Object execute(ITVCallback iTVCallback) {
                    AppMethodBeat.i(28595);
                    System.lineSeparator();
                    Object loadMultiScreen = loadMultiScreen(iTVCallback);
                    AppMethodBeat.o(28595);
                    return loadMultiScreen;
                }

                public Object loadMultiScreen(ITVCallback iTVCallback) {
                    AppMethodBeat.i(28588);
                    // supportMultiProcess is captured as a final local because this anonymous
                    // action runs later on the module scheduler.
                    if (supportMultiProcess) {
                        try {
                            // A null result for the plugin package means the plugin is not
                            // available, and the main-process path is taken instead.
                            PluginLiteInfo pluginLiteInfo = PluginCenterUtils.getPluginLiteInfo(AppRuntimeEnv.get().getApplicationContext(), "com.norlelor.video.plugin.multiscreen");
                            if (pluginLiteInfo != null) {
                                LogUtils.i("PUSH/InitTask", pluginLiteInfo.toJson());
                                // The suffix is switched to the subprocess value before the local
                                // module is stopped and the service is started, so later module
                                // calls resolve to ".multiscreen".
                                MultiScreenApiConfig.moduleSuffix = ".multiscreen";
                                LogUtils.i("PUSH/InitTask", "try to stop the multiscreen service in the main process.");
                                ModuleManager.getLocalModule(ITVCallback.class).stop();
                                PushInitTask.this.startMultiScreenSubprocess(AppRuntimeEnv.get().getApplicationContext(), pluginLiteInfo);
                                // The monitor is registered only after the service start was
                                // requested; when it reports the subprocess id changed,
                                // multiscreen is restarted in the main process.
                                MultiProcessMonitor.getInstance().startMonitoring(new MultiProcessMonitor.MonitorCallback() { // from class: com.norlelor.video.app.epg.init.task.PushInitTask.2.1
                                    @Override // com.norlelor.video.app.epg.multiscreen.MultiProcessMonitor.MonitorCallback
                                    public void onStopped() {
                                        AppMethodBeat.i(31758);
                                        LogUtils.i("PUSH/InitTask", "The id of multiscreen subprocess has changed.");
                                        PushInitTask.this.startMultiScreenInMainProcess();
                                        AppMethodBeat.o(31758);
                                    }
                                });
                            } else {
                                LogUtils.i("PUSH/InitTask", "Plugin info of multiscreen is null.");
                                PushInitTask.this.startMultiScreenInMainProcess();
                            }
                        } catch (Throwable throwable) {
                            LogUtils.e("PUSH/InitTask", "loadAndStartMultiscreen() ", throwable.toString());
                            PushInitTask.this.startMultiScreenInMainProcess();
                        }
                    } else {
                        PushInitTask.this.startMultiScreenInMainProcess();
                    }
                    AppMethodBeat.o(28588);
                    return null;
                }
            }).proceed(ModuleSchedulers.getScheduler()).subscribe(new MmObserver<Object>() { // from class: com.norlelor.video.app.epg.init.task.PushInitTask.3
                @Override // com.norlelor.video.module.extend.rx.MmObserver
                public void onSubscribe(MmDisposable mmDisposable) {
                    AppMethodBeat.i(6024);
                    System.lineSeparator();
                    AppMethodBeat.o(6024);
                }

                @Override // com.norlelor.video.module.extend.rx.MmObserver
                public void onNext(Object obj) {
                    AppMethodBeat.i(6033);
                    System.lineSeparator();
                    AppMethodBeat.o(6033);
                }

                @Override // com.norlelor.video.module.extend.rx.MmObserver
                public void onError(Throwable throwable) {
                    AppMethodBeat.i(6041);
                    // The message has to match "Plugin load failed" exactly, and a null message
                    // counts as a different error.
                    boolean pluginLoadFailed = "Plugin load failed".equals(throwable.getMessage());
                    String errorDetail = "";
                    try {
                        StringWriter stringWriter = new StringWriter();
                        // The full stack trace is rendered into a string; if that throws,
                        // errorDetail stays "" and the ping-back still goes out.
                        ThrowableExtension.printStackTrace(throwable, new PrintWriter(stringWriter));
                        errorDetail = stringWriter.toString();
                    } catch (Exception unused) {
                    }
                    LogUtils.e("PUSH/InitTask", "onError " + errorDetail);
                    // A plugin load failure does not fall back to the main process; any other
                    // error does, before the end ping-back is posted.
                    if (!pluginLoadFailed) {
                        PushInitTask.this.startMultiScreenInMainProcess();
                    }
                    reportEndPingBack(pluginLoadFailed, errorDetail, processId);
                    AppMethodBeat.o(6041);
                }

                @Override // com.norlelor.video.module.extend.rx.MmObserver
                public void onComplete() {
                    AppMethodBeat.i(6049);
                    System.lineSeparator();
                    AppMethodBeat.o(6049);
                }
            });
        } else {
            LogUtils.i("PUSH/InitTask", "isDlnaSupport = false.");
            // With multiscreen unsupported, the manager is initialised only so that playback can
            // be stopped.
            MultiScreenManager.getInstance().init().stopPlayback();
        }
        AppMethodBeat.o(80394);
    }

    /**
     * Posts the same facts to two endpoints under different key names, with each boolean as "1" or
     * "0". td/diy_start is the time since app start: uptime 4500 ms minus an app start time of
     * 1000 ms gives "3500".
     */
    private void reportStartPingBack(boolean isDynamicEnabled, boolean isConfigEnabled, boolean supportMultiProcess, String processId) {
        AppMethodBeat.i(80396);
        long uptimeMillis = SystemClock.uptimeMillis() - StartPerformance.getAppStartTime();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("t", "11");
        hashMap.put("p_tpname", isDynamicEnabled ? "1" : "0");
        hashMap.put("p_tdname", isConfigEnabled ? "1" : "0");
        hashMap.put("p_tdid", supportMultiProcess ? "1" : "0");
        hashMap.put("ct", "dlna_start");
        hashMap.put("td", String.valueOf(uptimeMillis));
        hashMap.put("processid", processId);
        PingBack.getInstance().postPingBackToLongYuan(hashMap);
        Map<String, String> mirrorParams = new HashMap<>();
        mirrorParams.put("t", "9");
        mirrorParams.put("diy_dlnadynamic", isDynamicEnabled ? "1" : "0");
        mirrorParams.put("diy_dlnaconfig", isConfigEnabled ? "1" : "0");
        mirrorParams.put("diy_multiproces", supportMultiProcess ? "1" : "0");
        mirrorParams.put("ct", "dlna_start");
        mirrorParams.put("diy_start", String.valueOf(uptimeMillis));
        mirrorParams.put("procid", processId);
        PingBack.getInstance().postQYPingbackToMirror(mirrorParams);
        AppMethodBeat.o(80396);
    }

    /**
     * st is "1" when the plugin failed to load and "4" otherwise; diy_dlnastate is written with
     * the condition negated but produces the same mapping.
     */
    private void reportEndPingBack(boolean pluginLoadFailed, String errorDetail, String processId) {
        AppMethodBeat.i(80397);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("t", "11");
        hashMap.put("ct", "dlna_end");
        hashMap.put("st", pluginLoadFailed ? "1" : "4");
        hashMap.put("errdetail", errorDetail);
        hashMap.put("processid", processId);
        PingBack.getInstance().postPingBackToLongYuan(hashMap);
        HashMap<String, String> mirrorParams = new HashMap<>();
        mirrorParams.put("t", "9");
        mirrorParams.put("ct", "dlna_end");
        mirrorParams.put("diy_dlnastate", !pluginLoadFailed ? "4" : "1");
        mirrorParams.put("err_msg", errorDetail);
        mirrorParams.put("procid", processId);
        PingBack.getInstance().postQYPingbackToMirror(mirrorParams);
        AppMethodBeat.o(80397);
    }

    /**
     * The service class is resolved by name at run time, so a missing class raises
     * ClassNotFoundException to the caller. The intent is pinned to this app's package and carries
     * the plugin info, command 0, the DLNA init config and both flags.
     */
    private void startMultiScreenSubprocess(Context context, PluginLiteInfo pluginLiteInfo) throws ClassNotFoundException {
        AppMethodBeat.i(80398);
        LogUtils.i("PUSH/InitTask", "start multiscreen in subprocess.");
        Intent intent = new Intent(context, Class.forName("com.norlelor.video.multiscreen.MultiscreenService"));
        intent.setPackage(context.getPackageName());
        intent.putExtra("plugininfo", pluginLiteInfo);
        intent.putExtra("commond", 0);
        intent.putExtra("dlna_init_config", PushDlnaHelper.buildDlnaInitConfig());
        intent.putExtra("dlna_log_debug", isDlnaDebugEnabled());
        intent.putExtra("dlna_support", isMultiScreenSupported());
        // On a target SDK of O or above, the service is started as a foreground service; otherwise
        // a plain startService is used.
        if (SdkVersionCompatUtils.isRunWithTargetSdkVersionAboveO(context)) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        AppMethodBeat.o(80398);
    }

    /**
     * Can be reached from several paths (null plugin, caught Throwable, monitor stop, onError, no
     * multi-process support). Every failure inside is caught and only logged, so callers never see
     * an exception from it.
     */
    public void startMultiScreenInMainProcess() {
        AppMethodBeat.i(80399);
        try {
            LogUtils.i("PUSH/InitTask", "start multiscreen in main process.");
            PushDlnaHelper.saveDlnaPreferences(AppRuntimeEnv.get().getApplicationContext());
            // The suffix is set to the package name before the local module starts, undoing the
            // ".multiscreen" value set on the subprocess path.
            MultiScreenApiConfig.moduleSuffix = AppRuntimeEnv.get().getApplicationContext().getPackageName();
            ModuleManager.getLocalModule(IMultiscreenStartApiLocal.class).startMultiscreen(AppRuntimeEnv.get().getApplicationContext());
            // After the local module starts, the remote ".multiscreen" module is asked to stop.
            ModuleManager.withRemoteModule(ITVCallback.class, ".multiscreen", iTVCallback -> {
                AppMethodBeat.i(80402);
                iTVCallback.stop();
                AppMethodBeat.o(80402);
                return null;
            });
        } catch (Throwable throwable) {
            LogUtils.i("PUSH/InitTask", "start multiscreen error");
            ThrowableExtension.printStackTrace(throwable);
        }
        AppMethodBeat.o(80399);
    }

    private boolean isDlnaDebugEnabled() {
        AppMethodBeat.i(80400);
        boolean propOnOff = SecretManager.getInstance().getPropOnOff("dlna_debug");
        AppMethodBeat.o(80400);
        return propOnOff;
    }

    private boolean isMultiScreenSupported() {
        AppMethodBeat.i(80401);
        boolean isSupportMS = MultiScreenControl.isSupportMS();
        AppMethodBeat.o(80401);
        return isSupportMS;
    }
}

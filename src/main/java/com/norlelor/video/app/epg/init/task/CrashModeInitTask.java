/*
 * Sets up crash reporting in two parts. initCrashReporter builds the reporter's base parameters
 * and initializes CrashReporter with the application context. doWork fills run-time fields into
 * the object returned by getReportParams and sets the business-error sample rate and the patch
 * version. It also installs CrashHandler as the process's default uncaught-exception handler and
 * sends a startup report only from the main process.
 */
package com.norlelor.video.app.epg.init.task;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.crash.CustomCrashCallback;
import com.norlelor.video.app.epg.exception.CrashHandler;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PrivacyPolicyEncryptUtilsKt;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.xcrash.crashreporter.CrashReporter;

public class CrashModeInitTask extends Job {
    @Override
    public void doWork() {
        AppMethodBeat.i(70318);
        // Debug mode is on for test APK builds, or when the dynamic config's debug flag is set.
        boolean isDebugMode = Project.getInstance().getBuild().isApkTest() || GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().isDebugMode();
        com.xcrash.crashreporter.a.a_2 reportParams = CrashReporter.getInstance().getReportParams();
        reportParams.a(isDebugMode);
        reportParams.c(Project.getInstance().getBuild().getVrsUUID());
        reportParams.b(PrivacyTVApi.Companion.getInstance().getDeviceId());
        // The MAC address passes through doEncrypt before it reaches the report parameters.
        reportParams.d(PrivacyPolicyEncryptUtilsKt.doEncrypt(DeviceUtils.getMacAddr()));
        CrashReporter.getInstance().setBizErrorSampleRate(GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().getBizErrorSampleRate());
        // This becomes the handler for every thread in the process that has no uncaught-exception
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        CrashReporter.getInstance().setPatchVersion(AppClientUtils.getClientLastVersion());
        Context applicationContext = AppRuntimeEnv.get().getApplicationContext();
        // The main process is the one whose name equals the package name; any other process of the
        // app skips sendStartup.
        boolean equals = TextUtils.equals(ProcessHelper.getCurrentProcessName(applicationContext), applicationContext.getPackageName());
        LogUtils.i("CrashModeInitTask", "CrashModeInitTask doWork, isInMainProcess = ", Boolean.valueOf(equals));
        if (equals) {
            CrashReporter.getInstance().sendStartup();
            LogUtils.d("CrashModeInitTask", "CrashModeInitTask sendStartup");
        }
        AppMethodBeat.o(70318);
    }

    public static void initCrashReporter() {
        AppMethodBeat.i(70315);
        // The string arrays hold regular expressions. For example, ^main$ matches only the exact
        // text main, ^Binder:.* matches any text starting with Binder:, and .*(R|r)ender.* matches
        // any text containing Render or render.
        com.xcrash.crashreporter.a.a_2 params = new com.xcrash.crashreporter.a.b()
                .f(true)
                .f(50)
                .a(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"})
                .d(10)
                .b(new String[]{"^xcrash\\.sample$", "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"}).e(10)
                .b(true)
                .g(false)
                .b(3)
                .a(512)
                .c(1000)
                .a("3")
                .b("31")
                .c("312")
                .f("CRASH_REPORT_APP_KEY")
                .h(DeviceUtils.getDeviceId())
                .e(DeviceUtils.getDeviceId())
                .g(DeviceUtils.getDeviceId())
                .d(true)
                .e(false)
                .a(true)
                .c(true)
                .a(new CustomCrashCallback()).d(AppClientUtils.getClientPreVersion()).V();
        CrashReporter.getInstance().init(AppRuntimeEnv.get().getApplicationContext(), params);
        AppMethodBeat.o(70315);
    }
}

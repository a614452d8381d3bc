/*
 * Decides whether the multiscreen child process may be watched, and then watches its pid until it
 * disappears or changes. shouldStartMonitor checks build flags, multiscreen support and a backoff
 * window, and it must pass before startMonitoring is used. The backoff window is the interval from
 * dynamic config plus the time last saved in key-value storage. startMonitoring polls the pid and
 * takes the first value it reads as the baseline. A later change, or a pid of -1 or 0, tears
 * everything down and saves the current server time, so shouldStartMonitor refuses again until the
 * interval has elapsed.
 */
package com.norlelor.video.app.epg.multiscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.PushDlnaHelper;
import com.norlelor.video.lib.share.push.multiscreen.api.IMultiscreenStartApiLocal;
import com.norlelor.video.module.v2.ModuleManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @描述 多进程监控类。
 */
public class MultiProcessMonitor {

    private static String TAG = "MultiProcessMonitor";
    private static String storageName = "MultiProcessMonitor";
    private static String lastTimeKey = "last_time";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MultiProcessMonitor instance;
    /**
     * Read by both shouldStartMonitor and reportProcessDied; a negative value makes
     * shouldStartMonitor always return false.
     */
    private long interval;//单位毫秒

    /**
     * Double-checked locking: the unsynchronized null check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two racing threads from both
     * constructing one.
     */
    public static MultiProcessMonitor getInstance() {
        AppMethodBeat.i(18928);
        if (instance == null) {
            synchronized (MultiProcessMonitor.class) {
                if (instance == null) {
                    instance = new MultiProcessMonitor();
                }
            }
        }
        MultiProcessMonitor multiProcessMonitor = instance;
        AppMethodBeat.o(18928);
        return multiProcessMonitor;
    }

    /**
     * The config value is treated as minutes: for example, a retry interval of 30 becomes 30 *
     * 60000 = 1,800,000 ms.
     */
    MultiProcessMonitor() {
        AppMethodBeat.i(18937);
        //动态Q从其部获取时间间隔
        interval = 60000L * GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getMultiProcessRetryInterval();
        Log.i(TAG, "interval = " + interval);
        AppMethodBeat.o(18937);
    }

    public boolean shouldStartMonitor() {
        AppMethodBeat.i(18946);
        if (Project.getInstance().getBuild().isMultiscreenDiversion()) {
            AppMethodBeat.o(18946);
            return false;
        }
        // Uses server time to match saveLastTime, which also stores server time, so the two are
        // compared on the same clock.
        long now = DeviceUtils.getServerTimeMillis();
        long lastTime = 0L;
        try {
            lastTime = DataStorageManager.getKvStorage(storageName).getLong(lastTimeKey, 0L);
        } catch (Exception e) {
            try {
                DataStorageManager.getKvStorage(storageName).clear();
            } catch (Exception e2) {
            }
        }
        Log.i(TAG, "now = " + now + ", lastTime = " + lastTime + ", interval = " + interval + ", isIntoBackgroundKillProcess = " + Project.getInstance().getBuild().isIntoBackgroundKillProcess());
        // Backoff example: with interval 1,800,000, lastTime 1,000,000 and now 2,000,000,
        // 2,800,000 >= now, so this returns false. With lastTime 0, the sum is far below any
        // current server time, so the gate passes.
        if (interval + lastTime >= now || Project.getInstance().getBuild().isIntoBackgroundKillProcess() || !FunctionModeTool.get().isSupportMultiScreen() || interval < 0) {
            AppMethodBeat.o(18946);
            return false;
        }
        // The stored time is reset to 0 only after every gate passes, so the next call is not
        // blocked until a process death saves a new time.
        PushDlnaHelper.setDlnaMultiProcess(true);
        DataStorageManager.getKvStorage(storageName).put(lastTimeKey, 0L);
        AppMethodBeat.o(18946);
        return true;
    }

    public void startMonitoring(final MonitorCallback callback) {
        AppMethodBeat.i(18955);
        // Waits 60 seconds before the first check, giving the child process time to start, then
        // checks every 10 seconds on RxJava's default interval scheduler.
        Observable.interval(60, 10, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            Disposable disposable;
            // -1 marks "no baseline yet"; the first tick replaces it with whatever pid is read,
            // including 0 after an exception.
            int lastPid = -1;

            public void onSubscribe(Disposable d) {
                this.disposable = d;
            }

            public void onNext(Long aLong) {
                AppMethodBeat.i(76314);
                checkProcess(aLong);
                AppMethodBeat.o(76314);
            }

            public void onError(Throwable e) {
                AppMethodBeat.i(76310);
                ThrowableExtension.printStackTrace(e);
                callback.onStopped();
                // Disposing here also detaches the subscription after the error has already ended
                // the stream.
                this.disposable.dispose();
                AppMethodBeat.o(76310);
            }

            public void onComplete() {
            }

            public void checkProcess(Long aLong) {
                AppMethodBeat.i(76307);
                int servicePid = 0;
                try {
                    servicePid = MultiProcessMonitor.this.getMonitorPid(AppRuntimeEnv.get().getApplicationContext());
                } catch (Exception e) {
                    // servicePid stays 0, so the stop branch below stops monitoring, once.
                    ThrowableExtension.printStackTrace(e);
                }
                LogUtils.i(MultiProcessMonitor.TAG , "lastpid = ", Integer.valueOf(this.lastPid), ", servicePid = ", Integer.valueOf(servicePid));
                // Only the first tick sets the baseline, so later ticks compare against the pid
                // seen 60 seconds after start.
                if (this.lastPid == -1) {
                    this.lastPid = servicePid;
                }
                // Example: baseline 4321, then a read of 4400 means the process restarted, and a
                // read of 0 or -1 means no process was found; either case stops monitoring.
                if (this.lastPid != servicePid || servicePid == -1 || servicePid == 0) {
                    GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.PUSHSCREEN_CHILD_PROCESS_STOP);
                    PushDlnaHelper.setDlnaMultiProcess(false);
                    // Saving the time before stopping the service starts the backoff window that
                    // shouldStartMonitor enforces.
                    MultiProcessMonitor.this.saveLastTime();
                    MultiProcessMonitor.this.stopMonitorService(AppRuntimeEnv.get().getApplicationContext());
                    MultiProcessMonitor.this.reportProcessDied();
                    callback.onStopped();
                    // Disposing stops later ticks, so the teardown and the callback run at most
                    // once per startMonitoring call.
                    this.disposable.dispose();
                }
                AppMethodBeat.o(76307);
            }
        });
        AppMethodBeat.o(18955);
    }

    /**
     * The stored server time blocks shouldStartMonitor until interval milliseconds have passed.
     */
    private void saveLastTime() {
        AppMethodBeat.i(18962);
        long now = DeviceUtils.getServerTimeMillis();
        DataStorageManager.getKvStorage(storageName).put(lastTimeKey, now);
        AppMethodBeat.o(18962);
    }

    private void reportProcessDied() {
        AppMethodBeat.i(18970);
        // The pfec field carries the configured interval in milliseconds, not a pid or a duration.
        PingBack.getInstance().postPingBackToLongYuan(new PingBackParams().add("ec", "multi_process_died").add("pfec", String.valueOf(interval)).add("t", "0").build());
        AppMethodBeat.o(18970);
    }

    private void stopMonitorService(Context context) {
        AppMethodBeat.i(18979);
        try {
            Intent intent = new Intent();
            // setPackage limits the intent to this app's own package; any exception from
            // stopService is discarded.
            intent.setAction("com.norlelor.video.multiscreen.MultiscreenService");
            intent.setPackage(context.getPackageName());
            context.stopService(intent);
        } catch (Exception e) {
        }
        AppMethodBeat.o(18979);
    }

    /**
     * Falls back to a process-list lookup when the module reports -1 or 0. If no ":multiscreen"
     * process is found, the module's value is returned unchanged. Exceptions are rethrown to
     * checkProcess.
     */
    private int getMonitorPid(Context context) {
        int pid;
        AppMethodBeat.i(18989);
        try {
            pid = ModuleManager.getModule(IMultiscreenStartApiLocal.class, ".multiscreen").getPid();
            // The module's pid is checked first, and the process list is consulted only when it
            // gives -1 or 0.
            if (pid == -1 || pid == 0) {
                // 模块未返回有效 pid 时按进程名查找
                List<ActivityManager.RunningAppProcessInfo> appProcesses = PrivacyTVApi.Companion.getInstance().getRunningAppProcesses();
                if (!ListUtils.isEmpty(appProcesses)) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        // Matches only the exact process name "<package>:multiscreen"; the first
                        // match wins.
                        if ((context.getPackageName() + ":multiscreen").equals(appProcess.processName)) {
                            pid = appProcess.pid;
                            break;
                        }
                    }
                }
            }
            // The trace exit is recorded on both the normal and the exception path, so it is
            // always paired with the entry call.
            AppMethodBeat.o(18989);
        } catch (Exception e) {
            AppMethodBeat.o(18989);
            throw e;
        }
        return pid;
    }

    /**
     * In the shown code, onStopped is invoked from onError or from the teardown branch of
     * checkProcess.
     */
    public interface MonitorCallback {
        void onStopped();
    }
}

package com.norlelor.report.sdk.core.log;

import android.content.Context;
import android.content.Intent;

import app.log.LogHelper;
import app.report.PingbackBuilder;
import app.sysinfo.DebugInfo;
import app.util.LogConfig;
import app.xlog.XLogManager;
import app.xlog.logcat.LogcatListener;

import com.norlelor.report.sdk.config.LogCoreConfig;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.report.sdk.debug.DebugBroadcast;
import com.norlelor.report.sdk.domain.DomainProvider;
import com.norlelor.report.sdk.domain.ILogRecordDomainPrefix;
import com.norlelor.report.sdk.push.ILogrecordPush;
import com.norlelor.report.sdk.push.LogrecordPush;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The log core: starts xlog (app.process.XLogManager; without the native library init fails and
 * the logs go to logcat through app.xlog.XLogManager's fallback), reads and snaps the log, runs
 * push uploads, the logcat server and the debug broadcast, and sends the host's pingbacks.
 */
public class XLogCore {
    private static final String TAG = "XLogCore";
    /** Debug broadcast extra: true opens the logcat server, false closes it. */
    public static final String EXTRA_LOGCAT_OPEN = "logcat_open";
    private static final XLogCore INSTANCE = new XLogCore();

    private ILogListener listener;
    private LogCoreConfig config;
    private volatile LogrecordPush push;
    private DebugBroadcast debugBroadcast;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static XLogCore getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the log paths and sizes, then starts xlog; the listener hears initSuccess or initFail
     * and an INIT pingback carries the result.
     */
    public synchronized void init(Context context, ILogListener listener, LogCoreConfig config) {
        this.listener = listener;
        this.config = config;
        LogConfig.init(context, null);
        LogConfig.useMemory = config.isMemoryOnly;
        LogConfig.forceWriteLogcatLocal = config.forceWriteLogcatLocal;
        LogConfig.zipEnabled = config.isApkTest;
        if (config.logSize > 0) {
            LogConfig.maxUploadSize = config.logSize;
        }
        if (config.maxDiskTotalSize > 0) {
            LogConfig.maxDiskSize = config.maxDiskTotalSize;
        }
        String error = app.process.XLogManager.init(context, config);
        LogHelper.info(TAG, "init result=", error == null ? "ok" : error);
        if (error == null && config.forceWriteLogcatLocal) {
            XLogManager.setEnableLogcat(true);
        }
        if (listener != null) {
            if (error == null) {
                listener.initSuccess();
            } else {
                listener.initFail();
            }
        }
        sendPingback(PingbackBuilder.create(LogRecordPingbackType.INIT).setUseMemory(config.isMemoryOnly)
                .setResult(error == null).setErrorReason(error));
    }

    /**
     * Starts xlog in a sub-process, which keeps its own log; the listener, when given, hears the
     * result.
     */
    public void initXLogService(Context context, ILogServiceListener serviceListener) {
        LogConfig.init(context, null);
        LogCoreConfig subConfig = new LogCoreConfig();
        subConfig.isSubProcess = true;
        subConfig.initCrashPlaceHolder = false;
        String error = app.process.XLogManager.init(context, subConfig);
        LogHelper.info(TAG, "initXLogService result=", error == null ? "ok" : error);
        if (serviceListener != null) {
            serviceListener.onServiceInit(error == null, error);
        }
    }

    /**
     * Joins the debug broadcast to the logcat server once the host's other parts are up.
     */
    public void initAfterDependenceOther(Context context) {
        getDebugBroadcast().addListener(new LogcatListener(this, executor));
    }

    public void setDebugOut(boolean debugOut) {
        XLogManager.setDebugOut(debugOut);
    }

    public void setDomainProvider(ILogRecordDomainPrefix domainPrefix) {
        DomainProvider.getInstance().setDomainPrefix(domainPrefix);
    }

    public String getLog(long size) {
        return XLogManager.getRecord(size);
    }

    public String getLogForApm(long size) {
        return XLogManager.getRecord(size);
    }

    public String getLogFromLogcatBuffer(long size) {
        return LogcatController.getInstance().getLog(size);
    }

    /**
     * Writes the current log to LogConfig.logFilePath.
     */
    public void snapShot() {
        XLogManager.getFilter(LogConfig.logFilePath, LogConfig.maxUploadSize);
    }

    public void snapError(ErrorType errorType) {
        XLogManager.reportError(errorType, errorType.name());
    }

    public synchronized void release() {
        app.process.XLogManager.shutdown();
        if (listener != null) {
            listener.releaseSuccess();
        }
    }

    /**
     * Release on a crash: the log is first written to the crash file for the next start.
     */
    public synchronized void releaseCrash() {
        XLogManager.releaseWithFilter(LogConfig.crashFilePath, LogConfig.maxUploadSize);
        if (listener != null) {
            listener.releaseSuccess();
        }
    }

    /**
     * This core writes through KiwiLog only, never the old xlog.
     */
    public boolean isUseOldXlog() {
        return false;
    }

    public void accessForTest() {
        XLogManager.write("accessForTest");
    }

    public void accessForTestDisk() {
        XLogManager.checkDiskLog(LogConfig.diskRootPath);
    }

    public String getLogRecordInfo(Context context) {
        return DebugInfo.buildDebugInfo(context);
    }

    public synchronized DebugBroadcast getDebugBroadcast() {
        if (debugBroadcast == null) {
            debugBroadcast = new DebugBroadcast();
        }
        return debugBroadcast;
    }

    /**
     * Opens the logcat server and starts keeping the logcat buffer when the broadcast asks for
     * it; closes and stops both otherwise.
     */
    public void startLogcat(Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_LOGCAT_OPEN, false)) {
            LogcatController.getInstance().start();
            XLogManager.openLogcatServer(intent);
        } else {
            XLogManager.closeLogcatServer();
            LogcatController.getInstance().stop();
        }
    }

    public boolean isPushEnable() {
        return push != null;
    }

    public void initPush(ILogrecordPush.LogrecordPushListener pushListener) {
        push = new LogrecordPush(pushListener);
    }

    public void startPush(LogrecordPush.Param param) {
        LogrecordPush current = push;
        if (current != null) {
            current.start(param);
        }
    }

    public void stopPush(LogrecordPush.Param param, boolean clearData) {
        LogrecordPush current = push;
        if (current != null) {
            current.finish(param, clearData);
        }
    }

    public void releasePush() {
        push = null;
    }

    /**
     * Hands the pingback's params to the host; dropped before init.
     */
    public void sendPingback(PingbackBuilder builder) {
        ILogListener current = listener;
        if (current != null && builder != null) {
            current.pingback(builder.getParams());
        }
    }
}

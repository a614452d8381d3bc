/*
 * Wraps a logging and upload SDK for the app. initCore configures and starts the XLogCore recorder
 * from a LogRecordConfig plus dynamic settings. initialize stores the enable flag, starts
 * XUploadCore, replays any push command saved earlier and subscribes to IM push messages. The flag
 * lives in LogRecordStore and gates log reads, snapshots, release and push handling, while the
 * upload, test, debug and info methods call the SDK whatever it says. Push messages go through
 * dealWithPushInfo, which lazily builds one push listener whose callbacks write the push state
 * back to LogRecordStore for a later initialize to replay.
 */
package com.norlelor.video.lib.share.ifimpl.logrecord;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.config.LogCoreConfig;
import com.norlelor.report.sdk.config.UploadCoreConfig;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.report.sdk.core.log.ILogServiceListener;
import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.report.sdk.core.upload.IFeedbackResultListener;
import com.norlelor.report.sdk.core.upload.XUploadCore;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;
import com.norlelor.report.sdk.core.upload.recorder.NewRecorder;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;
import com.norlelor.report.sdk.core.upload.recorder.RecorderLogType;
import com.norlelor.report.sdk.core.upload.recorder.RecorderType;
import com.norlelor.report.sdk.debug.DebugBroadcast;
import com.norlelor.report.sdk.push.ILogrecordPush;
import com.norlelor.report.sdk.push.LogrecordPush;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtilsProxy;
import com.norlelor.video.lib.share.domain.DomainPrefixImpl;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifimpl.logrecord.store.LogRecordStore;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadExtraMap;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadOptionMap;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.pushservice.IMPushActionImpl;

class LogRecordProvider extends ILogRecordProvider.Wrapper implements ILogRecordProvider {
    /**
     * Final, so the same instance that initialize registers is the one release and releaseCrash
     * unregister under the same two channel strings.
     */
    private final IMPushActionImpl.IMListener imPushListener;
    /**
     * Null until dealWithPushInfo first parses a push; the stop and error callbacks set it back to
     * null so the next push builds a fresh listener.
     */
    private ILogrecordPush.LogrecordPushListener logrecordPushListener;

    LogRecordProvider() {
        // Every method pairs AppMethodBeat.i and .o with the same number on each exit path,
        // including early returns and the rethrow in dealWithPushInfo; a new return path needs its
        // own .o call.
        AppMethodBeat.i(76758);
        imPushListener = new IMPushActionImpl.IMListener() {
            @Override
            public void onMsg(String msg) {
                AppMethodBeat.i(74527);
                LogUtils.d("LogRecordProvider", "receive push msg ", msg);
                // IM messages take the same path as replayed push data, so they are dropped when
                // empty or when the enable flag is off.
                LogRecordProvider.this.dealWithPushInfo(msg);
                AppMethodBeat.o(74527);
            }
        };
        logrecordPushListener = null;
        AppMethodBeat.o(76758);
    }

    @Override
    public void initCore(LogRecordConfig logRecordConfig) {
        AppMethodBeat.i(76761);
        // A null config returns before the module logger proxy below is installed.
        if (logRecordConfig == null) {
            LogUtils.e("LogRecordProvider", "initCore failed, provider=null");
            AppMethodBeat.o(76761);
            return;
        }
        Context applicationContext = AppRuntimeEnv.get().getApplicationContext();
        LogUtils.i("LogRecordProvider", "initCore enable=", Boolean.valueOf(logRecordConfig.isLogRecordEnabled()));
        // XLogCore is only initialised when recording is enabled, but the logger proxy is
        // installed either way.
        if (logRecordConfig.isLogRecordEnabled()) {
            initLogCore(applicationContext, logRecordConfig);
        }
        // Runs even if initLogCore threw, because that method logs and swallows its own
        // exceptions.
        com.norlelor.video.module.utils.LogUtils.setLogger(new LogUtilsProxy());
        LogUtils.i("LogRecordProvider", "initCore end");
        AppMethodBeat.o(76761);
    }

    @Override
    public void initialize(LogRecordConfig logRecordConfig) {
        AppMethodBeat.i(76763);
        if (logRecordConfig == null) {
            LogUtils.i("LogRecordProvider", "initialize, provider is null");
            AppMethodBeat.o(76763);
            return;
        }
        // The flag must be stored before dealWithPushInfo below, since that method returns early
        // when isLogcoreEnable is false; reversing the order would make the replay ignore stored
        // push data.
        setLogcoreEnable(logRecordConfig.isLogRecordEnabled());
        Context applicationContext = AppRuntimeEnv.get().getApplicationContext();
        // Upload core starts regardless of the enable flag; a null JSON config leaves every upload
        // setting at its default.
        initUploadCore(applicationContext, logRecordConfig.getConfig());
        // Replays the JSON last saved by the push listener's start or update callback, letting
        // push logging resume.
        dealWithPushInfo(LogRecordStore.getPushData());
        LogUtils.i("LogRecordProvider", "push data=", LogRecordStore.getPushData());
        // Registering only after the replay means a live push message cannot reach this listener
        // before the stored one is handled.
        IMPushActionImpl.getInstance().registerImListener("multitv", "pushlog", this.imPushListener);
        XLogCore.getInstance().initAfterDependenceOther(applicationContext);
        LogUtils.i("LogRecordProvider", "initialize, end");
        AppMethodBeat.o(76763);
    }

    @Override
    public void initXLogService(ILogServiceListener iLogServiceListener) {
        AppMethodBeat.i(76766);
        // Not gated by the enable flag, and always given the application context.
        XLogCore.getInstance().initXLogService(AppRuntimeEnv.get().getApplicationContext(), iLogServiceListener);
        AppMethodBeat.o(76766);
    }

    private void initLogCore(Context context, LogRecordConfig logRecordConfig) {
        AppMethodBeat.i(76769);
        try {
            // Any exception from here to the end of the block, including one from a null dynamic
            // model, is logged and swallowed; XLogCore may then be uninitialised or only partly
            // set up, and initCore still continues.
            IDynamicResult dynamicQDataModel = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
            LogCoreConfig logCoreConfig = new LogCoreConfig();
            logCoreConfig.logSize = FunctionModeTool.get().getCacheLogRecordSize();
            logCoreConfig.isMemoryOnly = dynamicQDataModel.isOnlyMemoryLog();
            // Memory-only holds if either the dynamic model or the feature center asks for it; the
            // single bar evaluates both sides, so the feature center is always queried.
            logCoreConfig.isMemoryOnly = GetInterfaceTools.getToBFeatureCenter().isLogRecordUseMemoryOnly() | logCoreConfig.isMemoryOnly;
            logCoreConfig.isApkTest = Project.getInstance().getBuild().isApkTest();
            logCoreConfig.compressLevel = dynamicQDataModel.getLogCompressLevel();
            logCoreConfig.compressFilter = dynamicQDataModel.getLogCompressFilter();
            logCoreConfig.isDiskSave = logRecordConfig.isUsbDiskEnabled();
            logCoreConfig.maxDiskTotalSize = logRecordConfig.getDiskTotalSize();
            logCoreConfig.forceWriteLogcatLocal = logRecordConfig.shouldWriteLog();
            // Only when AlConfig reports true is threadPriority set to 1; otherwise LogCoreConfig
            // keeps its own default.
            if (AlConfig.isLanderelDevice()) {
                logCoreConfig.threadPriority = 1;
            }
            LogUtils.i("LogRecordProvider", "initLogCore logSize = ", Integer.valueOf(logCoreConfig.logSize), " isMemoryOnly = ", Boolean.valueOf(logCoreConfig.isMemoryOnly));
            // Init runs after every config field is set; debug output and the domain provider are
            // applied to the initialised instance afterwards.
            XLogCore.getInstance().init(context, logRecordConfig.getCallback(), logCoreConfig);
            XLogCore.getInstance().setDebugOut(LogUtils.isDebug());
            XLogCore.getInstance().setDomainProvider(DomainPrefixImpl.getInstance());
        } catch (Exception e) {
            LogUtils.e("LogRecordProvider", "initLogCore: init log core error", e);
        }
        AppMethodBeat.o(76769);
    }

    private void initUploadCore(Context context, JSONObject jSONObject) {
        AppMethodBeat.i(76771);
        // Defaults hold when the JSON is null, a key is absent or non-positive, or parsing throws;
        // 102400 bytes is 100 * 1024.
        int traceSize = 102400;
        int sendToTrackerMaxTimes = 10;
        int intervalTime = 60;
        String macSampling = "0,1,2,3,4,5,6,7,8,9";
        boolean uploadOnlyBuffer = false;
        if (jSONObject != null) {
            try {
                // Only an explicit 1 turns buffer-only upload on; fastjson's getIntValue reads a
                // missing key as 0, giving false.
                uploadOnlyBuffer = jSONObject.getIntValue("isUploadBufferOnly") == 1;
                int intValue = jSONObject.getIntValue("traceSize");
                if (intValue > 0) {
                    // The config gives traceSize in kilobytes: 200 becomes 200 * 1024 = 204800
                    // bytes, while 0 or a negative value keeps 102400.
                    traceSize = intValue * 1024;
                }
                int maxTimes = jSONObject.getIntValue("sendToTrackerMaxTimes");
                // Zero or a negative value keeps the default of 10.
                if (maxTimes > 0) {
                    sendToTrackerMaxTimes = maxTimes;
                }
                // A failure inside this inner try keeps the buffer flag, traceSize and
                // sendToTrackerMaxTimes already read; a failure in those first reads lands in the
                // outer catch with the later values still at their defaults.
                try {
                    // No positivity check here. A missing key keeps the default, and a present
                    // value is passed on as read.
                    if (jSONObject.containsKey("intervalTime")) {
                        intervalTime = jSONObject.getIntValue("intervalTime");
                    }
                    if (jSONObject.containsKey("macSampling")) {
                        // A present key replaces the default list exactly as read.
                        macSampling = jSONObject.getString("macSampling");
                    }
                } catch (Exception e) {
                    LogUtils.e("LogRecordProvider", "initUploadCore parse configObject exception");
                }
            } catch (Exception e2) {
                LogUtils.e("LogRecordProvider", "initUploadCore parse configObject exception");
            }
        }
        // Fields are copied only after parsing ends, so every field is set whether or not the JSON
        // parsed.
        UploadCoreConfig uploadCoreConfig = new UploadCoreConfig();
        uploadCoreConfig.traceSize = traceSize;
        uploadCoreConfig.isUploadOnlyBuffer = uploadOnlyBuffer;
        uploadCoreConfig.sendToTrackerMaxTimes = sendToTrackerMaxTimes;
        uploadCoreConfig.intervalTime = intervalTime;
        uploadCoreConfig.macSampling = macSampling;
        LogUtils.i("LogRecordProvider", "initUploadCore traceSize = ", Integer.valueOf(traceSize), " isUploadOnlyBuffer = ", Boolean.valueOf(uploadOnlyBuffer), " sendToTrackerMaxTimes = ", Integer.valueOf(sendToTrackerMaxTimes), " intervalTime = ", Integer.valueOf(intervalTime), " macSampling = ", macSampling);
        XUploadCore.init(context, uploadCoreConfig);
        AppMethodBeat.o(76771);
    }

    @Override
    public String getLogFromLogcatBuffer(long size) {
        AppMethodBeat.i(76773);
        // Returns an empty string, not null, while recording is disabled.
        if (!isLogcoreEnable()) {
            AppMethodBeat.o(76773);
            return "";
        }
        String logFromLogcatBuffer = XLogCore.getInstance().getLogFromLogcatBuffer(size);
        AppMethodBeat.o(76773);
        return logFromLogcatBuffer;
    }

    @Override
    public void release() {
        AppMethodBeat.i(76775);
        // With the flag off, this returns without releasing XLogCore or unsubscribing the IM
        // listener registered in initialize.
        if (!isLogcoreEnable()) {
            AppMethodBeat.o(76775);
            return;
        }
        XLogCore.getInstance().release();
        IMPushActionImpl.getInstance().unRegisterImListener("multitv", "pushlog", this.imPushListener);
        AppMethodBeat.o(76775);
    }

    @Override
    public void releaseCrash() {
        AppMethodBeat.i(76778);
        if (!isLogcoreEnable()) {
            AppMethodBeat.o(76778);
            return;
        }
        // Same gating and unsubscribe as release, but ends XLogCore through its crash-time release
        // call.
        XLogCore.getInstance().releaseCrash();
        IMPushActionImpl.getInstance().unRegisterImListener("multitv", "pushlog", this.imPushListener);
        AppMethodBeat.o(76778);
    }

    @Override
    public String getLog(long size) {
        AppMethodBeat.i(76781);
        // Empty string, not null, while disabled.
        if (!isLogcoreEnable()) {
            AppMethodBeat.o(76781);
            return "";
        }
        String log = XLogCore.getInstance().getLog(size);
        AppMethodBeat.o(76781);
        return log;
    }

    @Override
    public UploadOption getUploadOptionInfoAndParse(UploadOptionMap uploadOptionMap) {
        AppMethodBeat.i(76783);
        // Always returns a new UploadOptionImpl filled from the wrapper's map; the wrapper itself
        // must not be null, because parseUploadOption reads its map without a check.
        UploadOption createUploadOption = createUploadOption();
        parseUploadOption(createUploadOption, uploadOptionMap);
        AppMethodBeat.o(76783);
        return createUploadOption;
    }

    private UploadOption createUploadOption() {
        AppMethodBeat.i(76786);
        UploadOptionImpl uploadOptionImpl = new UploadOptionImpl();
        AppMethodBeat.o(76786);
        return uploadOptionImpl;
    }

    private void parseUploadOption(UploadOption uploadOption, UploadOptionMap uploadOptionMap) {
        AppMethodBeat.i(76789);
        // The option always comes from createUploadOption and so is non-null here; only the option
        // is checked, not the map wrapper.
        if (uploadOption != null) {
            uploadOption.parseUploadOptionMap(uploadOptionMap.getUploadOptionMap());
        }
        AppMethodBeat.o(76789);
    }

    @Override
    public UploadExtraInfo getUploadExtraInfoAndParse(UploadExtraMap uploadExtraMap) {
        AppMethodBeat.i(76791);
        // Same build-then-fill pattern as the upload option; the UploadExtraMap must not be null.
        UploadExtraInfo createUploadExtraInfo = createUploadExtraInfo();
        parseUploadExtraInfo(createUploadExtraInfo, uploadExtraMap);
        AppMethodBeat.o(76791);
        return createUploadExtraInfo;
    }

    private UploadExtraInfo createUploadExtraInfo() {
        AppMethodBeat.i(76794);
        UploadExtraInfoImpl uploadExtraInfoImpl = new UploadExtraInfoImpl();
        AppMethodBeat.o(76794);
        return uploadExtraInfoImpl;
    }

    private void parseUploadExtraInfo(UploadExtraInfo uploadExtraInfo, UploadExtraMap uploadExtraMap) {
        AppMethodBeat.i(76797);
        if (uploadExtraInfo != null) {
            uploadExtraInfo.parseUploadExtraInfoMap(uploadExtraMap.getUploadExtraMap());
        }
        AppMethodBeat.o(76797);
    }

    @Override
    public void notifySaveLogFile() {
        AppMethodBeat.i(76800);
        // The snapshot is skipped while disabled.
        if (!isLogcoreEnable()) {
            AppMethodBeat.o(76800);
            return;
        }
        XLogCore.getInstance().snapShot();
        AppMethodBeat.o(76800);
    }

    @Override
    public void sendRecorder(Context context, UploadExtraInfo uploadExtraInfo, UploadOption uploadOption, Recorder recorder, IFeedbackResultListener iFeedbackResultListener) {
        AppMethodBeat.i(76802);
        // The context parameter is unused; XUploadCore is reached through static calls after
        // initUploadCore set it up with the application context.
        XUploadCore.sendRecorder(uploadExtraInfo, uploadOption, recorder, iFeedbackResultListener);
        AppMethodBeat.o(76802);
    }

    @Override
    public void sendNewRecorder(Context context, UploadExtraInfo uploadExtraInfo, UploadOption uploadOption, NewRecorder newRecorder, IFeedbackResultListener iFeedbackResultListener) {
        AppMethodBeat.i(76804);
        // Context is again unused; the NewRecorder goes to the same XUploadCore.sendRecorder name
        // as the Recorder overload.
        XUploadCore.sendRecorder(uploadExtraInfo, uploadOption, newRecorder, iFeedbackResultListener);
        AppMethodBeat.o(76804);
    }

    @Override
    public void sendNewRecorder(String zipName, UploadExtraInfo uploadExtraInfo, UploadOption uploadOption, NewRecorder newRecorder, IFeedbackResultListener iFeedbackResultListener) {
        AppMethodBeat.i(76806);
        // Only variant that passes a name, zipName, through to XUploadCore ahead of the other
        // arguments.
        XUploadCore.sendRecorder(zipName, uploadExtraInfo, uploadOption, newRecorder, iFeedbackResultListener);
        AppMethodBeat.o(76806);
    }

    @Override
    public void setLogcoreEnable(boolean open) {
        AppMethodBeat.i(76809);
        LogUtils.i("LogRecordProvider", "setLogcoreEnable open = ", Boolean.valueOf(open));
        // The flag lives in LogRecordStore, not in this object, and every gated method reads it
        // back through isLogcoreEnable on each call.
        LogRecordStore.setEnabled(open);
        AppMethodBeat.o(76809);
    }

    @Override
    public boolean isLogcoreEnable() {
        AppMethodBeat.i(76812);
        boolean isEnabled = LogRecordStore.isEnabled();
        AppMethodBeat.o(76812);
        return isEnabled;
    }

    @Override
    public void dealWithPushInfo(String pushInfo) {
        AppMethodBeat.i(76814);
        // Null or empty input and a disabled flag both return without parsing or touching the push
        // listener.
        if (TextUtils.isEmpty(pushInfo)) {
            AppMethodBeat.o(76814);
        } else if (!isLogcoreEnable()) {
            AppMethodBeat.o(76814);
        } else {
            // Locks on the class, so the replay from initialize and IM messages cannot build the
            // listener or start and stop push at the same time.
            synchronized (LogRecordProvider.class) {
                try {
                    LogrecordPush.Param parsePushParam = LogrecordPush.Param.parsePushParam(pushInfo);
                    // Input that parsePushParam turns into null is ignored.
                    if (parsePushParam != null) {
                        if (this.logrecordPushListener == null) {
                            // Built once and reused across pushes until a stop or error callback
                            // clears the field.
                            this.logrecordPushListener = new ILogrecordPush.LogrecordPushListener() {
                                @Override
                                public void onPushStart(LogrecordPush.Param param) {
                                    AppMethodBeat.i(52750);
                                    // The saved JSON is what initialize later feeds back into
                                    // dealWithPushInfo.
                                    LogRecordStore.setPushData(param.toJsonString());
                                    AppMethodBeat.o(52750);
                                }

                                @Override
                                public void onPushStop(LogrecordPush.Param param, boolean clearData) {
                                    AppMethodBeat.i(52758);
                                    // With clearData false the stored push data survives for a
                                    // later replay; the stopPush call below passes true, which
                                    // clears it.
                                    if (clearData) {
                                        LogRecordStore.setPushData("");
                                    }
                                    LogRecordProvider.this.logrecordPushListener = null;
                                    XLogCore.getInstance().releasePush();
                                    AppMethodBeat.o(52758);
                                }

                                @Override
                                public void onPushUpdate(LogrecordPush.Param param) {
                                    AppMethodBeat.i(52766);
                                    LogRecordStore.setPushData(param.toJsonString());
                                    AppMethodBeat.o(52766);
                                }

                                @Override
                                public void onPushError() {
                                    AppMethodBeat.i(52774);
                                    // Unlike stop, an error always clears the stored push data, so
                                    // nothing is replayed.
                                    LogRecordStore.setPushData("");
                                    LogRecordProvider.this.logrecordPushListener = null;
                                    XLogCore.getInstance().releasePush();
                                    AppMethodBeat.o(52774);
                                }

                                @Override
                                public Recorder getRecoder() {
                                    AppMethodBeat.i(52781);
                                    // Each call builds a new crash-type recorder tagged
                                    // push-upload; spaces in the model name become dashes, so "AB
                                    // 12 X" is sent as "AB-12-X".
                                    Recorder build = new Recorder.RecorderBuilder(RecorderType._CRASH, RecorderLogType.LOGRECORD_REPORT_AUTO, LogRecordUtils.getLastApkVersion(), Build.MODEL.replace(" ", "-"), Project.getInstance().getBuild().getVrsUUID(), DeviceUtils.getMacAddr()).setCrashType("push-upload").build();
                                    AppMethodBeat.o(52781);
                                    return build;
                                }
                            };
                        }
                        // initPush runs only while push is off in XLogCore, so a listener rebuilt
                        // after a stop or error is handed over, while repeat pushes during an
                        // active session keep the current one.
                        if (!XLogCore.getInstance().isPushEnable()) {
                            XLogCore.getInstance().initPush(this.logrecordPushListener);
                        }
                        // Status 1 starts push and 0 stops it with data cleared; any other status
                        // only makes sure push is initialised.
                        if (parsePushParam.getStatus() == 1) {
                            XLogCore.getInstance().startPush(parsePushParam);
                        } else if (parsePushParam.getStatus() == 0) {
                            XLogCore.getInstance().stopPush(parsePushParam, true);
                        }
                    }
                } catch (Throwable th) {
                    // Balances the trace call and rethrows, so the exception still reaches the
                    // caller.
                    AppMethodBeat.o(76814);
                    throw th;
                }
            }
            AppMethodBeat.o(76814);
        }
    }

    /**
     * From here on, every method calls XLogCore whatever the enable flag says.
     */
    @Override
    public boolean isOldXlog() {
        AppMethodBeat.i(76815);
        boolean isUseOldXlog = XLogCore.getInstance().isUseOldXlog();
        AppMethodBeat.o(76815);
        return isUseOldXlog;
    }

    @Override
    public String getLogForApm(long size) {
        AppMethodBeat.i(76817);
        String logForApm = XLogCore.getInstance().getLogForApm(size);
        AppMethodBeat.o(76817);
        return logForApm;
    }

    @Override
    public void accessForTest() {
        AppMethodBeat.i(76819);
        XLogCore.getInstance().accessForTest();
        AppMethodBeat.o(76819);
    }

    @Override
    public void accessForTestDisk() {
        AppMethodBeat.i(76821);
        XLogCore.getInstance().accessForTestDisk();
        AppMethodBeat.o(76821);
    }

    @Override
    public String getLogRecordInfo() {
        AppMethodBeat.i(76822);
        // Uses the application context, not one supplied by the caller.
        String logRecordInfo = XLogCore.getInstance().getLogRecordInfo(AppRuntimeEnv.get().getApplicationContext());
        AppMethodBeat.o(76822);
        return logRecordInfo;
    }

    @Override
    public DebugBroadcast getDebugBroadcast() {
        AppMethodBeat.i(76824);
        DebugBroadcast debugBroadcast = XLogCore.getInstance().getDebugBroadcast();
        AppMethodBeat.o(76824);
        return debugBroadcast;
    }

    @Override
    public void snapError(ErrorType errorType) {
        AppMethodBeat.i(76825);
        XLogCore.getInstance().snapError(errorType);
        AppMethodBeat.o(76825);
    }
}

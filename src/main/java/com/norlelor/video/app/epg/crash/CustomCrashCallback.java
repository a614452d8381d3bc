/*
 * Receives callbacks from the crash reporter, adds app data to each crash report, decides whether
 * a crash is ignored or reported, and shuts the app's activities down afterwards. For an
 * in-process crash, the JSON handler filters the crash against server-provided lists, saves crash
 * details to LogRecordStore, applies a daily cap and posts pingbacks. It leaves the crash activity
 * in lastActivity and the helper-process decision in isChildProcess. The app-data supplier reads
 * and clears lastActivity; the crash-file callback reads and clears isChildProcess before it
 * serializes extra upload data and finishes open activities. Crashes handed over later take a
 * lighter path that also records how long the process lived, and a report type read once from
 * dynamic config switches between tracker and APM behaviour.
 */
package com.norlelor.video.app.epg.crash;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoType;
import com.norlelor.video.app.epg.PlayerLogProvider;
import com.norlelor.video.app.epg.ads.startup.StartupAdManager;
import com.norlelor.video.app.epg.preference.StartUpPreferenceHelper;
import com.norlelor.video.app.epg.safemode.SafeModeManager;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifimpl.logrecord.store.LogRecordStore;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.CrashUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadExtraMap;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.plugincenter.PluginHostInfo;
import com.norlelor.video.lib.share.plugincenter.PluginModeUtils;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norvabex.ads.AdsClient;
import com.xcrash.crashreporter.CrashReporter;
import com.xcrash.crashreporter.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The three fields carry state from one callback to the next, so the callbacks for one crash only
 * cooperate when they reach the same instance.
 */
public class CustomCrashCallback implements d {
    /**
     * Activity name taken from the latest in-process crash backtrace; the app-data supplier
     * attaches it as both activity and LastPage, then resets it to empty.
     */
    private String lastActivity = "";
    /**
     * Cached report type, where -1 means not loaded yet; getCrashReportType2 fills it lazily. The
     * code here treats 1 as tracker upload and 2 as APM upload.
     */
    private int crashReportType = -1;
    /**
     * Set by the in-process crash handler for helper-process or background crashes; the crash-file
     * callback then skips upload and activity shutdown and resets it to false.
     */
    private boolean isChildProcess = false;

    // Supplies the extra app data attached to a crash report.
    @Override
    public JSONObject a(String processName, boolean isOnCrash, int type) {
        AppMethodBeat.i(2485);
        LogUtils.i("CustomCrashCallback", "get app data: process=", processName, ", isOnCrash=", Boolean.valueOf(isOnCrash), ", type=", Integer.valueOf(type));
        JSONObject appData = new JSONObject();
        // In tracker mode an empty object is returned, which also skips the version fields and the
        // patch version update below.
        if (getCrashReportType2() == 1) {
            LogUtils.i("CustomCrashCallback", "upload type is tracker");
            AppMethodBeat.o(2485);
            return appData;
        }
        try {
            // Crash-time extras only: type 3 gives JAVA and any other type gives NATIVE for the
            // tracker link, which also carries the MAC address and client version.
            if (isOnCrash) {
                String crashType;
                if (type == 3) {
                    crashType = "JAVA";
                } else {
                    crashType = "NATIVE";
                }
                appData.put("tracker", String.format("http://crash-log.example/log/queryByPage.do?bizType=tv_logRecord_crash&mac_address=%s&versionCode=%s&crashType=%s", new Object[]{DeviceUtils.getMacAddr(), AppClientUtils.getClientVersion(), crashType}));
                appData.put("activity", this.lastActivity);
                appData.put("LastPage", this.lastActivity);
                // Cleared so a later report does not reuse the activity of an earlier crash.
                this.lastActivity = "";
            }
            // Version fields are added whether or not this is crash time; if any put throws, the
            // exception is logged and the object is returned with whatever was added so far.
            appData.put("epgVersion", AppClientUtils.getClientVersion());
            appData.put("hostVersion", new PluginHostInfo().getHostVersion());
        } catch (Exception e) {
            LogUtils.e("CustomCrashCallback", e);
        }
        // Runs even when building the JSON threw, since the catch only logs.
        CrashReporter.getInstance().setPatchVersion(AppClientUtils.getClientLastVersion());
        AppMethodBeat.o(2485);
        return appData;
    }

    // Handles a crash as it happens; returns true when the crash is ignored or not reported.
    @Override
    public boolean a(JSONObject forwardJson, int type, String emergency) {
        String crashType;
        AppMethodBeat.i(2496);
        LogUtils.i("CustomCrashCallback", "crash type = ", Integer.valueOf(type), " emergency = ", emergency);
        boolean isIgnore = false;
        try {
            // Every type except 2 stops the performance module before any other step.
            if (type != 2) {
                PerformanceInterfaceProvider.getPerformanceModuleApi().stop();
            }
            String currentActivity = "";
            String backTrace = "";
            // Java crashes (type 3): the raw CrashMsg is first checked for home-page packages,
            // which wipes the home cache. It is then matched against the QC list when the provider
            // reports support, and finally formatted before the activity name is taken from it.
            if (type == 3) {
                LogUtils.i("CustomCrashCallback", "Java crash");
                backTrace = forwardJson.optString("CrashMsg");
                if (StringUtils.isEmpty(backTrace)) {
                    LogUtils.i("CustomCrashCallback", "backTrace is null ");
                } else if (isHomePageCrash(backTrace)) {
                    clearHomeCache();
                }
                if (GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().isSupported()) {
                    isIgnore = isJavaCrashIgnored(backTrace, GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().getWhiteList());
                }
                backTrace = CrashUtils.getFormatBacktrace(backTrace);
                currentActivity = CrashUtils.getCrashActivityName(backTrace);
                crashType = "JAVA";
            } else if (type == 1) {
                // Native crashes (type 1) bump the startup-ad crash counter before filtering, so
                // ignored native crashes are still counted. The QC list is used only when the
                // provider is enabled, and checkInlineCrash may add an InlineCrash field to
                // forwardJson.
                LogUtils.i("CustomCrashCallback", "Native crash");
                backTrace = forwardJson.optString("Backtrace");
                recordAdCrashCount();
                if (GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().isEnabled()) {
                    isIgnore = isNativeCrashIgnored(backTrace, GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().getBlackList());
                }
                crashType = "NATIVE";
                checkInlineCrash(forwardJson);
            } else {
                // Any other type gets an empty crash type and is never ignored.
                crashType = "";
            }
            // True marks the crash as ignored; none of the store writes below happen.
            if (isIgnore) {
                LogUtils.i("CustomCrashCallback", "crash ignore!");
                AppMethodBeat.o(2496);
                return true;
            }
            String exceptionName = CrashUtils.getExceptionName(backTrace, crashType);
            LogUtils.i("CustomCrashCallback", "crash backtrace = " + backTrace);
            LogUtils.i("CustomCrashCallback", "crash backtrace length = " + backTrace.length());
            // These saves run before the process and foreground checks, so crash type, exception
            // name and memory print are stored even for crashes that are skipped later.
            LogRecordStore.saveCrashType(AppRuntimeEnv.get().getApplicationContext(), crashType);
            LogRecordStore.saveExceptionName(AppRuntimeEnv.get().getApplicationContext(), exceptionName);
            LogRecordStore.saveMemoryPrint(AppRuntimeEnv.get().getApplicationContext(), DeviceUtils.getMemoryPrint());
            LogRecordStore.setOldXlog(GetInterfaceTools.getILogRecordProvider().isOldXlog());
            LogUtils.i("CustomCrashCallback", "crashType = " + crashType);
            LogUtils.i("CustomCrashCallback", "excptnnm = " + exceptionName);
            GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.CRASH);
            String traceLog = backTrace;
            // Trace summary: a backtrace of 200 characters or more is cut to its first 200, with
            // whitespace and curly braces turned into '+'. For example, 'at a.b() {' followed by a
            // newline becomes 'at+a.b()+++'. Shorter traces pass unchanged.
            if (!StringUtils.isEmpty(backTrace) && backTrace.length() >= 200) {
                traceLog = backTrace.substring(0, 200).replaceAll("[\\s{}]", "+");
            }
            // Outside tracker mode the Logcat field is overwritten with a tracker detail link
            // carrying the URL-encoded summary, followed by recent log text.
            if (getCrashReportType2() != 1) {
                forwardJson.put("Logcat", "trackerDetailUrl:\n" + ("http://crash-log.example/log/queryByPage.do?bizType=tv_logRecord_crash&crashDetailAll=" + Uri.encode(traceLog)) + "\n" + GetInterfaceTools.getILogRecordProvider().getLogForApm(300L));
            }
            // Stored for the app-data supplier even when the crash is dropped by the checks below.
            this.lastActivity = currentActivity;
            String processName = forwardJson.optString("Pname");
            // Crashes from processes whose names contain either helper suffix are neither counted
            // nor pinged. The flag makes the crash-file callback return without uploading or
            // finishing activities, and false is returned as for a reported crash.
            if (processName != null && (processName.contains(":hevcdetector") || processName.contains(":remote1"))) {
                LogUtils.i("CustomCrashCallback", "processName:" + processName);
                this.isChildProcess = true;
                AppMethodBeat.o(2496);
                return false;
            }
            JSONObject appData = forwardJson.optJSONObject("AppData");
            if (appData != null) {
                String foreground = appData.optString("Foreground");
                // A crash whose AppData marks Foreground as no gets the same treatment as a
                // helper-process crash.
                if (!TextUtils.isEmpty(foreground) && "no".equals(foreground)) {
                    LogUtils.i("CustomCrashCallback", "foreground: processName" + forwardJson.optString("Pname"));
                    this.isChildProcess = true;
                    AppMethodBeat.o(2496);
                    return false;
                }
            }
            // From here the crash counts as one in the main foreground process, and safe mode is
            // told about it.
            this.isChildProcess = false;
            SafeModeManager.getInstance().recordCrash(PluginModeUtils.isPluginMode(AppRuntimeEnv.get().getApplicationContext()));
            LogRecordStore.saveCrashDetail(AppRuntimeEnv.get().getApplicationContext(), traceLog);
            LogRecordStore.saveFunctionMode(AppRuntimeEnv.get().getApplicationContext(), FunctionModeTool.getModeTag());
            String errorReason = backTrace;
            // errorReason is capped at 102400 characters; shorter traces are kept whole.
            if (!StringUtils.isEmpty(backTrace) && backTrace.length() >= 102400) {
                errorReason = backTrace.substring(0, 102400);
            }
            LogUtils.i("CustomCrashCallback", "errorReason:" + errorReason);
            // The same event id is stored here and sent with both pingbacks.
            String eventId = PingBackUtils.createEventId();
            LogRecordStore.saveEventId(AppRuntimeEnv.get().getApplicationContext(), eventId);
            long leftDataSizeLong = CrashUtils.getLeftDataSize();
            LogUtils.i("CustomCrashCallback", "leftdatasize  = " + leftDataSizeLong);
            boolean sendCrashMessage = false;
            // Daily cap: the stored date defaults to today, so a first-ever crash counts as
            // same-day with count 0. On the same day a crash is sent while the stored count is at
            // most 20, and the count grows by one; on a new day the count restarts at 1 and the
            // crash is sent. Example: stored counts 0 through 20 send, so up to 21 crashes a day
            // are sent, and the 22nd returns true.
            int crashCount = LogRecordStore.getCrashCount(AppRuntimeEnv.get().getApplicationContext(), 0);
            String currentDate = formatDate(null);
            String preDate = LogRecordStore.getCrashDate(AppRuntimeEnv.get().getApplicationContext(), currentDate);
            LogUtils.i("CustomCrashCallback", "crashCount = ", Integer.valueOf(crashCount), " preDate = ", preDate, " currentDate = ", currentDate);
            int count;
            if (TextUtils.equals(currentDate, preDate)) {
                if (crashCount <= 20) {
                    sendCrashMessage = true;
                }
                count = crashCount + 1;
            } else {
                count = 1;
                sendCrashMessage = true;
            }
            LogUtils.i("CustomCrashCallback", "sendCrashMessage = ", Boolean.valueOf(sendCrashMessage));
            LogRecordStore.saveCrashCount(AppRuntimeEnv.get().getApplicationContext(), count);
            LogRecordStore.saveCrashDate(AppRuntimeEnv.get().getApplicationContext(), currentDate);
            // Over the cap, true is returned after count and date are saved, skipping the
            // pingbacks and the log-record release.
            if (!sendCrashMessage) {
                AppMethodBeat.o(2496);
                return true;
            }
            postCrashPingBacks(crashType, currentActivity, exceptionName, errorReason, eventId, leftDataSizeLong);
            GetInterfaceTools.getILogRecordProvider().releaseCrash();
        } catch (Exception e) {
            LogUtils.e("CustomCrashCallback", e);
        }
        AppMethodBeat.o(2496);
        return false;
    }

    /**
     * Posts up to two pingbacks with the same fields. A t=0 pingback goes out only when eventId is
     * non-empty. A custom t=9 apk_crash pingback is always sent; its field names carry a diy_
     * prefix and it adds player extension parameters.
     */
    private void postCrashPingBacks(String crashType, String activity, String exceptionName, String errorReason, String eventId, long leftDataSizeLong) {
        AppMethodBeat.i(2505);
        if (!TextUtils.isEmpty(eventId)) {
            PingBackParams crashParam = new PingBackParams();
            crashParam.add("t", "0").add("ec", "303").add("pfec", "").add("erreason", errorReason).add("activity", activity).add("excptnnm", exceptionName).add("leftdatasize", leftDataSizeLong + "").add("crashtype", crashType).add("e", eventId);
            PingBack.getInstance().postPingBackToLongYuan(crashParam.build());
        }
        String playExtParams = "";
        // A failure to read the player parameters is logged and an empty value is sent, so the
        // custom pingback still goes out.
        try {
            playExtParams = PlayerInterfaceProvider.getPlayUtil().getCrashPlayerExtendParams();
        } catch (Exception e) {
            LogUtils.e("CustomCrashCallback", e.toString());
        }
        PingBackParams crashDiyParam = new PingBackParams();
        crashDiyParam.add("t", "9").add("ct", "apk_crash").add("ec", "303").add("diy_pfec", "").add("diy_erreason", errorReason).add("diy_activity", activity).add("diy_excptnnm", exceptionName).add("diy_leftdatasize", leftDataSizeLong + "").add("diy_crashtype", crashType).add("diy_plyert", playExtParams).add("e", eventId);
        PingBack.getInstance().postCustomPingBack(crashDiyParam.build());
        AppMethodBeat.o(2505);
    }

    // Called once the crash file has been written.
    @Override
    public void a(String crashPath, boolean isOnCrash) {
        AppMethodBeat.i(2514);
        LogUtils.i("CustomCrashCallback", "crash file path = " + crashPath);
        // Outside crash time nothing is done.
        if (!isOnCrash) {
            AppMethodBeat.o(2514);
        } else if (this.isChildProcess) {
            this.isChildProcess = false;
            LogUtils.i("CustomCrashCallback", "is childProcess no quit only return");
            AppMethodBeat.o(2514);
        } else {
            try {
                uploadCrashFile(crashPath);
            } catch (InterruptedException e) {
                LogUtils.e("CustomCrashCallback", e);
                Thread.currentThread().interrupt();
            }
            AppMethodBeat.o(2514);
        }
    }

    // Handles a crash reported later, e.g. on the next start.
    @Override
    public boolean b(JSONObject forwardJson, int type, String emergency) {
        AppMethodBeat.i(2524);
        // reportSupplementaryCrash returns true only when the crash matched an ignore list; every
        // other path, including errors, gives false.
        if (reportSupplementaryCrash(forwardJson, type)) {
            AppMethodBeat.o(2524);
            return true;
        }
        AppMethodBeat.o(2524);
        return false;
    }

    /**
     * Process lifetime in milliseconds: CrashTime minus StartTime, both parsed with an ISO-like
     * pattern that has milliseconds and a zone offset. For example, a start at 10:00:00.000 and a
     * crash at 10:00:05.250 with the same offset give 5250. A missing or unparsable time returns
     * 0.
     */
    private static long getAliveTime(JSONObject forwardJson) {
        AppMethodBeat.i(2531);
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
            String startTimeString = forwardJson.optString("StartTime");
            long aliveTime = dateformat.parse(forwardJson.optString("CrashTime")).getTime() - dateformat.parse(startTimeString).getTime();
            AppMethodBeat.o(2531);
            return aliveTime;
        } catch (Exception e) {
            LogUtils.w("CustomCrashCallback", "getAliveTime", e);
            AppMethodBeat.o(2531);
            return 0;
        }
    }

    private void reportAliveTime(JSONObject forwardJson) {
        AppMethodBeat.i(2540);
        long aliveTime = getAliveTime(forwardJson);
        LogUtils.i("CustomCrashCallback", "onSendReportOnInit, alive time: ", Long.valueOf(aliveTime));
        // Negative values, from a crash time earlier than the start time, are skipped; a 0 from a
        // parse failure is still recorded.
        if (aliveTime >= 0) {
            SafeModeManager.getInstance().recordAliveTime(PluginModeUtils.isPluginMode(AppRuntimeEnv.get().getApplicationContext()), aliveTime);
        }
        AppMethodBeat.o(2540);
    }

    /**
     * Lighter form of the in-process handler for crashes reported later. It applies the same
     * filtering, process and foreground checks and daily cap, but stores only count and date. It
     * skips backtrace formatting, the home-cache wipe, the performance stop and ad-crash counting,
     * and passes an empty event id, so only the custom pingback is posted.
     */
    private boolean reportSupplementaryCrash(JSONObject forwardJson, int type) {
        String crashType;
        AppMethodBeat.i(2550);
        // Null input is reported as not ignored.
        if (forwardJson == null) {
            AppMethodBeat.o(2550);
            return false;
        }
        boolean isIgnore = false;
        try {
            String backTrace = "";
            String currentActivity = "";
            if (type == 3) {
                LogUtils.i("CustomCrashCallback", "shouldIgnore: Java crash");
                backTrace = forwardJson.optString("CrashMsg");
                if (GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().isSupported()) {
                    isIgnore = isJavaCrashIgnored(backTrace, GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().getWhiteList());
                }
                // Here the activity name comes from the raw CrashMsg, not from a formatted
                // backtrace.
                currentActivity = CrashUtils.getCrashActivityName(backTrace);
                crashType = "JAVA";
            } else if (type == 1) {
                LogUtils.i("CustomCrashCallback", "shouldIgnore: Native crash");
                backTrace = forwardJson.optString("Backtrace");
                if (GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().isEnabled()) {
                    isIgnore = isNativeCrashIgnored(backTrace, GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().getBlackList());
                }
                crashType = "NATIVE";
                checkInlineCrash(forwardJson);
            } else {
                crashType = "";
            }
            if (isIgnore) {
                LogUtils.i("CustomCrashCallback", "supplementary crash ignore!");
                AppMethodBeat.o(2550);
                return true;
            }
            String exceptionName = CrashUtils.getExceptionName(backTrace, crashType);
            LogUtils.i("CustomCrashCallback", "crash backtrace = " + backTrace);
            LogUtils.i("CustomCrashCallback", "crash backtrace length = " + backTrace.length());
            LogUtils.i("CustomCrashCallback", "crashType = " + crashType);
            LogUtils.i("CustomCrashCallback", "excptnnm = " + exceptionName);
            String processName = forwardJson.optString("Pname");
            // Helper-process and background crashes return false before the daily count changes,
            // so they are not counted, and isChildProcess is left untouched.
            if (processName != null && (processName.contains(":hevcdetector") || processName.contains(":remote1"))) {
                LogUtils.i("CustomCrashCallback", "processName:" + processName);
                AppMethodBeat.o(2550);
                return false;
            }
            JSONObject appData = forwardJson.optJSONObject("AppData");
            if (appData != null) {
                String foreground = appData.optString("Foreground");
                if (!TextUtils.isEmpty(foreground)) {
                    if ("no".equals(foreground)) {
                        LogUtils.i("CustomCrashCallback", "foreground: processName=" + forwardJson.optString("Pname"));
                        AppMethodBeat.o(2550);
                        return false;
                    }
                }
            }
            String errorReason = backTrace;
            if (!StringUtils.isEmpty(backTrace) && backTrace.length() >= 102400) {
                errorReason = backTrace.substring(0, 102400);
            }
            LogUtils.i("CustomCrashCallback", "errorReason=" + errorReason);
            long leftDataSizeLong = CrashUtils.getLeftDataSize();
            LogUtils.i("CustomCrashCallback", "leftdatasize=" + leftDataSizeLong);
            boolean sendCrashMessage = false;
            int crashCount = LogRecordStore.getCrashCount(AppRuntimeEnv.get().getApplicationContext(), 0);
            String currentDateStr = formatDate(null);
            String preDateStr = LogRecordStore.getCrashDate(AppRuntimeEnv.get().getApplicationContext(), currentDateStr);
            LogUtils.i("CustomCrashCallback", "crashCount = ", Integer.valueOf(crashCount), " preDate = ", preDateStr, " currentDate = ", currentDateStr);
            int crashCountToSave;
            if (TextUtils.equals(currentDateStr, preDateStr)) {
                if (crashCount <= 20) {
                    sendCrashMessage = true;
                }
                crashCountToSave = crashCount + 1;
            } else {
                crashCountToSave = 1;
                sendCrashMessage = true;
            }
            LogUtils.i("CustomCrashCallback", "sendCrashMessage = ", Boolean.valueOf(sendCrashMessage));
            LogRecordStore.saveCrashCount(AppRuntimeEnv.get().getApplicationContext(), crashCountToSave);
            LogRecordStore.saveCrashDate(AppRuntimeEnv.get().getApplicationContext(), currentDateStr);
            // Alive time is recorded whether or not the cap allows a pingback, but not for
            // ignored, helper-process or background crashes.
            reportAliveTime(forwardJson);
            if (sendCrashMessage) {
                postCrashPingBacks(crashType, currentActivity, exceptionName, errorReason, "", leftDataSizeLong);
            }
        } catch (Exception e) {
            LogUtils.e("CustomCrashCallback", e);
        }
        AppMethodBeat.o(2550);
        return false;
    }

    // Whether crashes are uploaded through the tracker.
    @Override
    public boolean a() {
        // True only in tracker mode, report type 1.
        AppMethodBeat.i(2559);
        if (getCrashReportType2() == 1) {
            LogUtils.i("CustomCrashCallback", "upload type is tracker");
            AppMethodBeat.o(2559);
            return true;
        }
        AppMethodBeat.o(2559);
        return false;
    }

    /**
     * Three paths, each ending in finishAllActivities. An empty path finishes at once, and APM
     * mode (type 2) waits one second first. Otherwise the path is stored, extra upload data is
     * gathered and serialized, and the wait follows.
     */
    private void uploadCrashFile(String crashPath) throws InterruptedException {
        AppMethodBeat.i(2565);
        if (TextUtils.isEmpty(crashPath)) {
            finishAllActivities();
            AppMethodBeat.o(2565);
            return;
        }
        if (getCrashReportType2() == 2) {
            LogUtils.i("CustomCrashCallback", "upload type is apm");
            Thread.sleep(1000);
            finishAllActivities();
            AppMethodBeat.o(2565);
            return;
        }
        // The crash file path is saved before the extra data is built, so it is stored even when
        // building fails.
        LogRecordStore.saveCrashFilePath(AppRuntimeEnv.get().getApplicationContext(), crashPath);
        ObjectOutputStream objectOutputStream = null;
        try {
            // Extra data holds an empty clog and HCDN entry, player and ads logs, a player key log
            // and a dump of all threads, which is also printed in debug builds.
            UploadExtraMap uploadExtra = new UploadExtraMap();
            uploadExtra.setClog("");
            uploadExtra.setAdsLog(PlayerLogProvider.getPumaLog(), AdsClient.getFeedbackLog());
            uploadExtra.setUploadInfo(UploadExtraInfoType.HCDNINFO.getValue(), "");
            uploadExtra.setUploadInfo(UploadExtraInfoType.PLAYERKEY.getValue(), PlayerLogProvider.getPlayerLog(5));
            String allThreadInfo = DeviceUtils.getAllThreadInfo();
            if (LogUtils.isDebug()) {
                LogUtils.e(allThreadInfo, new Object[0]);
            }
            uploadExtra.setUploadInfo(UploadExtraInfoType.THREADINFO.getValue(), allThreadInfo);
            // A null extra info string is replaced by an empty one before it is set back on the
            // map.
            String extraInfo = uploadExtra.getExtraInfo();
            if (extraInfo == null) {
                extraInfo = "";
            }
            uploadExtra.setExtraInfo(extraInfo);
            UploadExtraInfo uploadExtraInfo = GetInterfaceTools.getILogRecordProvider().getUploadExtraInfoAndParse(uploadExtra);
            if (uploadExtraInfo == null) {
                LogUtils.i("CustomCrashCallback", "upload extra info is null");
            } else {
                // The parsed info is written with Java serialization to crashExtraData in the
                // files directory, overwriting earlier contents; a null result writes nothing.
                File file = new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir(), "crashExtraData");
                if (!file.exists()) {
                    file.createNewFile();
                }
                objectOutputStream = new ObjectOutputStream(new FileOutputStream(file, false));
                objectOutputStream.writeObject(uploadExtraInfo);
            }
        } catch (Exception e) {
            LogUtils.e("CustomCrashCallback", e.getMessage());
        } catch (Throwable th) {
            AppMethodBeat.o(2565);
            throw th;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception e) {
                    LogUtils.e("CustomCrashCallback", e);
                }
            }
        }
        Thread.sleep(1000);
        finishAllActivities();
        AppMethodBeat.o(2565);
    }

    private boolean isStartupAdEnabled() {
        AppMethodBeat.i(2572);
        // Reads the startup-ad flag straight from the manager instance.
        boolean enabled = StartupAdManager.getInstance().startupAdEnabled;
        AppMethodBeat.o(2572);
        return enabled;
    }

    private void recordAdCrashCount() {
        AppMethodBeat.i(2581);
        // With startup ads enabled, increments a counter whose key joins a fixed prefix with the
        // version header, so each version counts separately; with ads disabled nothing is
        // recorded.
        if (isStartupAdEnabled()) {
            int count = StartUpPreferenceHelper.loadInt(AppRuntimeEnv.get().getApplicationContext(), "start_up_video_crash_" + AppClientUtils.getVersionHeader());
            LogUtils.e("CustomCrashCallback", "ad crash ", Integer.valueOf(count));
            StartUpPreferenceHelper.saveInt(AppRuntimeEnv.get().getApplicationContext(), "start_up_video_crash_" + AppClientUtils.getVersionHeader(), count + 1);
            AppMethodBeat.o(2581);
            return;
        }
        AppMethodBeat.o(2581);
    }

    private boolean isJavaCrashIgnored(String crashStack, String[] ignoreList) {
        AppMethodBeat.i(2586);
        // True when any list entry appears anywhere in the stack; an empty list or empty stack
        // gives false. Matching is by substring, so entry 'Foo' also matches 'FooBar'.
        if (StringUtils.isEmpty(ignoreList) || StringUtils.isEmpty(crashStack)) {
            AppMethodBeat.o(2586);
            return false;
        }
        for (String ignoreInfo : ignoreList) {
            if (crashStack.contains(ignoreInfo)) {
                LogUtils.i("CustomCrashCallback", "java crash ignore for ", ignoreInfo);
                AppMethodBeat.o(2586);
                return true;
            }
        }
        AppMethodBeat.o(2586);
        return false;
    }

    private boolean isNativeCrashIgnored(String crashStack, String[] ignoreList) {
        AppMethodBeat.i(2593);
        // Unlike the Java check, only the first line of the backtrace is compared. For example,
        // with 'x libA.so' then a newline then 'y libB.so', entry libB.so does not match.
        if (StringUtils.isEmpty(ignoreList) || StringUtils.isEmpty(crashStack)) {
            AppMethodBeat.o(2593);
            return false;
        }
        for (String ignoreInfo : ignoreList) {
            String topStack = crashStack;
            // Split with limit 2 stops after the first newline, and a stack without a newline is
            // used whole; the first line is recomputed for each entry.
            String[] headStack = topStack.split("\n", 2);
            if (headStack != null && headStack.length > 0) {
                topStack = headStack[0];
            }
            if (topStack != null && topStack.contains(ignoreInfo)) {
                LogUtils.i("CustomCrashCallback", "native crash ignore for ", ignoreInfo);
                AppMethodBeat.o(2593);
                return true;
            }
        }
        AppMethodBeat.o(2593);
        return false;
    }

    private boolean isHomePageCrash(String crashStack) {
        AppMethodBeat.i(2600);
        // True when a non-empty stack mentions the home package, or the stack mentions the shared
        // uikit or uikit2 package. The in-process handler calls this only with a non-empty stack.
        if ((StringUtils.isEmpty(crashStack) || !crashStack.contains("com.norlelor.video.app.epg.home")) && !crashStack.contains("com.norlelor.video.lib.share.uikit")) {
            if (!crashStack.contains("com.norlelor.video.lib.share.uikit2")) {
                AppMethodBeat.o(2600);
                return false;
            }
        }
        AppMethodBeat.o(2600);
        return true;
    }

    private void clearHomeCache() {
        AppMethodBeat.i(2609);
        // Deletes the home directory under the app files directory, with everything in it.
        File file = new File(new StringBuilder(AppRuntimeEnv.get().getApplicationContext().getFilesDir() + "/home/").toString());
        deleteRecursively(file);
        AppMethodBeat.o(2609);
    }

    private void deleteRecursively(File file) {
        AppMethodBeat.i(2633);
        if (file == null) {
            AppMethodBeat.o(2633);
            return;
        }
        // Depth first: children are removed before their directory, because File.delete fails on a
        // non-empty directory. Each result is logged.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        boolean ret = file.delete();
        LogUtils.d("CustomCrashCallback", "delete child dir= ", file, ",ret = ", Boolean.valueOf(ret));
        AppMethodBeat.o(2633);
    }

    public void finishAllActivities() {
        AppMethodBeat.i(2643);
        // Iterates over a copy, so the loop is unaffected if finishing an activity changes the
        // runtime list; null and already finishing activities are skipped.
        List<Activity> activityList = new ArrayList(AppRuntimeEnv.get().getActivityList());
        LogUtils.e("CustomCrashCallback", "finishActivity =====  ", Integer.valueOf(activityList.size()));
        for (Activity activity : activityList) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        AppMethodBeat.o(2643);
    }

    private String formatDate(Date date) {
        AppMethodBeat.i(2652);
        // Day key as an eight-digit year-month-day string in the default locale and time zone,
        // where null means now. Two crashes fall on the same day for the daily cap only when these
        // strings match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        if (date == null) {
            date = new Date();
        }
        String formatDate = sdf.format(date);
        AppMethodBeat.o(2652);
        return formatDate;
    }

    public int getCrashReportType2() {
        AppMethodBeat.i(2659);
        // Loaded from dynamic config on first call and cached; if the config itself returns -1, it
        // is loaded again on every call.
        if (this.crashReportType == -1) {
            this.crashReportType = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getCrashReportType();
        }
        int reportType = this.crashReportType;
        AppMethodBeat.o(2659);
        return reportType;
    }

    private static void checkInlineCrash(JSONObject forwardJson) {
        AppMethodBeat.i(2669);
        // optString gives an empty string for a missing key, so abortMsg is null only when AppData
        // is absent.
        JSONObject appData = forwardJson.optJSONObject("AppData");
        String abortMsg = null;
        if (appData != null) {
            abortMsg = appData.optString("AbortMessage");
        }
        LogUtils.d("CustomCrashCallback", "AbortMessage: [", abortMsg, "]");
        // Only an AbortMessage longer than 256 characters that mentions inlined method resolution
        // crossing a dex file boundary is copied into forwardJson as InlineCrash; a failed put is
        // only logged.
        if (abortMsg != null && abortMsg.length() > 256 && abortMsg.contains("Inlined method resolution crossed dex file boundary")) {
            try {
                LogUtils.i("CustomCrashCallback", "AbortMessage: this is 9.0 inline crash!");
                forwardJson.put("InlineCrash", abortMsg);
            } catch (Exception e) {
                LogUtils.i("CustomCrashCallback", "AbortMessage: inline crash json error", e);
            }
        }
        AppMethodBeat.o(2669);
    }
}

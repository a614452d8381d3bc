/*
 * Handles issues reported through the APM listener callback and, for ANR issues, keeps diagnostic
 * data so it can be attached later. An immediate ANR first stores a JSON record in the
 * "storage_apm" key-value store, keyed by the file name of the issue's "qmas_file_path". That
 * record holds stacks, scene, player, memory and CPU figures. The handler then marks the
 * LogRecordStore crash record as an ANR, with event id, report file path, trimmed stack and a text
 * report, and snapshots the log. An invalid ANR deletes that key and clears the ANR crash record.
 * The shared stopped flag is checked at several points so data written before a stop is rolled
 * back.
 */
package com.norlelor.video.performance.galaapm;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norlelor.apm.GalaApm;
import com.norlelor.apm.helper.GalaApmListener;
import com.norlelor.apm.helper.SimpleIssue;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.apm.tracker.cpu.CpuSummaryInfo;
import com.norlelor.report.logs.XLog;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.datastorage.KvStorage;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.cloudconfig.CloudConfig;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifimpl.logrecord.store.LogRecordStore;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Only onReportIssue does any work; the four lifecycle callbacks below have empty bodies.
 */
public class ApmIssueReporter implements GalaApmListener {

    private Context context;
    /**
     * An AtomicBoolean, so a stop() on one thread is seen by a report running on another; no shown
     * code sets it back to false.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);

    public ApmIssueReporter(Context mContext) {
        AppMethodBeat.i(26820);
        context = mContext;
        AppMethodBeat.o(26820);
    }

    /**
     * Sets the flag and nothing else: a report already running sees it at its next check and
     * removes what it stored, and later reports are also rolled back at those checks.
     */
    public void stop() {
        AppMethodBeat.i(26851);
        stopped.set(true);
        AppMethodBeat.o(26851);
    }

    @Override
    public void onReportIssue(SimpleIssue issue) {
        AppMethodBeat.i(26857);
        // A null issue is ignored, and any exception thrown while handling is caught and logged,
        // so it never reaches the APM caller.
        if (issue != null) {
            try {
                LogUtils.i("GalaApm.GalaApmListenerImpl",
                        "onDetectIssue, SimpleIssue type = ", issue.reportType);

                // Dispatch is by exact reportType string; any type not matched here falls through
                // and nothing is done.
                if ("anr_immediately".equals(issue.reportType)) {
                    handleImmediateAnr(issue);
                } else if ("anr_invalid".equals(issue.reportType)) {
                    handleInvalidAnr(issue);
                } else if ("fps".equals(issue.reportType)
                        || "fps_frozen".equals(issue.reportType)) {
                    // frame rate issues are not reported here
                } else if ("memory".equals(issue.reportType)) {
                    // memory issues are not reported here
                }
            } catch (Exception e) {
                LogUtils.e("GalaApm.GalaApmListenerImpl", "onDetectSimpleIssue error", e);
            }
        }
        AppMethodBeat.o(26857);
    }

    /**
     * Runs only while the stored crash type is "ANR", so a crash record of another type is left
     * untouched; the six fields are reset to empty strings, while the mode tag and old-xlog flag
     * set by handleImmediateAnr are kept.
     */
    private void clearAnrInfo() {
        AppMethodBeat.i(26863);
        if ("ANR".equals(LogRecordStore.getCrashType(AppRuntimeEnv.get().getApplicationContext()))) {
            LogRecordStore.setCrashType(AppRuntimeEnv.get().getApplicationContext(), "");
            LogRecordStore.setMainThreadState(AppRuntimeEnv.get().getApplicationContext(), "");
            LogRecordStore.setEventId(AppRuntimeEnv.get().getApplicationContext(), "");
            LogRecordStore.setReportFilePath(AppRuntimeEnv.get().getApplicationContext(), "");
            LogRecordStore.setStackTrace(AppRuntimeEnv.get().getApplicationContext(), "");
            LogRecordStore.setAnrReport(AppRuntimeEnv.get().getApplicationContext(), "");
        }
        AppMethodBeat.o(26863);
    }

    /**
     * Undoes what handleImmediateAnr stored for the same file; null content or an empty path does
     * nothing.
     */
    private void handleInvalidAnr(SimpleIssue issue) {
        AppMethodBeat.i(26870);
        String anrPath = null;
        Map<String, String> content = issue.reportContent;
        if (content != null) {
            anrPath = content.get("qmas_file_path");
            LogUtils.i("GalaApm.GalaApmListenerImpl", "on anr invalid anr file:", anrPath);
            if(!TextUtils.isEmpty(anrPath)){
                // Only the file name is used as the key, so a path such as "/dir/anr_1.txt" maps
                // to "anr_1.txt", the same key saveAnrExtraInfo wrote.
                String anrFileName = new File(anrPath).getName();
                KvStorage kvStorage = DataStorageManager.getKvStorage("storage_apm");
                kvStorage.remove(anrFileName);
                // Called whenever the path is non-empty, even if no key was stored; clearAnrInfo
                // itself still requires the crash type "ANR".
                clearAnrInfo();
            }
        }
        AppMethodBeat.o(26870);
    }

    /**
     * The JSON is written twice under the same key: a basic record first, then an enriched one
     * that overwrites it. If the outer try fails, the stack trace is printed and whatever was last
     * stored stays.
     */
    private void saveAnrExtraInfo(String fileName, Map<String, String> content) {
        AppMethodBeat.i(26876);
        LogUtils.i("GalaApm.GalaApmListenerImpl", "saveAnrExtraInfos start");
        KvStorage kvStorage = DataStorageManager.getKvStorage("storage_apm");
        try {
            JSONObject json = new JSONObject();
            String anr_main_stack = content.get("anr_main_stacktrace");
            json.put("main_stack", anr_main_stack);
            String anr_last_stack = content.get("anr_last_stacktrace");
            json.put("last_stack", anr_last_stack);
            String visibale_scene = content.get("visible_scene");
            json.put("last_page", visibale_scene);
            String isForeGround = content.get("is_foreground");
            json.put("is_foreground", isForeGround);
            // Defaults to true when the config is absent; like the other flags it is stored as "1"
            // or "0".
            boolean hcdnOn = CloudConfig.get().getBooleanConfig("hcdn.open_hcdn", true);
            json.put("is_hcdn_on", hcdnOn ? "1" : "0");

            // The early write keeps the basic record even if the later collection throws before
            // the second write.
            kvStorage.put(fileName,json.toString());

            LogUtils.i("GalaApm.GalaApmListenerImpl", "saveAnrExtraInfos immediately anr info ready");
            // A stop seen here deletes the basic record and returns before any player, memory or
            // CPU data is gathered.
            if (stopped.get()) {
                LogUtils.i("GalaApm.GalaApmListenerImpl", "stopped 1, remove anr info:", fileName);
                kvStorage.remove(fileName);
                AppMethodBeat.o(26876);
                return;
            }
            String mainState = content.get("anr_main_state");
            // The main stack is replaced by a block shaped like a thread dump: a Cmd line with the
            // package name, a "main" thread header with the reported main-thread state, then the
            // raw stack. Keys put earlier stay.
            json.put("main_stack", "\nCmd line: " + AppRuntimeEnv.get().getApplicationContext().getPackageName() +
                    "\n\n\"main\" prio=5 tid=1 " + mainState + "\n" + anr_main_stack + "\n");
            // player state: started, full screen, player type and definition
            IGalaVideoPlayer player = PlayerInterfaceProvider.getPlayUtil().getCurrentGalaVideoPlayer();
            // Without a current player only is_start_player "0" is written, and the other player
            // keys are absent.
            if (player != null) {
                boolean isFullPlayer = ScreenMode.FULLSCREEN == player.getScreenMode();
                String playerType = player.getPlayerType();
                int definition = player.getDefinition();
                json.put("is_full_player", isFullPlayer ? "1" : "0");
                json.put("is_start_player", "1");
                // A null or empty player type is stored as the literal text "null".
                json.put("player_type", TextUtils.isEmpty(playerType) ? "null" : playerType);
                json.put("player_definition", String.valueOf(definition));
            } else {
                json.put("is_start_player", "0");
            }

            String memInfo = MemoryInfoHelper.getMemInfo();// 剩余内存|总内存|内存报警阈值
            LogUtils.i("GalaApm.GalaApmListenerImpl", "get meminfo :" + memInfo);
            if (memInfo != null) {
                // split takes a regex, so the pipe is escaped. With "a|b" only available and total
                // memory are stored, and a single part stores nothing.
                String[] memInfos = memInfo.split("\\|");
                if (memInfos.length > 1) {
                    json.put("available_mem", memInfos[0]);
                    json.put("total_mem", memInfos[1]);
                    if (memInfos.length > 2) {
                        json.put("threhold_mem", memInfos[2]);
                    }
                }
            }

            // Debug.MemoryInfo PSS values are in kilobytes, so dividing by 1024 gives whole
            // megabytes by integer division, e.g. 153700 becomes "150".
            Debug.MemoryInfo mi = DeviceUtils.getDebugMemInfo();
            // Milliseconds since boot, including deep sleep.
            json.put("elapsed_real_time", String.valueOf(SystemClock.elapsedRealtime()));
            json.put("pid_native_pss", String.valueOf(mi.nativePss / 1024));
            json.put("pid_dalvik_pss", String.valueOf(mi.dalvikPss / 1024));
            json.put("pid_other_pss", String.valueOf(mi.otherPss / 1024));
            json.put("pid_total_pss", String.valueOf(mi.getTotalPss() / 1024));

            List<CpuSummaryInfo> infos = null;
            CpuSummaryInfo cpuSummary = null;
            // CPU data is optional: an exception here is swallowed, keys put before it stay, and
            // the record is still saved below.
            try {
                infos = GalaApm.with().getApmTracker().getCpuInfos(1);
                if (infos != null && infos.size() > 0) {
                    cpuSummary = infos.get(0);
                }
                // Each figure is formatted to two decimals, e.g. 12.345 becomes "12.35"; with no
                // summary every CPU key is an empty string.
                json.put("cpu_main", cpuSummary == null ? "" : String.format("%.2f", cpuSummary.mainProcessMainUsed));
                json.put("cpu_max_tname", cpuSummary == null ? "" : cpuSummary.mainProcessMaxUsedTName);
                json.put("cpu_pid", cpuSummary == null ? "" : String.format("%.2f", cpuSummary.mainProcessUsed));
                json.put("cpu_sys", cpuSummary == null ? "" : String.format("%.2f", cpuSummary.sUsed));
                json.put("cpu_total", cpuSummary == null ? "" : String.format("%.2f", cpuSummary.cpuUsed));
                json.put("cpu_user", cpuSummary == null ? "" : String.format("%.2f", cpuSummary.uUsed));
                json.put("cpu_io", cpuSummary == null ? "" : String.format("%.2f", cpuSummary.ioWaitUsed));
            } catch (Exception e) {
            }

            // Overwrites the basic record written earlier with the full one.
            kvStorage.put(fileName, json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i("GalaApm.GalaApmListenerImpl", "saveAnrExtraInfos end");
        AppMethodBeat.o(26876);
    }

    /**
     * Steps run in a fixed order: save extras, check stop, write crash fields and report, check
     * stop again, then snapshot the log. Null content does nothing.
     */
    private void handleImmediateAnr(SimpleIssue issue) {
        AppMethodBeat.i(26887);
        Map<String, String> content = issue.reportContent;
        if (content != null) {
            String anrPath = content.get("qmas_file_path");
            String anrFile = null;
            // Without a path no extras record is saved and anrFile stays null, so the later
            // removals are skipped.
            if(!TextUtils.isEmpty(anrPath)){
                anrFile = new File(anrPath).getName();
                saveAnrExtraInfo(anrFile, content);
            }

            KvStorage kvStorage = DataStorageManager.getKvStorage("storage_apm");

            // A stop seen here comes before any crash field is written, so only the key-value
            // record has to be removed.
            if (stopped.get()) {
                LogUtils.i("GalaApm.GalaApmListenerImpl", "stopped 2, remove anr info:", anrFile);
                if (!TextUtils.isEmpty(anrFile)) {
                    kvStorage.remove(anrFile);
                }
                AppMethodBeat.o(26887);
                return;
            }

            // A fresh event id is created for each ANR.
            String anrEventId = PingBackUtils.createEventId();
            String anrReportFilePath = content.get("report_file_path");
            String mainState = content.get("anr_main_state");
            String traces = content.get("anr_main_stacktrace");

            // Keeps at most the first 200 characters, e.g. a 350-character stack becomes
            // characters 0 to 199; shorter stacks are kept whole.
            if (!StringUtils.isEmpty(traces) && traces.length() >= 200) {
                traces = traces.substring(0, 200);
            }
            LogUtils.i("GalaApm.GalaApmListenerImpl", "anr immediately, eventID=", anrEventId, " content = " + content.toString());
            // "ANR" is the marker that clearAnrInfo tests before resetting these fields.
            LogRecordStore.setCrashType(AppRuntimeEnv.get().getApplicationContext(), "ANR");
            LogRecordStore.setMainThreadState(AppRuntimeEnv.get().getApplicationContext(), mainState);
            LogRecordStore.setEventId(AppRuntimeEnv.get().getApplicationContext(), anrEventId);

            String dirPath = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath();
            String anrFilePath;
            // When the issue has no report path, the app files directory is used with "temp.txt".
            if(!TextUtils.isEmpty(anrReportFilePath)){
                anrFilePath = anrReportFilePath;
            }else{
                anrFilePath = dirPath + "/temp.txt";
            }
            File reportFile = new File(anrFilePath);
            // An empty file is created if missing; a failure is ignored and the path is still
            // stored.
            if (!reportFile.exists()) {
                try {
                    reportFile.createNewFile();
                } catch (Exception e) {
                }
            }

            LogRecordStore.setReportFilePath(AppRuntimeEnv.get().getApplicationContext(), anrFilePath);
            LogRecordStore.setStackTrace(AppRuntimeEnv.get().getApplicationContext(), (traces == null ? "" : traces));
            LogRecordStore.setModeTag(AppRuntimeEnv.get().getApplicationContext(), FunctionModeTool.getModeTag());
            // The text report is built here on the calling thread, before the second stop check.
            LogRecordStore.setAnrReport(AppRuntimeEnv.get().getApplicationContext(), buildAnrReport(issue));
            boolean isOldXlog = GetInterfaceTools.getILogRecordProvider().isOldXlog();
            LogRecordStore.setOldXlog(isOldXlog);

            // A stop seen here comes after the crash fields are written, so both the key-value
            // record and the ANR crash record are cleared.
            if (stopped.get()) {
                LogUtils.i("GalaApm.GalaApmListenerImpl", "stopped 3, remove anr info:", anrFile);
                if (!TextUtils.isEmpty(anrFile)) {
                    kvStorage.remove(anrFile);
                }
                clearAnrInfo();
                AppMethodBeat.o(26887);
                return;
            }

            try {
                // The log snapshot goes next to the report fallback in the app files directory;
                // failures are ignored.
                XLog.snapshotCrash(dirPath + "/galalog.txt.crash");
            } catch (Exception e) {
            }
        }
        AppMethodBeat.o(26887);
    }

    /**
     * Builds a plain-text report with aligned labels. Its sections are a header (last ANR time
     * from GalaApm, pid, package, visible scene), device and APK info, memory info and CPU info,
     * and it ends with "Anr Info End".
     */
    private String buildAnrReport(SimpleIssue issue) {
        AppMethodBeat.i(26901);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastAnrTime = GalaApm.with().getAnrOcurTime();
        // A new formatter per call uses the default locale and time zone; the same one formats the
        // current time for the memory section.
        String anrDate = sDateFormat.format(new Date(lastAnrTime));
        StringBuilder builder = new StringBuilder(512);
        builder.append("\nANR detected!\n");
        builder.append("time:              ").append(anrDate).append("\n");
        builder.append("pid:               ").append(Process.myPid()).append("\n");
        builder.append("package:           ").append(AppRuntimeEnv.get().getApplicationContext().getPackageName()).append("\n");
        String visibleActivity = "";
        Map<String, String> content = issue.reportContent;
        // With null content the activity stays ""; if the key is missing, get returns null and the
        // report shows "null".
        if(content != null){
            visibleActivity = issue.reportContent.get("visible_scene");
        }
        builder.append("activity:          ").append(visibleActivity).append("\n\n");

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) AppRuntimeEnv.get().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Fills system-wide memory figures in bytes; each is divided by 1024 below to print
        // kilobytes.
        activityManager.getMemoryInfo(mi);
        builder.append("[Device & APK info]").append("\n");
        builder.append("Product:           ").append(Build.PRODUCT).append("\n");
        builder.append("Model:             ").append(Build.MODEL).append("\n");
        builder.append("Display:           ").append(Build.DISPLAY).append("\n");
        builder.append("Sdk_version:       ").append(Build.VERSION.RELEASE).append("\n");
        builder.append("Sdk_int:           ").append(Build.VERSION.SDK_INT).append("\n");

        builder.append("Cpu_part:          ").append(DeviceUtils.getCpuPart()).append("\n");
        builder.append("Cpu_core:          ").append(DeviceUtils.getCpuCoreNums()).append("\n");
        builder.append("Mem_total:         ").append(mi.totalMem / 1024).append("K\n");
        builder.append("Per_mode:          ").append(FunctionModeTool.getModeTag()).append("\n");
        String apkVersion = "";
        try {
            // A failed package lookup leaves the host version empty.
            apkVersion = AppRuntimeEnv.get().getApplicationContext().getPackageManager().getPackageInfo(
                    AppRuntimeEnv.get().getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        builder.append("host_version:      ").append(apkVersion).append("\n");
        builder.append("plugin_version:    ").append(AppClientUtils.getClientVersion()).append("\n");
        builder.append("package:           ").append(AppRuntimeEnv.get().getApplicationContext().getPackageName()).append("\n");
        builder.append("uuid:              ").append(Project.getInstance().getBuild().getVrsUUID()).append("\n\n");
        long maxMem = Runtime.getRuntime().maxMemory();
        // maxMemory returns Long.MAX_VALUE when there is no limit. The memory class, in megabytes,
        // is then scaled to kilobytes, e.g. 256 becomes 262144K; otherwise bytes are divided, e.g.
        // 536870912 becomes 524288K.
        if (maxMem == Long.MAX_VALUE) {
            maxMem = activityManager.getMemoryClass() * 1024;
        } else {
            maxMem = maxMem / 1024;
        }

        long ts = System.currentTimeMillis();
        String time = sDateFormat.format(new Date(ts));
        Debug.MemoryInfo debugMemInfo = DeviceUtils.getDebugMemInfo();
        builder.append("[Mem Info] " + time).append("\n");
        builder.append("Mem_total:         ").append(mi.totalMem / 1024).append("K\n");
        builder.append("Mem_max_process:   ").append(maxMem).append("K\n");
        builder.append("Mem_free:          ").append(mi.availMem / 1024).append("K\n");
        builder.append("LMK_threshold:     ").append(mi.threshold / 1024).append("K\n");
        builder.append("Low_on_memory:     ").append(mi.lowMemory).append("\n");

        // On API 23 and later the summary stats come from getMemoryStat as kilobyte strings; older
        // releases use the private-dirty fields instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.append("Java_heap:         ").append(debugMemInfo.getMemoryStat("summary.java-heap")).append("K\n");
            builder.append("Native_heap:       ").append(debugMemInfo.getMemoryStat("summary.native-heap")).append("K\n");
            builder.append("Code:              ").append(debugMemInfo.getMemoryStat("summary.code")).append("K\n");
            builder.append("stack:             ").append(debugMemInfo.getMemoryStat("summary.stack")).append("K\n");
            builder.append("graphics:          ").append(debugMemInfo.getMemoryStat("summary.graphics")).append("K\n");
            builder.append("Private_other:     ").append(debugMemInfo.getMemoryStat("summary.private-other")).append("K\n");
            builder.append("System:            ").append(debugMemInfo.getMemoryStat("summary.system")).append("K\n");
            builder.append("Total_pss:         ").append(debugMemInfo.getMemoryStat("summary.total-pss")).append("K\n");
            builder.append("TOTAL_swap:        ").append(debugMemInfo.getMemoryStat("summary.total-swap")).append("K\n");
        } else {
            builder.append("Java_heap:         ").append(debugMemInfo.dalvikPrivateDirty).append("K\n");
            builder.append("Native_heap:       ").append(debugMemInfo.nativePrivateDirty).append("K\n");
            builder.append("Private_other:     ").append(debugMemInfo.otherPrivateDirty).append("K\n");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // System memory is total PSS minus private dirty minus private clean, e.g. 100000
                // - 60000 - 10000 = 30000K; before KitKat only private dirty is subtracted.
                builder.append("System:            ").append(debugMemInfo.getTotalPss() - debugMemInfo.getTotalPrivateDirty() - debugMemInfo.getTotalPrivateClean()).append("K\n");
            } else {
                builder.append("System:            ").append(debugMemInfo.getTotalPss() - debugMemInfo.getTotalPrivateDirty()).append("K\n");
            }
            builder.append("Total_pss:         ").append(debugMemInfo.getTotalPss()).append("K\n");
        }

        builder.append("[Cpu Info]");
        // At most two ANR CPU snapshots are requested, and each one's preformatted string is
        // written on its own line.
        List<CpuSummaryInfo> cpuInfos = GalaApm.with().getApmTracker().getAnrCpuInfos(2);
        for (int i = 0; i < cpuInfos.size(); i++) {
            builder.append(cpuInfos.get(i).formatedInfoStr).append("\n");
        }

        builder.append("Anr Info End");
        LogUtils.d("GalaApm.GalaApmListenerImpl", "getApmInfo str=  ", builder.toString());
        String info = builder.toString();
        AppMethodBeat.o(26901);
        return info;
    }

    /**
     * The lifecycle callbacks need no setup or teardown, since all state lives in the stopped flag
     * and the shared stores.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }
}

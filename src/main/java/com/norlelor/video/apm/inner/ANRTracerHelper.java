/*
 * Static helpers that pick an ANR tracer, decide whether an ANR may be reported, and assemble what
 * gets reported. The gates keep the last ANR time and a daily count in SharedPrefs, and can poll
 * ActivityManager until this process is listed as not responding. Report data goes into a
 * JSONObject through the fill methods. Through constructAnrLog it is also appended to a log file
 * as sections: main-thread trace, logcat, memory, events, threads and CPU. saveTombstone writes
 * the body as text through a FileChannel. The report methods pass results to an
 * IssueDetectListener as Issue objects.
 */
package com.norlelor.video.apm.inner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.apm.anr.ANRMonitorNative;
import com.norlelor.video.apm.base.Apm;
import com.norlelor.video.apm.domain.DomainProvider;
import com.norlelor.video.apm.report.Issue;
import com.norlelor.video.apm.report.IssueDetectListener;
import com.norlelor.video.apm.reporter.ApmReportParams;
import com.norlelor.video.apm.reporter.DeliverUtils;
import com.norlelor.video.apm.reporter.DeviceInfo;
import com.norlelor.video.apm.reporter.NetworkUtils2;
import com.norlelor.video.apm.trace.AnrTracer;
import com.norlelor.video.apm.trace.TracePlugin;
import com.norlelor.video.apm.util.ApmLog;
import com.norlelor.video.apm.util.CommonInternalUtils;
import com.norlelor.video.apm.util.SharedPrefs;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRTracerHelper {

    private static final String TAG = "Apm/ANRTracerHelper";

    /** max ANR report count limit per day */
    private static final int MAX_ANR_COUNT = 5;
    /**
     * Shortest gap between two accepted ANRs, 20 000 ms. Both isAnrReportAllowed and
     * checkAnrAllowed compare it against last_anr_time in SharedPrefs.
     */
    private static final long MIN_ANR_INTERVAL = 20 * 1000L;
    /**
     * Cap on the trace text readTraceFile keeps: 500 * 1024 = 512 000 characters. Each line is
     * counted without its newline, so the kept text can run one line past the cap.
     */
    private static final int MAX_TRACE_SIZE = 500 * 1024;
    /** max number of logcat lines for event logs. */
    private static int MAX_EVENT_LINES = 200;
    private static final String UTF8_CHARSET = "UTF-8";

    /**
     * Shared formatter for sttm and crtm. It gives the date, a literal T, the time with
     * milliseconds, then the zone offset from the Z letter, such as +0800.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Set only while saveTombstone runs and nulled in its finally block. writeBytes, and so
     * writeLineField and writeLineWithObject, need it to be set.
     */
    private static ByteBufferPool bufferPool;

    public static final String LAST_ANR_FILE_NAME = "anr_last";
    public static final String DEFAULT_LAST_ANR_FILE_NAME = "default_anr_last";
    public static final String MIRROR_FILE_SUFFIX = ".anr.m.apm";
    public static final String ANR_FILE_SUFFIX = ".anr.apm";

    public static AnrTracer createAnrTracer(Context context, TracePlugin.InitParam param) {
        // On API 21 and above, a null result means ANR tracing is switched off. Callers must
        // handle null here. Every level below 21 other than 15 always gets V2. On 21 and above,
        // when the native monitor did not start (its library is missing), the Java watchdog
        // tracer watches instead.
        if (Build.VERSION.SDK_INT >= 21) {
            if (!param.enableANRTracerGreater21) {
                return null;
            }
            AnrTracer anrTracerV2 = new AnrTracerV2(context, param);
            if (ANRMonitorNative.isInitialized()) {
                return anrTracerV2;
            }
            return new AnrWatchDogTracer(context, param);
        }
        if (Build.VERSION.SDK_INT == 15) {
            AnrTracer newAnrTracer = new AnrTracerV2(context, param);
            if (ANRMonitorNative.isInitialized()) {
                return newAnrTracer;
            }
            // Fully qualified so it names this package's AnrTracer class, since the simple name in
            // this file means the imported type used as the return type.
            return new com.norlelor.video.apm.inner.AnrTracer(context, param);
        }
        return new AnrTracerV2(context, param);
    }

    /**
     * 异常日志上报地址
     */
    private static String getReportUrl() {
        // The host comes from DomainProvider, which may replace the given domain, and the path is
        // fixed. Both buildReportUrl and buildReportString start from this string.
        String reportUrl = "http://" + DomainProvider.getInstance().getReplacedDomain("qos.example") + "/mobile_qos_anr";
        return reportUrl;
    }

    public static String buildTraceSample(String packageName) {
        // Builds a short trace block in the layout readTraceFile matches. For packageName com.a
        // the text holds 'Cmd line: com.a', a "main" 5 tid=1 RUNNABLE header and one frame at
        // com.a.NoPage.notrace(NoPage.java:1). fillAnrAppData stores it under traces when that key
        // is absent.
        String noPage = packageName + ".NoPage";
        return "\nCmd line: " + packageName + "\n\n\"main\" 5 tid=1 RUNNABLE\nat " + noPage + ".notrace(NoPage.java:1)\n\n";
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static String buildReportUrl(JSONObject body) {
        // Adds 19 query parameters in a fixed order. A missing key gives an empty value, because
        // getStringSafely falls back to "". Values are appended as stored, so ua_model and brand
        // arrive encoded only because fillReportParams encoded them.
        String url = getReportUrl();
        if (body != null) {
            StringBuilder sb = new StringBuilder(url);
            // Uses '&' when the base already has a query string, else '?'. Example result:
            // ...?p1=2__3&appid=x&...&tt=0. tt comes last, so no '&' trails.
            sb.append(url.contains("?") ? '&' : '?');
            appendUrlParam(sb, body, "p1", false);
            appendUrlParam(sb, body, "appid", false);
            appendUrlParam(sb, body, "ua_model", false);
            appendUrlParam(sb, body, "mkey", false);
            appendUrlParam(sb, body, "mod", false);
            appendUrlParam(sb, body, "os", false);
            appendUrlParam(sb, body, "pu", false);
            appendUrlParam(sb, body, "net_work", false);
            appendUrlParam(sb, body, "u", false);
            appendUrlParam(sb, body, "v", false);
            appendUrlParam(sb, body, "brand", false);
            appendUrlParam(sb, body, "aqyid", false);
            appendUrlParam(sb, body, "qyid", false);
            appendUrlParam(sb, body, "qyidv2", false);
            appendUrlParam(sb, body, "crpo", false);
            appendUrlParam(sb, body, "pchv", false);
            appendUrlParam(sb, body, "plg", false);
            appendUrlParam(sb, body, "plgv", false);
            appendUrlParam(sb, body, "tt", true);
            url = sb.toString();
        }
        return url;
    }

    public static String getStringSafely(JSONObject params, String name, String defaultValue) {
        if (params != null) {
            try {
                // getString throws JSONException for a missing key, which leads to the catch and
                // yields defaultValue. A null params yields it too.
                return params.getString(name);
            } catch (JSONException e) {
                ApmLog.error(TAG, "getStringValueSafely error: key=" + name, e);
            }
        }
        return defaultValue;
    }

    public static String buildReportBody(JSONObject body, Date startTime, Context context) {
        // Order matters here. The URL string is built from body right after the common params are
        // written. Only then are AppData, the times and the disk figures added, so those later
        // fields sit in body but not in the returned string.
        String urlString = buildReportString(body, context);
        fillDragonParams(body, startTime, context);
        return urlString;
    }

    public static JSONObject readTraceFile(File traceFile, String appId, Context context, String originFile) {
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        JSONObject jsonObject = new JSONObject();
        try {
            StringBuilder builder = new StringBuilder();
            inputStream = new FileInputStream(traceFile);
            reader = new BufferedReader(new InputStreamReader(inputStream));

            // Characters of kept trace lines so far. It stays 0 while lines before the header are
            // skipped, so the size cap counts only this app's block.
            int currentIndex = 0;
            String line;
            boolean start = false;
            // Matches the header line of this process's block, e.g. 'Cmd line: com.a' with
            // optional trailing spaces. appId goes into the regex as is, so its characters keep
            // their regex meaning; for example, a '.' matches any character.
            Pattern pattern = Pattern.compile(String.format("^Cmd\\sline:\\s%s\\s*", appId));
            while ((line = reader.readLine()) != null) {
                // Checked before appending, so the line that crosses 512 000 characters is still
                // kept and the next read stops.
                if (currentIndex < MAX_TRACE_SIZE) {

                    // Once the header is seen, start stays true, so any later 'Cmd line' lines are
                    // copied like the rest.
                    if (pattern.matcher(line).matches()) {
                        start = true;
                    }

                    if (!start) {
                        continue;
                    }
                    builder.append(line + "\n");
                    currentIndex += line.length();
                    // The '----- end' line is appended before the break, so the block keeps its
                    // closing marker.
                    if (line.contains("----- end")) {
                        break;
                    }
                } else {
                    break;
                }
            }

            // With no matching header, nothing is written to originFile and the returned object is
            // empty. A read error also returns it empty, because the log is built only after the
            // loop.
            if (start) {
                constructAnrLog(builder.toString(), jsonObject, context, originFile);
            }
        } catch (Throwable e) {
            ApmLog.error(TAG, "saveTraceInfoToFile error", e);
        } finally {
            CommonInternalUtils.closeQuietly(reader);
            CommonInternalUtils.closeQuietly(inputStream);
        }
        return jsonObject;
    }

    public static JSONObject buildAnrJson(String packageName, Context context, String originFile) {
        JSONObject jsonObject = new JSONObject();
        // Takes the main thread's stack from inside the process instead of a system trace file. It
        // then runs the same log assembly as readTraceFile on its formatDump text.
        ThreadStackInfo stackInfo = collectMainThreadStack(packageName);
        constructAnrLog(stackInfo.formatDump(), jsonObject, context, originFile);
        return jsonObject;
    }

    public static void reportAnrIssue(IssueDetectListener issueListener, String eventDate, String traceFilePath, JSONObject jsonObject, String reportFile, String qMasFile) {
        if (issueListener != null) {
            Issue anrIssue = new Issue("anr");
            // These content keys are what the listener receives; a null listener means nothing is
            // built. extra_info carries the filled JSON as text, and trace_file_path falls back to
            // "" when getAnrTraceFile returns null.
            anrIssue.getContent().put("time", eventDate);
            anrIssue.getContent().put("report_file_path", reportFile);
            anrIssue.getContent().put("qmas_file_path", qMasFile);
            anrIssue.getContent().put("extra_info", jsonObject != null ? jsonObject.toString() : "");
            anrIssue.getContent().put("visible_scene", AppInitManager.getInstance().getVisibleScene());
            File traceFile = CommonInternalUtils.getAnrTraceFile(traceFilePath);
            anrIssue.getContent().put("trace_file_path", traceFile != null ? traceFile.getAbsolutePath() : "");
            issueListener.onDetectIssue(anrIssue);
        }
    }

    public static void reportAnrStackIssue(IssueDetectListener issueListener, String eventDate, boolean isForeground, ThreadStackInfo stackInfo, String reportFile, String qMasFile) {
        if (issueListener != null) {
            // stackInfo must not be null, since its fields are read directly. Its state and stack
            // text are sent as separate fields instead of a trace file path.
            Issue anrIssue = new Issue("anr");
            anrIssue.getContent().put("time", eventDate);
            anrIssue.getContent().put("is_foreground", isForeground ? "1" : "0");
            anrIssue.getContent().put("anr_main_state", stackInfo.threadState);
            anrIssue.getContent().put("anr_main_stacktrace", stackInfo.stackTrace);
            anrIssue.getContent().put("report_file_path", reportFile);
            anrIssue.getContent().put("qmas_file_path", qMasFile);
            anrIssue.getContent().put("visible_scene", AppInitManager.getInstance().getVisibleScene());
            issueListener.onDetectIssue(anrIssue);
        }
    }

    public static void reportImmediateAnrIssue(IssueDetectListener issueListener, boolean isForeground, String reportFile, String qMasFile) {
        if (issueListener != null) {
            Issue anrIssue = new Issue("anr_immediately");
            // Reads the main thread's state at the moment of the call. Unlike the other two
            // reports, no stack or trace path is sent.
            anrIssue.getContent().put("anr_main_state", String.valueOf(Looper.getMainLooper().getThread().getState()));
            anrIssue.getContent().put("is_foreground", isForeground ? "1" : "0");
            anrIssue.getContent().put("visible_scene", AppInitManager.getInstance().getVisibleScene());
            anrIssue.getContent().put("report_file_path", reportFile);
            anrIssue.getContent().put("qmas_file_path", qMasFile);
            issueListener.onDetectIssue(anrIssue);
        }
    }

    private static void writeLogcat(FileOutputStream fos) throws IOException {
        // -d dumps the current log buffer and exits, so the read below ends. Error output is
        // merged into the same stream. This text goes only to the file, never into params.
        Process process = new ProcessBuilder()
                .command("/system/bin/logcat", "-v", "threadtime", "-d")
                .redirectErrorStream(true)
                .start();
        String logcatString = CommonInternalUtils.inputStreamToString(process.getInputStream());
        fos.write(">>> Logcat <<<\n".getBytes(UTF8_CHARSET));
        fos.write(logcatString.getBytes(UTF8_CHARSET));
    }

    private static void writeCpuInfo(FileOutputStream fos, JSONObject params) throws IOException {
        JSONObject cpuInfosObject = new JSONObject();
        // The CPU figures go into params under CpuInfos and into the file as the object's JSON
        // text.
        CommonInternalUtils.fillCpuInfo(cpuInfosObject);
        if (params != null) {
            try {
                params.put("CpuInfos", cpuInfosObject);
            } catch (Exception e) {
                ApmLog.error(TAG, "fillCpuInfos error", e);
            }
        }
        fos.write(">>> Cpu Info <<<\n".getBytes(UTF8_CHARSET));
        String cpuInfos = cpuInfosObject.toString();
        if (cpuInfos != null) {
            fos.write(cpuInfos.getBytes(UTF8_CHARSET));
            fos.flush();
        }
    }

    private static void writeJsonField(OutputStream stream, String line, JSONObject jsonObject, String key) throws IOException, JSONException {
        // Writes one line of the form label: 'value'. getString throws JSONException when the key
        // is absent, and the caller must handle it.
        stream.write(String.format("%s: '%s'\n", line, jsonObject.getString(key)).getBytes(UTF8_CHARSET));
    }

    private static void writeTraces(String stacktrace, OutputStream stream) throws IOException {
        // A null trace still writes the section header followed by nothing, which keeps the
        // section layout intact.
        String traces = stacktrace == null ? "" : stacktrace;
        stream.write(">>> traces <<<\n".getBytes(UTF8_CHARSET));
        stream.write(traces.getBytes(UTF8_CHARSET));
    }

    public static void saveAnrInfoToFile(String stackTrace, String destFile) {
        // Appends instead of replacing, so each call adds one more traces section to the file.
        writeAnrFile(stackTrace, destFile, true);
    }

    private static void writeAnrFile(String stackTrace, String destFile, boolean append) {
        BufferedOutputStream bos = null;
        try {
            // append comes from the caller. Closing bos in finally flushes the 8192-byte buffer,
            // so short text reaches the file only at close.
            FileOutputStream fos = new FileOutputStream(destFile, append);
            bos = new BufferedOutputStream(fos, 8192);
            writeTraces(stackTrace, bos);
        } catch (Exception e) {
            ApmLog.error(TAG, "saveAnrInfoToFile error", e);
        } finally {
            CommonInternalUtils.closeQuietly(bos);
        }
    }

    public static void saveTombstone(String targetFile, JSONObject appData) {
        if (TextUtils.isEmpty(targetFile)) {
            return;
        }
        FileChannel channel = null;
        try {
            File target = new File(targetFile);
            // The old file is removed and then opened without append, so each tombstone starts
            // empty.
            if (target.exists()) {
                target.delete();
            }
            // A fresh pool for each call. writeBytes reuses its largest buffer across the lines
            // below.
            bufferPool = new ByteBufferPool();
            channel = new FileOutputStream(targetFile, false).getChannel();
            writeBytes(channel, "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n".getBytes(UTF8_CHARSET));
            if (appData != null) {
                // Each field read throws JSONException when its key is missing. That ends the
                // write at the catch and leaves the lines before it in the file.
                writeBytes(channel, String.format("Tombstone maker: Apm %s\n", appData.getString("sdkv")).getBytes(UTF8_CHARSET));
                writeBytes(channel, "Crash type: anr\n".getBytes(UTF8_CHARSET));
                writeLineField(channel, "Start time", appData, "sttm");
                writeLineField(channel, "Crash time", appData, "crtm");
                writeLineField(channel, "App name", appData, "pname");
                writeLineField(channel, "App version", appData, "v");
                writeLineField(channel, "API level", appData, "apilevel");
                writeLineField(channel, "OS version", appData, "os");
                writeLineField(channel, "Brand", appData, "brand");
                writeLineField(channel, "Model", appData, "ua_model");
                writeLineField(channel, "Build fingerprint", appData, "fingerp");
                writeLineField(channel, "url_u", appData, "u");
                writeLineField(channel, "url_mod", appData, "mod");
                writeLineField(channel, "url_net_work", appData, "net_work");
                writeLineField(channel, "url_crpo", appData, "crpo");
                writeLineField(channel, "url_pchv", appData, "pchv");
                writeLineField(channel, "url_plg", appData, "plg");
                writeLineField(channel, "url_plgv", appData, "plgv");
                writeLineField(channel, "url_tt", appData, "tt");
                writeLineField(channel, "url_p1", appData, "p1");
                writeLineField(channel, "url_appid", appData, "appid");
                writeLineField(channel, "url_mkey", appData, "mkey");
                writeLineField(channel, "url_pu", appData, "pu");
                writeLineField(channel, "url_qyid", appData, "qyid");
                writeLineField(channel, "url_aqyid", appData, "aqyid");
                writeLineField(channel, "url_qyidv2", appData, "qyidv2");
                // LastStack is not set by any fill method in this class. appData must carry it
                // from the caller, or the lines after this one are not written.
                writeLineField(channel, "LAST_STACK", appData, "LastStack");
                writeLineField(channel, "section_sdkv", appData, "sdkv");
                writeLineField(channel, "section_TotalDisk", appData, "TotalDisk");
                writeLineField(channel, "section_UsedDisk", appData, "UsedDisk");
                writeLineField(channel, "section_TotalSdcard", appData, "TotalSdcard");
                writeLineField(channel, "section_UsedSdcard", appData, "UsedSdcard");
                // AppData must be a nested JSONObject, as fillAnrAppData and fillDragonParams
                // create; it is written as its JSON text.
                writeLineWithObject(channel, "section_AppData", appData.getJSONObject("AppData"));
                // Uses android.os.Process for the pid, not the java.lang.Process used for shell
                // commands elsewhere here.
                writeBytes(channel, String.format("pid: %d >>> %s <<<\n", android.os.Process.myPid(), appData.getString("pname")).getBytes(UTF8_CHARSET));
            }
            writeBytes(channel, "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n".getBytes(UTF8_CHARSET));
        } catch (Exception e) {
            ApmLog.error(TAG, "saveANRInfoToFile error", e);
        } finally {
            // Runs on every path, so the static pool never outlives this call.
            bufferPool.clear2();
            bufferPool = null;
            CommonInternalUtils.closeQuietly(channel);
        }
    }

    private static void constructAnrLog(String stackTrace, JSONObject params, Context context, String originPath) {
        FileOutputStream fos = null;
        try {
            // Opened in append mode, so each call adds a full set of sections after whatever the
            // file already held.
            fos = new FileOutputStream(originPath, true);
            // Section order is fixed: traces, logcat, memory, events, threads, CPU. An exception
            // in one step skips all later ones. params keeps whatever MemInfo, Events, Threads and
            // CpuInfos entries were put before that point, and traces and logcat never go into
            // params.
            writeTraces(stackTrace, fos);
            writeLogcat(fos);
            writeMemInfo(fos, params);
            writeEvents(fos, params);
            writeThreads(fos, params);
            writeCpuInfo(fos, params);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ApmLog.error(TAG, "constructAnrLog error", e);
        } finally {
            CommonInternalUtils.closeQuietly(fos);
        }
    }

    private static void appendUrlParam(StringBuilder sb, JSONObject json, String name, boolean last) {
        // Example: name p1 with value 2__3 appends 'p1=2__3&'; passing last as true leaves out the
        // '&'.
        sb.append(name).append('=').append(getStringSafely(json, name, ""));
        if (!last) {
            sb.append('&');
        }
    }

    private static void writeLineWithObject(FileChannel fileChannel, String line, JSONObject jsonObject) throws IOException {
        // String concatenation puts the object's JSON text between the quotes.
        line = line + ": '" + jsonObject + "'\n";
        writeBytes(fileChannel, line.getBytes(UTF8_CHARSET));
    }

    private static void writeLineField(FileChannel fileChannel, String line, JSONObject jsonObject, String key) throws IOException, JSONException {
        line = line + ": '" + jsonObject.getString(key) + "'\n";
        writeBytes(fileChannel, line.getBytes(UTF8_CHARSET));
    }

    private static void writeBytes(FileChannel fc, byte[] b) throws IOException {
        // The buffer may be larger than b. put followed by flip sets position 0 and limit
        // b.length, so only these bytes are written. recycle then clears the buffer for the next
        // line.
        ByteBuffer buffer = bufferPool.obtain(b.length);
        buffer.put(b);
        buffer.flip();
        fc.write(buffer);
        bufferPool.recycle(buffer);
    }

    public static void fillCommonParams(JSONObject body, Context context) {
        // Overwrite mode: every common key is replaced, including the fixed values in
        // fillDefaultParams.
        fillReportParams(body, context, false);
    }

    private static void putValue(JSONObject jsonObject, String key, Object value, boolean ignoreCurrent) {
        // With ignoreCurrent, a value already present is kept; otherwise the new value replaces
        // it. A JSONException from put is logged and the key is left as it was.
        if (ignoreCurrent && jsonObject.has(key)) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            ApmLog.error(TAG, "addValue error: key=" + key + " value=" + value, e);
        }
    }

    private static void fillAppData(JSONObject jsonObject, JSONObject localInfo, String startTime, String crashTime, String lastPage, Context context, boolean ignoreCurrent) {
        // The top-level keys feed the tombstone lines. AbiList, LastPage, Foreground and Rooted go
        // into the nested localInfo, which saveTombstone writes as AppData. Foreground is always
        // written as yes.
        putValue(jsonObject, "sdkv", "Apm 1.10.7", ignoreCurrent);
        putValue(jsonObject, "pname", CommonInternalUtils.getAppPackageName(context), ignoreCurrent);
        putValue(jsonObject, "sttm", startTime, ignoreCurrent);
        putValue(jsonObject, "crtm", crashTime, ignoreCurrent);
        putValue(jsonObject, "apilevel", String.valueOf(Build.VERSION.SDK_INT), ignoreCurrent);
        putValue(jsonObject, "fingerp", Build.FINGERPRINT, ignoreCurrent);
        putValue(localInfo, "AbiList", CommonInternalUtils.getCpuAbi(), ignoreCurrent);
        putValue(localInfo, "LastPage", lastPage, ignoreCurrent);
        putValue(localInfo, "Foreground", "yes", ignoreCurrent);
        putValue(localInfo, "Rooted", CommonInternalUtils.isRooted() ? "Yes" : "No", ignoreCurrent);

        // Disk figures are measured on every call, even when ignoreCurrent then keeps the existing
        // values.
        CommonInternalUtils.DiskInfo diskInfo = CommonInternalUtils.getDiskInfo();
        putValue(jsonObject, "TotalSdcard", diskInfo.totalSdcard, ignoreCurrent);
        putValue(jsonObject, "UsedSdcard", diskInfo.usedSdcard, ignoreCurrent);
        putValue(jsonObject, "UsedDisk", diskInfo.usedDisk, ignoreCurrent);
        putValue(jsonObject, "TotalDisk", diskInfo.totalDisk, ignoreCurrent);
    }

    private static void fillDefaultParams(JSONObject body, boolean ignoreCurrent) {
        // Fixed values for keys not taken from ApmReportParams. Under fillCommonParams they
        // replace anything the caller set, so mod becomes cn_s.
        putValue(body, "mod", "cn_s", ignoreCurrent);
        putValue(body, "pu", "", ignoreCurrent);
        putValue(body, "plgv", "", ignoreCurrent);
        putValue(body, "plg", "", ignoreCurrent);
        putValue(body, "crpo", "0", ignoreCurrent);
        putValue(body, "tt", "0", ignoreCurrent);
        putValue(body, "aqyid", "", ignoreCurrent);
        putValue(body, "qyid", "", ignoreCurrent);
        putValue(body, "qyidv2", "", ignoreCurrent);
    }

    /**
     * Single-slot pool that keeps the largest buffer recycled so far and hands it out whenever it
     * is big enough.
     */
    private static class ByteBufferPool {

        private ByteBuffer buffer = null;

        public ByteBuffer obtain(int size) {
            // Negative sizes are clamped, so allocate never receives them.
            if (size < 0) {
                size = 0;
            }
            ByteBuffer result = null;
            // The cached buffer stays in the slot while in use, so obtain and recycle must
            // alternate, as writeBytes does. Example: after a 64-byte line, a 20-byte line reuses
            // the 64-byte buffer, while a 100-byte line allocates a new one.
            if (buffer != null && buffer.capacity() >= size) {
                result = buffer;
            } else {
                result = ByteBuffer.allocate(size);
            }
            return result;
        }

        public void clear2() {
            this.buffer = null;
        }

        public void recycle(ByteBuffer bb) {
            if (bb == null) {
                return;
            }
            bb.clear();
            // Only a larger buffer replaces the cached one, so capacity never shrinks until clear2
            // drops it.
            if (buffer == null || bb.capacity() > buffer.capacity()) {
                buffer = bb;
            }
        }
    }

    public static boolean isAnrReportAllowed(Context context) {
        String reason = null;
        // Read-only check: unlike checkAnrAllowed, it stores neither the time nor the count, so
        // calling it does not use a daily slot.
        do {
            if (!AppInitManager.getInstance().isForeground()) {
                reason = "check: app is not in foreground";
                break;
            }
            // A missing time reads as 0. The first ANR then passes the interval test and, because
            // its day differs, starts with count 0.
            long previous = SharedPrefs.getInstance(context).getLong("last_anr_time", 0);
            long current = System.currentTimeMillis();
            // frequently ANR reports
            if (current - previous < MIN_ANR_INTERVAL) {
                reason = "check: too frequently";
                break;
            }
            // The first string is the day of the previous ANR and the second is the current day.
            // The stored count applies only when they match.
            final String today = CommonInternalUtils.formatTime(previous, "yyyy-MM-dd");
            final String latestDay = CommonInternalUtils.formatTime(current, "yyyy-MM-dd");
            int count = SharedPrefs.getInstance(context).getInt("anr_count", 0);
            if (!latestDay.equals(today)) {
                // not the same day
                count = 0;
            }
            // reached max count
            if (count >= MAX_ANR_COUNT) {
                reason = "check: reach max count, max count = " + count;
                break;
            }
            return true;
        } while (false);
        ApmLog.debug(TAG, reason);
        return false;
    }

    private static boolean isProcessInAnrState(Context context, int pid) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // wait for ANR state
        long stepSize = 200L;
        // Polls every 200 ms. With a limit of 10, the loop polls 11 times and sleeps 11 times,
        // about 2.2 s, before giving up, and it blocks the calling thread throughout.
        long maxStep = 10L;
        long currentStep = 0;
        if (ApmLog.enabled) ApmLog.debug(TAG, "getProcessErrorStateInfo start");
        while (true) {
            List<ActivityManager.ProcessErrorStateInfo> errList = activityManager.getProcessesInErrorState();
            if (errList != null) {
                for (ActivityManager.ProcessErrorStateInfo err : errList) {
                    if (err != null && ApmLog.enabled) ApmLog.debug(TAG, "getProcessErrorStateInfo=" + err.shortMsg);
                    // A match needs both the same pid and the NOT_RESPONDING condition, so a crash
                    // entry for this pid does not count.
                    if (err != null && err.pid == pid && err.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        if (ApmLog.enabled) ApmLog.debug(TAG, "getProcessErrorStateInfo return: found");
                        return true;
                    }
                }
            }
            CommonInternalUtils.sleepSafely(stepSize);
            currentStep++;
            if (currentStep > maxStep) {
                break;
            }
        }
        ApmLog.debug(TAG, "getProcessErrorStateInfo return: not found");
        return false;
    }

    /**
     * Waits up to millisec for the system to list this process as not responding. Without
     * checkPid nothing is waited for and the ANR is taken as it is.
     */
    public static boolean waitForProcessAnr(Context context, boolean checkPid, long millisec) {
        return !checkPid || waitForProcessAnr(context, android.os.Process.myPid(), millisec);
    }

    private static boolean waitForProcessAnr(Context context, int pid, long millisec) {
        if (context == null) {
            return false;
        }

        // A negative wait is treated as 0, which still gives one poll and one 50 ms sleep.
        if (millisec < 0) {
            millisec = 0;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // wait for ANR state
        long stepSize = 50L;
        // Example: 10 000 ms gives maxStep 200, so up to 201 polls 50 ms apart, about 10 s. The
        // division drops any remainder below 50 ms.
        long maxStep = millisec / stepSize;
        long currentStep = 0;
        if (ApmLog.enabled) ApmLog.debug(TAG, "getProcessErrorStateInfo start");
        while (true) {
            List<ActivityManager.ProcessErrorStateInfo> errList = activityManager.getProcessesInErrorState();
            if (errList != null) {
                for (ActivityManager.ProcessErrorStateInfo err : errList) {
                    if (err != null && ApmLog.enabled) ApmLog.debug(TAG, "getProcessErrorStateInfo=" + err.shortMsg);
                    if (err != null && err.pid == pid && err.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        if (ApmLog.enabled) ApmLog.debug(TAG, "getProcessErrorStateInfo return: found");
                        return true;
                    }
                }
            }
            CommonInternalUtils.sleepSafely(stepSize);
            currentStep++;
            if (currentStep > maxStep) {
                break;
            }
        }
        if (ApmLog.enabled) ApmLog.debug(TAG, "getProcessErrorStateInfo return: not found");
        return false;
    }

    /**
     * 检测是否允许进行异常上报
     */
    public static boolean checkAnrAllowedSimple(Context context, boolean checkPid, int pid) {
        String reason = null;
        if (ApmLog.enabled) ApmLog.debug(TAG, "check start");
        do {

            // Without checkPid this returns true at once. With it, the call waits at most about
            // 2.2 s through isProcessInAnrState. No foreground, interval or count rule applies
            // here.
            if (checkPid && !isProcessInAnrState(context, pid)) {
                reason = "check: not current process pid=" + pid;
                break;
            }
            if (ApmLog.enabled) ApmLog.debug(TAG, "check end");
            return true;
        } while (false);
        ApmLog.debug(TAG, reason);
        return false;
    }

    /**
     * 检测是否允许进行异常上报
     */
    public static boolean checkAnrAllowed(Context context, boolean checkPid, int pid) {
        String reason = null;
        if (ApmLog.enabled) ApmLog.debug(TAG, "check start");
        do {
            if (!AppInitManager.getInstance().isForeground()) {
                reason = "check: app is not in foreground";
                break;
            }
            long previous = SharedPrefs.getInstance(context).getLong("last_anr_time", 0);
            long current = System.currentTimeMillis();
            // The time is stored before the interval test, so a rejected ANR still moves the
            // window. Example with ANRs at 0 s, 15 s and 30 s: the 15 s one fails (15 < 20) and
            // stores 15 s, so the 30 s one fails as well.
            SharedPrefs.getInstance(context).putLong("last_anr_time", current);
            // frequently ANR reports
            if (current - previous < MIN_ANR_INTERVAL) {
                reason = "check: too frequently";
                break;
            }
            final String today = CommonInternalUtils.formatTime(previous, "yyyy-MM-dd");
            final String latestDay = CommonInternalUtils.formatTime(current, "yyyy-MM-dd");
            // Same day rule as isAnrReportAllowed: the count restarts at 0 when the previous ANR
            // fell on another day.
            int count = SharedPrefs.getInstance(context).getInt("anr_count", 0);
            if (!latestDay.equals(today)) {
                // not the same day
                count = 0;
            }
            // reached max count
            if (count >= MAX_ANR_COUNT) {
                reason = "check: reach max count, max count = " + count;
                break;
            }
            // The count is saved before the pid wait, so an ANR that then fails that wait still
            // uses one of the five daily slots.
            count++;
            SharedPrefs.getInstance(context).putInt("anr_count", count);
            ApmLog.debug(TAG, "check: anr count = " + count);

            // Waits up to 10 s, in 201 polls 50 ms apart, for the system to list pid as not
            // responding.
            if (checkPid && !waitForProcessAnr(context, pid, 10000)) {
                reason = "check: not current process pid=" + pid;
                break;
            }
            if (ApmLog.enabled) ApmLog.debug(TAG, "check end");
            return true;
        } while (false);
        ApmLog.debug(TAG, reason);
        return false;
    }

    private static boolean fillReportParams(JSONObject body, Context context, boolean ignoreCurrent) {
        String reason = null;

        do {
            // Each of the three early exits leaves body untouched and returns false, which makes
            // fillAnrAppData stop.
            if (context == null) {
                reason = "context is null";
                break;
            }
            if (Apm.with() == null) {
                reason = "Apm.with() is null";
                break;
            }
            // reportParams feeds the keys below. p1 joins pf, p and p1 with '_', with null parts
            // empty; for example, pf 2, p null and p1 3 give 2__3. u, mkey and pchv default to "",
            // and v defaults to the app version. ua_model and brand are encoded.
            ApmReportParams reportParams = Apm.with().getReportParams();
            if (reportParams == null) {
                reason = "reportParams is null";
                break;
            }

            //p1
            putValue(body, "p1", (reportParams.getPf() == null ? "" : reportParams.getPf()) + "_"
                    + (reportParams.getP() == null ? "" : reportParams.getP()) + "_"
                    + (reportParams.getP1() == null ? "" : reportParams.getP1()), ignoreCurrent);

            //application id
            putValue(body, "appid", reportParams.getAppId(), ignoreCurrent);

            //network
            putValue(body, "net_work", NetworkUtils2.getNetworkType(context), ignoreCurrent);

            //ua_model
            putValue(body, "ua_model", DeliverUtils.encodeValue(DeviceInfo.getModel()), ignoreCurrent);

            //用户id
            putValue(body, "u", reportParams.getU() != null ? reportParams.getU() : "", ignoreCurrent);

            // mkey
            putValue(body, "mkey", reportParams.getMkey() != null ? reportParams.getMkey() : "", ignoreCurrent);

            // version
            putValue(body, "v", reportParams.getV() != null ? reportParams.getV() : DeviceInfo.getAppVersion(context), ignoreCurrent);

            // os
            putValue(body, "os", DeviceInfo.getOsVersion(), ignoreCurrent);

            // brand
            putValue(body, "brand", DeliverUtils.encodeValue(Build.BRAND), ignoreCurrent);

            // pchv
            putValue(body, "pchv", reportParams.getPatchVersion() != null ? reportParams.getPatchVersion() : "", ignoreCurrent);

            // The fixed values are written after the fields above, in the same overwrite or keep
            // mode.
            fillDefaultParams(body, ignoreCurrent);

            return true;
        } while (false);

        ApmLog.warn(TAG, reason);

        return false;
    }

    public static ThreadStackInfo getMainThreadStack(String packageName) {
        // Public entry to the same collection buildAnrJson uses; its result fits
        // reportAnrStackIssue.
        return collectMainThreadStack(packageName);
    }

    private static void writeThreads(FileOutputStream fos, JSONObject params) throws IOException {
        String pid = String.valueOf(android.os.Process.myPid());
        // Lists the threads of this process through ps, with error output merged. The text goes
        // into params as Threads and into the file.
        Process process = new ProcessBuilder()
                .command("ps", "-t", pid)
                .redirectErrorStream(true)
                .start();
        String outString = CommonInternalUtils.inputStreamToString(process.getInputStream());
        if (params != null) {
            try {
                params.put("Threads", outString);
            } catch (Exception e) {
                ApmLog.error(TAG, "fillThreadInfo error", e);
            }
        }
        fos.write(">>> Threads <<<\n".getBytes(UTF8_CHARSET));
        fos.write(outString.getBytes(UTF8_CHARSET));
        fos.flush();
    }

    private static void writeEvents(FileOutputStream fos, JSONObject params) throws IOException {
        // -t takes at most MAX_EVENT_LINES recent lines of the events log buffer, and -d makes
        // logcat exit after dumping. The text goes under Events and into the file.
        Process process = new ProcessBuilder()
                .command("/system/bin/logcat", "-v", "threadtime", "-b", "events", "-t", String.valueOf(MAX_EVENT_LINES), "-d")
                .redirectErrorStream(true)
                .start();
        String eventString = CommonInternalUtils.inputStreamToString(process.getInputStream());
        if (params != null) {
            try {
                params.put("Events", eventString);
            } catch (Exception e) {
                ApmLog.error(TAG, "fillEventInfo error", e);
            }
        }
        fos.write(">>> Events <<<\n".getBytes(UTF8_CHARSET));
        fos.write(eventString.getBytes(UTF8_CHARSET));
        fos.flush();
    }

    public static void appendAnrInfoToFile(String stackTrace, String destFile) {
        // Same appending write as saveAnrInfoToFile.
        writeAnrFile(stackTrace, destFile, true);
    }

    public static void fillAnrAppData(JSONObject body, Context context) {
        if (body == null) {
            body = new JSONObject();
        }
        // Keep mode throughout: values already in body stay, so this only fills gaps. If the
        // report params cannot be read, nothing else is added.
        if (!fillReportParams(body, context, true)) {
            return;
        }
        JSONObject localInfo;
        try {
            // Reuses an existing AppData object. getJSONObject throws when AppData is absent or
            // not an object, and a new one is then attached.
            localInfo = body.getJSONObject("AppData");
        } catch (JSONException e) {
            localInfo = new JSONObject();
            try {
                body.put("AppData", localInfo);
            } catch (JSONException e1) {
                ApmLog.error(TAG, "add appDataJsonObject error", e1);
            }
        }
        // Start and crash time are the same current time, and the last page is the package name
        // followed by .NoPage.
        String nowString = formatDate(new Date());
        fillAppData(body, localInfo, nowString, nowString, CommonInternalUtils.getAppPackageName(context) + ".NoPage", context, true);
        // Added only when body has no traces value yet.
        putValue(body, "traces", ANRTracerHelper.buildTraceSample(CommonInternalUtils.getAppPackageName(context)), true);
    }

    public static void fillDragonParams(JSONObject body, Date startTime, Context context) {
        String reason = null;

        do {
            if (context == null) {
                reason = "addDragonPublicParams warn: context is null";
                break;
            }
            if (Apm.with() == null) {
                reason = "Apm.with() is null";
                break;
            }
            // A null body returns without the warning that the other two cases log.
            if (body == null) {
                return;
            }
            try {
                JSONObject localInfo = new JSONObject();
                // AppData is always replaced by a new object, and the fields are written in
                // overwrite mode. LastPage is the current visible scene, and crtm is the current
                // time.
                body.put("AppData", localInfo);
                fillAppData(body, localInfo, ANRTracerHelper.formatDate(startTime), ANRTracerHelper.formatDate(new Date()), AppInitManager.getInstance().getVisibleScene(), context, false);
            } catch (Exception e) {
                ApmLog.error(TAG, "addBodyParams error: ", e);
            }
            return;
        } while (false);

        ApmLog.warn(TAG, reason);
    }

    private static String buildReportString(JSONObject body, Context context) {
        ANRTracerHelper.fillCommonParams(body, context);
        // DeliverUtils builds the string from body as it stands right after the common params are
        // written.
        String urlString = DeliverUtils.appendJsonParams(getReportUrl(), body);
        return urlString;
    }

    private static void writeMemInfo(FileOutputStream fos, JSONObject params) throws IOException {
        StringBuilder builder = new StringBuilder();
        // Both the file section and the MemInfo value begin with this source line, followed by the
        // raw /proc/meminfo text.
        builder.append("System Summary (From: /proc/meminfo)\n");
        Process process = new ProcessBuilder()
                .command("cat", "/proc/meminfo")
                .redirectErrorStream(true)
                .start();
        String memString = CommonInternalUtils.inputStreamToString(process.getInputStream());
        builder.append(memString);
        String output = builder.toString();
        if (params != null) {
            try {
                params.put("MemInfo", output);
            } catch (Exception e) {
                ApmLog.error(TAG, "fillMemoryInfo error", e);
            }
        }
        fos.write(">>> MemoryInfo <<<\n".getBytes(UTF8_CHARSET));
        fos.write(output.getBytes(UTF8_CHARSET));
        fos.flush();
    }

    private static ThreadStackInfo collectMainThreadStack(String packageName) {
        Thread mainThread = Looper.getMainLooper().getThread();

        StringBuilder information = new StringBuilder();

        StackTraceElement[] stackTrace = null;
        ThreadStackInfo threadStackInfo = new ThreadStackInfo();
        threadStackInfo.lastStack = "";
        try {
            // getStackTrace lists frames from the most recent call outward, so index 0 becomes
            // lastStack as class.method.
            stackTrace = mainThread.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                for (int i = 0; i < stackTrace.length; i++) {
                    StackTraceElement traceElement = stackTrace[i];
                    if (i == 0) {
                        threadStackInfo.lastStack = traceElement.getClassName() + "." + traceElement.getMethodName();
                    }
                    // Each frame is written as 'at cls.method(File.java:42)', one per line.
                    information.append("at ")
                            .append(traceElement.getClassName())
                            .append(".")
                            .append(traceElement.getMethodName())
                            .append("(")
                            .append(traceElement.getFileName())
                            .append(":")
                            .append(traceElement.getLineNumber()).append(")")
                            .append("\n");
                }
            }
        } catch (Exception e) {
            // On failure, the frames gathered so far are kept, and lastStack stays "" if none were
            // read.
            ApmLog.error(TAG, "get main thread stack track failed, e = ", e);
        }

        threadStackInfo.cmdLine = packageName;
        // Priority, id and state are read after the stack, so they may differ from the moment the
        // stack was taken.
        threadStackInfo.priority = mainThread.getPriority();
        threadStackInfo.tid = mainThread.getId();
        threadStackInfo.threadState = String.valueOf(mainThread.getState());
        threadStackInfo.stackTrace = information.toString();
        return threadStackInfo;
    }

    public static boolean writeMirrorHeader(String destFile) {
        BufferedOutputStream bos = null;
        try {
            // Opened without append, so any existing file is replaced by just the header. Returns
            // true once the header is written, and false if opening or writing throws.
            FileOutputStream fos = new FileOutputStream(destFile);
            bos = new BufferedOutputStream(fos, 16);
            bos.write("*** *** *** ***\n".getBytes(UTF8_CHARSET));
            return true;
        } catch (Exception e) {
            ApmLog.error(TAG, "saveBasicInfoToMirrorFile error", e);
        } finally {
            CommonInternalUtils.closeQuietly(bos);
        }
        return false;
    }
}

/*
 * Finds ANR report files ending in .anr.apm in the crash directory, parses each into JSON, adds
 * app data and hands the file and JSON to a listener, then uploads a report and deletes its file
 * only after the server answers HTTP 200. The flow has two steps: detectAndANRInfo produces (file,
 * JSON) pairs, and sendANRInfo turns a report into a request URL and a body, passing the file path
 * on so sendANRInfoAndDelete can remove it. The class also holds default field values, JSON key
 * names and the marker lines of the ANR file layout.
 */
package com.norlelor.video.apm.reporter;

import android.content.Context;

import com.norlelor.video.apm.base.Apm;
import com.norlelor.video.apm.inner.ANRTracerHelper;
import com.norlelor.video.apm.util.ApmLog;
import com.norlelor.video.apm.util.CommonInternalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

public class ANRReporter {
    private static final String TAG = "Apm/ANRReporter";
    /**
     * Created eagerly when the class loads; getInstance returns this one shared object, which
     * keeps no other state.
     */
    private static ANRReporter INSTANCE = new ANRReporter();

    private ANRReporter() {}

    /**
     * Default field values; DeliverUtils uses PU_DEFAULT for u and pu, MOD_DEFAULT for mod, and
     * the empty id defaults for aqyid, qyid and qyidv2.
     */
    public static final String CRPO_DEFULT = "0";

    public static final String PU_DEFAULT = "";

    public static final String AQYID_DEFAULT = "";

    public static final String QYID_DEFAULT = "";

    public static final String QYIDV2_DEFAULT = "";

    /**
     * 补丁版本 PCHV
     */
    public static final String PCHV_DEFULT = "";

    public static final String PLG_DEFAULT = "";

    public static final String PLGV_DEFAULT = "";

    /**
     * app是否处在前台
     */
    public static final String FOREGROUND_DEFAULT = "yes";

    public static final String TT_DEFULT = "0";

    public static final String MOD_DEFAULT = "cn_s";

    /**
     * JSON key names for an ANR report; PID and APPID are the two stripped from the body before
     * upload.
     */
    public static final class Key {

        public static final String U = "u";
        public static final String CRTM = "crtm";
        public static final String STTM = "sttm";
        public static final String NET_WORK = "net_work";
        public static final String APPID = "appid";
        public static final String BRAND = "brand";
        public static final String SDKV = "sdkv";
        public static final String MKEY = "mkey";
        public static final String MOD = "mod";
        public static final String PCHV = "pchv";
        public static final String PU = "pu";
        public static final String AQYID = "aqyid";
        public static final String QYID = "qyid";
        public static final String QYIDV2 = "qyidv2";
        public static final String PLGV = "plgv";
        public static final String PLG = "plg";
        public static final String TT = "tt";
        public static final String CRPO = "crpo";
        public static final String V = "v";


        public static final String PID = "pid";
        public static final String PNAME = "pname";
        public static final String OS = "os";
        public static final String P1 = "p1";
        public static final String LOG = "log";
        public static final String FINGERRP = "fingerp";
        public static final String TRACES = "traces";
        public static final String APILEVEL = "apilevel";
        public static final String UA_MODEL = "ua_model";

        //APP DATA START
        public static final String APPDATA = "AppData";
        public static final String LAST_PAGE_IN_APPDATA = "LastPage";
        public static final String FOREGROUND_IN_APPDATA = "Foreground";
        public static final String LASTSTACK = "LastStack";
        public static final String ABILIST_IN_APPDATA = "AbiList";
        public static final String ROOTED_IN_APPDATA = "Rooted";
        public static final String TOTALDISK = "TotalDisk";
        public static final String USEDDISK = "UsedDisk";
        public static final String TOTALSDCARD = "TotalSdcard";
        public static final String USEDSDCARD = "UsedSdcard";
    }

    /**
     * Edits the report in place, so the caller's JSONObject loses these keys too.
     */
    private void removeIdentityFields(JSONObject report) {
        report.remove(Key.PID);
        report.remove(Key.APPID);
    }

    /**
     * 遍历报告目录下所有的anr报告文件（非递归），转化成json并补充AppData后回调listener；
     * 处理失败的文件会被删除
     */
    public void detectAndANRInfo(Context context, OnDetectReportListener listener) {
        String dir = CommonInternalUtils.getCrashDirectory(context);
        // Only names ending in .anr.apm are taken, so other files in the crash directory are left
        // alone.
        File[] anrArray = CommonInternalUtils.listFilesBySuffix(dir, ".anr.apm");
        if (ApmLog.DEBUG) {
            ApmLog.debug(TAG, "detectAndSendANRInfo begin: anr files.length=" + anrArray.length);
        }

        if (anrArray.length == 0) {
            return;
        }

        // 遍历所有的anr报告文件
        for (File anr : anrArray) {
            // A throw from parsing, from filling app data or from the listener itself reaches the
            // catch and deletes the file, so that report is dropped instead of being retried on
            // the next scan; files that pass are not deleted here.
            try {
                // anr文件转化成json
                JSONObject js = ANRFileParser.parse(anr.getAbsolutePath());
                ANRTracerHelper.fillAnrAppData(js, context);

                // With a null listener the files are still parsed, but the results are discarded
                // and the files stay on disk.
                if (listener != null) {
                    listener.onDetectReport(anr, js);
                }

            } catch (Throwable t) {
                ApmLog.error(TAG, "detectAndSendANRInfo error: file=" + (anr != null ? anr.getAbsolutePath() : ""));
                CommonInternalUtils.deleteFile(anr);
            }
        }
    }

    public void sendANRInfo(JSONObject report, final String filePath) {
        Apm apm = Apm.with();
        // When Apm or its context is missing, nothing is sent and the file stays on disk.
        if (apm == null) {
            ApmLog.warn(TAG, "maybeSendANRInfo: apm is null");
            return;
        }

        Context context = apm.getContext();
        if (context == null) {
            ApmLog.warn(TAG, "maybeSendANRInfo: context is null");
            return;
        }

        // 构造请求
        String reportUrl = ANRTracerHelper.buildReportUrl(report);
        removeIdentityFields(report);
        sendANRInfoAndDelete(reportUrl, report.toString(), filePath);
    }

    /**
     * Blocking network call; the file is deleted only when sendAnrPost returns true, so any
     * failure leaves it in place for the next detectAndANRInfo scan.
     */
    public void sendANRInfoAndDelete(String url, String json, String filePath) {
        boolean success = DeliverUtils.sendAnrPost(json, url);
        if (success) {
            CommonInternalUtils.deleteFile(filePath);
        }
    }

    /**
     * Reads only the first line; readLine drops the line break, so the test is that the begin
     * marker starts with that line. An empty file yields a null line, startsWith throws, and the
     * catch leaves the result false.
     */
    private boolean isValidANRFile(File file) {
        BufferedReader br = null;
        boolean valid = false;
        try {
            if (file != null) {
                String currentLine;
                br = new BufferedReader(new FileReader(file));
                currentLine = br.readLine();
                valid = ANR_FILE_BASIC_INFO_BEGIN_LINE.startsWith(currentLine);
            }

        } catch (Exception e) {
            ApmLog.error(TAG, "isValidANRFile error: filePath=" + (file != null ? file.getAbsolutePath() : ""), e);

        } finally {
            CommonInternalUtils.closeQuietly(br);
        }

        return valid;
    }

    public static ANRReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The two basic-info marker lines end with a newline; the section headers below do not.
     */
    public static final String ANR_FILE_BASIC_INFO_BEGIN_LINE = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n";

    public static final String ANR_FILE_BASIC_INFO_END_LINE = "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n";

    public static final String ANR_FILE_TRACE_INFO_BEGIN_LINE = ">>> traces <<<";

    public static final String ANR_FILE_EVENT_INFO_BEGIN_LINE = ">>> Events <<<";

    public static final String ANR_FILE_MEMORY_INFO_BEGIN_LINE = ">>> MemoryInfo <<<";
}

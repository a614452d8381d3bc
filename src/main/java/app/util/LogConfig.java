/*
 * Holds the logging settings as process-wide mutable static fields with built-in defaults, and
 * init derives every log-related file path from the app's files directory. Until init runs with a
 * non-null Context, the path fields stay empty strings and appPackageName keeps its default. init
 * leaves the size, count and flag fields untouched.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;

import app.log.LogHelper;

public class LogConfig {
    public static String appPackageName = "com.norlelor.video";
    public static String crashFilePath = "";
    public static String digitList = "0,1,2,3,4,5,6,7,8,9";
    public static boolean crashEnabled = false;
    public static boolean debugMode = false;
    public static boolean fileLogEnabled = false;
    public static boolean runtimeLogEnabled = false;
    public static boolean zipEnabled = false;
    public static String filesDirPath = "";
    public static String diskRootPath = "";
    public static int maxDiskSize = 10485760;
    public static String logFilePath = "";
    public static String logTempFilePath = "";
    public static String lastLogTempFilePath = "";
    public static String uploadZipFilePath = "";
    /**
     * Evaluates to 1,075,200.
     */
    public static int maxUploadSize = (1050 * 1024);
    public static int maxBufferSize = 102400;
    public static int maxFileCount = 10;
    public static int retentionLimit = -1;
    public static int uploadIntervalSeconds = 60;
    public static boolean useMemory = false;
    public static boolean forceWriteLogcatLocal = false;
    public static boolean useLogcatCloud = false;

    /** Derives all log file paths from the app's files directory. */
    public static void init(Context context, String logFileName) {
        AppMethodBeat.i(16938);
        // A null Context returns at once and leaves every field as it was; a later call with a
        // Context recomputes and overwrites all the paths.
        if (context == null) {
            AppMethodBeat.o(16938);
            return;
        }
        if (TextUtils.isEmpty(logFileName)) {
            logFileName = "galalog.txt";
        }
        // Example: files directory /f and name log.txt give /f/log.txt, /f/log.txt.temp,
        // /f/log.txt.lasttemp, crash file /f/log.txt.crash, disk root /f/xlog_disk and zip
        // /f/uploadlog.zip. The zip and disk root names do not depend on the file name.
        String tempFileName = logFileName + ".temp";
        String lastTempFileName = logFileName + ".lasttemp";
        String absolutePath = context.getFilesDir().getAbsolutePath();
        filesDirPath = absolutePath;
        diskRootPath = absolutePath.concat("/").concat("xlog_disk");
        logFilePath = absolutePath + "/" + logFileName;
        logTempFilePath = absolutePath + "/" + tempFileName;
        lastLogTempFilePath = absolutePath + "/" + lastTempFileName;
        crashFilePath = logFilePath + ".crash";
        appPackageName = context.getPackageName();
        uploadZipFilePath = absolutePath + "/uploadlog.zip";
        LogHelper.info("ConfigHelper", "sLogFilePath = ", logFilePath, " sLogTempFilePath = ", logTempFilePath, " sLastLogTempFilePath = ",
                lastLogTempFilePath, " sUploadTempFilePath = ", uploadZipFilePath);
        LogHelper.info("ConfigHelper", "sLogCrashFilePath=", crashFilePath);
        LogHelper.info("ConfigHelper", "sDiskRootPath=", diskRootPath);
        AppMethodBeat.o(16938);
    }
}

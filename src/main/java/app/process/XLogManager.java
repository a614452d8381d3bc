/*
 * Sets up the native "xlog" logger: it loads the library, picks a compress or no-compress mode
 * from the config and the device model, builds a KiwiLogConfig, and starts app.xlog.XLogManager.
 * After a successful start it deletes log files left from earlier runs. init and shutdown are
 * synchronized on the class, so they never overlap with each other. Errors come back as text, with
 * null meaning success.
 */
package app.process;

import app.log.LogHelper;
import app.util.FileHelper;
import app.util.LogConfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.XLogMode;
import com.norlelor.report.sdk.config.LogCoreConfig;
import com.getkeepsafe.relinker.ReLinker;
import com.draviria.log.KiwiLogConfig;

import java.util.regex.Pattern;

public class XLogManager {
    /**
     * Set once together with the ×4 step in init and never reset, not even by shutdown, so
     * repeated init calls in one process do not grow maxUploadSize again.
     */
    private static boolean uploadSizeScaled;
    public synchronized static String init(Context context, LogCoreConfig logCoreConfig) {
        AppMethodBeat.i(27078);
        // When the library fails to load, init returns before any mode is chosen or any LogConfig
        // value changes.
        String error = loadNativeLibrary(context);
        if (error != null) {
            AppMethodBeat.o(27078);
            return error;
        }

        XLogMode xLogMode;
        final KiwiLogConfig.KiwiLogConfigBuilder logConfigBuilder;
        int bufferSize;
        // Compression needs a nonzero compressLevel and a model that does not fully match
        // compressFilter. An empty filter never matches, so it leaves compression on, while a
        // matching filter forces NO_COMPRESS.
        if (logCoreConfig.compressLevel != 0 && !isModelMatch(Build.MODEL, logCoreConfig.compressFilter)) {
            if (logCoreConfig.isDiskSave) {
                xLogMode = XLogMode.COMPRESS_DISK;
                // 5 * 1024 * 1024 = 5,242,880 bytes when zipEnabled, else 1,048,576; both
                // compressed branches use the same rule.
                bufferSize = LogConfig.zipEnabled ? 5 * 1024 * 1024 : 1 * 1024 * 1024;
                logConfigBuilder = KiwiLogConfig.createMultiCompress(LogConfig.diskRootPath, 50 * 1024, LogConfig.maxUploadSize, LogConfig.maxDiskSize, (byte) logCoreConfig.compressLevel, bufferSize);
            } else {
                xLogMode = XLogMode.COMPRESS_NORMAL;
                bufferSize = LogConfig.zipEnabled ? 5 * 1024 * 1024 : 1 * 1024 * 1024;
                logConfigBuilder = KiwiLogConfig.createSingleCompress(LogConfig.maxUploadSize, LogConfig.logTempFilePath, 50 * 1024, (byte) logCoreConfig.compressLevel, bufferSize);
            }
        } else {
            xLogMode = XLogMode.NO_COMPRESS;
            // This changes the shared static once, on the first call from a non-sub-process:
            // 1 MB becomes 4 MB.
            if (!logCoreConfig.isSubProcess && !uploadSizeScaled) {
                LogConfig.maxUploadSize = LogConfig.maxUploadSize * 4;
                uploadSizeScaled = true;
            }
            logConfigBuilder = KiwiLogConfig.createNoCompress(LogConfig.maxUploadSize, LogConfig.logTempFilePath);
        }

        // The builder's debug flag comes from LogConfig.zipEnabled, and mmap is turned off only
        // when LogConfig.debugMode is set.
        logConfigBuilder.debug(LogConfig.zipEnabled);
        logConfigBuilder.useMmap(!LogConfig.debugMode);

        app.xlog.XLogManager.setMode(xLogMode);
        // The crash file path is passed only when initCrashPlaceHolder is set, and maxUploadSize
        // is read after any ×4 step above.
        error = app.xlog.XLogManager.initNative(logConfigBuilder.build(), LogConfig.zipEnabled, logCoreConfig.initCrashPlaceHolder ? LogConfig.crashFilePath : null, LogConfig.maxUploadSize);
        // Files are deleted only after a successful start. COMPRESS_DISK also removes the temp and
        // last-temp files, and every mode removes logFilePath.
        if (error == null) {
            if (xLogMode == XLogMode.COMPRESS_DISK) {
                FileHelper.deleteFile(LogConfig.logTempFilePath);
                FileHelper.deleteFile(LogConfig.lastLogTempFilePath);
            }
            FileHelper.deleteFile(LogConfig.logFilePath);
        }

        AppMethodBeat.o(27078);
        return error;
    }

    public synchronized static void shutdown() {
        AppMethodBeat.i(27070);
        // Returns at once when the native logger was never started or was already released.
        if (!app.xlog.XLogManager.isInitialized()) {
            AppMethodBeat.o(27070);
            return;
        }
        // Any Throwable from release is swallowed, so shutdown does not throw from this call.
        try {
            app.xlog.XLogManager.release();
        } catch (Throwable throwable) {
        }
        AppMethodBeat.o(27070);
    }

    /**
     * Tries ReLinker first and falls back to System.loadLibrary. It returns null on success,
     * "context is null" for a null context, or both error messages joined by a newline when both
     * loaders fail.
     */
    public static String loadNativeLibrary(Context context) {
        AppMethodBeat.i(27086);
        if (context == null) {
            AppMethodBeat.o(27086);
            return "context is null";
        }

        try {
            ReLinker.loadLibrary(context, "xlog");
        } catch (Throwable e) {
            LogHelper.error("XLogUtils", "ReLinker.loadLibrary error");
            try {
                System.loadLibrary("xlog");
            } catch (Throwable e2) {
                LogHelper.error("XLogUtils", "System.loadLibrary error");
                String errorMsg = e.getMessage() + "\n" + e2.getMessage();
                AppMethodBeat.o(27086);
                return errorMsg;
            }
        }
        AppMethodBeat.o(27086);
        return null;
    }

    /**
     * Uses matches(), so the whole model string must fit: a filter "SM-.*" matches "SM-G960F" but
     * "SM" does not. An empty src or regex, or an invalid pattern, gives false, and the finally
     * block logs the outcome at error level on every call.
     */
    public static boolean isModelMatch(String src, String regex) {
        AppMethodBeat.i(27094);
        boolean isMatch = false;
        try {
            if (TextUtils.isEmpty(regex) || TextUtils.isEmpty(src)) {
                isMatch = false;
            } else {
                Pattern pattern = Pattern.compile(regex);
                isMatch = pattern.matcher(src).matches();
            }
        } catch (Throwable e) {
            LogHelper.error("XLogUtils", e.getMessage());
        } finally {
            LogHelper.error("XLogUtils", "model=" + src + ",filter=" + regex + ",isMatch=" + isMatch);
            AppMethodBeat.o(27094);
        }

        return isMatch;
    }

    public static boolean isLoaded() {
        AppMethodBeat.i(27101);
        // Reports whether the native logger was started, not only whether the library was loaded.
        boolean isLoded = app.xlog.XLogManager.isInitialized();
        AppMethodBeat.o(27101);
        return isLoded;
    }
}

/*
 * Holds one shared XlogApi writer and routes all logging calls through it, falling back to
 * android.util.Log while no initialized writer exists. Callers first call setMode, which stores
 * the compression mode and installs a fresh XlogLogger, then initNative, which initializes that
 * writer with the stored mode. Until writer.isInit() is true, the XLog getters return null and the
 * XLog setters only log an error. release and releaseWithFilter drop the writer. Every method
 * calls AppMethodBeat.o with the same number as its opening AppMethodBeat.i on each exit path,
 * including early returns and the rethrow in checkDiskLog.
 */
package app.xlog;

import app.log.LogHelper;
import app.logpush.xlog.XlogApi;
import app.logpush.xlog.XlogLogger;
import app.xlog.logcat.LogcatServer;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.logs.XLogMode;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.draviria.log.KiwiLogConfig;
import com.draviria.log.KiwiLogFileDataStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class XLogManager {
    /**
     * Read by initNative when it initializes the writer and by checkDiskLog to decide whether it
     * does anything; volatile so unsynchronized readers see the value last set by setMode.
     */
    public static volatile XLogMode mode = XLogMode.NO_COMPRESS;
    /**
     * Null before the first setMode and after release or releaseWithFilter; only the synchronized
     * methods assign it, and the other methods read it without taking the lock.
     */
    public static volatile XlogApi writer = null;
    /**
     * Created lazily by openLogcatServer and reset to null by closeLogcatServer.
     */
    public static LogcatServer mLogcatServer = null;

    public static XLogMode getMode() {
        AppMethodBeat.i(21801);
        // Returns null rather than the stored mode while no writer is initialized, even though
        // mode always holds a value.
        if (!isInitialized()) {
            AppMethodBeat.o(21801);
            return null;
        }
        XLogMode xLogMode = mode;
        AppMethodBeat.o(21801);
        return xLogMode;
    }

    /**
     * Synchronized on the class together with release and releaseWithFilter, so a replacement
     * cannot interleave with a release. An initialized writer is released before being replaced,
     * while an existing but uninitialized one is simply replaced. The new writer is not
     * initialized, so initNative must follow.
     */
    public synchronized static void setMode(XLogMode mode) {
        AppMethodBeat.i(21846);
        XLogManager.mode = mode;
        if (writer != null && writer.isInit()) {
            LogHelper.error("XLogManager", "instance not null and has inited");
            writer.release();
        }
        writer = new XlogLogger();
        AppMethodBeat.o(21846);
    }

    public static Boolean getInitState() {
        AppMethodBeat.i(21816);
        // The result has three states: null means there is no writer, false means a writer exists
        // but is not initialized, and true means it is ready.
        Boolean isInit = null;
        if (writer != null) {
            isInit = writer.isInit();
        }
        AppMethodBeat.o(21816);
        return isInit;
    }


    public static boolean isInitialized() {
        AppMethodBeat.i(21831);
        boolean result = writer != null && writer.isInit();
        AppMethodBeat.o(21831);
        return result;
    }

    public static synchronized void release() {
        AppMethodBeat.i(21884);
        if (writer != null) {
            writer.release();
            writer = null;
        }
        AppMethodBeat.o(21884);
    }

    public static void flush() {
        AppMethodBeat.i(22002);
        if (writer != null) {
            // Any Throwable from sync is swallowed, so flush never throws.
            try {
                writer.sync();
            } catch (Throwable ignore) {
            }
        }
        AppMethodBeat.o(22002);
    }

    public static Boolean isDebugOut() {
        AppMethodBeat.i(22120);
        if (!isInitialized()) {
            AppMethodBeat.o(22120);
            return null;
        }

        // XLog holds this setting statically; the writer is only checked to decide whether to
        // answer at all.
        Boolean debugOut = XLog.isDebugOut();
        AppMethodBeat.o(22120);
        return debugOut;
    }

    public static Boolean isEnableLogcat() {
        AppMethodBeat.i(22133);
        if (!isInitialized()) {
            AppMethodBeat.o(22133);
            return null;
        }

        Boolean isEnableLogcat = XLog.isEnableLogcat();
        AppMethodBeat.o(22133);
        return isEnableLogcat;
    }

    public static Boolean isUseLogcat() {
        AppMethodBeat.i(22149);
        if (!isInitialized()) {
            AppMethodBeat.o(22149);
            return null;
        }

        Boolean isUseLogcat = XLog.isUseLogcat();
        AppMethodBeat.o(22149);
        return isUseLogcat;
    }

    public static Integer getWriteMode() {
        AppMethodBeat.i(22166);
        if (!isInitialized()) {
            AppMethodBeat.o(22166);
            return null;
        }

        Integer writeMode = XLog.getWriteMode();
        AppMethodBeat.o(22166);
        return writeMode;
    }


    public static void setFilter(String filter, int filterLen) {
        AppMethodBeat.i(21948);
        if (writer != null) {
            // Calls snapshotCrash, not a setter, and checks only that a writer exists, not that it
            // is initialized.
            writer.snapshotCrash(filter, filterLen);
        }
        AppMethodBeat.o(21948);
    }

    public static int getFilter(String filter, int filterLen) {
        AppMethodBeat.i(21931);
        // Stays -1 when there is no writer; otherwise it is whatever snapshot returns.
        int result = -1;
        if (writer != null) {
            result = writer.snapshot(filter, filterLen);
        }
        AppMethodBeat.o(21931);
        return result;
    }

    public static void setDebugOut(boolean isDebugOut) {
        AppMethodBeat.i(22034);
        if (!isInitialized()) {
            LogHelper.error("XLogManager", "setDebugOut failed,xlog not init");
            AppMethodBeat.o(22034);
            return;
        }

        XLog.setDebugOut(isDebugOut);
        AppMethodBeat.o(22034);
    }

    public static void setUseLogcat(boolean isUseLogcat) {
        AppMethodBeat.i(22063);
        if (!isInitialized()) {
            LogHelper.error("XLogManager", "setUseLogcat failed,xlog not init");
            AppMethodBeat.o(22063);
            return;
        }
        XLog.setUseLogcat(isUseLogcat);
        AppMethodBeat.o(22063);
    }

    public static void setEnableLogcat(boolean isEnableLogcat) {
        AppMethodBeat.i(22049);
        if (!isInitialized()) {
            LogHelper.error("XLogManager", "setEnableLogcat failed,xlog not init");
            AppMethodBeat.o(22049);
            return;
        }
        XLog.setEnableLogcat(isEnableLogcat);
        AppMethodBeat.o(22049);
    }

    /**
     * Returns null on success and an error text otherwise. For example, retCode 3 yields "native
     * init false,result=3". A thrown Throwable yields its message. A null writer, meaning setMode
     * was never called or the writer was released, yields "XLogManager sInstance is null".
     */
    public static String initNative(KiwiLogConfig config, boolean doNetcheck, String logPath, int logLevel) {
        AppMethodBeat.i(21864);
        if (writer != null) {
            try {
                int retCode = writer.init(config, doNetcheck, logPath, logLevel, mode);
                if (retCode == 0) {
                    AppMethodBeat.o(21864);
                    return null;
                }
                String errorText = "native init false,result=" + retCode;
                AppMethodBeat.o(21864);
                return errorText;
            } catch (Throwable e) {
                String message = e.getMessage();
                AppMethodBeat.o(21864);
                return message;
            }
        }
        AppMethodBeat.o(21864);
        return "XLogManager sInstance is null";
    }


    /**
     * In COMPRESS_DISK mode, clears the xlog_disk folder on external storage and
     * writes there a decoded copy of every log file found in the given directory.
     */
    public static void checkDiskLog(final String sourceDir) {
        AppMethodBeat.i(22017);
        LogHelper.info("XLogManager", "accessForTestDisk sMode=", mode);
        // Any other mode leaves the method with no effect.
        if (mode == XLogMode.COMPRESS_DISK) {
            final String outDir;
            // Output goes to the external storage root plus "/xlog_disk"; an unmounted state logs
            // the state and stops.
            if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                StringBuilder sb = new StringBuilder();
                sb.append(absolutePath);
                sb.append("/xlog_disk");
                outDir = sb.toString();
            } else {
                LogHelper.error("XLogManager", "accessForTestDisk error:", Environment.getExternalStorageState());
                AppMethodBeat.o(22017);
                return;
            }
            File outPath = new File(outDir);
            if (!outPath.exists()) {
                LogHelper.info("XLogManager", "mkdirs=", Boolean.valueOf(outPath.mkdirs()));
            } else {
                // Only direct children are deleted, and each delete result is ignored. A non-empty
                // subdirectory stays, because File.delete does not remove it.
                File[] files = outPath.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }

            // The output folder has already been emptied at this point, so a missing source
            // directory still leaves it cleared.
            File targetDir = new File(sourceDir);
            if (!targetDir.exists() || !targetDir.isDirectory()) {
                LogHelper.error("XLogManager", "accessForTestDisk file is empty");
                AppMethodBeat.o(22017);
                return;
            }

            final File[] target = targetDir.listFiles();
            if (target == null) {
                AppMethodBeat.o(22017);
                return;
            }

            // One 128-byte buffer is reused for every file passed to getLogFromFile.
            byte[] tmpBuffer = new byte[128];
            for (File file : target) {
                // Each source file is decoded to a file with the same name in the output folder.
                StringBuilder sb2 = new StringBuilder();
                sb2.append(outDir);
                sb2.append("/");
                sb2.append(file.getName());
                BufferedOutputStream fileOutputStream = null;
                try {
                    final BufferedOutputStream outputStream =
                            new BufferedOutputStream(new FileOutputStream(sb2.toString()));
                    fileOutputStream = outputStream;
                    outputStream.flush();
                    // Head and content chunks are written in the order the callbacks deliver them;
                    // a write failure surfaces as an IOException from the callback.
                    XLog.getLogFromFile(file.getAbsolutePath(), 0, tmpBuffer, new KiwiLogFileDataStream() {
                        {
                            AppMethodBeat.i(21290);
                            AppMethodBeat.o(21290);
                        }

                        @Override
                        public void headData(byte[] data, int length) throws IOException {
                            AppMethodBeat.i(21304);
                            outputStream.write(data, 0, length);
                            AppMethodBeat.o(21304);
                        }

                        @Override
                        public void contentData(byte[] data, int length) throws IOException {
                            AppMethodBeat.i(21312);
                            outputStream.write(data, 0, length);
                            AppMethodBeat.o(21312);
                        }
                    });
                    outputStream.flush();
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } catch (Exception e2) {
                    // An Exception on one file is printed, its stream is closed if it was opened,
                    // and the loop moves on to the next file.
                    ThrowableExtension.printStackTrace(e2);
                    if (fileOutputStream == null) {
                        continue;
                    } else {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e22) {
                            ThrowableExtension.printStackTrace(e22);
                        }
                    }

                } catch (Throwable th) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e3) {
                            ThrowableExtension.printStackTrace(e3);
                        }
                    }
                    // A Throwable that is not an Exception closes the stream, ends the trace, and
                    // is rethrown, which stops the remaining files.
                    AppMethodBeat.o(22017);
                    throw th;
                }
            }
        }
        AppMethodBeat.o(22017);
    }

    public static synchronized void releaseWithFilter(String filter, int filterLen) {
        AppMethodBeat.i(21901);
        if (writer != null) {
            // The filter goes to snapshotCrash before release, all under the class lock.
            writer.snapshotCrash(filter, filterLen);
            writer.release();
            writer = null;
        }
        AppMethodBeat.o(21901);
    }

    public static String getRecord(long index) {
        AppMethodBeat.i(21916);
        if (writer != null) {
            String log = writer.getLog(index);
            AppMethodBeat.o(21916);
            return log;
        }
        // This branch runs only when writer was null. getInitState reads writer again, so
        // "logrecord init failed" appears only if another thread installed a writer in between.
        String message = getInitState() != null ? "logrecord init failed" : "call before init";
        AppMethodBeat.o(21916);
        return message;
    }

    public static void println(int priority, String tag, String msg) {
        AppMethodBeat.i(21962);
        // Copied into a local so the check and the write use the same object even if release nulls
        // the field concurrently.
        XlogApi current = writer;
        if (current == null || !current.isInit()) {
            // Falls back to android.util.Log with the same priority, tag and message.
            Log.println(priority, tag, msg);
        } else {
            try {
                // Write failures are swallowed, so logging never throws to the caller.
                current.write(priority, tag, msg);
            } catch (Throwable ignore) {
            }
        }
        AppMethodBeat.o(21962);
    }

    public static void printFromChild(int childPid, int childTid, int level, String tag, String msg) {
        AppMethodBeat.i(21971);
        XlogApi current = writer;
        if (current == null || !current.isInit()) {
            // The fallback folds the child ids into the text. For example, pid 1234, tid 1240 and
            // msg "x" give "child process:1234 1240 x".
            Log.println(level, tag, "child process:" + childPid + " " + childTid + " " + msg);
        } else {
            try {
                current.writeEntry(level, childPid, childTid, tag, msg);
            } catch (Throwable ignore) {
            }
        }
        AppMethodBeat.o(21971);
    }

    public static void writeBytes(byte[] data, int length) {
        AppMethodBeat.i(21977);
        if (writer != null) {
            try {
                // Only a null writer is skipped here; initialization is not checked, and errors
                // are swallowed.
                writer.writeBytes(data, length);
            } catch (Throwable ignore) {
            }
        }
        AppMethodBeat.o(21977);
    }

    public static void write(String msg) {
        AppMethodBeat.i(21990);
        if (writer != null) {
            // Unlike the other write paths, this has no catch, so exceptions reach the caller.
            writer.accessForTest(msg);
        }
        AppMethodBeat.o(21990);
    }

    public static void reportError(ErrorType errorType, String msg) {
        AppMethodBeat.i(22078);
        // Unlike writeBytes, this requires an initialized writer.
        if (writer != null && writer.isInit()) {
            writer.snapError(errorType, msg);
        }
        AppMethodBeat.o(22078);
    }


    public static void openLogcatServer(Intent data) {
        AppMethodBeat.i(22093);
        if (!XLogManager.isInitialized()) {
            AppMethodBeat.o(22093);
            return;
        }

        LogHelper.debug("XLogManager", "openLogcatServer:", mLogcatServer);
        // An existing server is reused, and start is called again with the new intent.
        if (mLogcatServer == null) {
            mLogcatServer = new LogcatServer();
        }
        mLogcatServer.start(data);
        AppMethodBeat.o(22093);
    }

    public static void closeLogcatServer() {
        AppMethodBeat.i(22106);
        // When the writer is not initialized, this returns without stopping or clearing an
        // existing server.
        if (!XLogManager.isInitialized()) {
            AppMethodBeat.o(22106);
            return;
        }

        LogHelper.debug("XLogManager", "closeLogcatServer:", mLogcatServer);
        if (mLogcatServer != null) {
            mLogcatServer.stop();
            mLogcatServer = null;
        }
        LogHelper.debug("XLogManager", "closeLogcatServer-end:", mLogcatServer);
        AppMethodBeat.o(22106);
    }
}

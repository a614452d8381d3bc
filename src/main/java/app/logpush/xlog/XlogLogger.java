/*
 * Implements XlogApi by forwarding to the static XLog API and tracking initialisation in a static
 * flag that gates several calls. init records whether XLog.init returned 0, and release clears the
 * flag before releasing XLog. The class also serves as the error-snapshot listener: it maps native
 * error codes to ErrorType and hands them to its ErrorManager.
 */
package app.logpush.xlog;

import android.util.Base64;

import app.log.LogHelper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.logs.XLogMode;
import com.norlelor.report.logs.XLogSnapErrorListener;
import com.norlelor.report.sdk.core.error.ErrorManager;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.draviria.log.KiwiLog;
import com.draviria.log.KiwiLogConfig;
import com.draviria.log.KiwiLogStream;

public class XlogLogger implements XlogApi, XLogSnapErrorListener {
    private static final String XLOG_TAG = "NewXlog";
    /**
     * Static, so the state is shared by every instance rather than held per object.
     */
    public static boolean initialized;
    public final ErrorManager errorManager;

    public XlogLogger() {
        AppMethodBeat.i(21162);
        errorManager = new ErrorManager();
        AppMethodBeat.o(21162);
    }

    @Override
    public int init(KiwiLogConfig config, boolean isApkTest, String rootDir, int slotLen, XLogMode mode) {
        AppMethodBeat.i(21175);
        int res = XLog.init(config);
        LogHelper.info(XLOG_TAG, "xlog init = ", res, ",mode=", KiwiLog.getInstance().getWorkMode());
        initialized = res == 0;

        // Test mode and the placeholder are set whatever init returned.
        XLog.setApkTest(isApkTest);
        XLog.createPlaceHolder(rootDir, slotLen);

        AppMethodBeat.o(21175);
        return res;
    }

    @Override
    public int snapshot(String tag, int bits) {
        AppMethodBeat.i(21206);
        int res = XLog.snapshot(tag, bits);
        AppMethodBeat.o(21206);
        return res;
    }

    @Override
    public void writeEntry(int level, int pid, int threadId, String tag, String message) {
        AppMethodBeat.i(21235);
        XLog.write1(level, pid, threadId, tag, message);
        AppMethodBeat.o(21235);
    }

    @Override
    public void release() {
        AppMethodBeat.i(21191);
        if (isInit()) {
            // The flag is cleared first so that guarded calls stop reaching XLog from release
            // onwards.
            initialized = false;
            XLog.release();
        }
        AppMethodBeat.o(21191);
    }

    @Override
    public void snapErrorCallback(int type, String tag, KiwiLogStream errorLog) {
        AppMethodBeat.i(21270);
        LogHelper.info(XLOG_TAG, "snapErrorCallback ", type);
        ErrorType errorType;
        try {
            // Codes with no matching ErrorType are logged and dropped; any throwable from the
            // lookup or the handling is caught and logged so it does not leave the callback.
            errorType = ErrorType.getByType(type);
            if (errorType == null) {
                LogHelper.error(XLOG_TAG, "unknown errortype ", type);
                AppMethodBeat.o(21270);
                return;
            }

            errorManager.handleError(errorType, tag, errorLog);
        } catch (Throwable e) {
            LogHelper.error(XLOG_TAG, e.getMessage());
        }
        AppMethodBeat.o(21270);
    }

    @Override
    public void sync() {
        AppMethodBeat.i(21257);
        if (isInit()) {
            XLog.sync();
        }
        AppMethodBeat.o(21257);
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public String getLog(long size) {
        AppMethodBeat.i(21201);
        if (!isInit()) {
            AppMethodBeat.o(21201);
            // When not initialised, a fixed message is returned instead of log content; a size
            // that is too small returns an empty string instead.
            return "not init or init failed";
        }
        // base64 length = 4/3 byte length
        long byteLength = (long) Math.floor(size * 1.0F / 4 * 3);
        StringBuilder builder = new StringBuilder();
        builder.append("XLOG_GETLOG_START\n");
        // The budget above turns the allowed characters into raw bytes at 3 bytes per 4 Base64
        // characters. Here it reserves the 18-character start marker plus 16 for the newline and
        // end marker. Example: size 1000 gives 750 bytes, minus 34 leaves 716, which encode to 956
        // characters, 990 in all with the markers; size 40 gives 30 - 34 < 0 and returns empty.
        byteLength = byteLength - builder.length() - 16;
        if (byteLength <= 0) {
            LogHelper.error(XLOG_TAG, "getLog size not enough");
            AppMethodBeat.o(21201);
            return "";
        }
        byte[] data = XLog.getLog((int) byteLength);
        LogHelper.info(XLOG_TAG, "getLog,size=", byteLength, ",logLength=", (data == null) ? "null" : data.length);
        // NO_WRAP keeps the Base64 on one line between the markers; a null result from XLog gives
        // an empty string.
        String res = data != null ? builder.append(Base64.encodeToString(data, Base64.NO_WRAP)).append("\nXLOG_GETLOG_END").toString() : "";
        AppMethodBeat.o(21201);
        return res;
    }

    @Override
    public void snapshotCrash(String marker, int count) {
        AppMethodBeat.i(21219);
        if (isInit()) {
            XLog.snapshotCrash(marker, count);
        }
        AppMethodBeat.o(21219);
    }

    @Override
    public void write(int pri, String tag, String msg) {
        AppMethodBeat.i(21226);
        XLog.write(pri, tag, msg);
        AppMethodBeat.o(21226);
    }

    @Override
    public void writeBytes(byte[] msg, int size) {
        AppMethodBeat.i(21242);
        if (!isInit()) {
            AppMethodBeat.o(21242);
            return;
        }
        XLog.writeByte(msg, size);
        AppMethodBeat.o(21242);
    }

    @Override
    public void accessForTest(String type) {
        AppMethodBeat.i(21250);
        if (!isInit()) {
            AppMethodBeat.o(21250);
            return;
        }
        XLog.accessForTest(type);
        AppMethodBeat.o(21250);
    }

    @Override
    public void snapError(ErrorType errorType, String tag) {
        AppMethodBeat.i(21264);
        if (!isInit()) {
            LogHelper.error(XLOG_TAG, "logrecord not init,return");
            AppMethodBeat.o(21264);
            return;
        }
        // The snapshot size is at least 100 KiB: a per-type size of 50 KiB or less, such as 20
        // KiB, is raised to 100 KiB, while 200 KiB is passed through unchanged.
        int errorSize = errorType.getSingleFileByteSize();
        // This object is passed as the XLogSnapErrorListener for the snapshot.
        XLog.snapError(errorType.getType(),
                tag,
                errorSize <= 50 * 1024 ? 100 * 1024 : errorSize,
                false,
                this);
        AppMethodBeat.o(21264);
    }
}

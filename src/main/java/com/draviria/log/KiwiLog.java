/*
 * Exposes a native logging library to Java through one shared instance. The static initializer
 * loads the "xlog" library once and records success in isSoLoad. Each public method checks that
 * flag and then calls a private retry_ helper that invokes the matching native method. Public
 * methods catch every Throwable from the native side. int and Integer calls then return
 * ERROR_SO_NOT_LOAD or ERROR_METHOD_EXCEPTION, byte[] calls return the bytes of an error text,
 * object calls return null, and void calls return silently. Settings come in as a KiwiLogConfig
 * passed to init, and log data comes back either as a byte array or as a KiwiLogStream handle.
 */
package com.draviria.log;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class KiwiLog {

    /**
     * -1000 means the native library never loaded, so no native code ran. -1001 means the native
     * call was reached but threw, even after the retry.
     */
    public static final int ERROR_SO_NOT_LOAD = -1000;
    public static final int ERROR_METHOD_EXCEPTION = -1001;

    private KiwiLog() {
    }

    /**
     * The constructor is private, so SingleTon is the only place an instance is created. JVM class
     * initialization builds it exactly once on first access, with no explicit locking.
     */
    public static KiwiLog getInstance() {
        AppMethodBeat.i(22321);
        KiwiLog kiwiLog = SingleTon.INSTANCE;
        AppMethodBeat.o(22321);
        return kiwiLog;
    }

    /**
     * Becomes true only when loadLibrary returns normally and stays false if it throws. Every
     * wrapper except closeLogServer reads it before touching a native method.
     */
    public static boolean isSoLoad;

    static {
        AppMethodBeat.i(22614);
        // Runs once when KiwiLog is first initialized. A Throwable such as UnsatisfiedLinkError is
        // caught and printed, so class loading still succeeds and the wrappers fall back to their
        // error results.
        try {
            System.loadLibrary("xlog");
            isSoLoad = true;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(22614);
    }

    public boolean isSoLoad() {
        return isSoLoad;
    }

    /**
     * The holder's static initializer builds the instance. Because the class is public, reading
     * SingleTon.INSTANCE directly also triggers that creation.
     */
    public static class SingleTon {
        public static final KiwiLog INSTANCE;

        static {
            AppMethodBeat.i(19527);
            INSTANCE = new KiwiLog();
            AppMethodBeat.o(19527);
        }
    }

    /**
     * These are the native methods backed by the library loaded above. The public API calls each
     * one only through its retry_ helper, never directly.
     */
    private native int init_(KiwiLogConfig config);

    private native int release_();

    private native int getVersion_();

    private native int getWorkMode_();

    private native int write1_(int level, int level2, int line, String tage, String log);

    private native int write_(int level, String tage, String log);

    private native byte[] getLog_(int len, boolean copy);

    private native KiwiLogStream getLogStream_(int len, boolean copy);

    private native int writeByte_(byte[] data, int level);

    private native int snapshot_(String output, int len);

    private native int snapshot_callback_(String output, int len, boolean debug, KiwiLogSnapShotCallback callback);

    private native void sync_();

    private native void closeLogServer_();

    private native int openLogServer_(int port, KiwiLogLogcatCallback callback);

    private native boolean isWriteToLogcat_();

    private native void writeToLogcat_(boolean enable);

    private native byte[] getHeader_();

    private native byte[] formatAnotherData_(byte[] anotherData, int anotherDataLen);

    private native int getLogFromFile_(String fileName, int beginTime, byte[] otherData, KiwiLogFileDataStream stream);

    /**
     * Returns -1000 without touching cfg when the library is missing. Otherwise it passes the
     * native init result through unchanged. A null cfg is handed to native code as is.
     */
    public int init(KiwiLogConfig cfg) {
        AppMethodBeat.i(22656);
        if (!isSoLoad) {
            AppMethodBeat.o(22656);
            return ERROR_SO_NOT_LOAD;
        }
        int ret;
        try {
            // getInstance() resolves to the same object as this, since the private constructor
            // allows only the singleton.
            ret = getInstance().retry_init_(cfg);
        } catch (Throwable e) {
            ret = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22656);
        return ret;
    }

    /**
     * Like init, this reads the isSoLoad field directly rather than through the accessor; both
     * give the same value.
     */
    public int release() {
        AppMethodBeat.i(22671);
        if (!isSoLoad) {
            AppMethodBeat.o(22671);
            return ERROR_SO_NOT_LOAD;
        }
        int ret;
        try {
            ret = retry_release_();
        } catch (Throwable e) {
            ret = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22671);
        return ret;
    }

    /**
     * Returns a boxed Integer, so the two error constants share the return channel with the real
     * version. A caller must compare against -1000 and -1001 to tell an error from a version.
     */
    public Integer getVersion() {
        AppMethodBeat.i(22641);
        if (!isSoLoad()) {
            Integer notLoaded = ERROR_SO_NOT_LOAD;
            AppMethodBeat.o(22641);
            return notLoaded;
        }
        Integer version;
        try {
            version = retry_getVersion_();
        } catch (Throwable e) {
            version = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22641);
        return version;
    }

    /**
     * size and remove are forwarded, in that order, to the native len and copy parameters. On a
     * missing library the result is the bytes of a fixed message, and on a native failure it is
     * the bytes of the exception text. Callers therefore cannot tell log data from error text by
     * type.
     */
    public byte[] getLog(int size, boolean remove) {
        AppMethodBeat.i(22684);
        if (!isSoLoad()) {
            byte[] bytes = "kiwilog so load failed!".getBytes();
            AppMethodBeat.o(22684);
            return bytes;
        }
        byte[] log_;
        try {
            log_ = retry_getLog_(size, remove);
        } catch (Throwable e) {
            String message;
            byte[] errorBytes;
            // Falls back to toString when the message is null. An exception with no message then
            // yields just its class name, for example "java.lang.OutOfMemoryError".
            if (e.getMessage() == null) {
                message = e.toString();
            } else {
                message = e.getMessage();
            }
            // getBytes encodes with the platform default charset.
            errorBytes = message.getBytes();
            AppMethodBeat.o(22684);
            return errorBytes;
        }
        AppMethodBeat.o(22684);
        return log_;
    }

    /**
     * Returns a handle to native log data instead of a copy, or null when the library is missing
     * or the call throws. The caller owns the stream and must call its release.
     * KiwiLogStreamUtils.writeDataToStream does this by default.
     */
    public KiwiLogStream getLogStream(int size, boolean remove) {
        AppMethodBeat.i(22698);
        if (!isSoLoad()) {
            AppMethodBeat.o(22698);
            return null;
        }
        KiwiLogStream logStream_;
        try {
            logStream_ = retry_getLogStream_(size, remove);
        } catch (Throwable e) {
            logStream_ = null;
        }
        AppMethodBeat.o(22698);
        return logStream_;
    }

    public int write(int level, String tag, String msg) {
        AppMethodBeat.i(22709);
        if (!isSoLoad()) {
            AppMethodBeat.o(22709);
            return ERROR_SO_NOT_LOAD;
        }
        int ret;
        try {
            ret = retry_write_(level, tag, msg);
        } catch (Throwable e) {
            ret = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22709);
        return ret;
    }

    /**
     * Unlike write, this takes two extra ints. All five values are forwarded positionally to
     * write1_ without change.
     */
    public int write1(int level, int ride, int pid, String tag, String msg) {
        AppMethodBeat.i(22723);
        if (!isSoLoad()) {
            AppMethodBeat.o(22723);
            return ERROR_SO_NOT_LOAD;
        }
        int ret;
        try {
            ret = retry_write1_(level, ride, pid, tag, msg);
        } catch (Throwable e) {
            ret = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22723);
        return ret;
    }

    /**
     * Joins a directory and a file name, inserting "/" only when path does not already end with
     * one. For example, "/data/logs" with "a.log" gives "/data/logs/a.log", and "/data/logs/" with
     * "a.log" gives the same result. A null or empty part returns -2 before any joining, so
     * endsWith never runs on null. count goes to the native len parameter.
     */
    public int snapshot(String path, String name, int count) {
        String suffix = "/";
        AppMethodBeat.i(22753);
        if (!isSoLoad()) {
            AppMethodBeat.o(22753);
            return ERROR_SO_NOT_LOAD;
        }
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            AppMethodBeat.o(22753);
            return -2;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(path);
        sb.append(path.endsWith("/") ? "" : suffix);
        sb.append(name);
        String logfile = sb.toString();
        int ret;
        try {
            ret = retry_snapshot_(logfile, count);
        } catch (Throwable e) {
            ret = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22753);
        return ret;
    }

    /**
     * Takes a ready path, so only emptiness is checked. maxSize goes unchanged to the native len
     * parameter.
     */
    public int snapshot(String logfile, int maxSize) {
        AppMethodBeat.i(22765);
        if (!isSoLoad()) {
            AppMethodBeat.o(22765);
            return ERROR_SO_NOT_LOAD;
        }
        if (TextUtils.isEmpty(logfile)) {
            AppMethodBeat.o(22765);
            return -2;
        }
        int ret;
        try {
            ret = retry_snapshot_(logfile, maxSize);
        } catch (Throwable e) {
            ret = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22765);
        return ret;
    }

    /**
     * Unlike both snapshot overloads, this does no empty-path check, so a null or empty logfile
     * reaches native code. The delete flag is passed in the position the native declaration names
     * debug.
     */
    public int snapshotCallback(String logfile, int maxSize, boolean delete, KiwiLogSnapShotCallback logSnapShotCallback) {
        AppMethodBeat.i(22778);
        if (!isSoLoad()) {
            AppMethodBeat.o(22778);
            return ERROR_SO_NOT_LOAD;
        }
        int retry_snapshot_callback_;
        try {
            retry_snapshot_callback_ = retry_snapshot_callback_(logfile, maxSize, delete, logSnapShotCallback);
        } catch (Throwable e) {
            retry_snapshot_callback_ = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22778);
        return retry_snapshot_callback_;
    }

    /**
     * Returns void, so a missing library and a native failure are both silent. Callers get no
     * signal whether the call took effect.
     */
    public void sync() {
        AppMethodBeat.i(22740);
        if (!isSoLoad()) {
            AppMethodBeat.o(22740);
            return;
        }
        try {
            retry_sync_();
        } catch (Throwable th) {
        }
        AppMethodBeat.o(22740);
    }

    /**
     * data is passed to native code as is, without a null or length check here.
     */
    public int writeByte(byte[] data, int level) {
        int retry_writeByte_;
        AppMethodBeat.i(22803);
        if (!isSoLoad()) {
            AppMethodBeat.o(22803);
            return ERROR_SO_NOT_LOAD;
        }
        try {
            retry_writeByte_ = retry_writeByte_(data, level);
        } catch (Throwable e) {
            retry_writeByte_ = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22803);
        return retry_writeByte_;
    }

    /**
     * Returns one of three values: true or false from native code, or null when the library is
     * missing or the call throws. Unboxing the result directly can therefore throw
     * NullPointerException.
     */
    public Boolean isWriteToLogcat() {
        AppMethodBeat.i(22828);
        if (!isSoLoad()) {
            AppMethodBeat.o(22828);
            return null;
        }
        Boolean writeToLogcat;
        try {
            writeToLogcat = retry_isWriteToLogcat_();
        } catch (Throwable e) {
            writeToLogcat = null;
        }
        AppMethodBeat.o(22828);
        return writeToLogcat;
    }

    /**
     * Like sync, any failure is ignored and the caller is not told.
     */
    public void writeToLogcat(boolean openLogcat) {
        AppMethodBeat.i(22817);
        if (!isSoLoad()) {
            AppMethodBeat.o(22817);
            return;
        }
        try {
            retry_writeToLogcat_(openLogcat);
        } catch (Throwable th) {
        }
        AppMethodBeat.o(22817);
    }

    /**
     * Uses the same error convention as getLog, but the missing-library text is "so not load"
     * instead of getLog's message. Callers that match on error text must handle both strings.
     */
    public byte[] getHeader() {
        AppMethodBeat.i(22843);
        if (!isSoLoad()) {
            byte[] bytes = "so not load".getBytes();
            AppMethodBeat.o(22843);
            return bytes;
        }
        byte[] header;
        try {
            header = retry_getHeader_();
        } catch (Throwable e) {
            byte[] errorBytes;
            if (e.getMessage() == null) {
                errorBytes = e.toString().getBytes();
            } else {
                errorBytes = e.getMessage().getBytes();
            }
            AppMethodBeat.o(22843);
            return errorBytes;
        }
        AppMethodBeat.o(22843);
        return header;
    }

    /**
     * len is forwarded separately from the array and is not compared with data.length here. Error
     * results follow the getHeader convention.
     */
    public byte[] formatAnotherData(byte[] data, int len) {
        AppMethodBeat.i(22855);
        if (!isSoLoad()) {
            byte[] bytes = "so not load".getBytes();
            AppMethodBeat.o(22855);
            return bytes;
        }
        byte[] formatted;
        try {
            formatted = retry_formatAnotherData_(data, len);
        } catch (Throwable e) {
            byte[] errorBytes;
            if (e.getMessage() == null) {
                errorBytes = e.toString().getBytes();
            } else {
                errorBytes = e.getMessage().getBytes();
            }
            AppMethodBeat.o(22855);
            return errorBytes;
        }
        AppMethodBeat.o(22855);
        return formatted;
    }

    /**
     * Hands the file name, start time and extra bytes to native code together with output. It
     * returns the native result or an error constant, and output is not null-checked here.
     */
    public int getLogFromFile(String fileName, int beginTime, byte[] otherData, KiwiLogFileDataStream output) {
        AppMethodBeat.i(22868);
        if (!isSoLoad()) {
            AppMethodBeat.o(22868);
            return ERROR_SO_NOT_LOAD;
        }
        int ret;
        try {
            ret = retry_getLogFromFile_(fileName, beginTime, otherData, output);
        } catch (Throwable e) {
            ret = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22868);
        return ret;
    }

    /**
     * Boxed like getVersion, so -1000 and -1001 share the channel with real work-mode values.
     */
    public Integer getWorkMode() {
        AppMethodBeat.i(22886);
        if (!isSoLoad()) {
            Integer notLoaded = ERROR_SO_NOT_LOAD;
            AppMethodBeat.o(22886);
            return notLoaded;
        }
        Integer workMode;
        try {
            workMode = retry_getWorkMode_();
        } catch (Throwable e) {
            workMode = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22886);
        return workMode;
    }

    public int openLogServer(int port, KiwiLogLogcatCallback callback) {
        AppMethodBeat.i(22902);
        if (!isSoLoad()) {
            AppMethodBeat.o(22902);
            return ERROR_SO_NOT_LOAD;
        }
        int retry_openLogServer;
        try {
            retry_openLogServer = retry_openLogServer_(port, callback);
        } catch (Throwable e) {
            retry_openLogServer = ERROR_METHOD_EXCEPTION;
        }
        AppMethodBeat.o(22902);
        return retry_openLogServer;
    }

    /**
     * This is the only wrapper that skips the isSoLoad check. With no library, the native call
     * raises UnsatisfiedLinkError, the retry raises it again, and the catch below discards it.
     */
    public void closeLogServer() {
        AppMethodBeat.i(22915);
        try {
            retry_closeLogServer_();
        } catch (Throwable th) {
        }
        AppMethodBeat.o(22915);
    }

    /**
     * Calls the native method and, on UnsatisfiedLinkError, calls it once more with the same
     * arguments and no delay. A second error propagates to the public wrapper, which catches it.
     * Every retry_ helper below follows this same pattern.
     */
    private int retry_init_(KiwiLogConfig config) {
        try {
            return init_(config);
        } catch (UnsatisfiedLinkError e) {
            return init_(config);
        }
    }

    private int retry_release_() {
        try {
            return release_();
        } catch (UnsatisfiedLinkError e) {
            return release_();
        }
    }

    private int retry_getVersion_() {
        try {
            return getVersion_();
        } catch (UnsatisfiedLinkError e) {
            return getVersion_();
        }
    }

    private int retry_getWorkMode_() {
        try {
            return getWorkMode_();
        } catch (UnsatisfiedLinkError e) {
            return getWorkMode_();
        }
    }

    private int retry_write1_(int level, int ride, int pid, String tage, String log) {
        try {
            return write1_(level, ride, pid, tage, log);
        } catch (UnsatisfiedLinkError e) {
            return write1_(level, ride, pid, tage, log);
        }
    }

    private int retry_write_(int level, String tage, String log) {
        try {
            return write_(level, tage, log);
        } catch (UnsatisfiedLinkError e) {
            return write_(level, tage, log);
        }
    }

    private byte[] retry_getLog_(int len, boolean copy) {
        try {
            return getLog_(len, copy);
        } catch (UnsatisfiedLinkError e) {
            return getLog_(len, copy);
        }
    }

    private KiwiLogStream retry_getLogStream_(int len, boolean copy) {
        try {
            return getLogStream_(len, copy);
        } catch (UnsatisfiedLinkError e) {
            return getLogStream_(len, copy);
        }
    }

    private int retry_writeByte_(byte[] data, int level) {
        try {
            return writeByte_(data, level);
        } catch (UnsatisfiedLinkError e) {
            return writeByte_(data, level);
        }
    }

    private int retry_snapshot_(String output, int len) {
        try {
            return snapshot_(output, len);
        } catch (UnsatisfiedLinkError e) {
            return snapshot_(output, len);
        }
    }

    private int retry_snapshot_callback_(String output, int len, boolean debug, KiwiLogSnapShotCallback callback) {
        try {
            return snapshot_callback_(output, len, debug, callback);
        } catch (UnsatisfiedLinkError e) {
            return snapshot_callback_(output, len, debug, callback);
        }
    }

    /**
     * In this void variant, a successful second call simply returns, since there is no result to
     * pass back.
     */
    private void retry_sync_() {
        try {
            sync_();
        } catch (UnsatisfiedLinkError e) {
            sync_();
        }
    }

    private void retry_closeLogServer_() {
        try {
            closeLogServer_();
        } catch (UnsatisfiedLinkError e) {
            closeLogServer_();
        }
    }

    private int retry_openLogServer_(int port, KiwiLogLogcatCallback callback) {
        try {
            return openLogServer_(port, callback);
        } catch (UnsatisfiedLinkError e) {
            return openLogServer_(port, callback);
        }
    }

    /**
     * isWriteToLogcat boxes this primitive result, which is how null can stand for failure there.
     */
    private boolean retry_isWriteToLogcat_() {
        try {
            return isWriteToLogcat_();
        } catch (UnsatisfiedLinkError e) {
            return isWriteToLogcat_();
        }
    }

    private void retry_writeToLogcat_(boolean enable) {
        try {
            writeToLogcat_(enable);
        } catch (UnsatisfiedLinkError e) {
            writeToLogcat_(enable);
        }
    }

    private byte[] retry_getHeader_() {
        try {
            return getHeader_();
        } catch (UnsatisfiedLinkError e) {
            return getHeader_();
        }
    }

    private byte[] retry_formatAnotherData_(byte[] anotherData, int anotherDataLen) {
        try {
            return formatAnotherData_(anotherData, anotherDataLen);
        } catch (UnsatisfiedLinkError e) {
            return formatAnotherData_(anotherData, anotherDataLen);
        }
    }

    private int retry_getLogFromFile_(String fileName, int beginTime, byte[] otherData, KiwiLogFileDataStream stream) {
        try {
            return getLogFromFile_(fileName, beginTime, otherData, stream);
        } catch (UnsatisfiedLinkError e) {
            return getLogFromFile_(fileName, beginTime, otherData, stream);
        }
    }
}

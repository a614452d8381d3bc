/*
 * Static logging facade that sends each call to one of two back ends: the KiwiLog singleton
 * (setup, reading and streaming logs, snapshots, the log server, sync) or native methods from the
 * "xlog" library (writing lines, debug and logcat flags, the monitor, error snaps). Native calls
 * go through retry_ wrappers that repeat the call once after an UnsatisfiedLinkError. The public
 * non-native methods catch most failures and return a fallback such as null, -1001 or nothing.
 * Those same methods, apart from the retry_ wrappers, wrap their work in AppMethodBeat.i and
 * AppMethodBeat.o calls with a matching id, calling o before each normal return. createPlaceHolder
 * and snapshotCrash work as a pair through the "<path>.placeholder" file.
 */
package com.norlelor.report.logs;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.draviria.log.KiwiLog;
import com.draviria.log.KiwiLogConfig;
import com.draviria.log.KiwiLogFileDataStream;
import com.draviria.log.KiwiLogLogcatCallback;
import com.draviria.log.KiwiLogStream;
import com.draviria.log.KiwiLogStreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class XLog
{
    /**
     * These values are the same as the android.util.Log priority numbers; d, e, i, v and w pass
     * the same numbers as literals, and ASSERT has no shortcut method.
     */
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;

    /**
     * Native entry points bound to the library loaded in the static block; if that load failed,
     * calling any of them throws UnsatisfiedLinkError, which the retry_ wrappers and public
     * callers absorb.
     */
    public static native void accessForTest_(String msg);

    public static native int getLogFromFile_(String basePath, int nType, byte[] outBuff, KiwiLogFileDataStream outLen);

    public static native int getWriteMode_();

    public static native void init_();

    public static native boolean isDebugOut_();

    public static native boolean isUseLogcat_();

    public static native int monitorStart_(int timeout, MonitorListener netListener);

    public static native void monitorStop_();

    public static native void setApkTest_(boolean isApkTest);

    public static native void setDebugOut_(boolean isDebugOut);

    public static native void setUseLogcat_(boolean isUseLogcat);

    public static native int snapError_(int type, String postfix, int length, boolean innerOnly, XLogSnapErrorListener listener);

    public static native void write1_(int level, int console, int format, String tag, String content);

    public static native void write_(int level, String tag, String content);

    static
    {
        AppMethodBeat.i(27750);
        try
        {
            // A load failure is swallowed so class initialisation still succeeds; the
            // KiwiLog-backed methods keep working and the native ones fail only when called.
            System.loadLibrary("xlog");
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27750);
    }

    public static void accessForTest(String sendData)
    {
        AppMethodBeat.i(27529);
        // A null or empty string returns before any native call is made.
        if (TextUtils.isEmpty(sendData))
        {
            AppMethodBeat.o(27529);
            return;
        }
        try
        {
            retry_accessForTest_(sendData);
            AppMethodBeat.o(27529);
            return;
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27529);
    }

    public static void closeLogServer()
    {
        AppMethodBeat.i(27466);
        KiwiLog.getInstance().closeLogServer();
        AppMethodBeat.o(27466);
    }

    public static byte[] compressAllData(byte[] data)
    {
        AppMethodBeat.i(27431);
        // Null or zero-length input yields the bytes of the literal "(null)" instead of calling
        // KiwiLog; for example, new byte[0] returns 6 bytes.
        if ((data == null) || (data.length <= 0))
        {
            byte[] nullBytes = "(null)".getBytes();
            AppMethodBeat.o(27431);
            return nullBytes;
        }
        try
        {
            // The whole array is formatted, because data.length is passed as the length.
            byte[] formatted = KiwiLog.getInstance().formatAnotherData(data, data.length);
            AppMethodBeat.o(27431);
            return formatted;
        }
        catch (Throwable t)
        {
            // On failure the caller gets the error text as bytes in place of formatted data;
            // toString is the fallback because getMessage may be null.
            String msg = t.getMessage() == null ? t.toString() : t.getMessage();
            byte[] retArray = msg.getBytes();
            AppMethodBeat.o(27431);
            return retArray;
        }
    }

    // Reserves disk space by creating a "<path>.placeholder" file of the given size.
    public static void createPlaceHolder(String path, int size)
    {
        AppMethodBeat.i(27517);
        // A null or empty path, or a size of 0 or less, creates no file.
        if ((TextUtils.isEmpty(path)) || (size <= 0))
        {
            AppMethodBeat.o(27517);
            return;
        }
        RandomAccessFile raf = null;
        File placeHolderFile = new File(path + ".placeholder");
        try
        {
            // The boolean from createNewFile is ignored, so an existing placeholder is reused and
            // setLength grows or truncates it to the new size.
            placeHolderFile.createNewFile();
            raf = new RandomAccessFile(placeHolderFile, "rw");

            // The file is sized to exactly size bytes; for example, 1048576 gives a 1 MiB file
            // without writing any data.
            raf.setLength(size);
        }
        catch (IOException ignored)
        {
        }
        finally
        {
            // raf is closed in finally so the handle is released even after an IOException, and a
            // failed close is ignored.
            if (raf != null) {
                try
                {
                    raf.close();
                }
                catch (IOException ignored) {}
            }
            AppMethodBeat.o(27517);
        }
    }

    public static void d(String tag, String content)
    {
        AppMethodBeat.i(27576);
        write(3, tag, content);
        AppMethodBeat.o(27576);
    }

    public static void e(String tag, String content)
    {
        AppMethodBeat.i(27580);
        write(6, tag, content);
        AppMethodBeat.o(27580);
    }

    public static byte[] getLog(int level)
    {
        AppMethodBeat.i(27436);
        // This one-argument form always asks for the whole log (isWhole = true).
        byte[] log = getLog(level, true);
        AppMethodBeat.o(27436);
        return log;
    }

    public static byte[] getLog(int level, boolean isWhole)
    {
        AppMethodBeat.i(27441);
        byte[] log = KiwiLog.getInstance().getLog(level, isWhole);
        AppMethodBeat.o(27441);
        return log;
    }

    public static int getLogFromFile(String basePath, int nType, byte[] outBuff, KiwiLogFileDataStream outLen)
    {
        AppMethodBeat.i(27501);
        // Worked case: if KiwiLog returns 5 and the native read then throws twice, the method
        // returns -1001; any other KiwiLog result is returned unchanged.
        int result = KiwiLog.getInstance().getLogFromFile(basePath, nType, outBuff, outLen);
        // Result 5 falls back to the native implementation
        if (5 == result)
        {
            // Preset so that a native failure caught below leaves -1001 as the result and not the
            // 5.
            result = -1001;
            try
            {
                result = retry_getLogFromFile_(basePath, nType, outBuff, outLen);
            }
            catch (Throwable t)
            {
            }
        }
        AppMethodBeat.o(27501);
        return result;
    }

    public static KiwiLogStream getLogStream(int level, boolean isWhole)
    {
        AppMethodBeat.i(27446);
        // A level of 0 or less returns null without asking KiwiLog, so callers must check for
        // null.
        if (level <= 0)
        {
            AppMethodBeat.o(27446);
            return null;
        }
        KiwiLogStream logStream = KiwiLog.getInstance().getLogStream(level, isWhole);
        AppMethodBeat.o(27446);
        return logStream;
    }

    public static Integer getWorkMode()
    {
        AppMethodBeat.i(27496);
        try
        {
            // Returns null on any failure, so a null result means the mode could not be read.
            Integer workMode = KiwiLog.getInstance().getWorkMode();
            AppMethodBeat.o(27496);
            return workMode;
        }
        catch (Throwable t)
        {
            AppMethodBeat.o(27496);
        }
        return null;
    }

    public static Integer getWriteMode()
    {
        AppMethodBeat.i(27487);
        try
        {
            // The native int is autoboxed; unlike the Boolean getters, failure gives -1001 rather
            // than null.
            Integer writeMode = retry_getWriteMode_();
            AppMethodBeat.o(27487);
            return writeMode;
        }
        catch (Throwable t)
        {
            AppMethodBeat.o(27487);
        }
        return -1001;
    }

    public static byte[] getXLogHeader()
    {
        AppMethodBeat.i(27344);
        byte[] header = KiwiLog.getInstance().getHeader();
        AppMethodBeat.o(27344);
        return header;
    }

    public static void i(String tag, String content)
    {
        AppMethodBeat.i(27592);
        write(4, tag, content);
        AppMethodBeat.o(27592);
    }

    public static int init(KiwiLogConfig config)
    {
        AppMethodBeat.i(27352);
        // KiwiLog is initialised before the native side, and its result is returned whatever the
        // native init does.
        int result = KiwiLog.getInstance().init(config);
        try
        {
            // retry_init_ makes a single attempt, so a link error reaches this catch and is
            // ignored.
            retry_init_();
            AppMethodBeat.o(27352);
            return result;
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27352);
        return result;
    }

    public static Boolean isDebugOut()
    {
        AppMethodBeat.i(27398);
        try
        {
            Boolean debugOut = retry_isDebugOut_();
            AppMethodBeat.o(27398);
            return debugOut;
        }
        catch (Throwable t)
        {
            AppMethodBeat.o(27398);
        }
        return null;
    }

    public static Boolean isEnableLogcat()
    {
        AppMethodBeat.i(27412);
        try
        {
            // KiwiLog's own logcat flag, which is separate from the native flag read by
            // isUseLogcat.
            Boolean writeToLogcat = KiwiLog.getInstance().isWriteToLogcat();
            AppMethodBeat.o(27412);
            return writeToLogcat;
        }
        catch (Throwable t)
        {
            AppMethodBeat.o(27412);
        }
        return null;
    }

    public static Boolean isUseLogcat()
    {
        AppMethodBeat.i(27483);
        try
        {
            Boolean useLogcat = retry_isUseLogcat_();
            AppMethodBeat.o(27483);
            return useLogcat;
        }
        catch (Throwable t)
        {
            AppMethodBeat.o(27483);
        }
        return null;
    }

    public static int monitorStart(int timeout, MonitorListener netListener)
    {
        AppMethodBeat.i(27551);
        try
        {
            // A native failure is caught and reported as -1001.
            int result =  retry_monitorStart_(timeout, netListener);
            AppMethodBeat.o(27551);
            return result;
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27551);
        return -1001;
    }

    public static void monitorStop()
    {
        AppMethodBeat.i(27561);
        try
        {
            retry_monitorStop_();
            AppMethodBeat.o(27561);
            return;
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27561);
    }

    public static int openLogServer(int port, KiwiLogLogcatCallback callback)
    {
        AppMethodBeat.i(27459);
        // Result comes straight from KiwiLog; no exception is caught here.
        int result = KiwiLog.getInstance().openLogServer(port, callback);
        AppMethodBeat.o(27459);
        return result;
    }

    public static void release()
    {
        AppMethodBeat.i(27366);
        KiwiLog.getInstance().release();
        AppMethodBeat.o(27366);
    }

    // The retry_ wrappers call the native method a second time if the first call fails to link.
    public static void retry_accessForTest_(String msg)
    {
        // The second call is outside any try, so a repeated UnsatisfiedLinkError propagates to the
        // public caller, which catches Throwable.
        try
        {
            accessForTest_(msg);
            return;
        }
        catch (UnsatisfiedLinkError ule)
        {
            // Second attempt after a link failure; unlike the other wrappers, it sits inside the
            // catch block, but it also propagates a second error.
            accessForTest_(msg);
        }
    }

    public static int retry_getLogFromFile_(String basePath, int nType, byte[] outBuff, KiwiLogFileDataStream outLen)
    {
        try
        {
            int result = getLogFromFile_(basePath, nType, outBuff, outLen);
            return result;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        // Reached only after the first attempt threw UnsatisfiedLinkError.
        return getLogFromFile_(basePath, nType, outBuff, outLen);
    }

    public static int retry_getWriteMode_()
    {
        try
        {
            int result = getWriteMode_();
            return result;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        return getWriteMode_();
    }

    public static void retry_init_()
    {
        // One attempt only; init catches any error.
        init_();
    }

    public static boolean retry_isDebugOut_()
    {
        try
        {
            boolean result = isDebugOut_();
            return result;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        return isDebugOut_();
    }

    public static boolean retry_isUseLogcat_()
    {
        try
        {
            boolean result = isUseLogcat_();
            return result;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        return isUseLogcat_();
    }

    public static int retry_monitorStart_(int timeout, MonitorListener netListener)
    {
        try
        {
            int result = monitorStart_(timeout, netListener);
            return result;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        return monitorStart_(timeout, netListener);
    }

    public static void retry_monitorStop_()
    {
        // One attempt only; monitorStop catches any error.
        monitorStop_();
    }

    public static void retry_setApkTest_(boolean isApkTest)
    {
        try
        {
            setApkTest_(isApkTest);
            return;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        setApkTest_(isApkTest);
    }

    public static void retry_setDebugOut_(boolean isDebugOut)
    {
        try
        {
            setDebugOut_(isDebugOut);
            return;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        setDebugOut_(isDebugOut);
    }

    public static void retry_setUseLogcat_(boolean isUseLogcat)
    {
        try
        {
            setUseLogcat_(isUseLogcat);
            return;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        setUseLogcat_(isUseLogcat);
    }

    public static int retry_snapError_(int type, String postfix, int length, boolean innerOnly, XLogSnapErrorListener listener)
    {
        try
        {
            int result = snapError_(type, postfix, length, innerOnly, listener);
            return result;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        return snapError_(type, postfix, length, innerOnly, listener);
    }

    public static void retry_write1_(int level, int console, int format, String tag, String content)
    {
        try
        {
            write1_(level, console, format, tag, content);
            return;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        write1_(level, console, format, tag, content);
    }

    public static void retry_write_(int level, String tag, String content)
    {
        try
        {
            write_(level, tag, content);
            return;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        write_(level, tag, content);
    }

    public static void setApkTest(boolean isApkTest)
    {
        AppMethodBeat.i(27423);
        try
        {
            // Any error, including a second link failure from the wrapper, is swallowed.
            retry_setApkTest_(isApkTest);
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27423);
    }

    public static void setDebugOut(boolean isDebugOut)
    {
        AppMethodBeat.i(27391);
        try
        {
            retry_setDebugOut_(isDebugOut);
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27391);
    }

    public static void setEnableLogcat(boolean enable)
    {
        AppMethodBeat.i(27406);
        try
        {
            // KiwiLog's flag is set first; the native use-logcat value is then read and passed
            // back through setUseLogcat, and neither step uses enable for the native side.
            KiwiLog.getInstance().writeToLogcat(enable);
            setUseLogcat(retry_isUseLogcat_());
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27406);
    }

    public static void setUseLogcat(boolean isUseLogcat)
    {
        AppMethodBeat.i(27474);
        try
        {
            // Errors are ignored, so a failed update leaves the native flag as it was.
            retry_setUseLogcat_(isUseLogcat);
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27474);
    }

    public static void sync()
    {
        AppMethodBeat.i(27453);
        // Not wrapped in try, so an exception from KiwiLog reaches the caller.
        KiwiLog.getInstance().sync();
        AppMethodBeat.o(27453);
    }

    public static void v(String tag, String content)
    {
        AppMethodBeat.i(27565);
        write(2, tag, content);
        AppMethodBeat.o(27565);
    }

    public static void w(String tag, String content)
    {
        AppMethodBeat.i(27587);
        write(5, tag, content);
        AppMethodBeat.o(27587);
    }

    public static void write(int level, String tag, String content)
    {
        AppMethodBeat.i(27534);
        try
        {
            // Errors from the native write are swallowed, so a logging call does not throw into
            // the caller because of the native side.
            retry_write_(level, tag, content);
            AppMethodBeat.o(27534);
            return;
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27534);
    }

    public static void write1(int level, int console, int format, String tag, String content)
    {
        AppMethodBeat.i(27546);
        try
        {
            // console and format are passed to the native side unchanged; the Java code gives them
            // no meaning.
            retry_write1_(level, console, format, tag, content);
            AppMethodBeat.o(27546);
            return;
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27546);
    }

    public static void writeByte(byte[] data, int length)
    {
        AppMethodBeat.i(27357);
        // length is passed as given, with no check against data.length.
        KiwiLog.getInstance().writeByte(data, length);
        AppMethodBeat.o(27357);
    }

    public static void snapError(int type, String postfix, int length, boolean innerOnly, XLogSnapErrorListener listener)
    {
        AppMethodBeat.i(27417);
        try
        {
            // The native result code is discarded, so callers cannot tell whether the snap
            // succeeded.
            retry_snapError_(type, postfix, length, innerOnly, listener);
            AppMethodBeat.o(27417);
            return;
        }
        catch (Throwable t)
        {
        }
        AppMethodBeat.o(27417);
    }

    public static int snapshot(String path, int size)
    {
        AppMethodBeat.i(27386);
        // KiwiLog's result is returned as is, with no fallback or catch.
        int result = KiwiLog.getInstance().snapshot(path, size);
        AppMethodBeat.o(27386);
        return result;
    }

    public static void snapshotCrash(String path)
    {
        AppMethodBeat.i(27372);
        // The default size of 1048576 is 1024 × 1024, the same size a caller might reserve with
        // createPlaceHolder.
        snapshotCrash(path, 1048576);
        AppMethodBeat.o(27372);
    }

    public static void snapshotCrash(String path, int size)
    {
        AppMethodBeat.i(27380);
        // Uses the same "<path>.placeholder" name that createPlaceHolder creates, which is what
        // links the two methods.
        File placeHolderFile = new File(path + ".placeholder");
        KiwiLogStream logStream = null;
        FileOutputStream fos = null;
        // Reuse the space reserved by createPlaceHolder
        if (placeHolderFile.exists()) {
            // The result of renameTo is ignored; the FileOutputStream opened below truncates the
            // file at path before the log data is written.
            placeHolderFile.renameTo(new File(path));
        }
        try
        {
            // size is passed as the first argument of KiwiLog's getLogStream, with isWhole true;
            // the public getLogStream rejects values of 0 or less, but this call does not check.
            logStream = KiwiLog.getInstance().getLogStream(size, true);
            fos = new FileOutputStream(path);
            KiwiLogStreamUtils.writeDataToStream(logStream, fos, false);
            fos.flush();
        }
        catch (Throwable t)
        {
            // On any failure, whatever was opened is closed or released, and the method returns
            // without rethrowing.
            if (fos != null) {
                try
                {
                    fos.close();
                }
                catch (IOException e) {}
            }
            if (logStream != null) {
                logStream.release();
            }
            AppMethodBeat.o(27380);
            return;
        }
        try
        {
            // On the normal path the stream is closed after the flush; a close error is ignored.
            fos.close();
        }
        catch (IOException e) {}
        // Release is skipped only when KiwiLog gave back no stream.
        if (logStream == null)
        {
            AppMethodBeat.o(27380);
            return;
        }
        logStream.release();
        AppMethodBeat.o(27380);
    }
}

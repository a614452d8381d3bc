package stubs.xlog;

import android.os.Process;

import com.draviria.log.KiwiLogFileDataStream;
import com.draviria.log.KiwiLogStream;
import com.norlelor.report.logs.MonitorListener;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.logs.XLogSnapErrorListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for XLog's own natives in libxlog: writes go to the log file of XlogFile, the logcat
 * and debug flags are kept, and snapError hands the listener a stream of the newest bytes of the
 * log (the size asked for), as the library snaps it for a business error. The stand-in has no
 * network monitor: monitorStart fails (-1).
 */
@Implements(XLog.class)
public class ShadowXLog {
    @Implementation
    protected static void accessForTest_(String msg) {
        XlogFile.write(XLog.INFO, Process.myPid(), Process.myTid(), "accessForTest", msg);
    }

    @Implementation
    protected static int getLogFromFile_(String basePath, int nType, byte[] outBuff, KiwiLogFileDataStream stream) {
        return new ShadowKiwiLog().getLogFromFile_(basePath, nType, outBuff, stream);
    }

    @Implementation
    protected static int getWriteMode_() {
        return XlogFile.workMode();
    }

    @Implementation
    protected static boolean isDebugOut_() {
        return XlogFile.debugOut;
    }

    @Implementation
    protected static void setDebugOut_(boolean isDebugOut) {
        XlogFile.debugOut = isDebugOut;
    }

    @Implementation
    protected static boolean isUseLogcat_() {
        return XlogFile.useLogcat;
    }

    @Implementation
    protected static void setUseLogcat_(boolean isUseLogcat) {
        XlogFile.useLogcat = isUseLogcat;
    }

    @Implementation
    protected static int monitorStart_(int timeout, MonitorListener netListener) {
        return -1;
    }

    @Implementation
    protected static int snapError_(int type, String postfix, int length, boolean innerOnly, XLogSnapErrorListener listener) {
        byte[] data = XlogFile.tail(length);
        if (listener != null) {
            listener.snapErrorCallback(type, postfix, new KiwiLogStream(XlogFile.openStream(data), data.length));
        }
        return 0;
    }

    @Implementation
    protected static void write1_(int level, int pid, int tid, String tag, String content) {
        XlogFile.write(level, pid, tid, tag, content);
    }

    @Implementation
    protected static void write_(int level, String tag, String content) {
        XlogFile.write(level, Process.myPid(), Process.myTid(), tag, content);
    }
}

/*
 * Robolectric shadow methods for KiwiLog that pass log writes, reads, snapshots and streams to the
 * static state in XlogFile. getVersion_ always gives 1, and sync_ does nothing. The log server is
 * one loopback ServerSocket held in a static field: a second open returns 0 and ignores its port
 * and callback. Its daemon thread serves clients one at a time, copying the callback's reads to
 * each until read returns 0 or less.
 */
package stubs.xlog;

import android.os.Process;

import com.draviria.log.KiwiLog;
import com.draviria.log.KiwiLogConfig;
import com.draviria.log.KiwiLogFileDataStream;
import com.draviria.log.KiwiLogLogcatCallback;
import com.draviria.log.KiwiLogSnapShotCallback;
import com.draviria.log.KiwiLogStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for KiwiLog's natives in libxlog (the library can't be had; KiwiLog's own
 * System.loadLibrary is a no-op under Robolectric, so it counts as loaded): the log file of
 * XlogFile, and the log server, which serves on the loopback port what the logcat callback reads
 * to each client that connects, until the callback ends.
 */
@Implements(KiwiLog.class)
public class ShadowKiwiLog {
    private static ServerSocket logServer;

    @Implementation
    protected int init_(KiwiLogConfig config) {
        return XlogFile.init(config);
    }

    @Implementation
    protected int release_() {
        return XlogFile.release();
    }

    @Implementation
    protected int getVersion_() {
        return 1;
    }

    @Implementation
    protected int getWorkMode_() {
        return XlogFile.workMode();
    }

    @Implementation
    protected int write1_(int level, int pid, int tid, String tag, String log) {
        return XlogFile.write(level, pid, tid, tag, log);
    }

    @Implementation
    protected int write_(int level, String tag, String log) {
        return XlogFile.write(level, Process.myPid(), Process.myTid(), tag, log);
    }

    @Implementation
    protected byte[] getLog_(int len, boolean copy) {
        return XlogFile.tail(len);
    }

    @Implementation
    protected KiwiLogStream getLogStream_(int len, boolean copy) {
        byte[] data = XlogFile.tail(len);
        return new KiwiLogStream(XlogFile.openStream(data), data.length);
    }

    @Implementation
    protected int writeByte_(byte[] data, int length) {
        return XlogFile.append(data, length);
    }

    @Implementation
    protected int snapshot_(String output, int len) {
        return XlogFile.snapshot(output, len);
    }

    @Implementation
    protected int snapshot_callback_(String output, int len, boolean debug, KiwiLogSnapShotCallback callback) {
        int result = XlogFile.snapshot(output, len);
        if (callback != null) {
            callback.onSnapShot(output, result);
        }
        return result;
    }

    @Implementation
    protected void sync_() {
        // every write reaches the file at once
    }

    @Implementation
    protected int openLogServer_(int port, final KiwiLogLogcatCallback callback) {
        synchronized (ShadowKiwiLog.class) {
            if (logServer != null) {
                return 0;
            }
            try {
                logServer = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                return -1;
            }
            final ServerSocket server = logServer;
            Thread thread = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket client = server.accept(); OutputStream out = client.getOutputStream()) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = callback.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            out.flush();
                        }
                    } catch (IOException e) {
                        // the client left or the server closed
                    }
                }
            }, "xlog-log-server");
            thread.setDaemon(true);
            thread.start();
            return 0;
        }
    }

    @Implementation
    protected void closeLogServer_() {
        synchronized (ShadowKiwiLog.class) {
            if (logServer != null) {
                try {
                    logServer.close();
                } catch (IOException ignore) {
                }
                logServer = null;
            }
        }
    }

    @Implementation
    protected boolean isWriteToLogcat_() {
        return XlogFile.writeToLogcat;
    }

    @Implementation
    protected void writeToLogcat_(boolean enable) {
        XlogFile.writeToLogcat = enable;
    }

    @Implementation
    protected byte[] getHeader_() {
        return XlogFile.header();
    }

    @Implementation
    protected byte[] formatAnotherData_(byte[] data, int len) {
        byte[] out = new byte[Math.max(0, Math.min(len, data.length))];
        System.arraycopy(data, 0, out, 0, out.length);
        return out;
    }

    @Implementation
    protected int getLogFromFile_(String fileName, int beginTime, byte[] otherData, KiwiLogFileDataStream stream) {
        byte[] data = XlogFile.readFile(fileName);
        if (data == null) {
            return -1;
        }
        try {
            byte[] header = XlogFile.header();
            stream.headData(header, header.length);
            stream.contentData(data, data.length);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}

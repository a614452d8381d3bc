package app.xlog.logcat;

import android.content.Intent;

import app.log.LogHelper;
import app.logcat.LogcatReader;

import com.draviria.log.KiwiLogLogcatCallback;
import com.norlelor.report.logs.XLog;

import java.io.IOException;

/**
 * Serves this app's logcat through xlog's log server on the port the debug broadcast names
 * ("port", default DEFAULT_PORT). Without the native library openLogServer fails and the reader
 * is closed again.
 */
public class LogcatServer implements KiwiLogLogcatCallback {
    public static final int DEFAULT_PORT = 8127;
    private LogcatReader reader;

    public synchronized void start(Intent data) {
        int port = data == null ? DEFAULT_PORT : data.getIntExtra("port", DEFAULT_PORT);
        if (reader == null) {
            try {
                reader = new LogcatReader();
            } catch (IOException e) {
                LogHelper.error("LogcatServer", "logcat start failed ", e.getMessage());
                return;
            }
        }
        int result = XLog.openLogServer(port, this);
        LogHelper.info("LogcatServer", "openLogServer port=", port, " result=", result);
        if (result != 0) {
            stop();
        }
    }

    public synchronized void stop() {
        XLog.closeLogServer();
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    @Override
    public int read(byte[] buffer) {
        LogcatReader current = reader;
        if (current == null) {
            return -1;
        }
        try {
            return current.read(buffer);
        } catch (IOException e) {
            return -1;
        }
    }
}

package stubs.xlog;

import android.util.Log;

import com.draviria.log.KiwiLogConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native xlog library (libxlog, a device part that can't be had): the state its
 * Robolectric shadows (ShadowKiwiLog, ShadowXLog, ShadowKiwiLogStream) share. init opens the log
 * file the config names (the temp file, or "xlog.log" in the disk folder); every write appends a
 * plain text line "MM-dd HH:mm:ss.SSS pid tid L tag: message" (no compression: the header is a
 * text line and "compressed" data is the data itself); past the configured size the file keeps its
 * newer half. Reads, snapshots and snapped errors take the newest bytes of the file; a log stream
 * is such a copy kept under a handle until released.
 */
public final class XlogFile {
    private static File file;
    private static int maxSize;
    private static int workMode;
    static volatile boolean writeToLogcat;
    static volatile boolean useLogcat;
    static volatile boolean debugOut;
    private static final Map<Long, byte[]> streams = new ConcurrentHashMap<>();
    private static final Map<Long, Integer> positions = new ConcurrentHashMap<>();
    private static final AtomicLong handles = new AtomicLong(1);

    private XlogFile() {
    }

    /** The log file in use, or null before init. */
    public static synchronized File file() {
        return file;
    }

    static synchronized int init(KiwiLogConfig config) {
        String path = config.tempFile != null && !config.tempFile.isEmpty() ? config.tempFile
            : config.diskPath == null || config.diskPath.isEmpty() ? null : config.diskPath + "/xlog.log";
        if (path == null) {
            return -2;
        }
        File f = new File(path);
        if (f.getParentFile() != null && !f.getParentFile().exists() && !f.getParentFile().mkdirs()) {
            return -3;
        }
        file = f;
        maxSize = config.useCompress && config.totalFileSize > 0 ? config.totalFileSize : config.singleFileSize;
        workMode = !config.useCompress ? 0 : config.diskPath == null || config.diskPath.isEmpty() ? 1 : 2;
        writeToLogcat = config.writeLogToLogcat;
        return 0;
    }

    static synchronized int release() {
        file = null;
        return 0;
    }

    static int workMode() {
        return workMode;
    }

    static int write(int level, int pid, int tid, String tag, String msg) {
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date()) + " " + pid + " " + tid + " "
            + "VVDIWEA".charAt(Math.max(0, Math.min(6, level - 1))) + " " + tag + ": " + msg + "\n";
        if (writeToLogcat || useLogcat) {
            Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag, msg);
        }
        return append(line.getBytes(StandardCharsets.UTF_8), -1);
    }

    static synchronized int append(byte[] data, int length) {
        if (file == null || data == null) {
            return -1;
        }
        int n = length < 0 || length > data.length ? data.length : length;
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data, 0, n);
        } catch (IOException e) {
            return -1;
        }
        if (maxSize > 0 && file.length() > maxSize) {
            byte[] keep = tail(maxSize / 2);
            try (FileOutputStream out = new FileOutputStream(file, false)) {
                out.write(keep);
            } catch (IOException e) {
                return -1;
            }
        }
        return 0;
    }

    /** The newest size bytes of the log (all of it when shorter). */
    static synchronized byte[] tail(int size) {
        if (file == null || !file.exists() || size <= 0) {
            return new byte[0];
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long start = Math.max(0, in.length() - size);
            byte[] data = new byte[(int) (in.length() - start)];
            in.seek(start);
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** Copies the newest size bytes of the log to the named file. */
    static int snapshot(String output, int size) {
        if (output == null || output.isEmpty()) {
            return -2;
        }
        try {
            File out = new File(output);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Files.write(out.toPath(), tail(size));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    static byte[] readFile(String name) {
        try {
            return Files.readAllBytes(new File(name).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] header() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] text = "XLOG stand-in 1.0 plain\n".getBytes(StandardCharsets.UTF_8);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    /** A log stream's handle for a copy of the given bytes. */
    static long openStream(byte[] data) {
        long handle = handles.getAndIncrement();
        streams.put(handle, data);
        positions.put(handle, 0);
        return handle;
    }

    static int read(long handle, byte[] buffer) {
        byte[] data = streams.get(handle);
        if (data == null || buffer == null) {
            return -1;
        }
        int pos = positions.get(handle);
        int n = Math.min(buffer.length, data.length - pos);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(data, pos, buffer, 0, n);
        positions.put(handle, pos + n);
        return n;
    }

    static int seek(long handle, int offset) {
        byte[] data = streams.get(handle);
        if (data == null) {
            return -1;
        }
        positions.put(handle, Math.max(0, Math.min(offset, data.length)));
        return 0;
    }

    static int pos(long handle) {
        Integer pos = positions.get(handle);
        return pos == null ? -1 : pos;
    }

    static int releaseStream(long handle) {
        positions.remove(handle);
        return streams.remove(handle) == null ? -1 : 0;
    }
}

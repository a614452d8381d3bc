/*
 * Keeps the newest logcat output in a ring buffer. start opens a LogcatReader and a daemon thread
 * that passes each chunk it reads to append, and getLog copies the tail of the ring out as text.
 * The ring fields change only under the controller's lock. running and reader are volatile, so the
 * reader thread sees stop.
 */
package com.norlelor.report.sdk.core.log;

import app.log.LogHelper;
import app.logcat.LogcatReader;
import app.util.LogConfig;

import java.io.IOException;

/**
 * Reads this app's logcat on a thread of its own and keeps the newest LogConfig.maxBufferSize
 * bytes, for uploads that ask for the logcat buffer.
 */
public class LogcatController {
    private static final String TAG = "LogcatController";
    private static final LogcatController INSTANCE = new LogcatController();

    private volatile LogcatReader reader;
    private volatile boolean running;
    private byte[] ring = new byte[0];
    private int ringStart;
    private int ringLength;

    public static LogcatController getInstance() {
        return INSTANCE;
    }

    public boolean isLogcatRunning() {
        return running;
    }

    /**
     * Starts the reader thread unless it runs already. Returns false when logcat can't be
     * started.
     */
    public synchronized boolean start() {
        if (running) {
            return true;
        }
        try {
            reader = new LogcatReader();
        } catch (IOException e) {
            LogHelper.error(TAG, "start logcat failed ", e.getMessage());
            return false;
        }
        synchronized (this) {
            // The ring is reallocated and emptied on every start and is at least 1024 bytes, so a
            // maxBufferSize of 0 still gives a usable ring.
            ring = new byte[Math.max(LogConfig.maxBufferSize, 1024)];
            ringStart = 0;
            ringLength = 0;
        }
        running = true;
        final LogcatReader current = reader;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    int len;
                    // The loop ends when running is cleared or when read gives 0 or fewer bytes.
                    while (running && (len = current.read(buffer)) > 0) {
                        append(buffer, len);
                    }
                } catch (IOException e) {
                    LogHelper.error(TAG, "read logcat failed ", e.getMessage());
                }
                synchronized (LogcatController.this) {
                    // Only the thread of the current reader tears things down. After stop and a
                    // new start, reader holds the newer reader, and this old thread leaves it and
                    // running alone.
                    if (reader == current) {
                        running = false;
                        reader = null;
                        current.close();
                    }
                }
            }
        }, "logrecord-logcat");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public synchronized void stop() {
        running = false;
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    private synchronized void append(byte[] data, int len) {
        for (int i = 0; i < len; i++) {
            // Writes after the last kept byte. Once the ring is full, this overwrites the oldest
            // byte and ringStart moves on by one. For example, with a full 4-byte ring and start
            // 2, the byte goes to (2+4)%4 = 2 and start becomes 3.
            int pos = (ringStart + ringLength) % ring.length;
            ring[pos] = data[i];
            if (ringLength < ring.length) {
                ringLength++;
            } else {
                ringStart = (ringStart + 1) % ring.length;
            }
        }
    }

    /**
     * The newest size bytes read so far, as text; "" before anything was read.
     */
    public synchronized String getLog(long size) {
        // size is clamped to 0..ringLength. Before any start the ring is empty and count is 0, so
        // no modulo by zero runs. For example, with start 3, length 4 and size 2, from is 5 and
        // the bytes read are at indexes 1 and 2, the two newest.
        int count = (int) Math.min(Math.max(size, 0), ringLength);
        byte[] out = new byte[count];
        int from = ringStart + ringLength - count;
        for (int i = 0; i < count; i++) {
            out[i] = ring[(from + i) % ring.length];
        }
        // Decoded with the platform's default charset.
        return new String(out);
    }
}

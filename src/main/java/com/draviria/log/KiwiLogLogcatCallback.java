package com.draviria.log;

/**
 * Feeds logcat output to the log server opened by openLogServer. The native side calls read with
 * its buffer and sends on what was filled; a result of 0 or below ends the feed.
 */
public interface KiwiLogLogcatCallback {
    int read(byte[] buffer);
}

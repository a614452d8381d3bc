package com.norlelor.report.logs;

/**
 * How xlog stores the log: plain text file, one compressed file, or compressed files on disk.
 * value is what pingbacks report.
 */
public enum XLogMode {
    NO_COMPRESS(0),
    COMPRESS_NORMAL(1),
    COMPRESS_DISK(2);

    public final int value;

    XLogMode(int value) {
        this.value = value;
    }
}

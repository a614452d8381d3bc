/*
 * An exception that carries an integer error code next to its message and optional cause. The code
 * is fixed at construction and read back through getErrorCode.
 */
package com.norlelor.video.module.plugincenter.bean.download.exception;

/**
 * Why a download failed: an error code and its message.
 */
public class DownloadException extends Exception {
    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

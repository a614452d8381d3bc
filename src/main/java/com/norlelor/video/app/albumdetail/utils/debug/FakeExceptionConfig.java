package com.norlelor.video.app.albumdetail.utils.debug;

/**
 * Debug setting: an exception to fake in the detail page's data loads (none unless set), to try
 * the page's error paths.
 */
public class FakeExceptionConfig {
    private static volatile Exception sFakeException;

    public static Exception getFakeException() {
        return sFakeException;
    }

    public static void setFakeException(Exception exception) {
        sFakeException = exception;
    }
}

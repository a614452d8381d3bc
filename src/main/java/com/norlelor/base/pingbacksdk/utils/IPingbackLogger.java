package com.norlelor.base.pingbacksdk.utils;

/**
 * The logger the pingback SDK writes through (PingbackLog.setLogger installs one).
 */
public interface IPingbackLogger {
    void setDebug(boolean isDebug);

    boolean isDebug();

    void v(String tag, Object... args);

    void d(String tag, Object... args);

    void i(String tag, Object... args);

    void w(String tag, Object... args);

    void w(String tag, Throwable t);

    void e(String tag, Throwable t);

    void e(String tag, Object... args);
}

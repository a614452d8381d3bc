/*
 * Routes an exception to PingbackLog.ee, which logs it even when debug mode is off.
 */
package com.norlelor.base.pingbacksdk.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * 异常处理辅助类
 */
public class ExceptionUtil {
    /**
     * 处理异常, 输出到日志
     */
    public static void handle(String tag, Throwable e) {
        AppMethodBeat.i(938);
        PingbackLog.ee(tag, e);
        AppMethodBeat.o(938);
    }
}

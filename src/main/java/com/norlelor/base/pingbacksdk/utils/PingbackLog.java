/*
 * A static logging front end that delegates to a replaceable IPingbackLogger, which is
 * AndroidLogger by default. The level methods v through e print only when the current logger
 * reports debug, while ee and trace always print at error level. setDebugMode updates both the
 * logger's debug flag and sEnableDetailLog. sCrashAtInitFailure is only stored and read back here.
 */
package com.norlelor.base.pingbacksdk.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * 日志功能封装
 *
 */
public class PingbackLog {
    private static IPingbackLogger sLogger;

    private static boolean sEnableDetailLog;

    private static boolean sCrashAtInitFailure;

    static {
        AppMethodBeat.i(1092);
        sLogger = new AndroidLogger();
        sEnableDetailLog = false;
        sCrashAtInitFailure = false;
        AppMethodBeat.o(1092);
    }

    private PingbackLog() {

    }

    /**
     * 修改Logger
     *
     * @param logger 日志构造器
     */
    public static void setLogger(IPingbackLogger logger) {
        // A null argument is ignored, so sLogger stays non-null. After a swap, the new logger's
        // own debug flag decides output, not the old one's.
        if (logger != null) {
            PingbackLog.sLogger = logger;
        }
    }

    /**
     * 是否调试(打印日志)
     *
     * @return 是否调试状态
     */
    public static boolean isDebug() {
        AppMethodBeat.i(970);
        // Reads the field once into a local, so the null check and the call use the same logger.
        IPingbackLogger logger = sLogger;
        boolean debug = logger != null && logger.isDebug();
        AppMethodBeat.o(970);
        return debug;
    }

    /**
     * 是否在打印详细日志
     *
     * @return 如果打印详细日志时返回true
     */
    public static boolean isEnableDetailLog() {
        return sEnableDetailLog;
    }

    /**
     * 进入调试(打印日志)状态, 将在控制台看到更详细日志
     *
     * @param isDebugStatus 是否调试模式
     */
    public static void setDebugMode(boolean isDebugStatus) {
        AppMethodBeat.i(989);
        // Sets the flag only on the current logger. A logger installed later by setLogger keeps
        // its own flag, while sEnableDetailLog keeps this value.
        IPingbackLogger logger = sLogger;
        if (logger != null) {
            logger.setDebug(isDebugStatus);
        }
        sEnableDetailLog = isDebugStatus;
        AppMethodBeat.o(989);
    }

    /**
     * 设置初始化失败时是否crash<br/>
     * 缺省为false
     *
     * @param crash 是否打开crash at init failure
     */
    public static void setCrashAtInitFailure(boolean crash) {
        sCrashAtInitFailure = crash;
    }

    /**
     * 查看是否开启了初始化失败时crash的特性
     *
     * @return 是否crash at init failure
     */
    public static boolean isCrashAtInitFailure() {
        return sCrashAtInitFailure;
    }

    /**
     * 调试输出 *
     */
    public static void v(String tag, Object... args) {
        AppMethodBeat.i(1016);
        // Gated on isDebug, so with the default AndroidLogger nothing prints until
        // setDebugMode(true).
        if (isDebug()) {
            sLogger.v(tag, args);
        }
        AppMethodBeat.o(1016);
    }

    /**
     * 调试输出 *
     */
    public static void d(String tag, Object... args) {
        AppMethodBeat.i(1027);
        if (isDebug()) {
            sLogger.d(tag, args);
        }
        AppMethodBeat.o(1027);
    }

    /**
     * 输出 *
     */
    public static void i(String tag, Object... args) {
        AppMethodBeat.i(1035);
        if (isDebug()) {
            sLogger.i(tag, args);
        }
        AppMethodBeat.o(1035);
    }

    /**
     * 警告 *
     */
    public static void w(String tag, Object... args) {
        AppMethodBeat.i(1040);
        if (isDebug()) {
            sLogger.w(tag, args);
        }
        AppMethodBeat.o(1040);
    }

    /**
     * 警告 *
     */
    public static void w(String tag, Throwable e) {
        AppMethodBeat.i(1047);
        if (isDebug()) {
            sLogger.w(tag, e);
        }
        AppMethodBeat.o(1047);
    }

    /**
     * 错误输出 *
     */
    public static void e(String tag, Object... args) {
        AppMethodBeat.i(1057);
        if (isDebug()) {
            sLogger.e(tag, args);
        }
        AppMethodBeat.o(1057);
    }

    /**
     * 错误输出 *
     */
    public static void e(String tag, Throwable e) {
        AppMethodBeat.i(1067);
        if (isDebug()) {
            sLogger.e(tag, e);
        }
        AppMethodBeat.o(1067);
    }

    /**
     * 输出异常
     *
     * @param TAG tag
     * @param e   异常
     */
    public static void ee(String TAG, Throwable e) {
        AppMethodBeat.i(1075);
        // Bypasses the isDebug gate and prefixes the tag, so DataSource becomes EE.DataSource.
        sLogger.e("EE." + TAG, e);
        AppMethodBeat.o(1075);
    }

    /**
     * 特殊日志, 我们要查问题使用 *
     */
    public static void trace(String msg) {
        AppMethodBeat.i(1083);
        // Always logged at error level under the PSTC tag, whatever the debug mode.
        sLogger.e("PSTC", msg);
        AppMethodBeat.o(1083);
    }
}

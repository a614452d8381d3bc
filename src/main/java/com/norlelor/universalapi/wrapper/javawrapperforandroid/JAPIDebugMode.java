/*
 * Forwards three process-wide debug settings (debug mode, debug workspace name and the assert
 * switch) to native code. Each value is first logged through the java.util.logging logger named
 * JWrapperUnilog. Each public setter brackets its work with an AppMethodBeat.i/o pair using one id
 * and passes the value through a private retry_ helper. The mode enum crosses into native code as
 * its ordinal, so the native side depends on the order in which the enum's constants are declared.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.logging.Logger;

/**
 * @ingroup JAPIModule
 * @brief 用于定义调试开发模式
 */

public class JAPIDebugMode {
    /**
     * @brief 设置调试开发模式
     * @param api_debug_mode 用于设置调试开发模式，取值范围{ JAPI_DEBUG_MODE_ONLINE, JAPI_DEBUG_MODE_PRE_ONLINE, JAPI_DEBUG_MODE_TEST, JAPI_DEBUG_MODE_DEV }
     * @return void
     *
     * 该接口用于设置调试开发模式，该接口必须在接口初始化前设置才能生效，不设置时默认为线上模式。
     */
    static public void setDebugMode(JAPIDebugModeType api_debug_mode) {
        AppMethodBeat.i(12829);

        Logger log = Logger.getLogger("JWrapperUnilog");
        // A null api_debug_mode throws NullPointerException here, on the ordinal() call, before
        // anything reaches native code.
        log.info("JAPIDebugMode::setDebugMode() mode_type=" + api_debug_mode.ordinal());

        retry_setApiDebugMode(api_debug_mode.ordinal());
        AppMethodBeat.o(12829);
    }

    /**
     * @brief 初始化调试开发工作空间
     * @param pStrSpaceName 该参数为指定的调试开发工作空间名
     * @return void
     *
     * 该接口用于在调试开发模式下初始化调试开发空间，该接口必须在接口初始化前设置才能生效，不设置时默认为"web"
     */
    static public void initDebugWorkSpace(String pStrSpaceName) {
        AppMethodBeat.i(12843);

        Logger log = Logger.getLogger("JWrapperUnilog");
        log.info("JAPIDebugMode::initDebugWorkSpace() work_space=" + pStrSpaceName);

        retry_initApiDebugWorkSpace(pStrSpaceName);
        AppMethodBeat.o(12843);
    }

    /**
     * @brief 设置控制api库断言启用开关
     * @param enableApiAssert 参数true 代表启用api库断言，false 代表关闭api库断言
     * @return void
     *
     * 该接口用于控制api库断言启用开关，该接口必须在接口初始化前设置才能生效，不设置时默认为true
     */
    static public void setEnableAssert(boolean enableApiAssert) {
        AppMethodBeat.i(12856);

        Logger log = Logger.getLogger("JWrapperUnilog");
        log.info("JAPIDebugMode::setEnableAssert() enableAssert=" + enableApiAssert);

        retry_setApiEnableAssert(enableApiAssert);
        AppMethodBeat.o(12856);
    }

    static private native void initApiDebugWorkSpace(String pStrSpaceName);

    /**
     * Calls the native method and, if it throws UnsatisfiedLinkError, calls it once more with the
     * same argument. A second UnsatisfiedLinkError propagates to the caller. The other two helpers
     * follow the same pattern.
     */
    static private void retry_initApiDebugWorkSpace(String pStrSpaceName) {
        try {
            initApiDebugWorkSpace(pStrSpaceName);
        } catch (UnsatisfiedLinkError e) {
            initApiDebugWorkSpace(pStrSpaceName);
        }
    }

    static private void retry_setApiDebugMode(int api_debug_mode) {
        try {
            setApiDebugMode(api_debug_mode);
        } catch (UnsatisfiedLinkError e) {
            setApiDebugMode(api_debug_mode);
        }
    }

    static private void retry_setApiEnableAssert(boolean enableApiAssert) {
        try {
            setApiEnableAssert(enableApiAssert);
        } catch (UnsatisfiedLinkError e) {
            setApiEnableAssert(enableApiAssert);
        }
    }

    static private native void setApiDebugMode(int api_debug_mode);

    static private native void setApiEnableAssert(boolean enableApiAssert);
}

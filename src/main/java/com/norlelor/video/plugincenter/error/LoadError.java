/*
 * Enumerates load-stage plugin error codes 3000 through 3014, each a fixed integer and message
 * exposed through IError. Unlike InstallError it has no code-to-message lookup. Its ERROR_PLUGIN_*
 * constants share names with deprecated InstallError constants but carry codes 3010–3012 instead
 * of 4004–4006.
 */
package com.norlelor.video.plugincenter.error;

import com.norlelor.video.module.plugincenter.api.IError;

/**
 * 加载阶段错误码
 */
public enum LoadError implements IError {

    /**
     * Codes run consecutively from 3000 in declaration order, ending at 3014 with the last
     * constant.
     */
    HOST_CONFIG_ERROR(3000, "host config error"),
    APK_PATH_EMPTY(3001, "apk path is empty"),
    INSTALL_SEC_DEX_FAIL(3002, "Install secondary-dexes fail"),
    CREATE_RESOURCES_FAIL(3003, "create resources failed"),
    INSERT_DEX_ELEMENTS_FAIL(3004, "insert dex elements failed"),
    INSERT_NATIVE_LIB_FAIL(3005, "insert native lib failed"),
    INVOKE_APPLICATION_FAIL(3006, "invoke application failed"),
    INSTALL_STATIC_RECEIVER_FAIL(3007, "install static receiver failed"),
    INSTALL_APK_NOT_FOUND(3008, "installed apk file not found by path"),
    UNKNOWN_LOAD_ERROR(3009, "unknown load error"),

    /**
     * 获取插件包名失败
     */
    ERROR_PLUGIN_GET_PKG(3010, "get plugin pkg name failed"),

    /**
     * 异步创建插件LoadedApk失败
     */
    ERROR_PLUGIN_CREATE_LOADED_APK(3011, "async create plugin loaded apk failed"),

    /**
     * 未找到插件信息
     */
    ERROR_PLUGIN_LITE_INFO_NOT_FOUND(3012, "plugin lite info not found"),

    /**
     * 依赖插件安装失败
     */
    RELY_ON_PLUGIN_INSTALL_FAILED(3013, "rely on plugin install failed"),

    /**
     * 调用callActivityOnCreate异常
     */
    CALL_ACT_ON_CREATE_EXCEPTION(3014, "callActivityOnCreate exception");

    /**
     * Both fields are set once per constant by the constructor and only read afterwards.
     */
    private final int errorCode;
    private final String errorMsg;

    LoadError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

}

/*
 * Enumerates install-stage plugin error codes, each pairing a fixed integer with a short English
 * message exposed through IError. The codes fall into a block starting at 4300 and a block
 * starting at 4000, where the last three constants are deprecated. getMsgByCode maps a bare code
 * back to its message by scanning every constant.
 */
package com.norlelor.video.plugincenter.error;

import com.norlelor.video.module.plugincenter.api.IError;

/**
 * 安装阶段错误码
 */
public enum InstallError implements IError {
    /**
     * 客户端等待超时
     */
    INSTALL_ERROR_CLIENT_TIME_OUT(4300, "client time out"),

    /**
     * 待安装的APK文件不存在
     */
    INSTALL_ERROR_APK_NOT_EXIST(4301, "apk not exist"),

    /**
     * 输入流为空
     */
    INSTALL_ERROR_STREAM_NULL(4302, "src file input stream is null"),

    /**
     * APK文件路径非法
     */
    INSTALL_ERROR_FILE_PATH_ILLEGAL(4303, "apk file path illegal"),

    /**
     * 解析APK失败
     */
    INSTALL_ERROR_APK_PARSE_FAILED(4304, "apk parse failed"),

    /**
     * 包名不匹配
     */
    INSTALL_ERROR_PKG_NAME_NOT_MATCH(4305, "pkg name not matched"),

    /**
     * 创建目录失败
     */
    INSTALL_ERROR_MKDIR_FAILED(4306, "mkdir failed"),

    /**
     * 拷贝so失败
     */
    INSTALL_ERROR_COPY_NATIVE_FAILED(4307, "copy native failed"),

    /**
     * dex预优化失败
     */
    INSTALL_ERROR_PRE_OPT_DEX_FAILED(4308, "pre optimize dex failed"),

    /**
     * 待安装的APK文件路径为空
     */
    INSTALL_ERROR_SRC_PATH_EMPTY(4309, "src file path is empty"),

    /**
     * 找不到asset插件
     */
    INSTALL_ERROR_ASSET_APK_NOT_FOUND(4000, "asset apk not found"),

    /**
     * 未知的IOException异常
     */
    INSTALL_ERROR_UNKNOWN_IOEXCEPTION(4002, "unknown ioexception"),

    /**
     * asset插件拷贝失败
     */
    INSTALL_ERROR_ASSET_APK_COPY_FAILED(4003, "asset apk copy failed"),

    /**
     * 获取插件包名失败
     */
    @Deprecated
    ERROR_PLUGIN_GET_PKG(4004, "get plugin pkg name failed"),

    /**
     * 创建插件LoadedApk失败
     */
    @Deprecated
    ERROR_PLUGIN_CREATE_LOADED_APK(4005, "plugin create loaded apk failed"),

    /**
     * 未找到插件信息
     */
    @Deprecated
    ERROR_PLUGIN_LITE_INFO_NOT_FOUND(4006, "plugin lite info not found");

    /**
     * Code and message are fixed for each constant and are set only by the constructor.
     */
    private final int errorCode;
    private final String errorMsg;

    InstallError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Linear scan over values() that returns the first match, e.g. 4304 gives "apk parse failed";
     * deprecated codes such as 4004 still match. An unknown code yields an empty string, never
     * null.
     */
    public static String getMsgByCode(int errorCode) {
        for (InstallError e : InstallError.values()) {
            if (e.getErrorCode() == errorCode) {
                return e.getErrorMsg();
            }
        }
        return "";
    }

}

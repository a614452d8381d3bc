package com.norlelor.video.lib.share.utils;

import com.norlelor.tvapi.tv3.ApiResult;

/**
 * Reads the common envelope of the API answers (code and msg); a null answer is neither success
 * nor valid and has empty code and message.
 */
public class ApiResultChecker {
    public static boolean isSuccess(ApiResult result) {
        return result != null && result.isSuccess();
    }

    /** An answer whose data can be used: a successful one. */
    public static boolean isValid(ApiResult result) {
        return isSuccess(result);
    }

    public static String getCode(ApiResult result) {
        return result == null || result.code == null ? "" : result.code;
    }

    public static String getMessage(ApiResult result) {
        return result == null || result.msg == null ? "" : result.msg;
    }

    public static String getErrorInfo(ApiResult result) {
        return "code=" + getCode(result) + ", msg=" + getMessage(result);
    }
}

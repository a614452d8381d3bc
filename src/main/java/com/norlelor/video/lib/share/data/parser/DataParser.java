/*
 * parse never returns null and turns a missing object, code or msg into "", so callers read both
 * fields without null checks.
 */
package com.norlelor.video.lib.share.data.parser;

import com.alibaba.fastjson.JSONObject;

/** Reads the result status ("code", "msg") of a content API answer; code "0" is success. */
public class DataParser {
    public static class ResultStatus {
        public String code = "";
        public String msg = "";
    }

    public static ResultStatus parse(JSONObject data) {
        ResultStatus status = new ResultStatus();
        if (data != null) {
            String code = data.getString("code");
            String msg = data.getString("msg");
            status.code = code == null ? "" : code;
            status.msg = msg == null ? "" : msg;
        }
        return status;
    }

    public static boolean isSuccess(ResultStatus status) {
        // A null status or an empty code counts as failure.
        return status != null && "0".equals(status.code);
    }
}

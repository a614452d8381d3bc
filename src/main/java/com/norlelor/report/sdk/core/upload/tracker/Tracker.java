package com.norlelor.report.sdk.core.upload.tracker;

import java.util.Map;

/**
 * The fields of one tracker report, as TrackerSender puts them into the collect form.
 */
public class Tracker {
    /**
     * The tracker's business type; toString is the bizType the server files it under.
     */
    public enum BizType {
        _BIZTYPE_CRASH("tv_logRecord_crash"),
        _BIZTYPE_ERROR("tv_logRecord_error"),
        _BIZTYPE_FEEDBACK("tv_logRecord_feedback");

        private final String value;

        BizType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public BizType bizType;
    public String logType;
    public String versionCode;
    public String hardwareInfo;
    public String uuid;
    public String macAddress;
    public String crashType;
    public String quesType;
    public String iddRecord;
    public String logContent;
    public String errorCode;
    public String errorMessage;
    public String apiName;
    public Map<String, String> keyValues;

    public BizType getBizType() {
        return bizType;
    }
}

/*
 * Holds one error's details, set only through Builder, and joins them into a semicolon-separated
 * record string. The key/values are read separately through getKeyValues and are left out of that
 * string.
 */
package com.norlelor.report.sdk.core.upload.tracker;

import java.util.Map;

/**
 * An error as the player reports it to the tracker: its code, message, api, module, type and
 * page, plus key/values. getIDDRecord joins them into the one-line record the tracker keeps.
 */
public class TrackerRecord {
    /**
     * The module where the error arose, printed by name in the record.
     */
    public enum ECMODULE {
        PLAYER, EPG, OTHER
    }

    public enum ECTYPE {
        OTHER, ERROR_SYSTEMPLAYER, ERROR_NATIVEPLAYER, ERROR_DATA
    }

    private String errorCode;
    private String errorMessage;
    private String apiName;
    private ECMODULE module;
    private ECTYPE type;
    private String page;
    private Map<String, String> keyValues;

    public String getApiName() {
        return apiName;
    }

    public Map<String, String> getKeyValues() {
        return keyValues;
    }

    public String getIDDRecord() {
        // Null strings print as empty, but a null module or type prints as "null". Code "E1",
        // module PLAYER, no type, page "home" and msg "timeout" give
        // "ec=E1;module=PLAYER;type=null;api=;page=home;msg=timeout".
        return "ec=" + nonNull(errorCode) + ";module=" + module + ";type=" + type + ";api=" + nonNull(apiName)
                + ";page=" + nonNull(page) + ";msg=" + nonNull(errorMessage);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static class Builder {
        /**
         * One record per builder: build returns this same object each time, so setters called
         * afterwards change records already built.
         */
        private final TrackerRecord record = new TrackerRecord();

        public Builder setErroCode(String errorCode) {
            record.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            record.errorMessage = errorMessage;
            return this;
        }

        public Builder setErrorApiName(String apiName) {
            record.apiName = apiName;
            return this;
        }

        public Builder setErrorModule(ECMODULE module) {
            record.module = module;
            return this;
        }

        public Builder setErrorType(ECTYPE type) {
            record.type = type;
            return this;
        }

        public Builder setErrorPage(String page) {
            record.page = page;
            return this;
        }

        public Builder setKeyValueMaps(Map<String, String> keyValues) {
            record.keyValues = keyValues;
            return this;
        }

        public TrackerRecord build() {
            return record;
        }
    }
}

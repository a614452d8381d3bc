package com.norlelor.report.sdk.core.upload.config;

/**
 * Keys of the extra texts an upload carries beside the log.
 */
public enum UploadExtraInfoType {
    HCDNINFO("hcdnInfo"),
    PLAYERKEY("playerKey"),
    THREADINFO("threadInfo");

    private final String value;

    UploadExtraInfoType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

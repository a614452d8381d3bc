package com.norlelor.report.sdk.core.upload.config;

import java.util.Map;

/**
 * What an upload takes beside the form: logcat, ANR trace, ads log, and the log size.
 */
public interface UploadOption {
    void parseUploadOptionMap(Map<String, ?> map);
}

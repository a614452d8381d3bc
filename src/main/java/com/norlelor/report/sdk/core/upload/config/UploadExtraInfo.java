package com.norlelor.report.sdk.core.upload.config;

import java.io.Serializable;
import java.util.Map;

/**
 * Extra texts written into an upload ahead of the log. Serializable, since a crash stores it for
 * the upload on the next start.
 */
public interface UploadExtraInfo extends Serializable {
    void parseUploadExtraInfoMap(Map<String, ?> map);
}

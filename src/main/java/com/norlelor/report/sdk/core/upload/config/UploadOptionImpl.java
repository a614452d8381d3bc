/*
 * Holds four upload switches that start at fixed defaults and that parseUploadOptionMap may
 * override from a host map; the upload routes read them through the getters. Each parse changes
 * only the keys present, so a null map or a missing key keeps the current value.
 */
package com.norlelor.report.sdk.core.upload.config;

import app.util.LogConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * Reads the upload switches from the host's option map (keys below); absent keys keep the
 * defaults: logcat and trace on, ads log off, the log size LogConfig.maxUploadSize.
 */
public class UploadOptionImpl implements UploadOption, Serializable {
    private static final long serialVersionUID = 1L;
    public static final String KEY_UPLOAD_LOGCAT = "isUploadlogcat";
    public static final String KEY_UPLOAD_TRACE = "isUploadtrace";
    public static final String KEY_UPLOAD_ADS_LOG = "isUploadAdsLog";
    public static final String KEY_UPLOAD_LOG_SIZE = "uploadLogSize";

    private boolean uploadLogcat = true;
    private boolean uploadTrace = true;
    private boolean uploadAdsLog = false;
    private int uploadLogSize = LogConfig.maxUploadSize;

    @Override
    public void parseUploadOptionMap(Map<String, ?> map) {
        if (map == null) {
            return;
        }
        // A flag is true only for the text "true" in any case; "1", "yes" or any other value that
        // is present turns it off.
        uploadLogcat = readBoolean(map.get(KEY_UPLOAD_LOGCAT), uploadLogcat);
        uploadTrace = readBoolean(map.get(KEY_UPLOAD_TRACE), uploadTrace);
        uploadAdsLog = readBoolean(map.get(KEY_UPLOAD_ADS_LOG), uploadAdsLog);
        Object size = map.get(KEY_UPLOAD_LOG_SIZE);
        if (size != null) {
            try {
                // Any value whose text is an int is taken, such as "2048" or the Long 2048; "2k"
                // or 2.5 fail to parse and the old size stays.
                uploadLogSize = Integer.parseInt(String.valueOf(size));
            } catch (NumberFormatException ignore) {
            }
        }
    }

    private static boolean readBoolean(Object value, boolean defValue) {
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public boolean isUploadLogcat() {
        return uploadLogcat;
    }

    public boolean isUploadTrace() {
        return uploadTrace;
    }

    public boolean isUploadAdsLog() {
        return uploadAdsLog;
    }

    public int getUploadLogSize() {
        return uploadLogSize;
    }
}

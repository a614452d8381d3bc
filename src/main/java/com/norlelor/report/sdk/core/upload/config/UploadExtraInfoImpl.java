/*
 * Collects extra key/value texts for an upload in a LinkedHashMap, fed from host maps or
 * setCDNInfo, and toString renders them as lines. Repeated parses merge: a key seen again takes
 * the new value but keeps its first position.
 */
package com.norlelor.report.sdk.core.upload.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extra texts, in the order they were given; toString is the text written into the upload,
 * one "key:value" block a line.
 */
public class UploadExtraInfoImpl implements UploadExtraInfo {
    private static final long serialVersionUID = 1L;
    public static final String KEY_CDN_INFO = "cdnInfo";

    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    @Override
    public void parseUploadExtraInfoMap(Map<String, ?> map) {
        if (map == null) {
            return;
        }
        // Entries with a null key or value are dropped; others become text by String.valueOf, so
        // an Integer 5 is stored as "5".
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public String getCDNInfo() {
        return values.get(KEY_CDN_INFO);
    }

    public void setCDNInfo(String cdnInfo) {
        // null is stored as "", so toString still writes the line "cdnInfo:".
        values.put(KEY_CDN_INFO, cdnInfo == null ? "" : cdnInfo);
    }

    public String get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            builder.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
        }
        return builder.toString();
    }
}

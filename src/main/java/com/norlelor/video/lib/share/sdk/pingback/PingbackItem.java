/*
 * Holds a key and value fixed at construction. toString joins them with "=", so a null value
 * prints as, for example, "aid=null".
 */
package com.norlelor.video.lib.share.sdk.pingback;

/**
 * One key/value pair of a pingback.
 */
public class PingbackItem {
    private final String key;
    private final String value;

    public PingbackItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}

package com.norlelor.video.lib.share.pingback2.action;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.MD5Util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one pingback and posts it to the LongYuan channel. With trimNull, a null value leaves
 * its parameter out; otherwise it is sent as "". encrypt sends a value only as its MD5 (cookies
 * and the like never go out in clear).
 */
public class PingbackPoster {
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean trimNull;

    public static PingbackPoster obtain() {
        return new PingbackPoster();
    }

    public PingbackPoster trimNull(boolean trimNull) {
        this.trimNull = trimNull;
        return this;
    }

    public PingbackPoster addParam(String key, String value) {
        if (value == null) {
            if (trimNull) {
                return this;
            }
            value = "";
        }
        params.put(key, value);
        return this;
    }

    public PingbackPoster encrypt(String key, String value) {
        return addParam(key, value == null || value.isEmpty() ? value : MD5Util.MD5Lower(value));
    }

    public String getParamValue(String key) {
        return params.get(key);
    }

    public void send() {
        PingBack.getInstance().postPingBackToLongYuan(new LinkedHashMap<>(params));
    }
}

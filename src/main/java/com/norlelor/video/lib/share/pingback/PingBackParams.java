/*
 * Collects string key/value pairs for pingbacks into one HashMap through chained add calls.
 * build() returns that same map, not a copy, so later adds still change it. getCommonParams builds
 * a separate fresh map of ram mode, user ids and network type on every call.
 */
package com.norlelor.video.lib.share.pingback;

import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.HashMap;
import java.util.Map;

/**
 * [URI|URL]参数构造者
 * <p>
 * 公共参数: rammode(内存模式), pu, hu, network(网络)
 * <p>
 */
public class PingBackParams {
    private Map<String, String> params;

    public PingBackParams() {
        params = new HashMap<String, String>(20);
    }

    /**
     * Returns a single pair, e.g. ram mode 1 gives "rammode=low".
     */
    public String getBasicFiled() {
        return "rammode=" + toRamModeName(GetInterfaceTools.getIJSConfigDataProvider().getRamMode());
    }

    /**
     * Overwrites any earlier value for the key and stores null values as given.
     */
    public PingBackParams add(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PingBackParams addNoEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Unlike addNoEmpty, an empty string is still stored; only null is skipped.
     */
    public PingBackParams addNoNull(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Entries from the given map replace existing values with the same keys; a null map is
     * ignored.
     */
    public PingBackParams add(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public Map<String, String> build() {
        return params;
    }

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<String, String>(20);
        params.put("rammode", toRamModeName(GetInterfaceTools.getIJSConfigDataProvider().getRamMode()));
        params.put("pu", GetInterfaceTools.getIGalaAccountShareSupport().getUID());
        params.put("hu", GetInterfaceTools.getIGalaAccountShareSupport().getHu());
        // Any connection that is not wifi is reported as "wired".
        params.put("network", NetworkUtils.isWifiConnected() ? "wifi" : "wired");
        return params;
    }

    /**
     * 0 maps to "lower", 1 to "low", and every other value, including negatives, to "normal".
     */
    private static String toRamModeName(int ramMode) {
        switch (ramMode) {
            case 0:
                return "lower";
            case 1:
                return "low";
            default:
                return "normal";
        }
    }
}

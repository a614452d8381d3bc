package com.norlelor.video.lib.share.sdk.pingback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the parameters of one pingback in the order they are added; a later value for a key
 * replaces the earlier one.
 */
public class PingbackParamsBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public PingbackParamsBuilder appendParams(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(params);
    }
}

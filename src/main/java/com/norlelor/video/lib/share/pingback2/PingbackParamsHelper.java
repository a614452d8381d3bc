package com.norlelor.video.lib.share.pingback2;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the fields of an item's pingback from its PingbackParamsProvider: the item's extra fields
 * and then those of the pingback's type (click or exposure), later ones winning.
 */
public class PingbackParamsHelper {
    public static final int TYPE_CLICK = 1;
    public static final int TYPE_EXPOSURE = 2;

    public static HashMap<String, String> createParams(PingbackParamsProvider provider, int type, boolean isAuto) {
        HashMap<String, String> params = new HashMap<>();
        if (provider == null) {
            return params;
        }
        putAll(params, provider.getExtraPingbackParams());
        if (type == TYPE_CLICK) {
            putAll(params, provider.getClickPingbackParams());
        } else {
            putAll(params, provider.getExposurePingbackParams(true, true, new HashMap<>()));
        }
        // An automatic pingback (no user action) is marked as such.
        params.put("isauto", isAuto ? "1" : "0");
        return params;
    }

    public static HashMap<String, String> createPositionParams(PingbackParamsProvider provider, int position) {
        HashMap<String, String> params = createParams(provider, TYPE_EXPOSURE, false);
        // The position is sent 1-based.
        params.put("position", String.valueOf(position + 1));
        return params;
    }

    private static void putAll(Map<String, String> target, Map<String, String> source) {
        if (source != null) {
            target.putAll(source);
        }
    }
}

/*
 * True when the map is null or has no entries.
 */
package com.norlelor.video.lib.share.utils;

import java.util.Map;

public class MapUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}

/*
 * Empty checks for collections and maps that count null as empty.
 */
package com.norlelor.video.webview.utils;

import java.util.Collection;
import java.util.Map;

public class ListUtil {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}

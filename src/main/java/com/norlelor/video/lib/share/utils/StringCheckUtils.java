package com.norlelor.video.lib.share.utils;

import com.norlelor.video.lib.framework.core.utils.StringUtils;

/**
 * Checks of the server's text fields, as StringUtils makes them.
 */
public class StringCheckUtils {
    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}

package com.norlelor.video.lib.share.pingback2.utils;

import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The event id (ce) of each page's pingbacks: one id per page name, made on the first ask, so all
 * the shows and clicks of a page carry the same ce. A blank page name has none ("").
 */
public class Ce {
    private static final Map<String, String> CE = new HashMap<>();

    public static synchronized String get(String page) {
        if (TextUtils.isEmpty(page)) {
            return "";
        }
        String ce = CE.get(page);
        if (ce == null) {
            ce = PingBackUtils.createEventId();
            CE.put(page, ce);
        }
        return ce;
    }
}

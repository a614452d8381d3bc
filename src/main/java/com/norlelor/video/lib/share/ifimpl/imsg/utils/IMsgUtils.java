package com.norlelor.video.lib.share.ifimpl.imsg.utils;

import android.text.TextUtils;

/**
 * Message-centre helpers: the push service identifies the app by the platform code that pingbacks
 * carry as p2.
 */
public class IMsgUtils {
    /** The push app id for the platform code p2 ("" when it is unset). */
    public static String getAppId(String pingbackP2) {
        return TextUtils.isEmpty(pingbackP2) ? "" : pingbackP2.trim();
    }
}

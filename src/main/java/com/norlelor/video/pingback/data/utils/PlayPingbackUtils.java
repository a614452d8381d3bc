package com.norlelor.video.pingback.data.utils;

import android.os.Bundle;

/**
 * Helpers for the values play pingbacks take from the player's start bundle.
 */
public class PlayPingbackUtils {
    /** The bundle's value for the key as text; "" when the bundle or the value is missing. */
    public static String getBundleValue(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return "";
        }
        Object value = bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}

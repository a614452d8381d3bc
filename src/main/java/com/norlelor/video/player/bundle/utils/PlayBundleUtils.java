package com.norlelor.video.player.bundle.utils;

import android.os.Bundle;

/**
 * Reads a player's launch bundle: a missing bundle or key gives "".
 */
public final class PlayBundleUtils {
    private PlayBundleUtils() {
    }

    public static String getString(Bundle bundle, String key) {
        if (bundle == null) {
            return "";
        }
        String value = bundle.getString(key);
        return value == null ? "" : value;
    }
}

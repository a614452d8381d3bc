package com.norlelor.video.app.player.utils;

import android.text.TextUtils;

/**
 * Texts of the player's labels and tips that are resolved once and then kept by their view.
 */
public class TipTextUtils {
    /** The text resolved before, or the given text when none was resolved yet. */
    public static String resolveText(String resolved, String text) {
        return TextUtils.isEmpty(resolved) ? text : resolved;
    }
}

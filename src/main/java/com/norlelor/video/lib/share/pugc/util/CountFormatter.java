/*
 * Formats a count for display, switching to tenths of 万 from 10000 upward and then appending the
 * given unit.
 */
package com.norlelor.video.lib.share.pugc.util;

import java.util.Locale;

public class CountFormatter {
    public static String formatCount(final long count, String unit) {
        String text;
        if (count < 10000) {
            text = String.valueOf(count);
        } else {
            // Example: 19999 gives 1.9999, printed as "2.0" and trimmed to "2万"; 15000 gives
            // "1.5万".
            text = String.format(Locale.ENGLISH, "%.1f", count / 10000f);
            if (text.endsWith(".0")) {
                text = text.substring(0, text.length() - 2); // remove ".0"
            }
            text = text + "万";
        }

        text += unit;
        return text;
    }
}

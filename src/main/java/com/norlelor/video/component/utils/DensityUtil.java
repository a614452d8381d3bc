/*
 * Converts dp to pixels: dip times density, plus 0.5, truncated.
 */
package com.norlelor.video.component.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

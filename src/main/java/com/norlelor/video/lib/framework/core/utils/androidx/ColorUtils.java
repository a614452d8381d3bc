package com.norlelor.video.lib.framework.core.utils.androidx;

/**
 * Colour conversions between ARGB and HSL (as androidx.core's ColorUtils).
 */
public class ColorUtils {
    public static void colorToHSL(int color, float[] outHsl) {
        androidx.core.graphics.ColorUtils.colorToHSL(color, outHsl);
    }

    public static int HSLToColor(float[] hsl) {
        return androidx.core.graphics.ColorUtils.HSLToColor(hsl);
    }
}

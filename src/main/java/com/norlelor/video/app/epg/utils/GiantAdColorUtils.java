/*
 * Turns a configured string of color pairs, written as a|b items separated by commas, into one
 * randomly chosen pair of color ints. The string is split, each pair must have at least two
 * entries that Color.parseColor accepts, and any bad pair rejects the whole string with null. A
 * pair is picked with SecureRandom, and the static lastRandomIndex, shared across calls, keeps
 * consecutive picks from repeating when there are at least two pairs.
 */
package com.norlelor.video.app.epg.utils;

import android.graphics.Color;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.reflect.Array;
import java.security.SecureRandom;

public class GiantAdColorUtils {
    /**
     * Holds the last index returned by nextRandomIndex; -1 means no pick has been made yet.
     */
    private static int lastRandomIndex = -1;

    /**
     * Only the first two entries of the chosen pair are parsed; validation already ran parseColor
     * on them, so this call does not throw for a pair that passed.
     */
    public static int[] parseColorPair(String colorPairString) {
        AppMethodBeat.i(83813);
        String[] colorPairStrings = pickColorPair(colorPairString);
        if (colorPairStrings != null) {
            int[] colors = {Color.parseColor(colorPairStrings[0]), Color.parseColor(colorPairStrings[1])};
            AppMethodBeat.o(83813);
            return colors;
        }
        AppMethodBeat.o(83813);
        return null;
    }

    public static String[] pickColorPair(String colorPairString) {
        AppMethodBeat.i(83815);
        String[][] COLORS = parseColorArray(colorPairString);
        // A string of only commas splits into zero pairs, passes validation, and is rejected here
        // by the length check.
        if (COLORS == null || COLORS.length == 0) {
            AppMethodBeat.o(83815);
            return null;
        }
        if (LogUtils.mIsDebug && LogUtils.mIsDebug) {
            LogUtils.d("GiantAdParseColor", "getBackgroundColors after strart COLORS length :", Integer.valueOf(COLORS.length));
        }
        String[] colorPair = COLORS[nextRandomIndex(COLORS.length)];
        AppMethodBeat.o(83815);
        return colorPair;
    }

    // picks a random index, avoiding the previous one when there is a choice
    private static int nextRandomIndex(int boundary) {
        AppMethodBeat.i(83817);
        SecureRandom random = new SecureRandom();
        int index = random.nextInt(boundary);
        // With a single pair or on the first call the draw is kept; otherwise draws repeat until
        // they differ from the last one, so with three pairs and last index 1 the result is 0 or
        // 2.
        if (lastRandomIndex == -1 || boundary < 2) {
            lastRandomIndex = index;
            AppMethodBeat.o(83817);
            return index;
        }
        while (index == lastRandomIndex) {
            index = random.nextInt(boundary);
        }
        lastRandomIndex = index;
        AppMethodBeat.o(83817);
        return index;
    }

    private static String[][] parseColorArray(String colorString) {
        AppMethodBeat.i(83819);
        String[][] COLORS = splitColorArray(colorString);
        if (COLORS == null || !isValidColorArray(COLORS)) {
            String[][] strArr = (String[][]) null;
            AppMethodBeat.o(83819);
            return strArr;
        }
        AppMethodBeat.o(83819);
        return COLORS;
    }

    private static String[][] splitColorArray(String colorArrayString) {
        AppMethodBeat.i(83821);
        LogUtils.d("GiantAdParseColor", "getColorArray colorString : " + colorArrayString);
        if (colorArrayString == null || colorArrayString.equals("")) {
            String[][] strArr = (String[][]) null;
            AppMethodBeat.o(83821);
            return strArr;
        }
        String[] colorPairArray = colorArrayString.split(",");
        // Each row of the preallocated two-column array is replaced by its split result, so row
        // lengths follow the input: #000000|#ffffff gives two entries, while #000000 alone gives
        // one and later fails validation.
        String[][] COLORS = (String[][]) Array.newInstance(String.class, new int[]{colorPairArray.length, 2});
        for (int i = 0; i < colorPairArray.length; i++) {
            COLORS[i] = colorPairArray[i].split("\\|");
        }
        AppMethodBeat.o(83821);
        return COLORS;
    }

    /**
     * Stops at the first pair with fewer than two entries or any entry parseColor rejects,
     * catching its exception; entries beyond the second must be valid too.
     */
    private static synchronized boolean isValidColorArray(String[][] colorArray) {
        AppMethodBeat.i(83823);
        try {
            for (String[] colorPair : colorArray) {
                if (colorPair.length < 2) {
                    AppMethodBeat.o(83823);
                    return false;
                }
                for (int j = 0; j < colorPair.length; j++) {
                    Color.parseColor(colorPair[j]);
                }
            }
        } catch (Exception e) {
            AppMethodBeat.o(83823);
            return false;
        }
        AppMethodBeat.o(83823);
        return true;
    }
}

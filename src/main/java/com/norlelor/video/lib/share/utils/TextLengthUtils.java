package com.norlelor.video.lib.share.utils;

/**
 * Length limits of display texts.
 */
public class TextLengthUtils {
    /**
     * The text cut to at most maxLength characters; null stays null.
     */
    public static String limit(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}

package com.norlelor.tclp;

/** Poster addresses in a given size (see ImageUrlUtils). */
public class PosterUrlUtils {
    public static String getPosterUrl(String url, String size) {
        return ImageUrlUtils.getResizedUrl(url, size);
    }
}

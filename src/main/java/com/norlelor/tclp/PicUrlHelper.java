package com.norlelor.tclp;

/** Picture addresses in a given size (see ImageUrlUtils). */
public class PicUrlHelper {
    public static String getUrlWithSize(String url, String size) {
        return ImageUrlUtils.getResizedUrl(url, size);
    }
}

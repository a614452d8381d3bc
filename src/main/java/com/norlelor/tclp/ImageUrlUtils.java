package com.norlelor.tclp;

/**
 * Picture addresses in a given size: the server keeps each picture in sizes named by a suffix
 * before the extension, e.g. "a.jpg" in 480x270 is "a_480_270.jpg".
 */
public class ImageUrlUtils {
    private static final String SIZE_SUFFIX = "_\\d+_\\d+$";

    /** The address with its size suffix replaced by (or given) the size ("_480_270"). */
    public static String getResizedUrl(String url, String size) {
        if (url == null || url.isEmpty() || size == null || size.isEmpty()) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot <= slash) {
            return url.replaceAll(SIZE_SUFFIX, "") + size;
        }
        String base = url.substring(0, dot).replaceAll(SIZE_SUFFIX, "");
        return base + size + url.substring(dot);
    }

    /** The address with the size suffix added before the extension (not replacing one). */
    public static String appendSizeSuffix(String url, String size) {
        if (url == null || url.isEmpty() || size == null || size.isEmpty()) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        return dot <= slash ? url + size : url.substring(0, dot) + size + url.substring(dot);
    }
}

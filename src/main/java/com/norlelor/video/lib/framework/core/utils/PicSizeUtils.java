package com.norlelor.video.lib.framework.core.utils;

/**
 * Image URLs of a wanted size: the image server serves "name_W_H.ext" for the picture "name.ext".
 */
public class PicSizeUtils {
    public enum PhotoSize {
        _180_101,
        _195_260,
        _260_360,
        _300_300,
        _320_180,
        _480_270,
        _1280_0
    }

    /** The url with the size before its extension ("a/b.jpg" becomes "a/b_260_360.jpg"); empty stays empty. */
    public static String getUrlWithSize(PhotoSize size, String url) {
        if (StringUtils.isEmpty(url) || size == null) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot <= slash) {
            return url + size.name();
        }
        return url.substring(0, dot) + size.name() + url.substring(dot);
    }
}

package com.norlelor.video.lib.share.utils;

/**
 * Data and addresses of the app's web pages.
 */
public class WebDataUtils {
    /**
     * The marks of page addresses served rendered on the server (SSR), used while the server's
     * "ssrList" names none.
     */
    public static final String[] SSR_SUPPORT = {"isSsr=1"};
}

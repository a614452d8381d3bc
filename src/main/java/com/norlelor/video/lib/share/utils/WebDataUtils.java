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

    private static final String WEB_HOST = "https://cms.tvportal.example/";

    /**
     * The address of the common H5 page of the given page type (1 the VIP purchase page, 2001 the
     * WeChat binding, 2002 the login, 2008 the member benefits, ...): the H5 app opens the page its
     * pageType names.
     */
    public static String getCommonWebUrl(int pageType) {
        return WEB_HOST + "common/tv/index.html?pageType=" + pageType;
    }

    /** The address of the H5 page of the given type that plays video in the page. */
    public static String getPlayWebUrl(int pageType) {
        return WEB_HOST + "common/tv/player.html?pageType=" + pageType;
    }
}

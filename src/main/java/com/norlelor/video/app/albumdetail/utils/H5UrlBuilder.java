package com.norlelor.video.app.albumdetail.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the URLs of the H5 pages the detail page's buttons open.
 */
public class H5UrlBuilder {
    /**
     * The url with key=value added to its query (the value URL-encoded); the url as it is when it
     * is empty or the value is empty.
     */
    public static String appendParam(String tag, String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            LogUtils2.info(tag, "appendParam nothing to add to ", url, " key ", key);
            return url;
        }
        String separator = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + separator + key + "=" + Uri.encode(value);
    }
}

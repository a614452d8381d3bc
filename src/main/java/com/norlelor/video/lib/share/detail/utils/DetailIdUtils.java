package com.norlelor.video.lib.share.detail.utils;

/**
 * Where a detail page's ids come from.
 */
public class DetailIdUtils {
    /** A page opened from the cloud cinema ("from" cloud_movie, cloud_ticket, ...). */
    public static boolean isCloudSource(String from) {
        return from != null && from.startsWith("cloud");
    }
}

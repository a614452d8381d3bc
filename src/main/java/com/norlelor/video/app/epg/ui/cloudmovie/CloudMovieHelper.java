package com.norlelor.video.app.epg.ui.cloudmovie;

import android.text.TextUtils;

/**
 * The pingback parameters of the cloud-cinema page being shown (its tab source and the event id
 * of its showing), kept for the pingbacks of the page and of what it opens.
 */
public class CloudMovieHelper {
    private static volatile String tabSrc = "";
    private static volatile String eventId = "";

    public static void savePingBackParams(String tabSrc, String e) {
        CloudMovieHelper.tabSrc = tabSrc == null ? "" : tabSrc;
        CloudMovieHelper.eventId = e == null ? "" : e;
    }

    /** The page's rpage: the cloud cinema under the tab source it was opened from. */
    public static String getRpage() {
        return TextUtils.isEmpty(tabSrc) ? "pt_solo_cloud_cinema" : "pt_solo_cloud_cinema_" + tabSrc;
    }
}

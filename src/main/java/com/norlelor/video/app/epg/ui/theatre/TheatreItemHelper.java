package com.norlelor.video.app.epg.ui.theatre;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads the theatre settings of an item's kvPairs.
 */
public class TheatreItemHelper {
    /**
     * A mixed item (kvPairs "tv_jctype" "mix") gathers several titles, so it has no description of
     * its own.
     */
    public static boolean isMix(JSONObject kvPairs) {
        return kvPairs != null && "mix".equalsIgnoreCase(kvPairs.getString("tv_jctype"));
    }
}

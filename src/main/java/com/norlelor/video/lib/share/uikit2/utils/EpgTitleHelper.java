package com.norlelor.video.lib.share.uikit2.utils;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * The title of an EPG item as the item views show it.
 */
public class EpgTitleHelper {
    /** The item's short name when it has one, else its name; "" for no item. */
    public static String getTitle(EPGData epg) {
        if (epg == null) {
            return "";
        }
        if (epg.shortName != null && epg.shortName.trim().length() > 0) {
            return epg.shortName;
        }
        return epg.name == null ? "" : epg.name;
    }
}

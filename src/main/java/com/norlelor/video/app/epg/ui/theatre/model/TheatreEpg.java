package com.norlelor.video.app.epg.ui.theatre.model;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * What the theatre plays behind its card: the EPG record and where it comes from (FROM_FEATURE:
 * a feature, previewed for a limited time only).
 */
public class TheatreEpg {
    public static final int FROM_VIDEO = 1;
    public static final int FROM_FEATURE = 3;
    public EPGData epgData;
    public int from;

    @Override
    public String toString() {
        return "TheatreEpg{from=" + from + ", qpId=" + (epgData == null ? null : epgData.qipuId) + "}";
    }
}

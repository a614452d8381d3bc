package com.norlelor.video.lib.share.data.search.banner;

/**
 * The marketing banner of a search advanced card: its texts or images, where it jumps, and the
 * codes its pingbacks report.
 */
public class SearchBannerInfo {
    public String title;
    public String subTitle;
    public String imageUrl;
    public String focusImageUrl;
    public String jumpUrl;
    /** How the banner jumps: "4" opens its jumpUrl. */
    public String jumpType;
    public String fc;
    public String fv;
    public String channelId;
    public String interPosiCode;
    public String strategyCode;
    public String coverCode;
}

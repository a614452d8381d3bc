package com.norlelor.video.lib.share.detail.data.model;

import com.norlelor.video.app.albumdetail.data.model.SubscribeCountInfo;

/**
 * The album information of a detail page; valid once it was loaded completely. For a cloud
 * film on pre-sale it holds its reservation count (vipInfo) and its basic information (logo, tags,
 * highlights, cast).
 */
public class DetailAlbumInfo {
    public boolean valid;
    public SubscribeCountInfo vipInfo;
    /** The pre-sale's prices in cents (sale, VIP, original), the user's tickets, and whether the user bought it. */
    public String price;
    public String vipPrice;
    public String costPrice;
    public int ticketCount;
    public boolean bought;
    /** The pre-sale can be watched with a cinema ticket. */
    public boolean ticketEnabled;
    public com.norlelor.video.lib.share.detail.data.response.CloudMovieBasicInfo cloudMovieBasicInfo;
}

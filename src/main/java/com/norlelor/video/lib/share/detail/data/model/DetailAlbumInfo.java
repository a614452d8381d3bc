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
    public com.norlelor.video.lib.share.detail.data.response.CloudMovieBasicInfo cloudMovieBasicInfo;
}

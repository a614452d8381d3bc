package com.norlelor.video.app.albumdetail.data.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.detail.DetailVideoData;
import com.norlelor.video.lib.share.data.detail.EPGData;

/**
 * What a detail page's data load delivers: the video's detail data, the album it is for and the
 * album's detail data as loaded for the detail pages.
 */
public class DetailData {
    public DetailVideoData videoData;
    public Album album;
    public EPGData shareData;
}

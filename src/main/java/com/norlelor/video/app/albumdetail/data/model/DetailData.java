package com.norlelor.video.app.albumdetail.data.model;

import com.norlelor.video.lib.share.data.detail.DetailVideoData;

/**
 * What a detail page's mixed data load delivers: the video's detail data.
 */
public class DetailData {
    public DetailVideoData videoData;
}

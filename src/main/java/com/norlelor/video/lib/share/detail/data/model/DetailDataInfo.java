package com.norlelor.video.lib.share.detail.data.model;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * One entry of detail data made ready ahead of the page (a preloaded album and its extra info).
 */
public class DetailDataInfo {
    public Album album;
    public ExtraInfo extraInfo;
}

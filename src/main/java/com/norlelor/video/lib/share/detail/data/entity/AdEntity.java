package com.norlelor.video.lib.share.detail.data.entity;

import com.norlelor.video.lib.share.detail.data.model.ExtraInfo;

/**
 * The banner ad of a detail page: whether there is one and its image. It is the page's extra
 * information (the view model keeps it as such).
 */
public class AdEntity extends ExtraInfo {
    public boolean hasAd;
    public String imageUrl;
}

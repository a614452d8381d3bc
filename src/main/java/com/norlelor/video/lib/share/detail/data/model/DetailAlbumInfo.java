package com.norlelor.video.lib.share.detail.data.model;

/**
 * The album information of a detail page; valid once it was loaded completely.
 */
public class DetailAlbumInfo {
    public boolean valid;
}

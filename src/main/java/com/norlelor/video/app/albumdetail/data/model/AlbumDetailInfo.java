package com.norlelor.video.app.albumdetail.data.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.detail.data.model.DetailAlbumInfo;

/**
 * The result of loading an album detail page: whether it succeeded, and the album it is for. It
 * is the page's album info (the view model stores it as such).
 */
public class AlbumDetailInfo extends DetailAlbumInfo {
    public boolean success;
    public Album album;
}

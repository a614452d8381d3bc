package com.norlelor.video.app.albumdetail.data.model;

/**
 * The result of loading an album detail page: whether it succeeded.
 */
public class AlbumDetailInfo {
    public boolean success;
}

package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;

/**
 * The data of a detail page: its album, as completed from the content server, and the server's
 * entry it was made from.
 */
public class DetailData implements Serializable {
    private Album mAlbum;
    private com.norlelor.tvapi.tv3.result.model.EPGData mData;

    public DetailData() {
    }

    public DetailData(Album album) {
        this.mAlbum = album;
    }

    public DetailData(Album album, com.norlelor.tvapi.tv3.result.model.EPGData data) {
        this.mAlbum = album;
        this.mData = data;
    }

    /** The content server's EPG entry the album was made from (null when not loaded from it). */
    public com.norlelor.tvapi.tv3.result.model.EPGData getData() {
        return mData;
    }

    public Album getAlbum() {
        return mAlbum;
    }

    /** The album whose detail this is (its qpId keys the detail cache). */
    public Album getAlbumInfo() {
        return mAlbum;
    }

    public void setAlbum(Album album) {
        this.mAlbum = album;
    }
}

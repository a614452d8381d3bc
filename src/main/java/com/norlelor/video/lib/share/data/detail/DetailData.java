package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;

/**
 * The data of a detail page: its album, as completed from the content server.
 */
public class DetailData implements Serializable {
    private Album mAlbum;

    public DetailData() {
    }

    public DetailData(Album album) {
        this.mAlbum = album;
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

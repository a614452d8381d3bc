package com.norlelor.video.app.pugc.api.internal;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * The album the detail page shows now, held for the PUGC pages opened from it.
 */
public class PugcAlbumHolder {
    private volatile Album mAlbum;

    public void setAlbum(Album album) {
        this.mAlbum = album;
    }

    public Album getAlbum() {
        return mAlbum;
    }
}

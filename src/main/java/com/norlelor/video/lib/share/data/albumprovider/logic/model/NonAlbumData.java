package com.norlelor.video.lib.share.data.albumprovider.logic.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;

/**
 * A list entry that is not an album (getAlbum() is null): the voice scenes name it by its text 3
 * and key it by its field 1 (the qipu id).
 */
public abstract class NonAlbumData implements IData {
    @Override
    public Album getAlbum() {
        return null;
    }
}
